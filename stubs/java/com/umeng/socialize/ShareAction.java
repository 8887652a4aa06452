// Stand-in for the unserved umeng share library (plain, the share service is not rebuilt): open()
// lists the display platforms; the chosen one gets the share's title and link through Android's
// ACTION_SEND, and the listener hears start and result (or error), or cancel when none is chosen.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private BaseMediaObject media;
    private SHARE_MEDIA[] displayList = {};
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].toString();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(displayList[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel(null);
                        }
                    }
                })
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (media != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, media.getTitle() + " " + media.toUrl());
        }
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // Here onResult comes as soon as the sending app is started, before anything is shared. In
        // the umeng library it reports a share that succeeded.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
