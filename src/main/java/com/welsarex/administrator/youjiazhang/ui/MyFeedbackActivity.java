/*
 * Lets the user type feedback and post it to the server under the logged-in user id with a fixed
 * title. Tapping publish rejects empty text with a toast; otherwise it shows the progress dialog
 * and sends the request. If the reply's code is "1", it shows the server's message, broadcasts
 * ACTION and closes. Any other code only shows the message and keeps the screen open.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyFeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.study_publish_back)
    ImageView studyPublishBack;
    @BindView(R.id.study_publish)
    TextView studyPublish;
    private int pageSzie = 1;
    @BindView(R.id.feedback_content_ed)
    TextView feedbackContentEd;
    private CustomProgressDialog dialog;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    /**
     * Action of the broadcast sent after a successful post.
     */
    private final String ACTION = "com.welsarex.administrator.youjiazhang.ui.feedback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        ButterKnife.bind(this);
        // The dialog is only created here. It is shown in onClick, just before each send.
        dialog = CustomProgressDialog.createDialog(this);
        preferenceUtil = new SharePreferenceUtil(MyFeedbackActivity.this, "login");
        userId = preferenceUtil.getUserId();
        setListener();

    }

    private void doData() {

        RequestParams params = new RequestParams("http://app.example/api/addFeedback");
        params.addBodyParameter("uid",userId);
        // Every post carries the same fixed title string; only the content varies.
        params.addBodyParameter("title","学习反馈");
        params.addBodyParameter("content",feedbackContentEd.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so a reply that fails to parse still
                // clears it.
                dialog.dismiss();
                System.out.println("/////mymess"+result+userId);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when "code" or "msg" is missing. The catch
                    // only prints it, so the screen stays open with no toast.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // The code is compared as text. org.json's getString turns a numeric 1 in the
                    // reply into "1", so either form matches.
                    if (code.equals("1"))
                    {
                        Toast.makeText(MyFeedbackActivity.this,msg,Toast.LENGTH_LONG).show();
                        sendBroadcast(new Intent(ACTION));
                        finish();
                    } else {
                        Toast.makeText(MyFeedbackActivity.this,msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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



    private void setListener() {
        studyPublish.setOnClickListener(this);
        studyPublishBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.study_publish_back:
                finish();
                break;
            case R.id.study_publish:
                System.out.println("发布："+feedbackContentEd.getText().toString());
                // Only fully empty text is rejected, so text made only of spaces is still sent.
                if (feedbackContentEd.getText().toString().isEmpty())
                {
                    Toast.makeText(this,"请输入您的反馈信息！！！",Toast.LENGTH_LONG).show();
                }else {
                    dialog.show();
                    doData();
                }
                break;
        }
    }



}
