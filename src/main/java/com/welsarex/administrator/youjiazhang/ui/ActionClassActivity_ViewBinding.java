/*
 * Assigns the five view fields of ActionClassActivity from views looked up by id in the given
 * source view, and nulls them on unbind. The one-argument constructor uses the activity's decor
 * view as the source. findRequiredViewAsType receives a field description that it uses when
 * reporting a missing or mistyped view.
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

public class ActionClassActivity_ViewBinding implements Unbinder {
  private ActionClassActivity target;

  @UiThread
  public ActionClassActivity_ViewBinding(ActionClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionClassActivity_ViewBinding(ActionClassActivity target, View source) {
    this.target = target;

    target.actionBack = Utils.findRequiredViewAsType(source, R.id.action_back, "field 'actionBack'", ImageView.class);
    target.searcBtn = Utils.findRequiredViewAsType(source, R.id.searc_btn, "field 'searcBtn'", LinearLayout.class);
    target.actionLl = Utils.findRequiredViewAsType(source, R.id.action_ll, "field 'actionLl'", RefreshListView.class);
    target.actionRl = Utils.findRequiredViewAsType(source, R.id.action_rl, "field 'actionRl'", SwipeRefreshLayout.class);
    // The activity keeps this root layout field, but none of its shown methods use it.
    target.activityMyMessage = Utils.findRequiredViewAsType(source, R.id.activity_my_message, "field 'activityMyMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionClassActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBack = null;
    target.searcBtn = null;
    target.actionLl = null;
    target.actionRl = null;
    target.activityMyMessage = null;
  }
}
