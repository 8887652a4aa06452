/*
 * Reads the user id from the "login" preferences on start and posts it to fetch the user's invite
 * code and share link, which fill getCodeTv and shareUrl. Submitting a friend's code posts the
 * trimmed text with the same id, toasts the server's message and clears the field on success. Both
 * requests go through post, which parses the body as a JSON object, hands it to a Reply, and
 * dismisses the shared progress dialog when the request ends. Sharing does nothing until shareUrl
 * has arrived.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 邀请码: shows the user's own invitation code, takes a friend's code, and shares the own code with a link to its page.
 */
public class MyWellcomCodeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.message_back)
    ImageView messageBack;
    @BindView(R.id.activity_my_wellcom_code)
    LinearLayout activityMyWellcomCode;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.commit_wellcome_code)
    TextView commitWellcomeCode;
    @BindView(R.id.share_wellcome_code)
    TextView shareWellcomeCode;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Read once in onCreate and sent as uid with both requests.
     */
    private String userId;
    /**
     * Null until the first request returns code 1; the share button checks it.
     */
    private String shareUrl;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wellcom_code);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        messageBack.setOnClickListener(this);
        commitWellcomeCode.setOnClickListener(this);
        shareWellcomeCode.setOnClickListener(this);
        doData();
    }

    private void doData() {
        RequestParams params = new RequestParams("http://app.example/api/getInviteCode");
        params.addBodyParameter("uid", userId);
        post(params, new Reply() {
            @Override
            public void onReply(JSONObject jsonObject) throws JSONException {
                // With any other code, the code view keeps its layout text and shareUrl stays
                // null.
                if (jsonObject.getInt("code") == 1) {
                    getCodeTv.setText(jsonObject.getString("invite_code"));
                    shareUrl = jsonObject.getString("url");
                }
            }
        });
    }

    private void commitCode() {
        // The dialog is shown for each submit; post's onFinished closes it.
        dialog.show();
        RequestParams params = new RequestParams("http://app.example/api/saveInviteCode");
        params.addBodyParameter("uid", userId);
        // The text is trimmed here just as in the empty check in onClick, so the value sent is the
        // value that was checked.
        params.addBodyParameter("invite_code", etCode.getText().toString().trim());
        post(params, new Reply() {
            @Override
            public void onReply(JSONObject jsonObject) throws JSONException {
                Toast.makeText(MyWellcomCodeActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                if (jsonObject.getInt("code") == 1) {
                    // On a failed submit the field is kept, so the code can be corrected and sent
                    // again.
                    etCode.setText("");
                }
            }
        });
    }

    /**
     * Lets each request handle its parsed reply. A JSONException it throws, for example from a
     * missing "url" key, is caught in post, and the rest of that handler is skipped.
     */
    private interface Reply {
        void onReply(JSONObject jsonObject) throws JSONException;
    }

    private void post(RequestParams params, final Reply reply) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A body that is not a JSON object, or a handler that reads a missing key,
                    // ends in the catch below, and nothing is shown to the user.
                    reply.onReply(new JSONObject(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls this after success, error or cancel, so the dialog closes in every
                // case; it is the only place either request closes it.
                dialog.dismiss();
            }
        });
    }

    private void share() {
        // The link from the server is the shared page, and the title adds the code exactly as
        // getCodeTv shows it.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle("我的邀请码：" + getCodeTv.getText());
        // The share panel offers four targets. The listener toasts on success or with the error's
        // message, and ignores start and cancel.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(MyWellcomCodeActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(MyWellcomCodeActivity.this, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                }).open();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_back:
                finish();
                break;
            case R.id.commit_wellcome_code:
                // Blank input, including input of only spaces, is stopped here with a prompt and
                // sends no request.
                if (etCode.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入好友的邀请码！", Toast.LENGTH_LONG).show();
                } else {
                    commitCode();
                }
                break;
            case R.id.share_wellcome_code:
                // shareUrl is set only by a code-1 reply to the first request. A tap before that
                // reply, or after a failed load, does nothing.
                if (shareUrl != null) {
                    share();
                }
                break;
        }
    }
}
