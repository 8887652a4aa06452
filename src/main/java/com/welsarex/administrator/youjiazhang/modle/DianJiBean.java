/*
 * Holds a numeric code, a message text and current_page, which is a String here although other
 * beans keep it as an int.
 */
package com.welsarex.administrator.youjiazhang.modle;

public class DianJiBean {
    private int code;
    private String msg;
    private String current_page;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getCurrent_page() {
        return current_page;
    }
}
