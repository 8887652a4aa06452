/*
 * Binds three views of a SchoolUpdateActivity layout to the activity's fields by id, and clears
 * them again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given source view. Calling unbind a second time throws.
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

public class SchoolUpdateActivity_ViewBinding implements Unbinder {
  private SchoolUpdateActivity target;

  @UiThread
  public SchoolUpdateActivity_ViewBinding(SchoolUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolUpdateActivity_ViewBinding(SchoolUpdateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class; the quoted
    // text names the field in that error.
    target.nickBack = Utils.findRequiredViewAsType(source, R.id.nick_back, "field 'nickBack'", ImageView.class);
    target.bacun = Utils.findRequiredViewAsType(source, R.id.bacun, "field 'bacun'", TextView.class);
    target.schoolNewName = Utils.findRequiredViewAsType(source, R.id.school_new_name, "field 'schoolNewName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind call fails at the
    // null check.
    this.target = null;

    target.nickBack = null;
    target.bacun = null;
    target.schoolNewName = null;
  }
}
