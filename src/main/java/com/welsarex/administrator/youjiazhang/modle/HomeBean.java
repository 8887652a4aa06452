/*
 * A page of home items: current_page and rows carrying an id, a parent id kept as text, a model
 * number, title, picture, web address and state number. Each row also has click and read counts
 * and creation and update times as ints. The class has no code field and no setters.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class HomeBean {
    private int current_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * A String while id is an int, so comparing the two needs a conversion first.
         */
        private String pid;
        private int model;
        private String title;
        private String pic;
        private String webUrl;
        private int house_state;
        private int click_num;
        /**
         * A count separate from click_num; nothing here ties one to the other.
         */
        private int read_num;
        private int create_time;
        private int update_time;

        public int getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public int getModel() {
            return model;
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

        public int getRead_num() {
            return read_num;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }
    }
}
