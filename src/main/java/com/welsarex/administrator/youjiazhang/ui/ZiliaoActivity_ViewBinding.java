/*
 * Copies the five views of activity_ziliao into the matching fields of a ZiliaoActivity and clears
 * them again on unbind. The one-argument constructor looks the views up under the window's decor
 * view, so setContentView must have run first.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class ZiliaoActivity_ViewBinding implements Unbinder {
  private ZiliaoActivity target;

  @UiThread
  public ZiliaoActivity_ViewBinding(ZiliaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZiliaoActivity_ViewBinding(ZiliaoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type.
    target.ziliaoBack = Utils.findRequiredViewAsType(source, R.id.ziliao_back, "field 'ziliaoBack'", ImageView.class);
    target.xiazaiLl = Utils.findRequiredViewAsType(source, R.id.xiazai_ll, "field 'xiazaiLl'", ListView.class);
    target.xiazaiSrl = Utils.findRequiredViewAsType(source, R.id.xiazai_srl, "field 'xiazaiSrl'", SwipeRefreshLayout.class);
    target.activityZiliao = Utils.findRequiredViewAsType(source, R.id.activity_ziliao, "field 'activityZiliao'", LinearLayout.class);
    target.toList = Utils.findRequiredViewAsType(source, R.id.to_list, "field 'toList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiliaoActivity target = this.target;
    // A second unbind throws because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ziliaoBack = null;
    target.xiazaiLl = null;
    target.xiazaiSrl = null;
    target.activityZiliao = null;
    target.toList = null;
  }
}
