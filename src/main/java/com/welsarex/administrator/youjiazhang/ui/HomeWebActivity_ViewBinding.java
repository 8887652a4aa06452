/*
 * Fills the six view fields of HomeWebActivity from a view tree when ButterKnife.bind(this) builds
 * it, and clears them again on unbind.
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

public class HomeWebActivity_ViewBinding implements Unbinder {
  private HomeWebActivity target;

  @UiThread
  public HomeWebActivity_ViewBinding(HomeWebActivity target) {
    // Binds against the window's decor view, so the layout must already be set; onCreate calls
    // setContentView first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWebActivity_ViewBinding(HomeWebActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it; a missing view fails with an error that names
    // the field in the quoted text.
    target.homeDetalsBack = Utils.findRequiredViewAsType(source, R.id.home_detals_back, "field 'homeDetalsBack'", ImageView.class);
    target.homeDetalsSoucang = Utils.findRequiredViewAsType(source, R.id.home_detals_soucang, "field 'homeDetalsSoucang'", ImageView.class);
    target.homeDetalsShare = Utils.findRequiredViewAsType(source, R.id.home_detals_share, "field 'homeDetalsShare'", ImageView.class);
    target.homeDetalsWb = Utils.findRequiredViewAsType(source, R.id.home_detals_wb, "field 'homeDetalsWb'", WebView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.commentRl = Utils.findRequiredViewAsType(source, R.id.comment_rl, "field 'commentRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWebActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.homeDetalsBack = null;
    target.homeDetalsSoucang = null;
    target.homeDetalsShare = null;
    target.homeDetalsWb = null;
    target.progressBar1 = null;
    target.commentRl = null;
  }
}
