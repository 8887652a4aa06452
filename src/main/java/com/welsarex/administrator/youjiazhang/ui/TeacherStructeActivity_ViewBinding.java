/*
 * Binds the six annotated view fields of TeacherStructeActivity by id and resets them to null on
 * unbind. Lookup uses the decor view of the activity's window by default, or a supplied root view.
 * findRequiredViewAsType fails with an exception naming the field if an id is missing or has
 * another type. After unbind the target is dropped, and calling unbind again throws
 * IllegalStateException.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherStructeActivity_ViewBinding implements Unbinder {
  private TeacherStructeActivity target;

  @UiThread
  public TeacherStructeActivity_ViewBinding(TeacherStructeActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherStructeActivity_ViewBinding(TeacherStructeActivity target, View source) {
    this.target = target;

    target.structeBack = Utils.findRequiredViewAsType(source, R.id.structe_back, "field 'structeBack'", ImageView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacherNameTv'", TextView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.structTv = Utils.findRequiredViewAsType(source, R.id.struct_tv, "field 'structTv'", TextView.class);
    // The head view in the layout must be a CircleImageView, because the lookup checks the class.
    target.personHead = Utils.findRequiredViewAsType(source, R.id.person_head, "field 'personHead'", CircleImageView.class);
    target.activityTeacherStructe = Utils.findRequiredViewAsType(source, R.id.activity_teacher_structe, "field 'activityTeacherStructe'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherStructeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail the null check above.
    this.target = null;

    target.structeBack = null;
    target.teacherNameTv = null;
    target.subjectTv = null;
    target.structTv = null;
    target.personHead = null;
    target.activityTeacherStructe = null;
  }
}
