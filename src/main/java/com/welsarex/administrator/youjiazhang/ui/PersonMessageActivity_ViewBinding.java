/*
 * Wires PersonMessageActivity's view fields to their layout views and clears them again later. The
 * constructor looks up each view by ID and assigns it to the activity's field; unbind nulls those
 * same fields and releases the activity reference.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonMessageActivity_ViewBinding implements Unbinder {
  private PersonMessageActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public PersonMessageActivity_ViewBinding(PersonMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonMessageActivity_ViewBinding(PersonMessageActivity target, View source) {
    this.target = target;

    // The quoted field name identifies the field in the error raised if the ID is missing or the
    // view has the wrong type.
    target.backPerson = Utils.findRequiredViewAsType(source, R.id.back_person, "field 'backPerson'", ImageView.class);
    target.personHead = Utils.findRequiredViewAsType(source, R.id.person_head, "field 'personHead'", CircleImageView.class);
    target.avatarItem = Utils.findRequiredViewAsType(source, R.id.avatarItem, "field 'avatarItem'", LinearLayout.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.nickNameItem = Utils.findRequiredViewAsType(source, R.id.nickNameItem, "field 'nickNameItem'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.genderItem = Utils.findRequiredViewAsType(source, R.id.genderItem, "field 'genderItem'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.modifyPhone = Utils.findRequiredViewAsType(source, R.id.modifyPhone, "field 'modifyPhone'", LinearLayout.class);
    target.studentID = Utils.findRequiredViewAsType(source, R.id.studentID, "field 'studentID'", TextView.class);
    // grade_tv and birthday_tv are bound to the IDs grade and birthday, not to IDs matching their
    // field names.
    target.grade_tv = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade_tv'", TextView.class);
    target.birthday_tv = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday_tv'", TextView.class);
    target.birthdayItem = Utils.findRequiredViewAsType(source, R.id.birthdayItem, "field 'birthdayItem'", LinearLayout.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.schoolItem = Utils.findRequiredViewAsType(source, R.id.schoolItem, "field 'schoolItem'", LinearLayout.class);
    target.gradll = Utils.findRequiredViewAsType(source, R.id.gradll, "field 'gradll'", LinearLayout.class);
  }

  /**
   * A second call finds target null and throws, so unbind must be called only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backPerson = null;
    target.personHead = null;
    target.avatarItem = null;
    target.nickName = null;
    target.nickNameItem = null;
    target.name = null;
    target.gender = null;
    target.genderItem = null;
    target.phone = null;
    target.modifyPhone = null;
    target.studentID = null;
    target.grade_tv = null;
    target.birthday_tv = null;
    target.birthdayItem = null;
    target.city = null;
    target.school = null;
    target.schoolItem = null;
    target.gradll = null;
  }
}
