/*
 * Connects SchoolFragment's four annotated fields to views found by id in the inflated layout, and
 * clears them again. The constructor runs inside ButterKnife.bind. unbind nulls the fields and can
 * succeed only once per binding.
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

public class SchoolFragment_ViewBinding implements Unbinder {
  private SchoolFragment target;

  @UiThread
  public SchoolFragment_ViewBinding(SchoolFragment target, View source) {
    this.target = target;

    // Each lookup is cast to the declared field type; the description string names the field in
    // any failure.
    target.schoolList = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'schoolList'", RefreshListView.class);
    target.schoolSwr = Utils.findRequiredViewAsType(source, R.id.school_swr, "field 'schoolSwr'", SwipeRefreshLayout.class);
    target.searcBtn = Utils.findRequiredViewAsType(source, R.id.searc_btn, "field 'searcBtn'", LinearLayout.class);
    target.fenleiBtn = Utils.findRequiredViewAsType(source, R.id.fenlei_btn, "field 'fenleiBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolList = null;
    target.schoolSwr = null;
    target.searcBtn = null;
    target.fenleiBtn = null;
  }
}
