/*
 * Butter Knife binding for SelectClassActivity: the constructor finds each bound view by id under
 * a root view and writes it straight into the activity's fields, and unbind clears those fields
 * again. The activity's fields must be non-private because this class assigns them directly.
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

public class SelectClassActivity_ViewBinding implements Unbinder {
  private SelectClassActivity target;

  @UiThread
  public SelectClassActivity_ViewBinding(SelectClassActivity target) {
    // With no root given, the window's decor view is searched, so the content view must be set
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassActivity_ViewBinding(SelectClassActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.selectClassBack = Utils.findRequiredViewAsType(source, R.id.select_class_back, "field 'selectClassBack'", ImageView.class);
    target.jidu = Utils.findRequiredViewAsType(source, R.id.jidu, "field 'jidu'", LinearLayout.class);
    target.kemu = Utils.findRequiredViewAsType(source, R.id.kemu, "field 'kemu'", LinearLayout.class);
    target.banxing = Utils.findRequiredViewAsType(source, R.id.banxing, "field 'banxing'", LinearLayout.class);
    target.xiaoqu = Utils.findRequiredViewAsType(source, R.id.xiaoqu, "field 'xiaoqu'", LinearLayout.class);
    target.timeSelect = Utils.findRequiredViewAsType(source, R.id.time_select, "field 'timeSelect'", LinearLayout.class);
    target.selectClassRl = Utils.findRequiredViewAsType(source, R.id.select_class_rl, "field 'selectClassRl'", RefreshListView.class);
    target.selectClassSwr = Utils.findRequiredViewAsType(source, R.id.select_class_swr, "field 'selectClassSwr'", SwipeRefreshLayout.class);
    target.jiduTv = Utils.findRequiredViewAsType(source, R.id.jidu_tv, "field 'jiduTv'", TextView.class);
    target.kemuTv = Utils.findRequiredViewAsType(source, R.id.kemu_tv, "field 'kemuTv'", TextView.class);
    target.banxingTv = Utils.findRequiredViewAsType(source, R.id.banxing_tv, "field 'banxingTv'", TextView.class);
    target.xiaoquTv = Utils.findRequiredViewAsType(source, R.id.xiaoqu_tv, "field 'xiaoquTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind fails on the check above instead of clearing the
    // fields again.
    this.target = null;

    target.selectClassBack = null;
    target.jidu = null;
    target.kemu = null;
    target.banxing = null;
    target.xiaoqu = null;
    target.timeSelect = null;
    target.selectClassRl = null;
    target.selectClassSwr = null;
    target.jiduTv = null;
    target.kemuTv = null;
    target.banxingTv = null;
    target.xiaoquTv = null;
    target.timeTv = null;
  }
}
