/*
 * Unlike the list responses, data here is a single object. It holds one state number and a child
 * list of replies, each with a name, avatar address, text and an int creation time.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class CommentAnswerBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int house_state;
        private List<ChildBean> child;

        public int getHouse_state() {
            return house_state;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String username;
            private String avatarUrl;
            private String title;
            /**
             * An int here but a String in CommentBean, so the two row types cannot be swapped for
             * each other.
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

            public int getCreate_time() {
                return create_time;
            }
        }
    }
}
