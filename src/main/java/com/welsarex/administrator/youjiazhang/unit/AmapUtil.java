package com.welsarex.administrator.youjiazhang.unit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 导航: Baidu Maps' navigation when that app is installed, else a maps web page in the browser.
 */
public class AmapUtil {
    private static Context appContext;

    public AmapUtil(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Whether the app of this package is installed; needs an AmapUtil made first. */
    public static boolean isInstallByRead(String packageName) {
        try {
            appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openBaiduNavi(Context context, String latitude, String longitude) {
        Uri uri = Uri.parse("baidumap://map/navi?location=" + latitude + "," + longitude);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void openWebGoogleNavi(Context context, String latitude, String longitude) {
        Uri uri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
