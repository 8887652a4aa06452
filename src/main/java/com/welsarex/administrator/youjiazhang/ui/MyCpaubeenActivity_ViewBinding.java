/*
 * Looks up each @BindView view of the activity by id under a root view and stores it in the
 * matching field, then clears those fields on unbind. The one-argument constructor uses the
 * window's decor view as the root. findRequiredViewAsType throws when an id is missing or the view
 * has the wrong type, and its message names the field.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class MyCpaubeenActivity_ViewBinding implements Unbinder {
  private MyCpaubeenActivity target;

  @UiThread
  public MyCpaubeenActivity_ViewBinding(MyCpaubeenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCpaubeenActivity_ViewBinding(MyCpaubeenActivity target, View source) {
    this.target = target;

    target.capuBack = Utils.findRequiredViewAsType(source, R.id.capu_back, "field 'capuBack'", ImageView.class);
    target.capuLl = Utils.findRequiredViewAsType(source, R.id.capu_ll, "field 'capuLl'", RefreshListView.class);
    target.capuRl = Utils.findRequiredViewAsType(source, R.id.capu_rl, "field 'capuRl'", SwipeRefreshLayout.class);
    target.activityMyCpaubeen = Utils.findRequiredViewAsType(source, R.id.activity_my_cpaubeen, "field 'activityMyCpaubeen'", LinearLayout.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCpaubeenActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.capuBack = null;
    target.capuLl = null;
    target.capuRl = null;
    target.activityMyCpaubeen = null;
    target.sureBtn = null;
  }
}
