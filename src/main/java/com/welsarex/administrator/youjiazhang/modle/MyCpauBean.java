/*
 * The response and its DataBean rows are both Serializable, so the whole object can be put into a
 * Bundle or Intent extra. data has a setter, so the list can be replaced after parsing.
 */
package com.welsarex.administrator.youjiazhang.modle;

import java.io.Serializable;
import java.util.List;

public class MyCpauBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the list reference itself; the old list is not changed.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String content;
        /**
         * Text, while overtime and create_time are ints, so comparing state or times needs
         * different handling for each.
         */
        private String use_state;
        private int create_time;
        private int overtime;
        /**
         * Held only on the client object. setChecked changes this row alone, and the mark travels
         * with the row when it is serialized.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUse_state() {
            return use_state;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getOvertime() {
            return overtime;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
