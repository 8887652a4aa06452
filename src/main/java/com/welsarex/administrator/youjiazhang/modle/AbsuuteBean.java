package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class AbsuuteBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A class row: the same fields as a class of the enrolment list. */
    public static class DataBean extends SelectClassBean.DataBean {
    }
}
