/*
 * Settings screen with three tappable views, all routed to one onClick. Back closes the screen,
 * the suggestion entry opens the feedback screen on top, and logout wipes the saved login and goes
 * to the login screen.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsarex.administrator.youjiazhang.R;

/*
 * 设置页面: 意见反馈, 退出登录
 * */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.setting_back)
    ImageView settingBack;
    @BindView(R.id.suggestion)
    TextView suggestion;
    @BindView(R.id.logout)
    TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        settingBack.setOnClickListener(this);
        suggestion.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. A view wired to this listener without a matching
        // case does nothing.
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.suggestion:
                startActivity(new Intent(this, SurgesstionActivity.class));
                break;
            case R.id.logout:
                // The "login" preferences are cleared before the login screen starts, so that
                // screen finds no saved session. apply() changes the in-memory values at once and
                // writes to disk in the background.
                getSharedPreferences("login", MODE_PRIVATE).edit().clear().apply();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }
}
