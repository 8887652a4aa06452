/*
 * Holds a parsed reply made of a status code and a list of rows. Each row carries a username, an
 * avatar URL, a title, content and an int create_time. Only getters exist, so whatever builds it
 * must write the private fields directly.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class MyMessageBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String avatarUrl;
        private String title;
        private String content;
        /**
         * An int tops out at 2,147,483,647, so this field can hold a count of seconds but not a
         * present-day millisecond timestamp.
         */
        private int create_time;

        public String getUsername() {
            return username;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCreate_time() {
            return create_time;
        }
    }
}
