/*
 * A login reply: code, message text and a data object for the account. The account has an int id
 * and ten text fields covering contact details, names, profile, avatar address and student number.
 */
package com.welsarex.administrator.youjiazhang.modle;

public class LoginBean {
    private int code;
    private String msg;
    /**
     * Stays null if the reply carries none, so check it before reading any account field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String mobile;
        private String username;
        private String nickname;
        /**
         * Sex, birthday and grade are plain text, so no parsing or range check happens here.
         */
        private String sex;
        private String birthday;
        private String grade;
        private String region;
        private String school;
        private String avatarUrl;
        private String studentId;

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGrade() {
            return grade;
        }

        public String getRegion() {
            return region;
        }

        public String getSchool() {
            return school;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getStudentId() {
            return studentId;
        }
    }
}
