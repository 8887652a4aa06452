/*
 * Generated ButterKnife binding for SelectChangeClassActivity. The constructor looks up the four
 * views by id under a root view and stores them in the activity's fields, and unbind sets those
 * fields back to null. ButterKnife.bind in onCreate creates it with the window's decor view, so
 * setContentView must run first.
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

public class SelectChangeClassActivity_ViewBinding implements Unbinder {
  private SelectChangeClassActivity target;

  @UiThread
  public SelectChangeClassActivity_ViewBinding(SelectChangeClassActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectChangeClassActivity_ViewBinding(SelectChangeClassActivity target, View source) {
    this.target = target;

    // Each lookup fails if no view with that id exists or if it has another type; the quoted field
    // name labels that error.
    target.selectChangeClassBack = Utils.findRequiredViewAsType(source, R.id.select_change_class_back, "field 'selectChangeClassBack'", ImageView.class);
    target.selectChangeClassLl = Utils.findRequiredViewAsType(source, R.id.select_change_class_ll, "field 'selectChangeClassLl'", RefreshListView.class);
    target.selectChangeClassRl = Utils.findRequiredViewAsType(source, R.id.select_change_class_rl, "field 'selectChangeClassRl'", SwipeRefreshLayout.class);
    target.activityMyMessage = Utils.findRequiredViewAsType(source, R.id.activity_my_message, "field 'activityMyMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectChangeClassActivity target = this.target;
    // target is nulled just below, so a second unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectChangeClassBack = null;
    target.selectChangeClassLl = null;
    target.selectChangeClassRl = null;
    target.activityMyMessage = null;
  }
}
