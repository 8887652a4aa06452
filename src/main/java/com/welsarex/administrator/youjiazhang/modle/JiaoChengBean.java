/*
 * Holds a response code and a list of entries, each with only an id, title, web address and a
 * state number. The class has getters only.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class JiaoChengBean {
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
        private String title;
        private String webUrl;
        private int house_state;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public int getHouse_state() {
            return house_state;
        }
    }
}
