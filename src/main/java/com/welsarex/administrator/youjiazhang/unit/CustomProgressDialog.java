package com.welsarex.administrator.youjiazhang.unit;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The small loading dialog shown while a request runs: a spinner, with touches outside ignored.
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
