/*
 * Fills SchoolSelectActivity's three view fields and clears them again. The one-argument
 * constructor searches under the window's decor view; the two-argument one finds each view in
 * source by id through findRequiredViewAsType, which checks that the view exists and has the
 * expected type. unbind nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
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

public class SchoolSelectActivity_ViewBinding implements Unbinder {
  private SchoolSelectActivity target;

  @UiThread
  public SchoolSelectActivity_ViewBinding(SchoolSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolSelectActivity_ViewBinding(SchoolSelectActivity target, View source) {
    this.target = target;

    // The quoted field name is the label used in the error message when the view is missing or has
    // the wrong type.
    target.schoolReturn = Utils.findRequiredViewAsType(source, R.id.school_return, "field 'schoolReturn'", ImageView.class);
    target.schoolList = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'schoolList'", RefreshListView.class);
    target.schoolSwr = Utils.findRequiredViewAsType(source, R.id.school_swr, "field 'schoolSwr'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.schoolReturn = null;
    target.schoolList = null;
    target.schoolSwr = null;
  }
}
