/*
 * Finds MySaveActivity's back button, list and swipe layout by id and stores them in the
 * activity's fields. The root searched is the given view, or the window decor view in the
 * one-argument form. A missing id, or a view of another type, fails at bind time with the field
 * name in the message. unbind nulls the held target before clearing the fields, so it works only
 * once and a second call throws.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welsarex.administrator.youjiazhang.R;

public class MySaveActivity_ViewBinding implements Unbinder {
    private MySaveActivity target;

    @UiThread
    public MySaveActivity_ViewBinding(MySaveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySaveActivity_ViewBinding(MySaveActivity target, View source) {
        this.target = target;

        target.mySaveReturn = Utils.findRequiredViewAsType(source, R.id.my_save_return, "field 'mySaveReturn'", ImageView.class);
        target.saveLl = Utils.findRequiredViewAsType(source, R.id.save_ll, "field 'saveLl'", ListView.class);
        target.saveSrl = Utils.findRequiredViewAsType(source, R.id.save_srl, "field 'saveSrl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySaveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mySaveReturn = null;
        target.saveLl = null;
        target.saveSrl = null;
    }
}
