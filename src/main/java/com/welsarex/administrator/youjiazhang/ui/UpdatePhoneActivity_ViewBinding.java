/*
 * Binds the six views of UpdatePhoneActivity by id into its fields and sets them back to null on
 * unbind. The one-argument constructor searches from the window's decor view.
 * findRequiredViewAsType throws if an id is absent or holds a different view type, so a layout
 * change must keep these ids and types.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // setContentView must have run first, or the lookups below have no views to find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target, View source) {
    this.target = target;

    target.phoneBack = Utils.findRequiredViewAsType(source, R.id.phone_back, "field 'phoneBack'", ImageView.class);
    target.bacun = Utils.findRequiredViewAsType(source, R.id.bacun, "field 'bacun'", TextView.class);
    target.oldPhone = Utils.findRequiredViewAsType(source, R.id.old_phone, "field 'oldPhone'", TextView.class);
    target.nickNewPhone = Utils.findRequiredViewAsType(source, R.id.nick_new_phone, "field 'nickNewPhone'", EditText.class);
    target.yzmNew = Utils.findRequiredViewAsType(source, R.id.yzm_new, "field 'yzmNew'", EditText.class);
    target.getYzm = Utils.findRequiredViewAsType(source, R.id.get_yzm, "field 'getYzm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneBack = null;
    target.bacun = null;
    target.oldPhone = null;
    target.nickNewPhone = null;
    target.yzmNew = null;
    target.getYzm = null;
  }
}
