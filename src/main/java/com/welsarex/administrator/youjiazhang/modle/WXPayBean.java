/*
 * Holds a payment response: a code, a message, app and merchant identifiers, and a nested object
 * with the prepay_id.
 */
package com.welsarex.administrator.youjiazhang.modle;

public class WXPayBean {
    private int code;
    private String msg;
    private String appidwx;
    private String mch_id;
    private String mch_key;
    /**
     * dataWx is a separate nested object, so getDataWx().getPrepay_id() needs dataWx to be
     * non-null first.
     */
    private DataWxBean dataWx;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getAppidwx() {
        return appidwx;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getMch_key() {
        return mch_key;
    }

    public DataWxBean getDataWx() {
        return dataWx;
    }

    public static class DataWxBean {
        private String prepay_id;

        public String getPrepay_id() {
            return prepay_id;
        }
    }
}
