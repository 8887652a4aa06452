/*
 * Fills the four view fields of ZiLiaoFenLeiActivity by looking up their ids under a root view,
 * and sets them back to null on unbind.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.CustomViewPager;

public class ZiLiaoFenLeiActivity_ViewBinding implements Unbinder {
  private ZiLiaoFenLeiActivity target;

  @UiThread
  public ZiLiaoFenLeiActivity_ViewBinding(ZiLiaoFenLeiActivity target) {
    // Without an explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZiLiaoFenLeiActivity_ViewBinding(ZiLiaoFenLeiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has a different view type, so layout mismatches
    // surface here.
    target.fenleiBack = Utils.findRequiredViewAsType(source, R.id.fenlei_back, "field 'fenleiBack'", ImageView.class);
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.left_ll, "field 'leftLl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.categoryRightGdvv = Utils.findRequiredViewAsType(source, R.id.category_right_gdvv, "field 'categoryRightGdvv'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZiLiaoFenLeiActivity target = this.target;
    // Unbinding is single-use: target is cleared next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fenleiBack = null;
    target.leftLl = null;
    target.scrollView = null;
    target.categoryRightGdvv = null;
  }
}
