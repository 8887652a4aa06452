/*
 * Binds six required views of MyWellcomCodeActivity, among them the code input and two action
 * texts, into its fields, and clears them on unbind. Lookups search the given root, or the window
 * decor view when only the activity is passed, so the content view must already be set. Each
 * lookup checks both presence and type and fails with the quoted field name. The guard in unbind
 * lets the clearing run only once per binding.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class MyWellcomCodeActivity_ViewBinding implements Unbinder {
    private MyWellcomCodeActivity target;

    @UiThread
    public MyWellcomCodeActivity_ViewBinding(MyWellcomCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyWellcomCodeActivity_ViewBinding(MyWellcomCodeActivity target, View source) {
        this.target = target;

        // This view uses the message_back id that MyMessageActivity also binds; resource ids only
        // need to be unique within the layout being searched.
        target.messageBack = Utils.findRequiredViewAsType(source, R.id.message_back, "field 'messageBack'", ImageView.class);
        target.activityMyWellcomCode = Utils.findRequiredViewAsType(source, R.id.activity_my_wellcom_code, "field 'activityMyWellcomCode'", LinearLayout.class);
        target.getCodeTv = Utils.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.commitWellcomeCode = Utils.findRequiredViewAsType(source, R.id.commit_wellcome_code, "field 'commitWellcomeCode'", TextView.class);
        target.shareWellcomeCode = Utils.findRequiredViewAsType(source, R.id.share_wellcome_code, "field 'shareWellcomeCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWellcomCodeActivity target = this.target;
        // Reading and clearing target before the field writes means a repeat call throws instead
        // of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBack = null;
        target.activityMyWellcomCode = null;
        target.getCodeTv = null;
        target.etCode = null;
        target.commitWellcomeCode = null;
        target.shareWellcomeCode = null;
    }
}
