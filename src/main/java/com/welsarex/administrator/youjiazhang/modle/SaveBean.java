/*
 * Holds a response of a numeric code and a list of items, each with ids, type and model numbers,
 * several text and link fields, counters and a nested list of child entries holding a username and
 * a title. Fields are read through getters only, and the lists have no initializer, so a caller
 * must check getData and getChild for null before iterating.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class SaveBean {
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
        private int types;
        private int model;
        /**
         * pid is a String while id is an int, so matching one item's pid against another's id
         * needs a conversion such as String.valueOf(id).
         */
        private String pid;
        private String title;
        /**
         * title and titles are two distinct fields; the plural one is not a list but a single
         * String.
         */
        private String titles;
        private String pic;
        private String url;
        private String webUrl;
        private String username;
        private String avatarUrl;
        private String inter;
        private int view;
        private int click_num;
        private int read_num;
        private int create_time;
        private List<ChildBean> child;

        public int getId() {
            return id;
        }

        public int getTypes() {
            return types;
        }

        public int getModel() {
            return model;
        }

        public String getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        public String getTitles() {
            return titles;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getInter() {
            return inter;
        }

        public int getView() {
            return view;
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

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String username;
            private String title;

            public String getUsername() {
                return username;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
