/*
 * Looks up five required views of MyMessageActivity by resource id, writes them into the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the activity's window decor view, so the content view must already be set. The
 * two-argument form searches any root that is passed in. A lookup fails with the quoted field name
 * if the id is missing or the view has another type. Unbinding works only once: the held target is
 * nulled first, so a second call throws.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

public class MyMessageActivity_ViewBinding implements Unbinder {
    private MyMessageActivity target;

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
        this.target = target;

        target.messageBack = Utils.findRequiredViewAsType(source, R.id.message_back, "field 'messageBack'", ImageView.class);
        // The lookup checks both presence and type, so a layout that keeps message_ll but drops
        // the RefreshListView subclass fails here at bind time rather than at first use.
        target.messageLl = Utils.findRequiredViewAsType(source, R.id.message_ll, "field 'messageLl'", RefreshListView.class);
        target.messageRl = Utils.findRequiredViewAsType(source, R.id.message_rl, "field 'messageRl'", SwipeRefreshLayout.class);
        target.activityMyMessage = Utils.findRequiredViewAsType(source, R.id.activity_my_message, "field 'activityMyMessage'", LinearLayout.class);
        target.gongzongNum = Utils.findRequiredViewAsType(source, R.id.gongzong_num, "field 'gongzongNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBack = null;
        target.messageLl = null;
        target.messageRl = null;
        target.activityMyMessage = null;
        target.gongzongNum = null;
    }
}
