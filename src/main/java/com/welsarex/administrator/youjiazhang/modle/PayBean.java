/*
 * A payment reply: a code, a message and five more text fields returned with it. The class has
 * getters only and derives nothing from these values.
 */
package com.welsarex.administrator.youjiazhang.modle;

public class PayBean {
    private int code;
    private String msg;
    private String glid;
    private String appid;
    private String admin;
    private String keysy;
    private String notify_url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getGlid() {
        return glid;
    }

    public String getAppid() {
        return appid;
    }

    public String getAdmin() {
        return admin;
    }

    public String getKeysy() {
        return keysy;
    }

    public String getNotify_url() {
        return notify_url;
    }
}
