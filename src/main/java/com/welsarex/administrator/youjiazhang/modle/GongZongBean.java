/*
 * Unwraps in two steps: code, then a data object whose arr list holds entries of content text, a
 * thumbnail address and an int show_cover_pic.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class GongZongBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArrBean> arr;

        /**
         * Returns null if data has no arr, so the code that reads getData().getArr() must check
         * each step for null.
         */
        public List<ArrBean> getArr() {
            return arr;
        }

        public static class ArrBean {
            private String content;
            private String thumb_url;
            private int show_cover_pic;

            public String getContent() {
                return content;
            }

            public String getThumb_url() {
                return thumb_url;
            }

            public int getShow_cover_pic() {
                return show_cover_pic;
            }
        }
    }
}
