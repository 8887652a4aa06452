/*
 * Holds one page of class rows together with five filter lists (quarter, subject, class type,
 * campus, time). Every filter entry is a FilterBean subclass carrying only an id and a title, so
 * screens can treat the lists alike. Rows are read through getters, and view and is_uids are the
 * only values that can be changed after loading.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class SelectClassBean {
    private int current_page;
    private List<DataBean> data;
    /**
     * Filter lists, like data, have no initializer and stay null unless filled.
     */
    private List<QuarterBean> quarter;
    private List<SubjectBean> subject;
    private List<ClassTypeBean> class_type;
    private List<CampusBean> campus;
    private List<BclassTimeBean> bclass_time;

    public int getCurrent_page() {
        return current_page;
    }

    public List<DataBean> getData() {
        return data;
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

    public List<BclassTimeBean> getBclass_time() {
        return bclass_time;
    }

    /**
     * price is a String, and the times exist in both int and String forms, so arithmetic on them
     * needs parsing or the int field.
     */
    public static class DataBean {
        private int id;
        private String title1;
        private int model;
        private String b_subject;
        private String b_teacher;
        private String b_class_type;
        private String b_campus;
        private String b_address;
        private String classroom;
        private int b_open_time;
        private int b_close_time;
        private String open_time;
        private String close_time;
        /**
         * class_num, num and r_num are three separate counts, and no relation between them is
         * enforced here.
         */
        private int class_num;
        private String price;
        private String t_pic;
        private String t_content;
        private int bstatus;
        private int view;
        private int is_uids;
        private int num;
        private int r_num;

        public int getId() {
            return id;
        }

        public String getTitle1() {
            return title1;
        }

        public int getModel() {
            return model;
        }

        public String getB_subject() {
            return b_subject;
        }

        public String getB_teacher() {
            return b_teacher;
        }

        public String getB_class_type() {
            return b_class_type;
        }

        public String getB_campus() {
            return b_campus;
        }

        public String getB_address() {
            return b_address;
        }

        public String getClassroom() {
            return classroom;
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

        public int getClass_num() {
            return class_num;
        }

        public String getPrice() {
            return price;
        }

        public String getT_pic() {
            return t_pic;
        }

        public String getT_content() {
            return t_content;
        }

        public int getBstatus() {
            return bstatus;
        }

        public int getView() {
            return view;
        }

        /**
         * One of two setters in the class; it writes the row object itself, and getData returns
         * the list field, not a copy, so anything holding that list sees the change.
         */
        public void setView(int view) {
            this.view = view;
        }

        public int getIs_uids() {
            return is_uids;
        }

        public void setIs_uids(int is_uids) {
            this.is_uids = is_uids;
        }

        public int getNum() {
            return num;
        }

        public int getR_num() {
            return r_num;
        }
    }

    /** An entry of a filter list: its id and title. */
    public static class FilterBean {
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
     * Adds nothing to FilterBean; a List<QuarterBean> is still not a List<FilterBean>, so code
     * shared across the filter lists should take List<? extends FilterBean>.
     */
    public static class QuarterBean extends FilterBean {
    }

    public static class SubjectBean extends FilterBean {
    }

    public static class ClassTypeBean extends FilterBean {
    }

    public static class CampusBean extends FilterBean {
    }

    public static class BclassTimeBean extends FilterBean {
    }
}
