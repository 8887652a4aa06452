/*
 * Finds ForgetActivity's six views (back image, phone, code and password fields, the get-code text
 * and the next button) by id under a root view, checks each type and stores it in the activity;
 * unbind nulls them again. The single-argument form uses the window's decor view as root, so the
 * layout must already be set.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, naming the quoted field.
    target.frogetBack = Utils.findRequiredViewAsType(source, R.id.froget_back, "field 'frogetBack'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, any later unbind call throws instead of running again.
    this.target = null;

    target.frogetBack = null;
    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.pwd = null;
    target.next = null;
  }
}
