/*
 * Builds a confirm dialog from the dialog_common_confirm layout. Builder collects a title, a
 * message, and the text and listener of each of two buttons. create then inflates the layout and
 * wires those values into a new dialog. The constructor is private, so Builder is the only way in;
 * its setters return nothing, so each one is a separate statement before create.
 */
package com.welsarex.administrator.youjiazhang.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;

/**
 * A title, a message and up to two buttons. Each button calls its listener with the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE; a button with no text set is hidden, and so is an empty title.
 */
public class CommonConfirmDialog extends Dialog {

    private CommonConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
        }

        public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several; cancelable decides whether the back key cancels it.
         */
        public CommonConfirmDialog create(boolean cancelable) {
            CommonConfirmDialog dialog = new CommonConfirmDialog(context);
            dialog.setContentView(R.layout.dialog_common_confirm);
            dialog.setCancelable(cancelable);
            TextView titleTv = dialog.findViewById(R.id.confirm_title);
            titleTv.setText(title);
            // TextUtils.isEmpty counts both null and "" as empty, so either one hides the title.
            titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.confirm_message)).setText(message);
            button(dialog, R.id.confirm_positive, positiveText, positiveListener, BUTTON_POSITIVE);
            button(dialog, R.id.confirm_negative, negativeText, negativeListener, BUTTON_NEGATIVE);
            return dialog;
        }

        private void button(final CommonConfirmDialog dialog, int id, String text,
                            final DialogInterface.OnClickListener listener, final int which) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            // Only null hides a button; an empty string still shows a button with no text.
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            // The click neither dismisses nor cancels the dialog; the listener gets the dialog and
            // its which code and must dismiss it itself.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
