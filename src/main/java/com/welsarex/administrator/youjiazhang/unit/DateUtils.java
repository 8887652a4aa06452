/*
 * Converts between epoch times and date strings using SimpleDateFormat in the device's default
 * time zone.
 */
package com.welsarex.administrator.youjiazhang.unit;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 把一个时间戳(秒),转化为一个字符串的时间
     *
     * @param cc_time
     * @return 格式为 yyyy-MM-dd 的日期
     */

    public static String getStrTime(String cc_time){

        String re_StrTime = null;
        //cc_time转化为long类型
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Long.valueOf throws NumberFormatException for text that is not a whole number. The
        // seconds are multiplied by 1000 because Date takes milliseconds, so "86400" gives
        // 86400000 ms, which is 1970-01-02 in UTC.
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }
    /**
     * 将字符串转为时间戳, 解析失败时返回 0
     *
     * @param user_time
     */
    @SuppressLint("SimpleDateFormat")
    public static long getTimeStamp(String user_time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        long re_time = 0;
        try {
            Date date;

            date = sdf.parse(user_time);
            // The result is in milliseconds, not the seconds that getStrTime accepts.
            re_time = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }


        return re_time;
    }
}
