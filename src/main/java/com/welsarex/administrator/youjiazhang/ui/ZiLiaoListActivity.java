/*
 * Shows a paged list fetched by POSTing to the getMeansIndex endpoint, ten items per page, for the
 * pid passed in the launching intent. doData clears the shared homeBeans list and builds a new
 * adapter from the response. doLodeData appends the next page to that same list when the list view
 * asks for more. Both methods advance pageSzie only when a page comes back non-empty.
 * Swipe-to-refresh and a local broadcast both reach mHandler's message 1, which resets to page 1
 * after a delay and reloads. Tapping an item opens the detail screen for logged-in users and the
 * login screen otherwise.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.HomeZiLiaoAdapter;
import com.welsarex.administrator.youjiazhang.modle.HomeZiliaoBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZiLiaoListActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,RefreshListView.OnRefreshListener {

    /**
     * Parent id read from the intent extra "pid"; it is sent as the pid body parameter of every
     * request.
     */
    private String pid;
    /**
     * Next 1-based page number to request; message 1 resets it to 1, and each non-empty page
     * increments it.
     */
    private int pageSzie = 1;
    @BindView(R.id.v_list_back)
    ImageView vListBack;
    @BindView(R.id.v_search_btn)
    LinearLayout vSearchBtn;
    @BindView(R.id.v_list_lv)
    RefreshListView vListLv;
    @BindView(R.id.v_list_swr)
    SwipeRefreshLayout vListSwr;
    private CustomProgressDialog dialog;
    private List<HomeZiliaoBean.DataBean> homeBeans = new ArrayList<>();
    private HomeZiLiaoAdapter listAdapter;
    /**
     * Created on the main thread with no Looper argument, so handleMessage runs on that thread and
     * may touch views and homeBeans directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Reset before doData so the reload asks for page 1 again rather than the page
                    // after the last one loaded.
                    pageSzie = 1;
                    vListSwr.setRefreshing(false);
                    doData(pid);
                    // listAdapter stays null until some load has succeeded, hence the check.
                    if(listAdapter != null){
                        listAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Read from the "login" preferences in initData; an empty userId means no one is logged in.
     */
    private SharePreferenceUtil preferenceUtil;
    /**
     * Decides whether requests carry uid and whether a tap opens the detail screen or the login
     * screen.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vadio_list);
        ButterKnife.bind(this);
        // Shown until the first request's callbacks dismiss it.
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        initData();
        setOnclick();

    }

    private void initData() {
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        pid = getIntent().getStringExtra("pid");
        doData(pid);
        //刷新广播
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        // Each broadcast schedules message 1 after 200 ms, so it reloads exactly like a swipe
        // refresh.
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mHandler.sendEmptyMessageDelayed(1,200);
            }
        };
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);

    }

    /**
     * Empties homeBeans before posting, then on success refills it and replaces the adapter, so
     * the list always restarts from the page currently held in pageSzie.
     */
    private void doData(String pid) {
        if(homeBeans != null) {
            homeBeans.clear();
        }
        RequestParams params = new RequestParams("http://api.example/api/getMeansIndex");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("pid", pid);
        // uid is added only for a logged-in user, so anonymous requests omit it.
        if (!TextUtils.isEmpty(userId)){
            params.addBodyParameter("uid", userId);
        }
        System.out.println("//pid/:"+pid + "page:"+pageSzie+  "pageNumber:"+ 10 + "asdasd:"+ pid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//result/:"+result);
                Gson gson = new Gson();
                HomeZiliaoBean homeBean = gson.fromJson(result, HomeZiliaoBean.class);
                // Only code 1 is treated as success; any other code leaves the list as cleared
                // above and just dismisses the dialog.
                if(homeBean.getCode() == 1) {
                    List<HomeZiliaoBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
                    listAdapter = new HomeZiLiaoAdapter(ZiLiaoListActivity.this, R.layout.home_list_item, homeBeans);
                    vListLv.setAdapter(listAdapter);
                    // Example: starting at page 1, a response with 10 items sets pageSzie to 2 and
                    // tells the list more may follow; an empty response keeps pageSzie and reports
                    // no more data.
                    if(data.size() > 0){
                        pageSzie +=1;
                        vListLv.onRefreshComplete(true);
                    }else {
                        vListLv.onRefreshComplete(false);
                    }
                    vListSwr.setRefreshing(false);
                }
                // The dialog is dismissed here and again in onFinished.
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


    private void setOnclick() {
        vListBack.setOnClickListener(this);
        vListLv.setOnRefreshListener(this);
        vListSwr.setOnRefreshListener(this);
        vListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a stored user id, a tap goes to login instead of the detail screen.
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(ZiLiaoListActivity.this, LoginActivity.class));
                } else {
                    // The tapped row's position indexes homeBeans, and that item's int id is
                    // passed on as the "pid" extra.
                    int id = homeBeans.get(i).getId();
                    Intent intent = new Intent(ZiLiaoListActivity.this, ZiliaoActivity.class);
                    intent.putExtra("pid", id);
                    startActivity(intent);
                }
            }
        });
        vSearchBtn.setOnClickListener(this);
    }


    /**
     * Requests the page in pageSzie and appends it to homeBeans without clearing; it calls
     * notifyDataSetChanged on listAdapter, so it needs a prior successful doData to have created
     * the adapter.
     */
    private void doLodeData() {
        RequestParams params = new RequestParams("http://api.example/api/getMeansIndex");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("pid", pid);
        if (!TextUtils.isEmpty(userId)){
            params.addBodyParameter("uid", userId);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                HomeZiliaoBean homeBean = gson.fromJson(result, HomeZiliaoBean.class);
                // Same paging rule as doData: only a non-empty page moves pageSzie forward.
                if(homeBean.getCode() == 1) {
                    List<HomeZiliaoBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
                    listAdapter.notifyDataSetChanged();
                    if(data.size() > 0){
                        pageSzie +=1;
                        vListLv.onRefreshComplete(true);
                    }else {
                        vListLv.onRefreshComplete(false);
                    }
                }

            }

            // Failures are ignored here; onFinished still dismisses the dialog.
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
    public void onClick(View view) {
        // The back icon closes this screen; the search button opens ZiLiaoSearchActivity.
        switch (view.getId()){
            case R.id.v_list_back:
                finish();
                break;
            case R.id.v_search_btn:
                Intent intent = new Intent(this, ZiLiaoSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The pull gesture waits 1.6 s before message 1 reloads page 1 and stops the spinner.
        mHandler.sendEmptyMessageDelayed(1,1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        doLodeData();
    }

    /**
     * Assigned in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver bordcastReceiver;

    @Override
    protected void onDestroy() {
        // The receiver and any reload it or a refresh queued go with the screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bordcastReceiver);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
