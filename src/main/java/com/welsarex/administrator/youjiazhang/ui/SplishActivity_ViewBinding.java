/*
 * Butter Knife binding for SplishActivity: it finds the ImageView with id sp_img under the root
 * view, by default the window's decor view, and assigns it to spImg; unbind nulls it and throws if
 * called twice.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class SplishActivity_ViewBinding implements Unbinder {
  private SplishActivity target;

  @UiThread
  public SplishActivity_ViewBinding(SplishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplishActivity_ViewBinding(SplishActivity target, View source) {
    this.target = target;

    // Fails if sp_img is missing under source or is not an ImageView.
    target.spImg = Utils.findRequiredViewAsType(source, R.id.sp_img, "field 'spImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spImg = null;
  }
}
