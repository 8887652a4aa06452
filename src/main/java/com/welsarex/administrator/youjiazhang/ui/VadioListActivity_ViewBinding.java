/*
 * Fills the four view fields of VadioListActivity by looking up their ids under a root view, and
 * sets them back to null on unbind.
 */
package com.welsarex.administrator.youjiazhang.ui;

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

public class VadioListActivity_ViewBinding implements Unbinder {
  private VadioListActivity target;

  @UiThread
  public VadioListActivity_ViewBinding(VadioListActivity target) {
    // Without an explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VadioListActivity_ViewBinding(VadioListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, so
    // layout mismatches fail here.
    target.vListBack = Utils.findRequiredViewAsType(source, R.id.v_list_back, "field 'vListBack'", ImageView.class);
    target.vSearchBtn = Utils.findRequiredViewAsType(source, R.id.v_search_btn, "field 'vSearchBtn'", LinearLayout.class);
    target.vListLv = Utils.findRequiredViewAsType(source, R.id.v_list_lv, "field 'vListLv'", RefreshListView.class);
    target.vListSwr = Utils.findRequiredViewAsType(source, R.id.v_list_swr, "field 'vListSwr'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VadioListActivity target = this.target;
    // Unbinding is single-use, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so any later unbind hits the
    // check above.
    this.target = null;

    target.vListBack = null;
    target.vSearchBtn = null;
    target.vListLv = null;
    target.vListSwr = null;
  }
}
