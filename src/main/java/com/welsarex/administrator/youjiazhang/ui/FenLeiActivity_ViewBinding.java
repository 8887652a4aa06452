/*
 * Looks up the four views that FenLeiActivity declares with @BindView, assigns them to its fields,
 * and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view. findRequiredViewAsType throws when an id is missing or the view has the wrong type, so a
 * layout change shows up at bind time.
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

public class FenLeiActivity_ViewBinding implements Unbinder {
  private FenLeiActivity target;

  @UiThread
  public FenLeiActivity_ViewBinding(FenLeiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenLeiActivity_ViewBinding(FenLeiActivity target, View source) {
    this.target = target;

    target.fenleiBack = Utils.findRequiredViewAsType(source, R.id.fenlei_back, "field 'fenleiBack'", ImageView.class);
    target.leftLl = Utils.findRequiredViewAsType(source, R.id.left_ll, "field 'leftLl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.categoryRightGdvv = Utils.findRequiredViewAsType(source, R.id.category_right_gdvv, "field 'categoryRightGdvv'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenLeiActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fenleiBack = null;
    target.leftLl = null;
    target.scrollView = null;
    target.categoryRightGdvv = null;
  }
}
