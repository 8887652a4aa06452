/*
 * Builds a WeChat PayReq from four values set on WXPayBuilder, adds a fresh nonce and timestamp,
 * signs it and hands it to the WeChat app. The private constructor makes the builder the only way
 * to get an instance. Each call to toWXPayAndSign on the same instance signs a new nonce and time.
 */
package com.welsarex.administrator.youjiazhang.unit;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * WeChat app payment: a PayReq from the pay reply, signed (MD5 over the sorted fields and the
 * merchant key), sent to the WeChat app through the WeChat SDK.
 */
public class WXPayUtils {
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    public void toWXPayAndSign(Context context, String appId, String key) {
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        // A random 64-bit value in lowercase hex without leading zeros, so its length varies up to
        // 16 characters.
        req.nonceStr = Long.toHexString(new SecureRandom().nextLong());
        // Whole seconds, e.g. 12345678 ms becomes "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The fields appear in ascending order of their names, with the merchant key last, which
        // is the order the signature is computed over; a new field must be placed in that order. A
        // builder field left unset enters the text as the word null.
        String text = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=" + key;
        try {
            // BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032X
            // prints it as 32 uppercase hex digits, zero-padded when the top bytes are zero.
            req.sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
        } catch (Exception e) {
            // MD5 and UTF-8 are both required of every Java platform; any failure here surfaces as
            // an unchecked exception.
            throw new IllegalStateException(e);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Registers with the appId argument, whereas the request carries the builder's appId.
        api.registerApp(appId);
        // true only means the request was handed to WeChat, not that anything was paid.
        if (!api.sendReq(req)) {
            Toast.makeText(context, "未能打开微信，未支付", Toast.LENGTH_LONG).show();
        }
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
