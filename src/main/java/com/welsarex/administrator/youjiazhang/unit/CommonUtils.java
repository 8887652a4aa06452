/*
 * Static helpers that each build a CommonConfirmDialog from a title and a message and show it with
 * create(false). Four of them share one shape: the positive button only dismisses the dialog, and
 * the caller's listener sits on the negative button, whose label differs per helper.
 * showselectorConfrimDialog puts caller listeners on both buttons, and showOnlyConfrimDialog has a
 * single dismiss button and no callback.
 */
package com.welsarex.administrator.youjiazhang.unit;

import android.content.Context;
import android.content.DialogInterface;

import com.welsarex.administrator.youjiazhang.weight.CommonConfirmDialog;

/**
 * 通用display功能类
 */
public class CommonUtils {

    /**
     * The caller's listener runs from the negative button; whether the dialog closes then is up to
     * that listener.
     */
    public static void showDeleteConfrimDialog(Context context, String title, String message, DialogInterface.OnClickListener clickListenerForYes) {
        CommonConfirmDialog.Builder builder = new CommonConfirmDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("取 消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("确认", clickListenerForYes);
        builder.create(false).show();
    }

    /**
     * Same layout as the delete dialog; only the negative button's label differs.
     */
    public static void showModifyConfrimDialog(Context context, String title, String message, DialogInterface.OnClickListener clickListenerForYes) {
        CommonConfirmDialog.Builder builder = new CommonConfirmDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("取 消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("修 改", clickListenerForYes);
        builder.create(false).show();
    }


    /**
     * Same layout as the delete dialog, with its own label on the negative button that runs the
     * caller's listener.
     */
    public static void showRecoverConfrimDialog(Context context, String title, String message, DialogInterface.OnClickListener clickListenerForYes) {
        CommonConfirmDialog.Builder builder = new CommonConfirmDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("取 消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("立即前往", clickListenerForYes);
        builder.create(false).show();
    }

    /**
     * Same layout again; only the negative button's label differs.
     */
    public static void showOffOrOnConfrimDialog(Context context, String title, String message, DialogInterface.OnClickListener clickListenerForYes) {
        CommonConfirmDialog.Builder builder = new CommonConfirmDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("取 消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("确 定", clickListenerForYes);
        builder.create(false).show();
    }

    /**
     * No built-in cancel: the update listener sits on the positive button and the delete listener
     * on the negative, so a caller that wants the dialog closed must dismiss it in those
     * listeners.
     */
    public static void showselectorConfrimDialog(Context context, String title, String message, DialogInterface.OnClickListener clickListenerForUpdate, DialogInterface.OnClickListener clickListenerForDeleat) {
        CommonConfirmDialog.Builder builder = new CommonConfirmDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("修 改", clickListenerForUpdate);
        builder.setNegativeButton("删 除", clickListenerForDeleat);
        builder.create(false).show();
    }

    /**
     * Informational only: the single positive button dismisses, and nothing is reported to the
     * caller.
     */
    public static void showOnlyConfrimDialog(Context context, String title, String message) {
        CommonConfirmDialog.Builder builder = new CommonConfirmDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create(false).show();
    }

}
