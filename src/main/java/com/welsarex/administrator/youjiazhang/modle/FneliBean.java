/*
 * A page of categories: current_page plus rows with an id, title and picture. Each row holds a
 * childone list of subcategories that have only an id and a title. Unlike most responses here,
 * there is no code field.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class FneliBean {
    private int current_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String pic;
        private List<ChildoneBean> childone;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public List<ChildoneBean> getChildone() {
            return childone;
        }

        /**
         * A subcategory row has no picture, so only id and title can be shown for it.
         */
        public static class ChildoneBean {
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
