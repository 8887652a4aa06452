/*
 * Reads and writes the signed-in user's profile as string entries of one private SharedPreferences
 * file, with one fixed key per field. Every public pair goes through get and put, so a getter and
 * its setter must name the same key. Instances built with the same name open the same file, so a
 * value stored through one is seen by the others.
 */
package com.welsarex.administrator.youjiazhang.unit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's details, kept in the SharedPreferences file given by name ("login" in all
 * callers). Every getter answers "" until the login screen or a profile edit stores a value.
 */
public class SharePreferenceUtil {
    /**
     * Opened once in the constructor; every read and write of this instance goes through it.
     */
    private SharedPreferences sp;

    public SharePreferenceUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // The "" default stands for a key never written, so callers cannot tell an unset field
        // from one stored as "".
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value. A null value removes the key, after
        // which the getter answers "" again.
        sp.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return get("userId");
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public String getName() {
        return get("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getNick() {
        return get("nick");
    }

    public void setNick(String nick) {
        put("nick", nick);
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public String getGrade() {
        return get("grade");
    }

    public void setGrade(String grade) {
        put("grade", grade);
    }

    public String getSex() {
        return get("sex");
    }

    public void setSex(String sex) {
        put("sex", sex);
    }

    public String getBirthday() {
        return get("birthday");
    }

    public void setBirthday(String birthday) {
        put("birthday", birthday);
    }

    public String getStudyId() {
        return get("studyId");
    }

    public void setStudyId(String studyId) {
        put("studyId", studyId);
    }

    public String getAddress() {
        return get("address");
    }

    public void setAddress(String address) {
        put("address", address);
    }

    public String getSchool() {
        return get("school");
    }

    public void setSchool(String school) {
        put("school", school);
    }

    public String getHeadIcon() {
        return get("headIcon");
    }

    public void setHeadIcon(String headIcon) {
        put("headIcon", headIcon);
    }
}
