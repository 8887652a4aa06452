/*
 * Wires QQGroupWebActivity's back button, top bar, progress bar, web view and root layout to their
 * layout views by ID and nulls them all again in unbind.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class QQGroupWebActivity_ViewBinding implements Unbinder {
  private QQGroupWebActivity target;

  @UiThread
  public QQGroupWebActivity_ViewBinding(QQGroupWebActivity target) {
    // Looks up views under the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QQGroupWebActivity_ViewBinding(QQGroupWebActivity target, View source) {
    this.target = target;

    target.homeDetalsBack = Utils.findRequiredViewAsType(source, R.id.home_detals_back, "field 'homeDetalsBack'", ImageView.class);
    target.detalTop = Utils.findRequiredViewAsType(source, R.id.detal_top, "field 'detalTop'", RelativeLayout.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.homeDetalsWb = Utils.findRequiredViewAsType(source, R.id.home_detals_wb, "field 'homeDetalsWb'", WebView.class);
    target.activityQqgroupWeb = Utils.findRequiredViewAsType(source, R.id.activity_qqgroup_web, "field 'activityQqgroupWeb'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QQGroupWebActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeDetalsBack = null;
    target.detalTop = null;
    target.progressBar1 = null;
    target.homeDetalsWb = null;
    target.activityQqgroupWeb = null;
  }
}
