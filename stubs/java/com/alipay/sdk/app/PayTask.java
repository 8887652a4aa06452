// Stand-in for the unserved Alipay SDK (billing, not rebuilt): every payment answers unpaid, with
// the user-cancelled status 6001; nothing is ever paid here.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay billing is not available here; nothing was paid.");
        return result;
    }
}
