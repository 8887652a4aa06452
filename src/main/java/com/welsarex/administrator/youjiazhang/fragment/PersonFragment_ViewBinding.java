/*
 * Connects PersonFragment to the views of its inflated layout and later disconnects it.
 * ButterKnife.bind in PersonFragment.onCreateView constructs this class, whose constructor looks
 * up each of 21 view ids in the given root and writes the view into the matching fragment field.
 * unbind, called from PersonFragment.onDestroyView, nulls those same fields. The fragment's fields
 * are package-private, so this class has to share its package to assign them.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value marks the bindings as
   * already cleared.
   */
  private PersonFragment target;

  /**
   * The annotation marks the constructor for the main thread, where view lookups belong.
   */
  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    this.target = target;

    // A view that is missing or of another type makes findRequiredViewAsType throw with the quoted
    // field name, so a layout change fails at bind time rather than on first use.
    target.personHead = Utils.findRequiredViewAsType(source, R.id.person_head, "field 'personHead'", CircleImageView.class);
    target.topPerson = Utils.findRequiredViewAsType(source, R.id.top_person, "field 'topPerson'", LinearLayout.class);
    target.personSelectClass = Utils.findRequiredViewAsType(source, R.id.person_select_class, "field 'personSelectClass'", TextView.class);
    target.schoolSearchLl = Utils.findRequiredViewAsType(source, R.id.school_search_ll, "field 'schoolSearchLl'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    target.studentId = Utils.findRequiredViewAsType(source, R.id.studentId, "field 'studentId'", TextView.class);
    target.settingBtn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'settingBtn'", TextView.class);
    target.lookPersonMessage = Utils.findRequiredViewAsType(source, R.id.look_person_message, "field 'lookPersonMessage'", TextView.class);
    target.jiaochengBtn = Utils.findRequiredViewAsType(source, R.id.jiaocheng_btn, "field 'jiaochengBtn'", TextView.class);
    target.abserlutClass = Utils.findRequiredViewAsType(source, R.id.abserlut_class, "field 'abserlutClass'", TextView.class);
    target.myShoucang = Utils.findRequiredViewAsType(source, R.id.my_shoucang, "field 'myShoucang'", TextView.class);
    target.myOrder = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'myOrder'", TextView.class);
    target.myCaup = Utils.findRequiredViewAsType(source, R.id.my_caup, "field 'myCaup'", TextView.class);
    target.myMessage = Utils.findRequiredViewAsType(source, R.id.my_message, "field 'myMessage'", TextView.class);
    target.huodongTv = Utils.findRequiredViewAsType(source, R.id.huodong_tv, "field 'huodongTv'", TextView.class);
    target.studyFeedbackTv = Utils.findRequiredViewAsType(source, R.id.study_feedback_tv, "field 'studyFeedbackTv'", TextView.class);
    target.changeClassTv = Utils.findRequiredViewAsType(source, R.id.change_class_tv, "field 'changeClassTv'", TextView.class);
    target.myShare = Utils.findRequiredViewAsType(source, R.id.my_share, "field 'myShare'", TextView.class);
  }

  /**
   * A subclass that overrides unbind has to call this one, or the fields would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so the binding itself no longer holds the
    // fragment.
    this.target = null;

    // All 21 fields set in the constructor are nulled, leaving the fragment with no references
    // into the destroyed view tree.
    target.personHead = null;
    target.topPerson = null;
    target.personSelectClass = null;
    target.schoolSearchLl = null;
    target.nickName = null;
    target.address = null;
    target.userName = null;
    target.grade = null;
    target.studentId = null;
    target.settingBtn = null;
    target.lookPersonMessage = null;
    target.jiaochengBtn = null;
    target.abserlutClass = null;
    target.myShoucang = null;
    target.myOrder = null;
    target.myCaup = null;
    target.myMessage = null;
    target.huodongTv = null;
    target.studyFeedbackTv = null;
    target.changeClassTv = null;
    target.myShare = null;
  }
}
