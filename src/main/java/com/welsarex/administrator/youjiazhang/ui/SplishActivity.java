/*
 * Shows the splash layout for two seconds, then opens the main screen and closes itself.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsarex.administrator.youjiazhang.R;

/**
 * Shows the splash image, then opens the main screen.
 */
public class SplishActivity extends AppCompatActivity {

    @BindView(R.id.sp_img)
    ImageView spImg;
    /**
     * Created along with the activity on the main thread, so the delayed task also runs on the
     * main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splish);
        ButterKnife.bind(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplishActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back on the main screen
                // does not return to it.
                finish();
            }
        }, 2000);
    }
}
