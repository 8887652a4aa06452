package com.welsarex.administrator.youjiazhang.modle;

public class GongZongBean {

    public static class DataBean {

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
