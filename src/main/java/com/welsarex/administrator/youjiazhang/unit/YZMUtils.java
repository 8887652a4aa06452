package com.welsarex.administrator.youjiazhang.unit;

import android.content.Context;
import android.widget.Toast;

/**
 * Local check of a typed SMS code before it is sent: 4 to 6 digits. The server checks that the
 * code is the one it sent to the phone.
 */
public class YZMUtils {
    public static boolean ORYZM(Context context, String code, String phone) {
        boolean ok = code != null && code.matches("\\d{4,6}");
        if (!ok) {
            Toast.makeText(context, "验证码格式不正确！", Toast.LENGTH_SHORT).show();
        }
        return ok;
    }
}
