/*
 * A page of slides: current_page plus rows that each hold a picture address and andor_webUrl, a
 * web address.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class LunBoBean {
    private int current_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String picUrl;
        /**
         * The only link field in the row; a row with no link leaves it null.
         */
        private String andor_webUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public String getAndor_webUrl() {
            return andor_webUrl;
        }
    }
}
