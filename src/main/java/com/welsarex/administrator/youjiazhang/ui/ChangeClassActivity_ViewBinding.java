/*
 * Connects four views in ChangeClassActivity's window to its fields and later clears them. The
 * constructor looks up each id in the source view and stores the view on the target. unbind drops
 * the target and nulls the same four fields, so each binding is built once and unbound once, in
 * that order.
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

public class ChangeClassActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. Null afterwards marks the bindings as cleared.
   */
  private ChangeClassActivity target;

  @UiThread
  public ChangeClassActivity_ViewBinding(ChangeClassActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be in place
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeClassActivity_ViewBinding(ChangeClassActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is absent from source
    // or the view is of another class.
    target.changeClassBack = Utils.findRequiredViewAsType(source, R.id.change_class_back, "field 'changeClassBack'", ImageView.class);
    target.changeClassLl = Utils.findRequiredViewAsType(source, R.id.change_class_ll, "field 'changeClassLl'", RefreshListView.class);
    target.changeClassRl = Utils.findRequiredViewAsType(source, R.id.change_class_rl, "field 'changeClassRl'", SwipeRefreshLayout.class);
    target.activityMyMessage = Utils.findRequiredViewAsType(source, R.id.activity_my_message, "field 'activityMyMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeClassActivity target = this.target;
    // A second call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeClassBack = null;
    target.changeClassLl = null;
    target.changeClassRl = null;
    target.activityMyMessage = null;
  }
}
