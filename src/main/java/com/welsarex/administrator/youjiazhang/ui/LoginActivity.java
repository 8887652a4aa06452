/*
 * Checks that phone and password are filled in, then posts them to the login endpoint. On a reply
 * with code 1 it copies the returned user's profile into the "login" preferences and closes the
 * screen; the server's message is toasted either way. The register button opens RegisterActivity
 * for a result, and a successful registration fills the phone field with the number it returns.
 * The progress dialog made in onCreate shows only while a login request runs.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.LoginBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * 登录页面
 * */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.forget)
    TextView forget;
    /**
     * Request code that ties onActivityResult back to the RegisterActivity launch.
     */
    private static final int REGISTER = 1;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        loginBack.setOnClickListener(this);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login:
                login();
                break;
            case R.id.register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REGISTER);
                break;
            case R.id.forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a registration that ended with RESULT_OK is used. Its number comes from the "phone"
        // extra and replaces whatever was typed.
        if (requestCode == REGISTER && resultCode == RESULT_OK) {
            phone.setText(data.getStringExtra("phone"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void login() {
        // The phone number is trimmed, but the password is taken exactly as typed. Surrounding
        // spaces in a password are therefore kept, and a password of only spaces passes the empty
        // check.
        String phoneS = phone.getText().toString().trim();
        String pwdS = pwd.getText().toString();
        // The checks stop at the first empty field, so only one prompt shows. For example, with
        // both fields empty only the phone prompt appears.
        if (TextUtils.isEmpty(phoneS)) {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwdS)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            RequestParams params = new RequestParams("https://api.school-app.example/user/login");
            params.addBodyParameter("mobile", phoneS);
            params.addBodyParameter("password", pwdS);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                    // The message is toasted before the code is checked, so a refused login shows
                    // the server's reason as well.
                    Toast.makeText(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (loginBean.getCode() == 1) {
                        LoginBean.DataBean user = loginBean.getData();
                        // Other screens read the user back from this "login" file;
                        // MyWellcomCodeActivity, for one, takes its uid from here.
                        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(LoginActivity.this, "login");
                        // The numeric id is stored as a string, and getUserId hands it back in
                        // that form.
                        preferenceUtil.setUserId(String.valueOf(user.getId()));
                        preferenceUtil.setName(user.getUsername());
                        preferenceUtil.setNick(user.getNickname());
                        preferenceUtil.setPhone(user.getMobile());
                        preferenceUtil.setGrade(user.getGrade());
                        preferenceUtil.setSex(user.getSex());
                        preferenceUtil.setBirthday(user.getBirthday());
                        preferenceUtil.setStudyId(user.getStudentId());
                        preferenceUtil.setAddress(user.getRegion());
                        preferenceUtil.setSchool(user.getSchool());
                        preferenceUtil.setHeadIcon(user.getAvatarUrl());
                        // Without code 1 the screen stays open, and the fields keep their text for
                        // another try.
                        finish();
                    }
                    dialog.dismiss();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancel, so the dialog also
                    // closes when the request is cancelled.
                    dialog.dismiss();
                }
            });
        }
    }
}
