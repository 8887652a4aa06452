/*
 * Declares no members, so all of its behavior comes from WBShareCallBackActivity.
 */
package com.welsarex.administrator.youjiazhang.ui;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
