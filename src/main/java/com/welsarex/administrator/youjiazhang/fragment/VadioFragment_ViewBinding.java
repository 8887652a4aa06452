/*
 * Connects VadioFragment's three annotated views by id when ButterKnife.bind runs, and nulls them
 * in unbind, which can succeed only once.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class VadioFragment_ViewBinding implements Unbinder {
  private VadioFragment target;

  @UiThread
  public VadioFragment_ViewBinding(VadioFragment target, View source) {
    this.target = target;

    // Each view is cast to its field type as it is assigned; the string names the field in any
    // lookup failure.
    target.vSearchBtn = Utils.findRequiredViewAsType(source, R.id.v_search_btn, "field 'vSearchBtn'", LinearLayout.class);
    target.vList = Utils.findRequiredViewAsType(source, R.id.v_list, "field 'vList'", ListView.class);
    target.vSrl = Utils.findRequiredViewAsType(source, R.id.v_srl, "field 'vSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VadioFragment target = this.target;
    // this.target is cleared first, so a repeated unbind is caught here instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSearchBtn = null;
    target.vList = null;
    target.vSrl = null;
  }
}
