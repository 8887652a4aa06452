/*
 * Registers the app with the WeChat open SDK each time this receiver gets a broadcast, creating
 * the API object without an app id and registering the id afterwards.
 */
package com.welsarex.administrator.youjiazhang.unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);

        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
