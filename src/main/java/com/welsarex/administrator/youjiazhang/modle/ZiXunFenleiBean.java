/*
 * Holds a page number and a two-level category tree: top entries with a title and first-level
 * children, each of which has an id, a title and second-level children.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.io.Serializable;
import java.util.List;

public class ZiXunFenleiBean {
    private int current_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private List<ChildoneBean> childone;

        public String getTitle() {
            return title;
        }

        public List<ChildoneBean> getChildone() {
            return childone;
        }

        /**
         * Same shape as ZiLiaoFenLeiBean.MeansBean.ChildoneBean but a different class, so objects
         * from one tree cannot be passed where the other is expected; serialization covers this
         * level and the one below.
         */
        public static class ChildoneBean implements Serializable {
            private int id;
            private String title;
            private List<ChildtwoBean> childtwo;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<ChildtwoBean> getChildtwo() {
                return childtwo;
            }

            public static class ChildtwoBean implements Serializable {
                private int id;
                private String title;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
