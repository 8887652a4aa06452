/*
 * Generated ButterKnife binding for OrderListFragment. The constructor fills the fragment's three
 * view fields from the inflated view. unbind sets them back to null and drops the fragment, so one
 * binding can be unbound only once.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted field name is used in that error message.
    target.orderlistSrf = Utils.findRequiredViewAsType(source, R.id.orderlist_srf, "field 'orderlistSrf'", SwipeRefreshLayout.class);
    target.orderlistRlv = Utils.findRequiredViewAsType(source, R.id.orderlist_rlv, "field 'orderlistRlv'", RefreshListView.class);
    target.classPayBtn = Utils.findRequiredViewAsType(source, R.id.class_pay_btn, "field 'classPayBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderlistSrf = null;
    target.orderlistRlv = null;
    target.classPayBtn = null;
  }
}
