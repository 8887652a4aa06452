/*
 * Holds a response of a numeric code, one class-type id and a list of class rows with subject,
 * teacher, open and close times, price, picture, text, status and view count. Only getters exist,
 * so callers cannot change the object.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class SelectChangeClassBean {
    private int code;
    /**
     * A single object holding only an id, unlike SelectClassBean, whose class_type is a list of
     * id-title entries; the two ClassTypeBean types are distinct.
     */
    private ClassTypeBean class_type;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public ClassTypeBean getClass_type() {
        return class_type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class ClassTypeBean {
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class DataBean {
        private int id;
        private String title1;
        private String b_subject;
        private String b_teacher;
        /**
         * Each time is held twice: b_open_time as an int and open_time as a String, kept
         * independently, so nothing here checks one against the other.
         */
        private int b_open_time;
        private int b_close_time;
        private String open_time;
        private String close_time;
        private String price;
        private String t_pic;
        private String t_content;
        private int bstatus;
        private int view;

        public int getId() {
            return id;
        }

        public String getTitle1() {
            return title1;
        }

        public String getB_subject() {
            return b_subject;
        }

        public String getB_teacher() {
            return b_teacher;
        }

        public int getB_open_time() {
            return b_open_time;
        }

        public int getB_close_time() {
            return b_close_time;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getClose_time() {
            return close_time;
        }

        public String getPrice() {
            return price;
        }

        public String getT_pic() {
            return t_pic;
        }

        public String getT_content() {
            return t_content;
        }

        public int getBstatus() {
            return bstatus;
        }

        public int getView() {
            return view;
        }
    }
}
