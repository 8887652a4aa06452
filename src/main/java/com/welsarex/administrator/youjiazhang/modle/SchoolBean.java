/*
 * Holds one page of entries, each with a title, picture, address, phone number and coordinates,
 * plus the page number.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class SchoolBean {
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
        private String pic;
        private String address;
        private String telphone;
        /**
         * Latitude and longitude are Strings, so numeric use needs parsing, e.g.
         * Double.parseDouble, which throws on null or non-numeric text.
         */
        private String latitude;
        private String longitude;

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getAddress() {
            return address;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
