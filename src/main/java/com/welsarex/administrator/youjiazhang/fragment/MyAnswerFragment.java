/*
 * Shows a paged list of the replay entries that the getAskQue endpoint returns for the signed-in
 * user. Each request posts the user id, a page number and a page size of 10, and the reply is
 * parsed with Gson into a QuestionBean. onCreateView loads the current page, and each resume or
 * swipe-down goes through mHandler, which resets pageSzie to 1 and reloads from scratch. Reaching
 * the list end calls lodeData, which appends the page pageSzie points at. replayBeans,
 * answerAdapter and pageSzie are shared by both loaders, so lodeData needs the adapter that
 * initData creates.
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
import com.welsarex.administrator.youjiazhang.adapter.MyAnswerAdapter;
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
 * Registered as the listener for both the list and the swipe layout, so a pull on either ends up
 * in mHandler message 1.
 */
public class MyAnswerFragment extends Fragment implements RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private CustomProgressDialog dialog;
    private MyAnswerAdapter answerAdapter;
    /**
     * Backing list for each adapter built in initData: cleared and refilled on a reload, appended
     * to on load more.
     */
    private List<QuestionBean.ReplayBean> replayBeans = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it moves on only when a reply brings at least one item.
     */
    private int pageSzie = 1;
    @BindView(R.id.my_question_rl)
    RefreshListView myQuestionRl;
    @BindView(R.id.my_question_sr)
    SwipeRefreshLayout myQuestionSr;
    private List<String> stringList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_myquestion, null);
        // Binding must come before setLiner and the callbacks use myQuestionRl and myQuestionSr;
        // the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // One dialog per view, shown until a load callback dismisses it; later loads only dismiss
        // it again.
        dialog = CustomProgressDialog.createDialog(getContext());
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(getContext(), "login");
        // Read from the "login" preferences and sent as uid with every request.
        userId = preferenceUtil.getUserId();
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
                // position indexes straight into replayBeans, so rows and list entries must keep
                // the same order; the id goes to AnswerDaActivity under the extra "ask".
                int askId = replayBeans.get(position).getId();
                Intent intent = new Intent(getContext(), AnswerDaActivity.class);
                intent.putExtra("ask", askId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one right after onCreateView, queues a full reload 100
        // ms later, so page 1 is requested twice when the fragment first appears.
        mHandler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * fragment; only message 1 does anything.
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
                    if (answerAdapter != null) {
                        answerAdapter.notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Loads the page in pageSzie as a fresh list: entries are cleared when the request is sent,
     * and on success the adapter is rebuilt over replayBeans.
     */
    private void initData() {
        if (replayBeans.size() != 0) {
            replayBeans.clear();
        }
        // The page this request asks for: the load of onCreateView and the one onResume sends may both
        // be on their way, and each reply then stands for its own page.
        final int page = pageSzie;
        RequestParams params = new RequestParams("http://api.example/api/getAskQue");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("////asfdaf/" + result);
                Gson gson = new Gson();
                QuestionBean questionBean = gson.fromJson(result, QuestionBean.class);
                // Only code 1 counts as success; any other code shows a toast and leaves the list
                // and pageSzie as they were.
                if (questionBean.getCode() == 1) {
                    List<QuestionBean.ReplayBean> data = questionBean.getReplay();
                    // Clearing again here drops entries that another reply added after this
                    // request cleared the list, so two overlapping page-1 loads leave one copy,
                    // not two.
                    if (page == 1) {
                        replayBeans.clear();
                    }
                    replayBeans.addAll(data);
                    // A new adapter is built on every successful reload, and lodeData later
                    // notifies this same instance.
                    answerAdapter = new MyAnswerAdapter(getContext(), R.layout.layout_myanswer_item, replayBeans);
                    myQuestionRl.setAdapter(answerAdapter);
                    if (data.size() > 0) {
                        // Derived from the captured page rather than incremented: two page-1
                        // replies both set pageSzie to 2, not 3.
                        pageSzie = page + 1;
                        myQuestionRl.onRefreshComplete(true);
                    } else {
                        myQuestionRl.onRefreshComplete(false);

                    }
                    // Stops the swipe spinner here as well, because the load started in
                    // onCreateView never passes through the handler.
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


    @Override
    public void onRefresh() {
        // Waits 1600 ms before the handler stops the spinner and reloads from page 1.
        mHandler.sendEmptyMessageDelayed(1, 1600);

    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        lodeData();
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


    /**
     * Appends page pageSzie to replayBeans and notifies the existing adapter; it neither clears
     * the list nor builds an adapter, so initData must have succeeded first.
     */
    private void lodeData() {
        RequestParams params = new RequestParams("http://api.example/api/getAskQue");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                QuestionBean questionBean = gson.fromJson(result, QuestionBean.class);
                // A code other than 1 changes nothing here and shows no toast.
                if (questionBean.getCode() == 1) {
                    List<QuestionBean.ReplayBean> data = questionBean.getReplay();
                    replayBeans.addAll(data);
                    answerAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        // Example: after pages 1 and 2 return 10 items each, pageSzie is 3; an
                        // empty page 3 keeps it at 3, so the next load more asks for page 3 again.
                        pageSzie++;
                        myQuestionRl.onRefreshComplete(true);
                    } else {
                        myQuestionRl.onRefreshComplete(false);

                    }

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
                dialog.dismiss();

            }
        });
    }

}
