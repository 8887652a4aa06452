/*
 * Lets the user type a suggestion and submit it by POST to a comment endpoint along with the
 * stored user id. Empty text shows a toast and sends nothing. Otherwise the progress dialog is
 * shown and the request goes out with fixed types and mid values. The server's message is toasted
 * on any successful response, and the screen closes only when the returned code is 1.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class SurgesstionActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.commit_sugestion)
    TextView commitSugestion;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.sugestion_et)
    EditText sugestionEt;
    @BindView(R.id.activity_surgesstion)
    RelativeLayout activitySurgesstion;
    /**
     * Created in onCreate but shown only when a request starts.
     */
    private CustomProgressDialog dialog;
    private SharePreferenceUtil preferenceUtil;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surgesstion);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        preferenceUtil = new SharePreferenceUtil(this,"login");
        userId = preferenceUtil.getUserId();
        setListener();
    }

    private void setListener() {
        back.setOnClickListener(this);
        commitSugestion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit_sugestion:
                postService();
                break;

        }
    }

    private void postService() {
        String suggestion = sugestionEt.getText().toString();
        // TextUtils.isEmpty treats only null or zero-length text as empty, so input made only of
        // spaces is still sent.
        if (TextUtils.isEmpty(suggestion)) {
            Toast.makeText(this, "请输入您的意见和建议！", Toast.LENGTH_SHORT).show();

        } else {
            doData(suggestion);
        }
    }

    /**
     * Posts the text as title with types 3 and mid 1. On code 1 the activity finishes; otherwise
     * it stays open with the text intact for another try.
     */
    private void doData(String title) {
        dialog.show();
        RequestParams params = new RequestParams("http://app-server.example/api/addComment");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("title", title);
        params.addBodyParameter("types", "3");
        params.addBodyParameter("mid", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                Toast.makeText(SurgesstionActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                if (dianJiBean.getCode() == 1) {
                    finish();
                }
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

            }
        });
    }
}
