/*
 * Assigns UpdateNameActivity's three annotated views by id and clears them on unbind. Lookup uses
 * the activity window's decor view unless a root view is given, and a missing or mistyped view
 * throws an exception naming the field. A second unbind throws IllegalStateException.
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

public class UpdateNameActivity_ViewBinding implements Unbinder {
  private UpdateNameActivity target;

  @UiThread
  public UpdateNameActivity_ViewBinding(UpdateNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNameActivity_ViewBinding(UpdateNameActivity target, View source) {
    this.target = target;

    target.nickBack = Utils.findRequiredViewAsType(source, R.id.nick_back, "field 'nickBack'", ImageView.class);
    target.bacun = Utils.findRequiredViewAsType(source, R.id.bacun, "field 'bacun'", TextView.class);
    // The name input must be an EditText for the type check to pass.
    target.nickNewName = Utils.findRequiredViewAsType(source, R.id.nick_new_name, "field 'nickNewName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickBack = null;
    target.bacun = null;
    target.nickNewName = null;
  }
}
