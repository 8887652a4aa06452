/*
 * Groups seven filter lists under one response code. Only the ask list has a row type of its own
 * here. The other six are empty subclasses of SelectClassBean's nested types, so any field change
 * there changes these rows too.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

/** The filter lists; those the class list also sends reuse its entries (id and title). */
public class AllFenleiBean {
    private int code;
    /**
     * The only list of the seven whose row type is declared here rather than inherited.
     */
    private List<AskBean> ask;
    private List<QuarterBean> quarter;
    private List<SubjectBean> subject;
    private List<ClassTypeBean> class_type;
    private List<CampusBean> campus;
    private List<BgradeBean> bgrade;
    private List<BclassTimeBean> bclass_time;

    public int getCode() {
        return code;
    }

    public List<AskBean> getAsk() {
        return ask;
    }

    public List<QuarterBean> getQuarter() {
        return quarter;
    }

    public List<SubjectBean> getSubject() {
        return subject;
    }

    public List<ClassTypeBean> getClass_type() {
        return class_type;
    }

    public List<CampusBean> getCampus() {
        return campus;
    }

    public List<BgradeBean> getBgrade() {
        return bgrade;
    }

    public List<BclassTimeBean> getBclass_time() {
        return bclass_time;
    }

    /**
     * Its own id and title fields, not shared with SelectClassBean.
     */
    public static class AskBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * An empty subclass: the element type gets its own name here, while every field comes from the
     * parent.
     */
    public static class QuarterBean extends SelectClassBean.QuarterBean {
    }

    public static class SubjectBean extends SelectClassBean.SubjectBean {
    }

    public static class ClassTypeBean extends SelectClassBean.ClassTypeBean {
    }

    public static class CampusBean extends SelectClassBean.CampusBean {
    }

    /**
     * Inherits from SelectClassBean.FilterBean, not from a type named after grade, so its fields
     * are exactly FilterBean's.
     */
    public static class BgradeBean extends SelectClassBean.FilterBean {
    }

    public static class BclassTimeBean extends SelectClassBean.BclassTimeBean {
    }
}
