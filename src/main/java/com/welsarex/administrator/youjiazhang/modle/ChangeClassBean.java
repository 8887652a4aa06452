/*
 * Holds a response code and a list of class rows. Each row gives an id, subject text, class-type
 * text and an int creation time, all read through getters only.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class ChangeClassBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Subject and class type come as text, not as ids from the filter lists, so no lookup is
         * needed to show them.
         */
        private String b_subject;
        private String b_class_type;
        private int create_time;

        public int getId() {
            return id;
        }

        public String getB_subject() {
            return b_subject;
        }

        public String getB_class_type() {
            return b_class_type;
        }

        public int getCreate_time() {
            return create_time;
        }
    }
}
