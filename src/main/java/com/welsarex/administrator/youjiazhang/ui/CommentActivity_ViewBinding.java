/*
 * Looks up six views of CommentActivity by id inside a root view, casts each to its declared type
 * and writes it into the matching field of the activity; unbind sets those same fields back to
 * null. The one-argument constructor uses the window's decor view as the root, so it only works
 * once the activity's content view is in place. Each instance can unbind only once.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in its message, so a layout change fails here rather than at first use.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.fenge = Utils.findRequiredViewAsType(source, R.id.fenge, "field 'fenge'", TextView.class);
    target.commentRfl = Utils.findRequiredViewAsType(source, R.id.comment_rfl, "field 'commentRfl'", RefreshListView.class);
    target.commitCommentet = Utils.findRequiredViewAsType(source, R.id.commit_commentet, "field 'commitCommentet'", EditText.class);
    target.commitCommentBtn = Utils.findRequiredViewAsType(source, R.id.commit_comment_btn, "field 'commitCommentBtn'", TextView.class);
    target.commentSrl = Utils.findRequiredViewAsType(source, R.id.comment_srl, "field 'commentSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a second unbind call stops at the check above.
    this.target = null;

    target.back = null;
    target.fenge = null;
    target.commentRfl = null;
    target.commitCommentet = null;
    target.commitCommentBtn = null;
    target.commentSrl = null;
  }
}
