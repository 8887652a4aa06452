// Stand-in for the unserved umeng share library (plain, the share service is not rebuilt): shares
// are handed to other apps with startActivity, so no activity result is waited for and
// onActivityResult has nothing to do.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
