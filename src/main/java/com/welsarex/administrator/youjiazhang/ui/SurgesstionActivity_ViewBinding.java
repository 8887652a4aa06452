/*
 * Attaches the feedback screen's header, its input box and its root layout to the screen's fields
 * when the binding is created, and detaches them all in unbind(), which may run only once.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class SurgesstionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind().
   */
  private SurgesstionActivity target;

  @UiThread
  public SurgesstionActivity_ViewBinding(SurgesstionActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurgesstionActivity_ViewBinding(SurgesstionActivity target, View source) {
    this.target = target;

    // Every view here is required. An id missing from the layout, or a view that is not the named
    // class, stops the binding with an exception.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.commitSugestion = Utils.findRequiredViewAsType(source, R.id.commit_sugestion, "field 'commitSugestion'", TextView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.sugestionEt = Utils.findRequiredViewAsType(source, R.id.sugestion_et, "field 'sugestionEt'", EditText.class);
    target.activitySurgesstion = Utils.findRequiredViewAsType(source, R.id.activity_surgesstion, "field 'activitySurgesstion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurgesstionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above rejects any later call.
    this.target = null;

    target.back = null;
    target.commitSugestion = null;
    target.top = null;
    target.sugestionEt = null;
    target.activitySurgesstion = null;
  }
}
