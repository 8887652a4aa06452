// Stand-in for the unserved AvatarStudio library: offers camera / gallery / cancel, gets the image
// through Android's camera or content-picking intent, crops it to the aspect, scales it to the
// output size, writes it to a file in the cache folder and hands that file's path to the CallBack.
package com.wyp.avatarstudio;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AvatarStudio {

    public interface CallBack {
        void callback(String uri);
    }

    public static class Builder {
        private final Activity activity;
        private boolean needCrop;
        private int textColorRes;
        private boolean dimEnabled = true;
        private int aspectX = 1, aspectY = 1, outputX, outputY;
        private String cameraText = "Camera", galleryText = "Gallery", cancelText = "Cancel";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder needCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        /** A colour resource for the choices' text. */
        public Builder setTextColor(int colorRes) {
            this.textColorRes = colorRes;
            return this;
        }

        public Builder dimEnabled(boolean dimEnabled) {
            this.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setAspect(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        public Builder setOutput(int outputX, int outputY) {
            this.outputX = outputX;
            this.outputY = outputY;
            return this;
        }

        public Builder setText(String camera, String gallery, String cancel) {
            this.cameraText = camera;
            this.galleryText = gallery;
            this.cancelText = cancel;
            return this;
        }

        public void show(final CallBack callBack) {
            final Dialog dialog = new Dialog(activity);
            LinearLayout choices = new LinearLayout(activity);
            choices.setOrientation(LinearLayout.VERTICAL);
            String[] texts = {cameraText, galleryText, cancelText};
            for (int i = 0; i < texts.length; i++) {
                final int choice = i;
                TextView tv = new TextView(activity);
                tv.setText(texts[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, 40, 0, 40);
                if (textColorRes != 0) {
                    tv.setTextColor(activity.getResources().getColor(textColorRes));
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (choice < 2) {
                            pick(choice == 0, callBack);
                        }
                    }
                });
                choices.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(choices);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            if (!dimEnabled) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            dialog.show();
        }

        private void pick(boolean camera, CallBack callBack) {
            PickFragment fragment = new PickFragment();
            fragment.builder = this;
            fragment.callBack = callBack;
            activity.getFragmentManager().beginTransaction().add(fragment, "AvatarStudio").commitNow();
            Intent intent;
            if (camera) {
                // Without EXTRA_OUTPUT the camera hands back a small bitmap in the "data" extra.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
            fragment.startActivityForResult(intent, camera ? 1 : 2);
        }

        /** Crops the middle of the image to the aspect (when asked) and scales it to the output. */
        private Bitmap shape(Bitmap source) {
            Bitmap bitmap = source;
            if (needCrop && aspectX > 0 && aspectY > 0) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int cw = Math.min(w, h * aspectX / aspectY), ch = Math.min(h, w * aspectY / aspectX);
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            if (outputX > 0 && outputY > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, outputX, outputY, true);
            }
            return bitmap;
        }
    }

    /** Receives the camera's or the gallery's answer for the Builder that started it. */
    public static class PickFragment extends Fragment {
        Builder builder;
        CallBack callBack;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            activity.getFragmentManager().beginTransaction().remove(this).commit();
            if (builder == null || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            try {
                Bitmap picked;
                if (requestCode == 1) {
                    picked = (Bitmap) data.getExtras().get("data");
                } else {
                    InputStream in = activity.getContentResolver().openInputStream(data.getData());
                    try {
                        picked = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                }
                if (picked == null) {
                    return;
                }
                File file = new File(activity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                try {
                    builder.shape(picked).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                callBack.callback(file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
