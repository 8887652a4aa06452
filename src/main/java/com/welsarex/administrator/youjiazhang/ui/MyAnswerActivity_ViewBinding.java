/*
 * Looks up MyAnswerActivity's back image and tab RadioGroup by id under a root view, checks their
 * types and stores them in the activity; unbind sets both back to null. The single-argument
 * constructor uses the window's decor view, and a second unbind throws.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class MyAnswerActivity_ViewBinding implements Unbinder {
  private MyAnswerActivity target;

  @UiThread
  public MyAnswerActivity_ViewBinding(MyAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAnswerActivity_ViewBinding(MyAnswerActivity target, View source) {
    this.target = target;

    target.myAnswerBack = Utils.findRequiredViewAsType(source, R.id.my_answer_back, "field 'myAnswerBack'", ImageView.class);
    target.myAnswerTabs = Utils.findRequiredViewAsType(source, R.id.my_answer_tabs, "field 'myAnswerTabs'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAnswerBack = null;
    target.myAnswerTabs = null;
  }
}
