package com.welsarex.administrator.youjiazhang;

import android.app.Application;

import org.xutils.x;

/**
 * Sets up xUtils, which every screen's x.http() needs first.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
