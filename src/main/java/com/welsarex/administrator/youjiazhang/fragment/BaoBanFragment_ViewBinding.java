/*
 * Connects BaoBanFragment to the views of its inflated layout. The constructor finds each of the
 * eight widgets by id under source and stores it in the matching fragment field, and unbind sets
 * those fields back to null. The target reference is cleared in the same step, which is how a
 * repeated unbind is detected.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class BaoBanFragment_ViewBinding implements Unbinder {
  private BaoBanFragment target;

  @UiThread
  public BaoBanFragment_ViewBinding(BaoBanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that failure.
    target.selectClassBack = Utils.findRequiredViewAsType(source, R.id.select_class_back, "field 'selectClassBack'", ImageView.class);
    target.jidu = Utils.findRequiredViewAsType(source, R.id.jidu, "field 'jidu'", LinearLayout.class);
    target.kemu = Utils.findRequiredViewAsType(source, R.id.kemu, "field 'kemu'", LinearLayout.class);
    target.banxing = Utils.findRequiredViewAsType(source, R.id.banxing, "field 'banxing'", LinearLayout.class);
    target.xiaoqu = Utils.findRequiredViewAsType(source, R.id.xiaoqu, "field 'xiaoqu'", LinearLayout.class);
    target.timeSelect = Utils.findRequiredViewAsType(source, R.id.time_select, "field 'timeSelect'", LinearLayout.class);
    target.selectClassRl = Utils.findRequiredViewAsType(source, R.id.select_class_rl, "field 'selectClassRl'", RefreshListView.class);
    target.selectClassSwr = Utils.findRequiredViewAsType(source, R.id.select_class_swr, "field 'selectClassSwr'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoBanFragment target = this.target;
    // this.target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectClassBack = null;
    target.jidu = null;
    target.kemu = null;
    target.banxing = null;
    target.xiaoqu = null;
    target.timeSelect = null;
    target.selectClassRl = null;
    target.selectClassSwr = null;
  }
}
