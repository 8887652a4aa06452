/*
 * Holds a response code and a list of material rows. Each row has an id, title, type title,
 * picture, view count and an int creation time.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class HomeZiliaoBean {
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
        private String title;
        /**
         * Gives the category as text, so it can be shown without looking up an id.
         */
        private String types_title;
        private String pic;
        private int view;
        private int create_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTypes_title() {
            return types_title;
        }

        public String getPic() {
            return pic;
        }

        public int getView() {
            return view;
        }

        public int getCreate_time() {
            return create_time;
        }
    }
}
