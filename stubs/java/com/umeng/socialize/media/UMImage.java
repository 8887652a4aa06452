// Stand-in for the unserved umeng share library (plain, the share service is not rebuilt): a
// share's thumbnail from a drawable resource; ACTION_SEND carries text only, so nothing uses it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
