/*
 * Connects MyQuestionFragment's list and swipe-layout fields to the views with ids my_question_rl
 * and my_question_sr, and clears them on unbind.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class MyQuestionFragment_ViewBinding implements Unbinder {
  private MyQuestionFragment target;

  @UiThread
  public MyQuestionFragment_ViewBinding(MyQuestionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, so
    // the layout must provide both views.
    target.myQuestionRl = Utils.findRequiredViewAsType(source, R.id.my_question_rl, "field 'myQuestionRl'", RefreshListView.class);
    target.myQuestionSr = Utils.findRequiredViewAsType(source, R.id.my_question_sr, "field 'myQuestionSr'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionFragment target = this.target;
    // A null target means the bindings are already cleared, so only the first call succeeds and a
    // repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myQuestionRl = null;
    target.myQuestionSr = null;
  }
}
