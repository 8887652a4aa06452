/*
 * Lets a logged-in user replace the stored phone number. The screen shows the current number from
 * the "login" preferences, asks the server to send a code to the new number, and then posts the
 * new number, the user id and the code together. The code button starts a countdown that is kept
 * as a field and built once in initData. When the reply has code 1, the number is written back to
 * preferences and returned to the caller as the "phone" extra with RESULT_OK.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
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
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.unit.YZMUtils;
import com.welsarex.administrator.youjiazhang.unit.YZPhone;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdatePhoneActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.phone_back)
    ImageView phoneBack;
    @BindView(R.id.bacun)
    TextView bacun;
    @BindView(R.id.old_phone)
    TextView oldPhone;
    @BindView(R.id.nick_new_phone)
    EditText nickNewPhone;
    @BindView(R.id.yzm_new)
    EditText yzmNew;
    @BindView(R.id.get_yzm)
    TextView getYzm;
    /**
     * Opened on the "login" preference file. It is read in initData and written only after a
     * successful update.
     */
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private CustomProgressDialog dialog;
    /**
     * Drives the code button. It is built in initData from that button and the values 60000 and
     * 1000, and getYZM calls start() each time a code request goes out.
     */
    private CountDownTimerUtils countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);
        // Created before initData so that upDatePhone can show it. The request callbacks dismiss
        // it.
        dialog = CustomProgressDialog.createDialog(this);
        initData();
        setListener();
    }

    private void initData() {
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        String phone = preferenceUtil.getPhone();
        // The current number is only displayed here; the update request below does not send it.
        oldPhone.setText("当前手机号码："+phone);
        countDownTimer = new CountDownTimerUtils(getYzm , 60000,1000);
    }

    private void setListener() {
        phoneBack.setOnClickListener(this);
        bacun.setOnClickListener(this);
        getYzm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bacun:
                upDatePhone();
                break;
            case R.id.phone_back:
                finish();
                break;
            case R.id.get_yzm:
                getYZM();
                break;
        }
    }

    /**
     * Checks only that both fields are non-empty, phone first, so an empty phone shows its prompt
     * even when the code is also empty. Only getYZM checks the number's format.
     */
    private void upDatePhone() {
        if (TextUtils.isEmpty(nickNewPhone.getText().toString())) {
            Toast.makeText(UpdatePhoneActivity.this, "请输入新电话号码！", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(yzmNew.getText().toString())){
            Toast.makeText(UpdatePhoneActivity.this, "请输入验证码！", Toast.LENGTH_SHORT).show();
        }else {
            dialog.show();
            YZMUtils.ORYZM(UpdatePhoneActivity.this,yzmNew.getText().toString(),nickNewPhone.getText().toString());
            //uid	用户uid
            //mobile	用户覆盖手机号
            //code	用户验证码
            RequestParams params = new RequestParams("https://app-server.example/user/editMobile");
            // Values are read from the fields when the request is sent. onSuccess reads the phone
            // field again, so an edit made while the request runs changes what is saved and
            // returned.
            params.addBodyParameter("mobile",nickNewPhone.getText().toString());
            params.addBodyParameter("uid",userId);
            params.addBodyParameter("code",yzmNew.getText().toString());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    // Only code 1 counts as success. Any other code leaves preferences untouched
                    // and keeps the screen open, and the server's msg is toasted in both cases.
                    if (dianJiBean.getCode()==1){
                        preferenceUtil.setPhone(nickNewPhone.getText().toString());
                        Intent intent = new Intent();
                        intent.putExtra("phone", nickNewPhone.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        // finish() does not end this method, so on success the toast and dismiss
                        // below still run.
                        finish();
                    }
                    Toast.makeText(UpdatePhoneActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Errors only close the dialog; no message is shown.
                    dialog.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after any outcome, so the dialog also closes on the
                    // cancelled path, whose handler is empty.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Requires a non-empty number that passes YZPhone.isMobileNO after trimming. The countdown
     * starts before the request is sent, so it runs whatever the request's outcome.
     */
    private void getYZM() {
        if (TextUtils.isEmpty(nickNewPhone.getText().toString())){
            Toast.makeText(UpdatePhoneActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        }else {
            boolean mobileNO = YZPhone.isMobileNO(nickNewPhone.getText().toString().trim());
            if (mobileNO) {
                countDownTimer.start();
                RequestParams params = new RequestParams("https://app-server.example/user/getCode");
                params.addBodyParameter("mobile", nickNewPhone.getText().toString().trim());
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                        // The server's msg is shown whatever the reply says; errors and
                        // cancellation are silent.
                        Toast.makeText(UpdatePhoneActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                Toast.makeText(UpdatePhoneActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
