/*
 * Links four views in DownListActivity's window to its fields, including the RecyclerView and the
 * clear-list text, and nulls them on unbind. Construction fills the fields, and unbind can then
 * run once.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class DownListActivity_ViewBinding implements Unbinder {
  private DownListActivity target;

  @UiThread
  public DownListActivity_ViewBinding(DownListActivity target) {
    // Searches the decor view, so the layout must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownListActivity_ViewBinding(DownListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is absent from source
    // or the view is of another class.
    target.ziliaoBack = Utils.findRequiredViewAsType(source, R.id.ziliao_back, "field 'ziliaoBack'", ImageView.class);
    target.activityDownList = Utils.findRequiredViewAsType(source, R.id.activity_down_list, "field 'activityDownList'", LinearLayout.class);
    target.clearList = Utils.findRequiredViewAsType(source, R.id.clear_list, "field 'clearList'", TextView.class);
    target.dowmListLl = Utils.findRequiredViewAsType(source, R.id.dowm_list_ll, "field 'dowmListLl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownListActivity target = this.target;
    // Rejects a second unbind, because the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ziliaoBack = null;
    target.activityDownList = null;
    target.clearList = null;
    target.dowmListLl = null;
  }
}
