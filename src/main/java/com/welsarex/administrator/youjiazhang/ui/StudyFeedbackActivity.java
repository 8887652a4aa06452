/*
 * Shows a paged list of the logged-in user's feedback entries, fetched by POST from a server
 * endpoint at ten entries per request. doData loads the current page and replaces the list
 * contents and the adapter, while dolodeData appends the next page to the same list; both advance
 * pageSzie only when the server returns entries. Pull-to-refresh on the SwipeRefreshLayout goes
 * through mHandler, which resets pageSzie to 1 after a delay, and a broadcast carrying ACTION does
 * the same reset at once. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.StudyFeedbackAdapter;
import com.welsarex.administrator.youjiazhang.modle.StudyFeedbackBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudyFeedbackActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.studyfeedback_back)
    ImageView studyfeedbackBack;
    @BindView(R.id.my_feedback)
    TextView myFeedback;
    @BindView(R.id.study_feedback_ll)
    RefreshListView studyFeedbackLl;
    @BindView(R.id.study_feedback_rl)
    SwipeRefreshLayout studyFeedbackRl;
    @BindView(R.id.activity_my_message)
    LinearLayout activityMyMessage;
    /**
     * Next page number to request, starting at 1. A load that returns at least one entry
     * increments it, so after the first non-empty page it is 2 and the next load-more asks for
     * page 2. Refresh and the broadcast set it back to 1.
     */
    private int pageSzie = 1;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private CustomProgressDialog dialog;
    /**
     * Backing list shared with the adapter: doData clears and refills it, and dolodeData appends
     * to it.
     */
    private List<StudyFeedbackBean.DataBean> dataBeens = new ArrayList<>();
    private StudyFeedbackAdapter studyFeedbackAdapter;
    private BroadcastReceiver mReceiver;
    /**
     * Action the receiver listens for; any broadcast with this action reloads from page 1.
     */
    private final String ACTION = "com.welsarex.administrator.youjiazhang.ui.feedback";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_feedback);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        // Shown before the first load and dismissed in the request callbacks.
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(this, "login");
        // Read once here and sent as the uid parameter on every request, so it must be set before
        // doData runs.
        userId = preferenceUtil.getUserId();
        doData();
        setListener();
        //创建重新加载反馈列表的广播接收器
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Resetting the page before doData makes the reload start from page 1 and replace
                // the list instead of continuing from the last page.
                pageSzie = 1;
                doData();
            }
        };
        //将接收器注册到系统中
        registerReceiver(mReceiver, new IntentFilter(ACTION));

    }

    /**
     * Requests page pageSzie with a page size of 10. On code 1 it replaces the list contents with
     * the returned entries and sets a new adapter on the list view. If entries came back, pageSzie
     * moves on and the list view is told more may follow (true); an empty page passes false. Any
     * other code leaves the list unchanged and only dismisses the dialog.
     */
    private void doData() {

        RequestParams params = new RequestParams("http://app-server.example/api/getFeedback");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////studyfeedback" + result+userId);
                Gson gson = new Gson();
                StudyFeedbackBean studyFeedbackBean = gson.fromJson(result, StudyFeedbackBean.class);

                if (studyFeedbackBean.getCode() == 1) {
                    List<StudyFeedbackBean.DataBean> data = studyFeedbackBean.getData();
                    // Clearing before addAll makes this a full replacement, so a reload after a
                    // refresh does not duplicate entries.
                    if (dataBeens != null){
                        dataBeens.clear();
                    }
                    dataBeens.addAll(data);
                    // dolodeData later calls notifyDataSetChanged on this same adapter instance.
                    studyFeedbackAdapter = new StudyFeedbackAdapter(StudyFeedbackActivity.this, R.layout.study_feedback_item, dataBeens);
                    studyFeedbackLl.setAdapter(studyFeedbackAdapter);
                    if (data.size() > 0){
                        pageSzie++;
                        studyFeedbackLl.onRefreshComplete(true);
                    }else{
                        studyFeedbackLl.onRefreshComplete(false);
                    }
                    studyFeedbackRl.setRefreshing(false);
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
                dialog.dismiss();
            }
        });

    }

    /**
     * Routes the back and my-feedback clicks to onClick, the list's load-more callback to
     * moreLoadingListener, and the swipe gesture to onRefresh.
     */
    private void setListener() {
        studyfeedbackBack.setOnClickListener(this);
        myFeedback.setOnClickListener(this);
        studyFeedbackLl.setOnRefreshListener(this);
        studyFeedbackRl.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.studyfeedback_back:
                finish();
                break;
            case R.id.my_feedback:
                startActivity(new Intent(this, MyFeedbackActivity.class));
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void moreLoadingListener() {
        dolodeData();
    }

    /**
     * Sends the same request as doData, but appends results to dataBeens and notifies the existing
     * adapter instead of replacing it. For example, with 10 entries shown and pageSzie 2, a
     * response of 4 entries grows the list to 14 and sets pageSzie to 3. An empty response leaves
     * pageSzie at 2 and reports no more data.
     */
    private void dolodeData() {
        RequestParams params = new RequestParams("http://app-server.example/api/getFeedback");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                StudyFeedbackBean studyFeedbackBean = gson.fromJson(result, StudyFeedbackBean.class);

                if (studyFeedbackBean.getCode() == 1) {
                    List<StudyFeedbackBean.DataBean> data = studyFeedbackBean.getData();

                    dataBeens.addAll(data);
                    studyFeedbackAdapter.notifyDataSetChanged();
                    if (data.size() > 0){
                        pageSzie++;
                        studyFeedbackLl.onRefreshComplete(true);
                    }else{
                        studyFeedbackLl.onRefreshComplete(false);
                    }
                    studyFeedbackRl.setRefreshing(false);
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
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    /**
     * Bound to the looper of the thread that creates the activity. Message 1 resets paging, stops
     * the swipe spinner and reloads page 1.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageSzie = 1;
                    studyFeedbackRl.setRefreshing(false);
                    doData();
                    break;


            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }
}
