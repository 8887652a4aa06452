/*
 * Holds two order lists under one code. Rows in order carry price, f_price, int open and close
 * times, and is_lose and pay_status as text. Rows in order_y carry a picture, a teacher, and the
 * times both as ints and as text. Only is_lose and the ischecked selection mark can be changed in
 * place through setters; every other field has a getter only.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class MyOderListBean {
    private int code;
    private List<OrderBean> order;
    private List<OrderYBean> order_y;

    public int getCode() {
        return code;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public List<OrderYBean> getOrder_y() {
        return order_y;
    }

    public static class OrderBean {
        private int id;
        private String title1;
        /**
         * Prices are Strings, so adding them up needs parsing first.
         */
        private String price;
        private String f_price;
        private int b_open_time;
        private int b_close_time;
        private String is_lose;
        private String pay_status;

        public int getId() {
            return id;
        }

        public String getTitle1() {
            return title1;
        }

        public String getPrice() {
            return price;
        }

        public String getF_price() {
            return f_price;
        }

        public int getB_open_time() {
            return b_open_time;
        }

        public int getB_close_time() {
            return b_close_time;
        }

        public String getIs_lose() {
            return is_lose;
        }

        /**
         * Changes only this object, not any stored order.
         */
        public void setIs_lose(String is_lose) {
            this.is_lose = is_lose;
        }

        public String getPay_status() {
            return pay_status;
        }
    }

    public static class OrderYBean {
        private int id;
        private String title1;
        private String price;
        private String t_pic;
        private String b_teacher;
        private int b_open_time;
        private int b_close_time;
        /**
         * Text copies kept alongside the int b_open_time and b_close_time; nothing here keeps the
         * two in step.
         */
        private String open_time;
        private String close_time;
        /**
         * A selection mark on the row. Its getter is named getIschecked, not isIschecked, so code
         * that reads it must use that name.
         */
        private boolean ischecked;

        public int getId() {
            return id;
        }

        public String getTitle1() {
            return title1;
        }

        public String getPrice() {
            return price;
        }

        public String getT_pic() {
            return t_pic;
        }

        public String getB_teacher() {
            return b_teacher;
        }

        public int getB_open_time() {
            return b_open_time;
        }

        public int getB_close_time() {
            return b_close_time;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getClose_time() {
            return close_time;
        }

        public boolean getIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
