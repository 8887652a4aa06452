/*
 * Looks up the ExpandableListView by id in the given root and assigns it to ZiLiaoFenLeiFragment's
 * lvRight. unbind nulls that field and may run only once.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class ZiLiaoFenLeiFragment_ViewBinding implements Unbinder {
  private ZiLiaoFenLeiFragment target;

  @UiThread
  public ZiLiaoFenLeiFragment_ViewBinding(ZiLiaoFenLeiFragment target, View source) {
    this.target = target;

    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_Right, "field 'lvRight'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiLiaoFenLeiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the field so that the fragment no longer holds the list view after unbinding.
    target.lvRight = null;
  }
}
