/*
 * Holds a response code and a list of posts. Each post has its author's name and avatar address,
 * two text fields, a view count, a state number, an int creation time and a child list of replies.
 * Each reply holds only a name and a title.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class AnswerBean {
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
        private String username;
        private String avatarUrl;
        private String inter;
        private String titles;
        private int view;
        private int house_state;
        private int create_time;
        /**
         * May be null when the reply list is absent, because nothing here sets a default list.
         */
        private List<ChildBean> child;

        public int getId() {
            return id;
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

        public String getTitles() {
            return titles;
        }

        public int getView() {
            return view;
        }

        public int getHouse_state() {
            return house_state;
        }

        public int getCreate_time() {
            return create_time;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * A reply row here has no avatar or time, unlike CommentAnswerBean's ChildBean, so it
         * cannot fill those fields.
         */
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
