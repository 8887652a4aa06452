/*
 * Shows a paged list fetched for the "pid" and "type" extras of the launching intent, where "type"
 * picks the endpoint and the screen an item tap opens. onCreate shows a progress dialog, reads the
 * user id from the "login" preferences, then doData loads the page held in pageSzie into homeBeans
 * and attaches a new adapter over that list. Swipe refresh and the local broadcast both post
 * message 1 to mHandler, which resets pageSzie to 1 and reloads through doData. Load-more calls
 * doLodeData, which appends to the same list through the existing adapter. onDestroy unregisters
 * the receiver and drops queued messages.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.VadioSearchAdapter;
import com.welsarex.administrator.youjiazhang.modle.HomeBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VadioListActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener {


    @BindView(R.id.v_list_back)
    ImageView vListBack;
    @BindView(R.id.v_list_lv)
    RefreshListView vListLv;
    @BindView(R.id.v_list_swr)
    SwipeRefreshLayout vListSwr;
    @BindView(R.id.v_search_btn)
    LinearLayout vSearchBtn;
    /**
     * Progress dialog shown in onCreate and dismissed from the request callbacks.
     */
    private CustomProgressDialog dialog;
    /**
     * Read once in initData; when empty, item taps go to login and requests carry no "uid".
     */
    private String userId;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Next page to request, starting at 1. It goes up by one after each non-empty page and is
     * reset to 1 by handler message 1.
     */
    private int pageSzie = 1;
    /**
     * Backing list for listAdapter and the source of item taps. doData clears it, and both loaders
     * append to it.
     */
    private List<HomeBean.DataBean> homeBeans = new ArrayList<>();
    private VadioSearchAdapter listAdapter;
    private String pid;
    /**
     * "zixun" selects the information endpoint and HomeWebActivity; any other value uses the video
     * endpoint, and item taps act only for "vadio" or "zixun".
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vadio_list);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        initData();
        setOnclick();
    }

    private void initData() {
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        type = intent.getStringExtra("type");
        // The first load is requested before the receiver is registered, so a broadcast can only
        // trigger a later reload.
        doData(pid);
        // 实例化广播管理器
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(this);
        // 实例化意图过滤器
        final IntentFilter intentFilter = new IntentFilter();
        // 添加动作，监听广播
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        // 实例化本地广播监听器
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast reuses the refresh path: message 1 after 200 ms resets paging and
                // reloads.
                mHandler.sendEmptyMessageDelayed(1, 200);
            }
        };
        // 注册本地广播监听器
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);
    }

    private void doData(String pid) {
        // The list is emptied before the request is sent, so a reload replaces the rows rather
        // than extending them.
        if (homeBeans != null) {
            homeBeans.clear();
        }
        String url;
        if ("zixun".equals(type)) {
            url = "http://api.example/api/information";
        } else {
            url = "http://api.example/api/video";
        }
        RequestParams params = new RequestParams(url);
        // Requests 10 rows of page pageSzie. For example, after a first non-empty page pageSzie is
        // 2, so the next request asks for page 2.
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("pid", pid);
        // Anonymous requests simply omit "uid".
        if (!TextUtils.isEmpty(userId)) {
            params.addBodyParameter("uid", userId);
        }
        System.out.println("//pid/:" + pid + "page:" + pageSzie + "pageNumber:10asdasd:" + pid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//result/:"+result);
                Gson gson = new Gson();
                HomeBean homeBean = gson.fromJson(result, HomeBean.class);
                // Rows are used only when the response reports current_page 1; any other value
                // shows the "no data" toast instead.
                if (homeBean.getCurrent_page() == 1) {
                    List<HomeBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
                    // A fresh adapter is built over the same homeBeans list on every successful
                    // load, and doLodeData later notifies this instance.
                    listAdapter = new VadioSearchAdapter(VadioListActivity.this, R.layout.home_list_item, homeBeans);
                    vListLv.setAdapter(listAdapter);
                    // A non-empty page advances pageSzie and passes true to the list's completion
                    // call; an empty page passes false and leaves pageSzie unchanged.
                    if (data.size() > 0) {
                        pageSzie++;
                        vListLv.onRefreshComplete(true);
                    } else {
                        vListLv.onRefreshComplete(false);
                    }
                    // Stops the swipe spinner that message 1 may have left running.
                    vListSwr.setRefreshing(false);
                } else {
                    Toast.makeText(VadioListActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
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
                // onFinished runs after success, error or cancel, so the dialog is also dismissed
                // when a request is cancelled.
                dialog.dismiss();
            }
        });
    }

    /**
     * Routes the back and search clicks to onClick, and registers this activity as the refresh
     * listener of both the list and the swipe layout.
     */
    private void setOnclick() {
        vListBack.setOnClickListener(this);
        vListLv.setOnRefreshListener(this);
        vListSwr.setOnRefreshListener(this);
        vListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a stored user id, any tap opens LoginActivity instead of the item.
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(VadioListActivity.this, LoginActivity.class));
                } else {
                    if ("vadio".equals(type)) {
                        // Position i is used directly as an index into homeBeans.
                        int id = homeBeans.get(i).getId();
                        int model = homeBeans.get(i).getModel();
                        int house_state = homeBeans.get(i).getHouse_state();
                        Intent intent = new Intent(VadioListActivity.this, VadioActivity.class);
                        intent.putExtra("house_state", house_state);
                        intent.putExtra("id", id);
                        intent.putExtra("model", model);
                        startActivity(intent);
                    } else if ("zixun".equals(type)) {
                        // The web URL travels under "item_id", and the numeric id is sent as a
                        // string under "mid", together with a fixed "types" of "1".
                        String item_id = homeBeans.get(i).getWebUrl();
                        int house_state = homeBeans.get(i).getHouse_state();
                        int id = homeBeans.get(i).getId();
                        String title = homeBeans.get(i).getTitle();
                        Intent intent = new Intent(VadioListActivity.this, HomeWebActivity.class);
                        intent.putExtra("house_state", house_state);
                        intent.putExtra("mid", "" + id);
                        intent.putExtra("item_id", item_id);
                        intent.putExtra("types", "1");
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
            }
        });
        vSearchBtn.setOnClickListener(this);
    }

    /**
     * Sends the same request as doData, but it keeps the existing rows and adapter. It depends on
     * a successful doData having created listAdapter.
     */
    private void doLodeData() {
        String url;
        if ("zixun".equals(type)) {
            url = "http://api.example/api/information";
        } else {
            url = "http://api.example/api/video";
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("pid", pid);
        if (!TextUtils.isEmpty(userId)) {
            params.addBodyParameter("uid", userId);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeBean homeBean = gson.fromJson(result, HomeBean.class);
                // Applies the same current_page 1 check as doData, but silently ignores other
                // responses.
                if (homeBean.getCurrent_page() == 1) {
                    List<HomeBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
                    // Refreshes the adapter that doData attached, because it shares the homeBeans
                    // list that was just appended to.
                    listAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        pageSzie++;
                        vListLv.onRefreshComplete(true);
                    } else {
                        vListLv.onRefreshComplete(false);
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
                // Dismisses the dialog on every outcome, so a load-more also ends any dialog still
                // showing.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_list_back:
                finish();
                break;
            case R.id.v_search_btn:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("type", type);
                // SearchActivity receives the current type and pid plus a true "b" flag.
                intent.putExtra("b", true);
                intent.putExtra("pid", pid);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh waits 1600 ms and then takes the same message-1 path as the broadcast.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    /**
     * Created during field initialisation on the UI thread, so messages run on the main looper and
     * can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The reset must come before doData, because doData sends pageSzie as the page
                    // number.
                    pageSzie = 1;
                    vListSwr.setRefreshing(false);
                    doData(pid);
                    // The adapter exists only after a first successful load. Notifying here shows
                    // the list that doData has just cleared until the response arrives.
                    if (listAdapter != null)
                        listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void moreLoadingListener() {
        // Load-more from the list: appends the page pageSzie already points to through doLodeData.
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
