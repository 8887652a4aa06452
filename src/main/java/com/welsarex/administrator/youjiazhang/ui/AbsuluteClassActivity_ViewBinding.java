/*
 * Assigns the three view fields of AbsuluteClassActivity from views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType takes a field description for its error message if a view is missing or
 * of the wrong type.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class AbsuluteClassActivity_ViewBinding implements Unbinder {
  private AbsuluteClassActivity target;

  @UiThread
  public AbsuluteClassActivity_ViewBinding(AbsuluteClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsuluteClassActivity_ViewBinding(AbsuluteClassActivity target, View source) {
    this.target = target;

    target.classBack = Utils.findRequiredViewAsType(source, R.id.class_back, "field 'classBack'", ImageView.class);
    target.classRlv = Utils.findRequiredViewAsType(source, R.id.class_rlv, "field 'classRlv'", RefreshListView.class);
    target.classSwr = Utils.findRequiredViewAsType(source, R.id.class_swr, "field 'classSwr'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsuluteClassActivity target = this.target;
    // unbind works once: target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classBack = null;
    target.classRlv = null;
    target.classSwr = null;
  }
}
