/*
 * Holds a page number and a single data object, not a list, with an item's parent id, title,
 * picture, link, content, read count and creation time.
 */
package com.welsarex.administrator.youjiazhang.modle;

public class VadioDetalBean {
    private int current_page;
    /**
     * A lone object rather than a list, so there are no rows to index, and getData returns null
     * when nothing was filled.
     */
    private DataBean data;

    public int getCurrent_page() {
        return current_page;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pid;
        private String title;
        private String pic;
        private String url;
        private String content;
        private int read_num;
        private int create_time;

        public String getPid() {
            return pid;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public int getRead_num() {
            return read_num;
        }

        public int getCreate_time() {
            return create_time;
        }
    }
}
