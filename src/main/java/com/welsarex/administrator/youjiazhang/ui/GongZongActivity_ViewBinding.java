/*
 * Binds GongZongActivity's back image, ListView and SwipeRefreshLayout by id, and clears those
 * three fields on unbind. Each lookup throws if an id is missing or the view has the wrong type.
 * Unbinding twice throws because target is set to null on the first call.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class GongZongActivity_ViewBinding implements Unbinder {
  private GongZongActivity target;

  @UiThread
  public GongZongActivity_ViewBinding(GongZongActivity target) {
    // With only the activity given, views are searched in its window's decor view, so the content
    // view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GongZongActivity_ViewBinding(GongZongActivity target, View source) {
    this.target = target;

    target.messageBack = Utils.findRequiredViewAsType(source, R.id.message_back, "field 'messageBack'", ImageView.class);
    target.gongzongLl = Utils.findRequiredViewAsType(source, R.id.gongzong_ll, "field 'gongzongLl'", ListView.class);
    target.gongzongSwr = Utils.findRequiredViewAsType(source, R.id.gongzong_swr, "field 'gongzongSwr'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongZongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBack = null;
    target.gongzongLl = null;
    target.gongzongSwr = null;
  }
}
