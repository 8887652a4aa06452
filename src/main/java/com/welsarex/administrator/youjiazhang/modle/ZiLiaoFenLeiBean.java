/*
 * Holds a two-level category tree: each top entry has a title and a list of first-level children,
 * and each of those carries an id, a title and a list of second-level children.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.io.Serializable;
import java.util.List;

public class ZiLiaoFenLeiBean {
    private int code;
    private List<MeansBean> means;

    public int getCode() {
        return code;
    }

    public List<MeansBean> getMeans() {
        return means;
    }

    public static class MeansBean {
        private String title;
        private List<ChildoneBean> childone;

        public String getTitle() {
            return title;
        }

        public List<ChildoneBean> getChildone() {
            return childone;
        }

        /**
         * Serializable from this level down; because ChildoneBean holds a List<ChildtwoBean>,
         * ChildtwoBean must be Serializable too, while MeansBean is not, so the tree cannot be
         * serialized from the top.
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
