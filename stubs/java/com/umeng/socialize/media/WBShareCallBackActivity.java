// Stand-in for the unserved umeng share library (plain, the share service is not rebuilt): the
// screen Weibo calls back after a share. No share goes through Weibo here, so it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
