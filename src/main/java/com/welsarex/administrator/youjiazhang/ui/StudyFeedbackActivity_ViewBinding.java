/*
 * Binds StudyFeedbackActivity's annotated view fields to the views found by id, and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root. findRequiredViewAsType throws if a view is absent or
 * has the wrong type. unbind nulls every field and works once; a second call throws
 * IllegalStateException because target is already null.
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

public class StudyFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private StudyFeedbackActivity target;

  @UiThread
  public StudyFeedbackActivity_ViewBinding(StudyFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyFeedbackActivity_ViewBinding(StudyFeedbackActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when the id is missing or is not of
    // the expected class.
    target.studyfeedbackBack = Utils.findRequiredViewAsType(source, R.id.studyfeedback_back, "field 'studyfeedbackBack'", ImageView.class);
    target.myFeedback = Utils.findRequiredViewAsType(source, R.id.my_feedback, "field 'myFeedback'", TextView.class);
    target.studyFeedbackLl = Utils.findRequiredViewAsType(source, R.id.study_feedback_ll, "field 'studyFeedbackLl'", RefreshListView.class);
    target.studyFeedbackRl = Utils.findRequiredViewAsType(source, R.id.study_feedback_rl, "field 'studyFeedbackRl'", SwipeRefreshLayout.class);
    target.activityMyMessage = Utils.findRequiredViewAsType(source, R.id.activity_my_message, "field 'activityMyMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer references the activity.
    this.target = null;

    target.studyfeedbackBack = null;
    target.myFeedback = null;
    target.studyFeedbackLl = null;
    target.studyFeedbackRl = null;
    target.activityMyMessage = null;
  }
}
