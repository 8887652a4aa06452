/*
 * Finds the back, publish and text views of the feedback screen by id under a root view and stores
 * them in the activity's fields. unbind clears them again. The one-argument constructor searches
 * the window's decor view, and a missing or wrongly typed view throws with the field name in the
 * message.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class MyFeedbackActivity_ViewBinding implements Unbinder {
  private MyFeedbackActivity target;

  @UiThread
  public MyFeedbackActivity_ViewBinding(MyFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFeedbackActivity_ViewBinding(MyFeedbackActivity target, View source) {
    this.target = target;

    target.studyPublishBack = Utils.findRequiredViewAsType(source, R.id.study_publish_back, "field 'studyPublishBack'", ImageView.class);
    target.studyPublish = Utils.findRequiredViewAsType(source, R.id.study_publish, "field 'studyPublish'", TextView.class);
    target.feedbackContentEd = Utils.findRequiredViewAsType(source, R.id.feedback_content_ed, "field 'feedbackContentEd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFeedbackActivity target = this.target;
    // The target is nulled before the fields are cleared, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyPublishBack = null;
    target.studyPublish = null;
    target.feedbackContentEd = null;
  }
}
