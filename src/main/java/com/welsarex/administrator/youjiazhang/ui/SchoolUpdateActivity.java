/*
 * Lets the logged-in user change their school name by posting the typed name together with the
 * user id read from the "login" preferences. When the reply has code 1, the name is saved to
 * preferences and returned to the caller under the extra "school", and the screen closes. The
 * server's message is shown as a toast for every parsed reply.
 */
package com.welsarex.administrator.youjiazhang.ui;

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
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SchoolUpdateActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.nick_back)
    ImageView nickBack;
    @BindView(R.id.school_new_name)
    EditText schoolNewName;
    @BindView(R.id.bacun)
    TextView bacun;

    private CustomProgressDialog dialog;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Read once in onCreate and sent as the uid parameter.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_update);
        ButterKnife.bind(this);
        preferenceUtil = new SharePreferenceUtil(this,"login");
        userId = preferenceUtil.getUserId();
        dialog = CustomProgressDialog.createDialog(this);
        setListener();
    }

    private void setListener() {
        nickBack.setOnClickListener(this);
        bacun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nick_back:
                finish();
                break;
            case R.id.bacun:
                postService();
                break;
        }
    }

    private void postService() {
        // Only emptiness is checked, so a name made only of spaces is still sent.
        if (TextUtils.isEmpty(schoolNewName.getText().toString())) {
            Toast.makeText(this, "请输入学校名称！", Toast.LENGTH_SHORT).show();
        } else {
            // Shown before the request and dismissed from onSuccess, onError and onFinished.
            dialog.show();
            RequestParams params = new RequestParams("http://api.school-app.example/user/edit");
            params.addBodyParameter("school", schoolNewName.getText().toString());
            params.addBodyParameter("uid", userId);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    if (dianJiBean.getCode() == 1) {
                        // The name is read again from the field when the reply arrives, not when
                        // the request was sent.
                        preferenceUtil.setSchool(schoolNewName.getText().toString());
                        Intent intent = new Intent();
                        intent.putExtra("school",schoolNewName.getText().toString());
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    // Runs after finish() as well, so the message appears on success and on
                    // failure codes.
                    Toast.makeText(SchoolUpdateActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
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
                    dialog.dismiss();
                }
            });
        }
    }


}
