/*
 * Finds MyOrderActivity's back image and tab RadioGroup by id, checks their types and stores them
 * in the activity; unbind nulls both. The one-argument constructor uses the window's decor view as
 * root, and a second unbind throws.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.myOrderTabs = Utils.findRequiredViewAsType(source, R.id.my_order_tabs, "field 'myOrderTabs'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myOrderBack = null;
    target.myOrderTabs = null;
  }
}
