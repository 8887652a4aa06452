/*
 * Connects the fragment's annotated view fields to views looked up by id in the inflated layout,
 * and clears them again. The constructor finds each required view, checks it against the field's
 * type and assigns it. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class AnswerFragment_ViewBinding implements Unbinder {
  private AnswerFragment target;

  @UiThread
  public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
    this.target = target;

    target.vSearchBtn = Utils.findRequiredViewAsType(source, R.id.v_search_btn, "field 'vSearchBtn'", LinearLayout.class);
    target.answerList = Utils.findRequiredViewAsType(source, R.id.answer_list, "field 'answerList'", RefreshListView.class);
    target.answerSrl = Utils.findRequiredViewAsType(source, R.id.answer_srl, "field 'answerSrl'", SwipeRefreshLayout.class);
    target.zhankai = Utils.findRequiredViewAsType(source, R.id.zhankai, "field 'zhankai'", CheckBox.class);
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.paxuLl = Utils.findRequiredViewAsType(source, R.id.paxu_ll, "field 'paxuLl'", LinearLayout.class);
    target.leixingLl = Utils.findRequiredViewAsType(source, R.id.leixing_ll, "field 'leixingLl'", LinearLayout.class);
    target.fenleiLl = Utils.findRequiredViewAsType(source, R.id.fenlei_ll, "field 'fenleiLl'", LinearLayout.class);
    target.leixingRb = Utils.findRequiredViewAsType(source, R.id.leixing_rb, "field 'leixingRb'", TextView.class);
    target.paxuRb = Utils.findRequiredViewAsType(source, R.id.paxu_rb, "field 'paxuRb'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", ImageButton.class);
    target.myAnswerBtn = Utils.findRequiredViewAsType(source, R.id.my_answer_btn, "field 'myAnswerBtn'", ImageButton.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.add_ll, "field 'addLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so from here on any repeated unbind hits the guard
    // above.
    this.target = null;

    // The fragment's bound fields stay null from here until the next bind.
    target.vSearchBtn = null;
    target.answerList = null;
    target.answerSrl = null;
    target.zhankai = null;
    target.top = null;
    target.paxuLl = null;
    target.leixingLl = null;
    target.fenleiLl = null;
    target.leixingRb = null;
    target.paxuRb = null;
    target.commitBtn = null;
    target.myAnswerBtn = null;
    target.addLl = null;
  }
}
