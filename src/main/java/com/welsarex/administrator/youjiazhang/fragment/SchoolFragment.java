/*
 * Shows a paged list of material entries loaded from a remote endpoint, with pull-to-refresh,
 * load-more, and buttons that open search and category screens. onCreateView shows a progress
 * dialog, reads the user id from the "login" preferences, loads the first page and registers a
 * local broadcast receiver. Swipe refresh, list pull-refresh and the broadcast all end in handler
 * message 1, which resets pageSzie to 1 and calls doData to rebuild the list. doLodeData appends
 * the next page to the same dataBeans list and notifies the adapter that doData created, so a
 * load-more depends on an earlier successful doData. Tapping an item posts its id to a second
 * endpoint and opens the detail screen.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.HomeZiLiaoAdapter;
import com.welsarex.administrator.youjiazhang.modle.HomeZiliaoBean;
import com.welsarex.administrator.youjiazhang.ui.ZiLiaoFenLeiActivity;
import com.welsarex.administrator.youjiazhang.ui.ZiLiaoSearchActivity;
import com.welsarex.administrator.youjiazhang.ui.ZiliaoActivity;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 资料界面
 */

public class SchoolFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener, View.OnClickListener {

    /**
     * Custom list that also reports load-more through moreLoadingListener; set by ButterKnife in
     * onCreateView and nulled by unbind.
     */
    @BindView(R.id.school_list)
    RefreshListView schoolList;
    @BindView(R.id.school_swr)
    SwipeRefreshLayout schoolSwr;
    Unbinder unbinder;
    /**
     * Registered in initData and unregistered in onDestroyView, so it lives only as long as the
     * view.
     */
    private BroadcastReceiver bordcastReceiver;
    /**
     * Null until the first successful doData, and replaced by a new instance on each later one.
     */
    private HomeZiLiaoAdapter ziLiaoAdapter;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Read once in onCreateView and sent as "uid" with every list request.
     */
    private String userId;
    /**
     * Holds the next page number to request, not a size. It starts at 1, goes up after each
     * non-empty page and is reset to 1 by handler message 1; for example, after the first page
     * returns 10 items it is 2, so load-more asks for page 2.
     */
    private int pageSzie = 1;
    /**
     * Shared with the adapter: doData clears it, both loaders append to it, and the item click
     * indexes it by position.
     */
    private List<HomeZiliaoBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Shown in onCreateView and dismissed by the request callbacks.
     */
    private CustomProgressDialog dialog;
    @BindView(R.id.searc_btn)
    LinearLayout searcBtn;
    @BindView(R.id.fenlei_btn)
    ImageView fenleiBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout params in XML are not applied against
        // the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_school, null);
        // Binding must come before setListenner and the request callbacks, because both use the
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        dialog = CustomProgressDialog.createDialog(getContext());
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(getContext(), "login");
        userId = preferenceUtil.getUserId();
        initData();
        setListenner();
        return view;
    }

    private void setListenner() {
        schoolList.setOnRefreshListener(this);
        schoolSwr.setOnRefreshListener(this);
        fenleiBtn.setOnClickListener(this);
        searcBtn.setOnClickListener(this);
        schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while the list is empty, for example after a reload has
                // cleared dataBeans and the response has not yet arrived.
                if (dataBeans.size() != 0) {

                    int pointId = dataBeans.get(position).getId();
                    // The report is sent without waiting for its result, and the detail screen
                    // opens right away.
                    postPoint(pointId);
                    Intent intent = new Intent(getContext(), ZiliaoActivity.class);
                    // The detail screen reads the entry id under the key "pid".
                    intent.putExtra("pid", pointId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts the tapped entry's id to the saveMeans endpoint. Only onSuccess does anything, and it
     * only prints the response.
     */
    private void postPoint(int pointId) {
        String url = "http://service.example/api/saveMeans";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id", String.valueOf(pointId));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("///asdf/" + result);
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

    private void initData() {
        // The first page is requested before the receiver is registered.
        doData();

        //注册广播
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        // Any broadcast with the filtered action triggers the same reload as a swipe, after a 100
        // ms delay.
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mHandler.sendEmptyMessageDelayed(1, 100);
            }
        };
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver goes first, so a later broadcast no longer reaches these views; after unbinding,
        // the bound view fields are null.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bordcastReceiver);
        // A refresh or reload still queued would reach the views that unbinding clears.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Created in a field initializer with the no-argument constructor, so it runs on the looper of
     * the thread that builds the fragment. Message 1 is its only case.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A reload always starts again from page 1.
                    pageSzie = 1;

                    schoolSwr.setRefreshing(false);
                    doData();
                    //已经在主线程中，可以更新UI
                    if (ziLiaoAdapter != null) {
                        // The adapter shares dataBeans, which doData has just cleared, so the list
                        // empties at once while the request is in flight.
                        ziLiaoAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Requests page pageSzie with 10 entries for the current user. On code 1 it refills dataBeans
     * and installs a new adapter; the progress dialog is dismissed on every path.
     */
    private void doData() {
        // The list is created at declaration, so the null check never fails; clearing happens
        // before the request is sent.
        if (dataBeans != null) {
            dataBeans.clear();
        }
        String url = "http://service.example/api/getMeansIndex";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                System.out.println("///xiazai//" + result);

                HomeZiliaoBean homeZiliaoBean = gson.fromJson(result, HomeZiliaoBean.class);
                // Only code 1 counts as success; any other code leaves the list empty and the
                // refresh indicators unchanged.
                if (homeZiliaoBean.getCode() == 1) {

                    List<HomeZiliaoBean.DataBean> data = homeZiliaoBean.getData();
                    dataBeans.addAll(data);
                    // This adapter is the one doLodeData later notifies after appending.
                    ziLiaoAdapter = new HomeZiLiaoAdapter(getContext(), R.layout.home_list_item, dataBeans);
                    schoolList.setAdapter(ziLiaoAdapter);


                    // A non-empty page advances pageSzie and tells the list that more can be
                    // loaded (true); an empty page passes false, and the page number stays the
                    // same.
                    if (data.size() > 0) {
                        pageSzie++;
                        schoolList.onRefreshComplete(true);
                    } else {
                        schoolList.onRefreshComplete(false);

                    }
                    schoolSwr.setRefreshing(false);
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

    @Override
    public void onRefresh() {
        // Both the swipe layout and the list's own pull-refresh call this; message 1 runs after
        // 1600 ms.
        mHandler.sendEmptyMessageDelayed(1, 1600);

    }

    @Override
    public void moreLoadingListener() {
        // Called by RefreshListView when the user reaches the end of the list.
        doLodeData();

    }

    /**
     * Sends the same request as doData for the current pageSzie, but appends to dataBeans instead
     * of clearing it and keeps the existing adapter. ziLiaoAdapter must already be set by a
     * successful doData.
     */
    private void doLodeData() {
        String url = "http://service.example/api/getMeansIndex";

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeZiliaoBean ziliaoBean = gson.fromJson(result, HomeZiliaoBean.class);
                if (ziliaoBean.getCode() == 1) {
                    List<HomeZiliaoBean.DataBean> data = ziliaoBean.getData();


                    dataBeans.addAll(data);
                    ziLiaoAdapter.notifyDataSetChanged();


                    // Uses the same page-advance rule as doData, so repeated empty pages keep
                    // asking for the same page number.
                    if (data.size() > 0) {
                        pageSzie++;
                        schoolList.onRefreshComplete(true);
                    } else {
                        schoolList.onRefreshComplete(false);

                    }
                    schoolSwr.setRefreshing(false);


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
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The ids match the two buttons registered in setListenner.
        switch (v.getId()) {
            case R.id.searc_btn:
                startActivity(new Intent(getContext(), ZiLiaoSearchActivity.class));
                break;
            case R.id.fenlei_btn:
                startActivity(new Intent(getContext(), ZiLiaoFenLeiActivity.class));
                break;
        }
    }
}
