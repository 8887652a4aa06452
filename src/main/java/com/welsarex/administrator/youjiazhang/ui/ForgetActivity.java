/*
 * Runs the forgot-password screen: the user enters a phone number, asks for an SMS code, and
 * submits that code with a new password. getYZM checks the number, starts a 60-second countdown on
 * the code button, posts the number to the getCode endpoint and shows the server's message.
 * resetPwd checks the three fields in order and stops at the first failure with a toast. Otherwise
 * it shows the dialog and posts mobile, password and code to the reset endpoint, and a response
 * code of 1 closes the screen. The countdown timer and the dialog are created once in onCreate and
 * reused by both flows.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.unit.CountDownTimerUtils;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.YZMUtils;
import com.welsarex.administrator.youjiazhang.unit.YZPhone;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ForgetActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.froget_back)
    ImageView frogetBack;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.next)
    Button next;
    private CountDownTimerUtils countDownTimer;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // Lets the window draw under the status bar; the first content child is then told not to
        // fit system windows so its layout is not padded back down.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup contentView = findViewById(android.R.id.content);
        View contentChild = contentView.getChildAt(0);
        if (contentChild != null) {
            ViewCompat.setFitsSystemWindows(contentChild, false);
        }
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        initData();
        setLister();
    }

    private void initData() {
        // Counts 60000 ms in 1000 ms ticks, 60 ticks in all, driving the getCode view.
        countDownTimer = new CountDownTimerUtils(getCode, 60000L, 1000L);//60s
    }

    private void setLister() {
        frogetBack.setOnClickListener(this);
        getCode.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.froget_back:
                finish();
                break;
            case R.id.get_code:
                getYZM();
                break;
            case R.id.next:
                resetPwd();
                break;

        }
    }

    private void resetPwd() {
        String phones = phone.getText().toString();
        String codes = code.getText().toString();
        String pwds = pwd.getText().toString();
        // The phone is checked by length alone, so any text of 11 or more characters passes;
        // getYZM also runs YZPhone.isMobileNO.
        if (phones.length() < 11) {
            Toast.makeText(this, "请输入11位的电话号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(codes)) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
        } else if (pwds.length() < 6) {
            Toast.makeText(this, "请设置6~18位登录密码！", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            // YZMUtils.ORYZM is called with the code and phone first, and the reset request is
            // built and posted right after it returns.
            YZMUtils.ORYZM(this, codes, phones);
            RequestParams resetUrl = new RequestParams("https://api.backend.example/user/reset");
            resetUrl.addBodyParameter("mobile", phones);
            resetUrl.addBodyParameter("password", pwds);
            resetUrl.addBodyParameter("code", codes);
            x.http().post(resetUrl, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    // The server message is shown whether or not the code is 1; only code 1 closes
                    // the screen.
                    if (dianJiBean.getCode() == 1) {
                        finish();
                    }
                    Toast.makeText(ForgetActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    dialog.dismiss();
                }
            });
        }
    }

    private void getYZM() {
        if (TextUtils.isEmpty(phone.getText().toString())) {
            Toast.makeText(ForgetActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        } else if (YZPhone.isMobileNO(phone.getText().toString().trim())) {
            // The countdown starts before the request is sent, so it keeps running if the request
            // fails, and onError shows nothing.
            countDownTimer.start();
            // Within this branch, this local RequestParams hides the getCode TextView field.
            RequestParams getCode = new RequestParams("https://api.backend.example/user/getCode");
            getCode.addBodyParameter("mobile", phone.getText().toString().trim());
            x.http().post(getCode, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    Toast.makeText(ForgetActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            Toast.makeText(ForgetActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
        }
    }
}
