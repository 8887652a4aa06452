/*
 * Shows a paged list of the ask entries from the getAskQue endpoint, posting the user id, a page
 * number and a page size of 10, and parsing the reply into a QuestionBean with Gson. onCreateView
 * resets to page 1 and loads it. A swipe-down waits 1600 ms, then mHandler resets pageSzie to 1
 * and reloads. Reaching the list end calls doLodeData to append the page that pageSzie points at.
 * askBeans, qusetionAdapter and pageSzie are shared by both loaders, so doLodeData needs the
 * adapter initData creates.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.MyQusetionAdapter;
import com.welsarex.administrator.youjiazhang.modle.QuestionBean;
import com.welsarex.administrator.youjiazhang.ui.AnswerDaActivity;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The list is reloaded only from onCreateView and from onRefresh through mHandler; there is no
 * reload on resume.
 */
public class MyQuestionFragment extends Fragment implements RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private CustomProgressDialog dialog;
    private MyQusetionAdapter qusetionAdapter;
    @BindView(R.id.my_question_rl)
    RefreshListView myQuestionRl;
    @BindView(R.id.my_question_sr)
    SwipeRefreshLayout myQuestionSr;
    /**
     * Next page to request; it moves on only when a reply carries at least one item.
     */
    private int pageSzie = 1;
    /**
     * Backing list for each adapter built in initData, cleared on reload and appended to on load
     * more.
     */
    private List<QuestionBean.AskBean> askBeans = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_myquestion, null);
        // Must precede setLiner, which uses the bound views; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        dialog = CustomProgressDialog.createDialog(getContext());
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(getContext(), "login");
        // Read from the "login" preferences and sent as uid with every request.
        userId = preferenceUtil.getUserId();
        // A new view starts its list again at page 1.
        pageSzie = 1;
        initData();
        setLiner();
        return view;
    }

    private void setLiner() {
        myQuestionSr.setOnRefreshListener(this);
        myQuestionRl.setOnRefreshListener(this);
        myQuestionRl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into askBeans; the id goes to AnswerDaActivity under
                // the extra "ask".
                int askId = askBeans.get(position).getId();
                Intent intent = new Intent(getContext(), AnswerDaActivity.class);
                intent.putExtra("ask", askId);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads page pageSzie into a freshly emptied askBeans and rebuilds the adapter on success; the
     * list is cleared when the request is sent, not when its reply arrives.
     */
    private void initData() {
        if (askBeans.size() != 0) {
            askBeans.clear();
        }
        RequestParams params = new RequestParams("http://api.example/api/getAskQue");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                QuestionBean questionBean = gson.fromJson(result, QuestionBean.class);
                // Only code 1 counts as success; any other code shows a toast and leaves the list
                // and pageSzie untouched.
                if (questionBean.getCode() == 1) {
                    List<QuestionBean.AskBean> data = questionBean.getAsk();
                    askBeans.addAll(data);
                    // A new adapter on each successful reload; doLodeData later notifies this
                    // instance.
                    qusetionAdapter = new MyQusetionAdapter(getContext(), R.layout.layout_question_item, askBeans);
                    myQuestionRl.setAdapter(qusetionAdapter);
                    if (data.size() > 0) {
                        // Incremented from its current value: a reload of page 1 that returns 10
                        // items sets it to 2, the page the next load more asks for.
                        pageSzie++;
                        myQuestionRl.onRefreshComplete(true);
                    } else {
                        myQuestionRl.onRefreshComplete(false);
 }
                    // Stops the swipe spinner, including for the load started in onCreateView.
                    myQuestionSr.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), "没有数据哦！", Toast.LENGTH_SHORT).show();
                }
                // onError and onFinished dismiss too, so the dialog closes however the request
                // ends.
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

    /**
     * Set in onCreateView and released once in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; calling it twice throws.
        // A refresh or reload still queued would reach the views that unbinding clears.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Waits 1600 ms before the handler stops the spinner and reloads from page 1.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        doLodeData();
    }

    /**
     * Appends page pageSzie to askBeans and notifies the existing adapter, without clearing the
     * list, so initData must have succeeded first.
     */
    private void doLodeData() {
        RequestParams params = new RequestParams("http://api.example/api/getAskQue");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                QuestionBean questionBean = gson.fromJson(result, QuestionBean.class);
                if (questionBean.getCode() == 1) {
                    List<QuestionBean.AskBean> data = questionBean.getAsk();
                    askBeans.addAll(data);
                    qusetionAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        // Example: after two full pages pageSzie is 3; an empty page 3 leaves it
                        // at 3, so the next load more repeats page 3.
                        pageSzie++;
                        myQuestionRl.onRefreshComplete(true);
                    } else {
                        myQuestionRl.onRefreshComplete(false);

                    }

                }
                // Also runs when the code is not 1, which here gives no toast.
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
    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * fragment; only message 1, sent by onRefresh, does anything.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 重置下拉刷新从第一面开始显示
                    pageSzie = 1;
                    // 停止下拉刷新动画
                    myQuestionSr.setRefreshing(false);
                    // 下拉刷新，需重新获取更新的数据

                    initData();
                    // 已有适配器时刷新列表
                    if (qusetionAdapter != null) {
                        qusetionAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
