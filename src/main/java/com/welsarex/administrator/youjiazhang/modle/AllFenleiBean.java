package com.welsarex.administrator.youjiazhang.modle;

import java.util.List;

public class AllFenleiBean {
    private int code;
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

    public static class QuarterBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class SubjectBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class ClassTypeBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class CampusBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BgradeBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BclassTimeBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
