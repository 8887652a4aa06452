package com.welsarex.administrator.youjiazhang.unit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 把一个时间戳(秒),转化为 yyyy-MM-dd HH:mm 的时间, in the device time zone.
     * A non-numeric or null string throws NumberFormatException, as in DateUtils.
     */
    public static String getStrTime(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(Long.valueOf(cc_time) * 1000L));
    }
}
