/*
 * A builder collects the payment fields, and build() wraps them. toALiPay() turns them into a
 * signed order string before any thread starts, so a signing error is reported at once and Alipay
 * is never called.
 */
package com.welsarex.administrator.youjiazhang.unit;

import android.app.Activity;
import android.util.Base64;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Alipay app payment: the order info is signed (RSA2) with the key the pay reply gave and handed
 * to Alipay's PayTask on a worker thread; its answer is shown on the main thread.
 */
public class MyALipayUtils {
    /**
     * Kept by reference, so setters called on the builder after build() still change the order
     * this instance signs.
     */
    private final ALiPayBuilder builder;

    private MyALipayUtils(ALiPayBuilder builder) {
        this.builder = builder;
    }

    public void toALiPay(final Activity activity) {
        final String orderInfo;
        // Signing failures land here, such as a key that is not a Base64 PKCS#8 RSA key, or an
        // unset app id or notify URL, which URLEncoder rejects.
        try {
            orderInfo = orderInfo();
        } catch (Exception e) {
            Toast.makeText(activity, "订单签名失败，未支付", Toast.LENGTH_LONG).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves Alipay, which is why it runs off the UI
                // thread. true lets the SDK show its loading view.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String status = result.get("resultStatus");
                        // A resultStatus of "9000" is reported as success. Any other code is shown
                        // together with Alipay's memo text.
                        Toast.makeText(activity, "9000".equals(status) ? "支付成功" : "未支付（" + status + "）：" + result.get("memo"), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }

    /**
     * The parameters sorted by name; the signed text joins them plain, the order info joins them
     * URL-encoded and ends with the encoded signature.
     */
    private String orderInfo() throws Exception {
        // The TreeMap keeps the keys sorted by name: app_id, biz_content, charset, method,
        // notify_url, sign_type, timestamp, version.
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", builder.appid);
        p.put("biz_content", "{\"out_trade_no\":\"" + builder.orderTradeId + "\",\"total_amount\":\"" + builder.money
                + "\",\"subject\":\"" + builder.title + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("notify_url", builder.notifyUrl);
        p.put("sign_type", "RSA2");
        // Formatted in the device's default time zone.
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            // The text to sign has & only between pairs, with raw values, as in
            // app_id=A&biz_content={...}&charset=utf-8.
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            // Each encoded pair ends in &, which lets the signature pair be appended directly at
            // the end.
            encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        Signature rsa2 = Signature.getInstance("SHA256WithRSA");
        rsa2.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(builder.rsa2, Base64.DEFAULT))));
        rsa2.update(plain.toString().getBytes("UTF-8"));
        // The signature is Base64 without line breaks and is then URL-encoded, because Base64 can
        // contain +, / and =.
        return encoded + "sign=" + URLEncoder.encode(Base64.encodeToString(rsa2.sign(), Base64.NO_WRAP), "UTF-8");
    }

    public static class ALiPayBuilder {
        private String appid;
        private String rsa2;
        private String money;
        private String title;
        private String orderTradeId;
        private String notifyUrl;

        public ALiPayBuilder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public ALiPayBuilder setRsa2(String rsa2) {
            this.rsa2 = rsa2;
            return this;
        }

        public ALiPayBuilder setMoney(String money) {
            this.money = money;
            return this;
        }

        public ALiPayBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ALiPayBuilder setOrderTradeId(String orderTradeId) {
            this.orderTradeId = orderTradeId;
            return this;
        }

        public ALiPayBuilder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        /**
         * Nothing is checked here; a missing field shows up only when toALiPay() signs.
         */
        public MyALipayUtils build() {
            return new MyALipayUtils(this);
        }
    }
}
