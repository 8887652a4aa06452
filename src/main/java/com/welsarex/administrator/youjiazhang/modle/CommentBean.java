/*
 * Holds a response code and a list of comment rows. Each row has a name, avatar address, text and
 * creation time, all four as strings.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class CommentBean {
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
        /**
         * Kept as text, so no number conversion happens here and any formatting is up to the code
         * that reads it.
         */
        private String create_time;

        public String getUsername() {
            return username;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
