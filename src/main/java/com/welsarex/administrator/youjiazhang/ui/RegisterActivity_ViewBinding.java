/*
 * Connects the registration screen's fields to the views in its layout, and lets go of them later.
 * Creating the binding looks up each id once and stores the view in the matching field of the
 * screen. unbind() clears them all and may be called only once per binding.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. unbind() sets it to null, and that is how a second
   * unbind() is detected.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root for the lookups, so the screen must have set its
    // content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // A lookup throws an exception carrying the quoted field description when the id is absent
    // from the layout or the view is not of the given class. A layout change that drops or retypes
    // one of these views therefore fails at bind time.
    target.regiterBack = Utils.findRequiredViewAsType(source, R.id.regiter_back, "field 'regiterBack'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    target.gradeItem = Utils.findRequiredViewAsType(source, R.id.gradeItem, "field 'gradeItem'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressItem = Utils.findRequiredViewAsType(source, R.id.addressItem, "field 'addressItem'", LinearLayout.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and then cleared, so the binding is marked spent before the screen's
    // fields are reset.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regiterBack = null;
    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.name = null;
    target.grade = null;
    target.gradeItem = null;
    target.address = null;
    target.addressItem = null;
    target.pwd = null;
    target.next = null;
  }
}
