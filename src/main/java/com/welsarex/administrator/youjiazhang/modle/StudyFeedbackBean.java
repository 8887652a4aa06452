/*
 * Holds a response of a code and a list of entries, each with content, a state string, a creation
 * time and a list of replies.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class StudyFeedbackBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String pro_state;
        private int create_time;
        /**
         * Reply elements are typed Object, so a caller must check and cast each one before use.
         */
        private List<Object> reply;

        public String getContent() {
            return content;
        }

        public String getPro_state() {
            return pro_state;
        }

        public int getCreate_time() {
            return create_time;
        }

        public List<Object> getReply() {
            return reply;
        }
    }
}
