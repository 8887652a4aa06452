package com.welsarex.administrator.youjiazhang.unit;

/**
 * 手机号码验证: 11 digits, starting with 1 and then 3 to 9.
 */
public class YZPhone {
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }
}
