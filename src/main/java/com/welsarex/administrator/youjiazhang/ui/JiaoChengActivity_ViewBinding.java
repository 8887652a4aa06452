/*
 * Fills the three view fields of JiaoChengActivity, including the custom RefreshListView, when
 * ButterKnife.bind(this) builds it, and clears them on unbind.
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

public class JiaoChengActivity_ViewBinding implements Unbinder {
  private JiaoChengActivity target;

  @UiThread
  public JiaoChengActivity_ViewBinding(JiaoChengActivity target) {
    // Uses the decor view, so setContentView must run before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaoChengActivity_ViewBinding(JiaoChengActivity target, View source) {
    this.target = target;

    // Each view is found by id and cast to its field type; a missing or mismatched view fails with
    // the quoted field name.
    target.jiaochengBack = Utils.findRequiredViewAsType(source, R.id.jiaocheng_back, "field 'jiaochengBack'", ImageView.class);
    target.jiaochengRlv = Utils.findRequiredViewAsType(source, R.id.jiaocheng_rlv, "field 'jiaochengRlv'", RefreshListView.class);
    target.jiaochengSwr = Utils.findRequiredViewAsType(source, R.id.jiaocheng_swr, "field 'jiaochengSwr'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaoChengActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jiaochengBack = null;
    target.jiaochengRlv = null;
    target.jiaochengSwr = null;
  }
}
