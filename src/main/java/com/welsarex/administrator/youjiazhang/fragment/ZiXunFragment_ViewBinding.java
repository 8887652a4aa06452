/*
 * Fills and clears the four annotated view fields of the fragment. The constructor looks up each
 * view by id under the given root view and casts it to the field's type. unbind sets the fields
 * back to null, and calling unbind a second time throws an exception.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class ZiXunFragment_ViewBinding implements Unbinder {
  private ZiXunFragment target;

  @UiThread
  public ZiXunFragment_ViewBinding(ZiXunFragment target, View source) {
    this.target = target;

    // If the id is missing or the view has the wrong type, the quoted field name goes into the
    // error message.
    target.homeList = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'homeList'", RefreshListView.class);
    target.homeSrl = Utils.findRequiredViewAsType(source, R.id.home_srl, "field 'homeSrl'", SwipeRefreshLayout.class);
    target.searcBtn = Utils.findRequiredViewAsType(source, R.id.searc_btn, "field 'searcBtn'", LinearLayout.class);
    target.fenleiBtn = Utils.findRequiredViewAsType(source, R.id.fenlei_btn, "field 'fenleiBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiXunFragment target = this.target;
    // The first unbind clears target, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeList = null;
    target.homeSrl = null;
    target.searcBtn = null;
    target.fenleiBtn = null;
  }
}
