/*
 * Holds a response of a code and a list of items with id, parent id, title, link, view count and
 * creation time.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class XiaZaiDetalBean {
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
        private String pid;
        private String title;
        private String url;
        private int view;
        private int create_time;

        public int getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getView() {
            return view;
        }

        /**
         * The only setter; it updates the view count on the row object held in the list that
         * getData returns, not on a copy.
         */
        public void setView(int view) {
            this.view = view;
        }

        public int getCreate_time() {
            return create_time;
        }
    }
}
