/*
 * Puts the six layout views of AnswerDaActivity into its fields by id and clears them again. The
 * one-argument constructor searches the activity's decor view; ButterKnife.bind(this) in onCreate
 * is what creates this binding.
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

public class AnswerDaActivity_ViewBinding implements Unbinder {
  private AnswerDaActivity target;

  @UiThread
  public AnswerDaActivity_ViewBinding(AnswerDaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDaActivity_ViewBinding(AnswerDaActivity target, View source) {
    this.target = target;

    // Throws when the id is not in the layout or the view is of another type; the quoted text
    // names the field in that error.
    target.huidaBack = Utils.findRequiredViewAsType(source, R.id.huida_back, "field 'huidaBack'", ImageView.class);
    target.huidaSoucan = Utils.findRequiredViewAsType(source, R.id.huida_soucan, "field 'huidaSoucan'", ImageView.class);
    target.huidaRfl = Utils.findRequiredViewAsType(source, R.id.huida_rfl, "field 'huidaRfl'", RefreshListView.class);
    target.huidaSwr = Utils.findRequiredViewAsType(source, R.id.huida_swr, "field 'huidaSwr'", SwipeRefreshLayout.class);
    target.huifuEt = Utils.findRequiredViewAsType(source, R.id.huifu_et, "field 'huifuEt'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'sendBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerDaActivity target = this.target;
    // A second call to unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.huidaBack = null;
    target.huidaSoucan = null;
    target.huidaRfl = null;
    target.huidaSwr = null;
    target.huifuEt = null;
    target.sendBtn = null;
  }
}
