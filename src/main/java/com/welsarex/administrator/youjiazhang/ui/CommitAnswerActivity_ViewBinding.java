/*
 * Assigns five views in CommitAnswerActivity's window to its fields and clears them again on
 * unbind. The constructor fills all five from the source view. unbind clears the target reference
 * first and then nulls the same five fields, so a second unbind throws.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CommitAnswerActivity_ViewBinding implements Unbinder {
  private CommitAnswerActivity target;

  @UiThread
  public CommitAnswerActivity_ViewBinding(CommitAnswerActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitAnswerActivity_ViewBinding(CommitAnswerActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the id is missing or the view
    // is of another class.
    target.commitAnswerBack = Utils.findRequiredViewAsType(source, R.id.commit_answer_back, "field 'commitAnswerBack'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", EditText.class);
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.commitContent = Utils.findRequiredViewAsType(source, R.id.commit_content, "field 'commitContent'", EditText.class);
    target.commitSure = Utils.findRequiredViewAsType(source, R.id.commit_sure, "field 'commitSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commitAnswerBack = null;
    target.titleTv = null;
    target.idFlowlayout = null;
    target.commitContent = null;
    target.commitSure = null;
  }
}
