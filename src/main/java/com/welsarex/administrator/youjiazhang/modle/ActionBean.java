/*
 * Holds a response code and a list of item rows, each with an id, title, picture, web address, a
 * state number, a click count and an int creation time. The class has getters only, so every value
 * comes from whatever fills the fields, and unset ones stay 0 or null.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class ActionBean {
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
        private String pic;
        private String webUrl;
        /**
         * A plain int; no meaning of its values is fixed here.
         */
        private int house_state;
        private int click_num;
        private int create_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public int getHouse_state() {
            return house_state;
        }

        public int getClick_num() {
            return click_num;
        }

        public int getCreate_time() {
            return create_time;
        }
    }
}
