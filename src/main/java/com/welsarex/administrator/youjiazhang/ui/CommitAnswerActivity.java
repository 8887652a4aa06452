/*
 * Lets the logged-in user post a question with a title, content and one category. initFenlei loads
 * the categories, shows their titles as tags in a TagFlowLayout and preselects the first tag.
 * Tapping a tag maps its title back to a category id kept in id. The confirm button sends the
 * title, content and id; on success it sends a local broadcast and closes the screen. asklist,
 * stringList and id are shared by the load callback, the tag listener and the submit step.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.AllFenleiBean;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommitAnswerActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.commit_answer_back)
    ImageView commitAnswerBack;
    @BindView(R.id.title_tv)
    EditText titleTv;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.commit_content)
    EditText commitContent;
    @BindView(R.id.commit_sure)
    TextView commitSure;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private CustomProgressDialog dialog;
    /**
     * Tag titles in the same order as asklist. The tag listener finds a category by reading the
     * title at the tapped position.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Category id sent as "inter". It is 0 until the categories load, then the first category's id
     * unless a tag is tapped.
     */
    private int id = 0;
    /**
     * Categories from the last successful load. While this list is empty the confirm button does
     * nothing.
     */
    private List<AllFenleiBean.AskBean> asklist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_answer);
        ButterKnife.bind(this);
        // The dialog and preferences must exist before getData reads userId and before postData
        // can show the dialog.
        dialog = CustomProgressDialog.createDialog(this);
        preferenceUtil = new SharePreferenceUtil(this, "login");
        // The category request is asynchronous, so the tags appear later. An error leaves asklist
        // empty and nothing is shown to the user.
        initFenlei();
        getData();
        setListener();
    }

    /**
     * 获取分类的数据
     */
    private void initFenlei() {
        if (asklist.size() > 0) {
            asklist.clear();
        }
        RequestParams params = new RequestParams("http://host.example/api/getTypes");
        params.addBodyParameter("all", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                AllFenleiBean allFenleiBean = gson.fromJson(result, AllFenleiBean.class);
                int code = allFenleiBean.getCode();
                // Only code 1 fills the lists. Any other code leaves the tags empty.
                if (code == 1) {
                    final List<AllFenleiBean.AskBean> ask = allFenleiBean.getAsk();
                    asklist.addAll(ask);
                    if (ask.size() != 0) {
                        if (stringList.size() != 0) {
                            stringList.clear();
                        }
                        if (ask.size() != 0) {
                            // Matches the tag preselected at position 0, so a submit without any
                            // tap uses the first category.
                            id = ask.get(0).getId();
                        }
                        for (int i = 0; i < ask.size(); i++) {
                            stringList.add(ask.get(i).getTitle());
                        }
                        // Each tag is a TextView inflated from layout_tv inside the flow layout,
                        // with the title as its text.
                        idFlowlayout.setAdapter(new TagAdapter<String>(stringList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(CommitAnswerActivity.this).inflate(R.layout.layout_tv, idFlowlayout, false);
                                tv.setText(s);
                                return tv;
                            }

                        });
//                        默认选择第一个数据
                        idFlowlayout.getAdapter().setSelectedList(new int[]{0});
                    }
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
            }
        });
    }

    private void getData() {
        userId = preferenceUtil.getUserId();
    }

    private void setListener() {
        commitAnswerBack.setOnClickListener(this);
        idFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Matches by title, not by position. If two categories share a title, the last one
                // in asklist wins. For example, tapping position 2 reads stringList.get(2) and
                // then scans all of asklist for that title.
                if (stringList.size() != 0) {
                    String s = stringList.get(position);
                    for (int i = 0; i < asklist.size(); i++) {
                        if (s.equals(asklist.get(i).getTitle())) {
                            id = asklist.get(i).getId();
                        }
                    }
                }
                return true;
            }
        });
        commitSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_answer_back:
                finish();
                break;
            case R.id.commit_sure:
                // With no categories loaded there is no category id to send, so the tap is
                // ignored.
                if (asklist.size() != 0) {
                    postData();
                }
                break;
        }
    }

    /**
     * Checks the title first and then the content, showing a toast and stopping at the first empty
     * one. Only when both are filled does it show the dialog and post uid, title, content and the
     * category id.
     */
    private void postData() {
        if (TextUtils.isEmpty(titleTv.getText().toString())) {
            Toast.makeText(this, "请输入标题！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(commitContent.getText().toString())) {
            Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            System.out.println("answerid///" + userId + "////:" + titleTv.getText().toString() + "////:" + commitContent.getText().toString() + "inter//:" + id);
            RequestParams params = new RequestParams("http://host.example/api/addAsk");
            params.addBodyParameter("uid", userId);
            params.addBodyParameter("title", titleTv.getText().toString());
            params.addBodyParameter("content", commitContent.getText().toString());
            params.addBodyParameter("inter", String.valueOf(id));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    Toast.makeText(CommitAnswerActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // On code 1, the broadcast reaches any receiver registered with
                    // LocalBroadcastManager for this action, and then the screen closes. Other
                    // codes keep the screen open with the server's message shown.
                    if (dianJiBean.getCode() == 1) {
                        Intent broadcast = new Intent("android.intent.action.MEDICAL_BROADCAST");
                        LocalBroadcastManager.getInstance(CommitAnswerActivity.this).sendBroadcast(broadcast);
                        finish();
                    }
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
                    // Runs after any outcome, so the dialog also closes when the request is
                    // cancelled.
                    dialog.dismiss();
                }
            });
        }
    }
}
