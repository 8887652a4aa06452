/*
 * Holds a response with a numeric code, a list of asks and a list of replies, where each reply
 * also carries its own list of child entries. Every member is read through getters only, and the
 * list fields have no initializer, so they are null until set.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class QuestionBean {
    private int code;
    private List<AskBean> ask;
    /**
     * Reply rows share AskBean's five fields but are a separate type, so one list cannot be passed
     * where the other is expected.
     */
    private List<ReplayBean> replay;

    public int getCode() {
        return code;
    }

    public List<AskBean> getAsk() {
        return ask;
    }

    public List<ReplayBean> getReplay() {
        return replay;
    }

    public static class AskBean {
        private int id;
        private String title;
        private String inter;
        private int view;
        private int create_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInter() {
            return inter;
        }

        public int getView() {
            return view;
        }

        public int getCreate_time() {
            return create_time;
        }
    }

    public static class ReplayBean {
        private int id;
        private String title;
        private String inter;
        private int view;
        private int create_time;
        private List<ChildBeanX> child;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInter() {
            return inter;
        }

        public int getView() {
            return view;
        }

        public int getCreate_time() {
            return create_time;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        /**
         * Same shape as SaveBean.DataBean.ChildBean (username and title) but a separate class, so
         * an object of one cannot be assigned to the other.
         */
        public static class ChildBeanX {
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
