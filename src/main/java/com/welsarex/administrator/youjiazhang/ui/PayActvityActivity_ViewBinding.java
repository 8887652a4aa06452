/*
 * Binds PayActvityActivity's four required text views, the two pay options, cancel and coupon
 * entry, into its fields, and nulls them again on unbind. The one-argument constructor searches
 * the activity's window decor view, so setContentView must have run first. A lookup fails with the
 * field name when an id is missing or its view is not a TextView. unbind throws if called twice,
 * because target is cleared before the fields.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class PayActvityActivity_ViewBinding implements Unbinder {
    private PayActvityActivity target;

    @UiThread
    public PayActvityActivity_ViewBinding(PayActvityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActvityActivity_ViewBinding(PayActvityActivity target, View source) {
        this.target = target;

        target.wexPay = Utils.findRequiredViewAsType(source, R.id.wex_pay, "field 'wexPay'", TextView.class);
        target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", TextView.class);
        target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancle_btn, "field 'cancleBtn'", TextView.class);
        target.cobeanUse = Utils.findRequiredViewAsType(source, R.id.cobean_use, "field 'cobeanUse'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActvityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wexPay = null;
        target.aliPay = null;
        target.cancleBtn = null;
        target.cobeanUse = null;
    }
}
