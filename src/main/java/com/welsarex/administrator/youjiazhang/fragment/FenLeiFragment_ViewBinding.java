/*
 * Finds the ExpandableListView with id lv_Right under source and stores it in
 * FenLeiFragment.lvRight. unbind clears that field and the target reference, so a second unbind
 * throws.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class FenLeiFragment_ViewBinding implements Unbinder {
  private FenLeiFragment target;

  @UiThread
  public FenLeiFragment_ViewBinding(FenLeiFragment target, View source) {
    this.target = target;

    // Fails if no view of that class has this id.
    target.lvRight = Utils.findRequiredViewAsType(source, R.id.lv_Right, "field 'lvRight'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenLeiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRight = null;
  }
}
