/*
 * Shows the user's activity entries from the getAct endpoint as a paged list. It supports
 * swipe-to-refresh, load-more, search, and opening an entry in a web screen. doData replaces the
 * list and installs a new adapter, and doLodeData appends the page held in pageSzie. A local
 * broadcast and a swipe refresh both post message 1 to mHandler, which resets pageSzie to 1 and
 * reloads. onDestroy unregisters the receiver and drops pending messages, so no reload runs after
 * the screen is gone.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.ActionAdapter;
import com.welsarex.administrator.youjiazhang.modle.ActionBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ActionClassActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.action_back)
    ImageView actionBack;
    @BindView(R.id.searc_btn)
    LinearLayout searcBtn;
    @BindView(R.id.action_ll)
    RefreshListView actionLl;
    @BindView(R.id.action_rl)
    SwipeRefreshLayout actionRl;
    @BindView(R.id.activity_my_message)
    LinearLayout activityMyMessage;
    private CustomProgressDialog dialog;
    private SharePreferenceUtil preferenceUtil;
    private ActionAdapter actionAdapter;
    private String userId;
    /**
     * The page cursor shared by both requests: it advances after each non-empty page and is reset
     * to 1 by message 1.
     */
    private int pageSzie = 1;
    /**
     * The list backing the adapter: doData clears it before refilling, doLodeData appends to it,
     * and item clicks read from it.
     */
    private List<ActionBean.DataBean> dataBeens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_class);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        //登录shareprefercnes实例
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        // Registers the receiver before the first request starts.
        initRefresh();
        doData();
        setListener();
    }

    /**
     * Listens only on the app-local broadcast manager, for the single action added below.
     */
    private void initRefresh() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        // Kept in a field so onDestroy can unregister this same instance.
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Uses the same reload message as a swipe refresh, but with a 100 ms delay instead
                // of 1600 ms.
                mHandler.sendEmptyMessageDelayed(1, 100);
            }
        };
        broadcastManager.registerReceiver(networkChangeReceiver, intentFilter);
    }

    private void doData() {
        if (dataBeens.size() != 0) {
            dataBeens.clear();
        }
        RequestParams params = new RequestParams("http://api.backend.example/api/getAct");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////mymess" + result + userId);
                Gson gson = new Gson();
                ActionBean actionBean = gson.fromJson(result, ActionBean.class);
                // Only code 1 updates the list; any other code only dismisses the dialog.
                if (actionBean.getCode() == 1) {
                    List<ActionBean.DataBean> data = actionBean.getData();
                    dataBeens.addAll(data);
                    actionAdapter = new ActionAdapter(ActionClassActivity.this, R.layout.action_item, dataBeens);
                    actionLl.setAdapter(actionAdapter);
                    // An empty page leaves pageSzie unchanged and reports false to the list view.
                    if (data.size() > 0) {
                        pageSzie++;
                        actionLl.onRefreshComplete(true);
                    } else {
                        actionLl.onRefreshComplete(false);
                    }
                    actionRl.setRefreshing(false);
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

    /**
     * Appends to the list and only notifies actionAdapter, so it needs a successful doData before
     * it.
     */
    private void doLodeData() {
        RequestParams params = new RequestParams("http://api.backend.example/api/getAct");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ActionBean actionBean = gson.fromJson(result, ActionBean.class);
                if (actionBean.getCode() == 1) {
                    List<ActionBean.DataBean> data = actionBean.getData();
                    dataBeens.addAll(data);
                    actionAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        pageSzie++;
                        actionLl.onRefreshComplete(true);
                    } else {
                        actionLl.onRefreshComplete(false);
                    }
                    actionRl.setRefreshing(false);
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

    private void setListener() {
        actionBack.setOnClickListener(this);
        actionLl.setOnRefreshListener(this);
        actionRl.setOnRefreshListener(this);
        searcBtn.setOnClickListener(this);
        actionLl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores clicks while the list is empty, such as right after a refresh cleared
                // it. Otherwise the click position i is used directly as the list index.
                if (dataBeens.size() > 0) {
                    ActionBean.DataBean dataBean = dataBeens.get(i);
                    int id = dataBean.getId();
                    int house_state = dataBean.getHouse_state();
                    String item_id = dataBean.getWebUrl();
                    String title = dataBean.getTitle();
                    Intent intent = new Intent(ActionClassActivity.this, HomeWebActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("house_state", house_state);
                    // The numeric id is passed as a string ("" + id), while house_state stays an
                    // int extra.
                    intent.putExtra("mid", "" + id);
                    // The item_id extra carries the entry's web URL.
                    intent.putExtra("item_id", item_id);
                    intent.putExtra("types", "1");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.searc_btn:
                Intent intent = new Intent(ActionClassActivity.this, SearchActivity.class);
                intent.putExtra("type", "action");
                // Opens the search screen with type "action" and the boolean extra b set to false.
                intent.putExtra("b", false);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points to the next page after each successful load
        doLodeData();
    }

    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    /**
     * Message 1 resets the cursor, stops the swipe spinner and reloads page 1. The notify after
     * doData runs on the just-cleared list, before the response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageSzie = 1;
                    actionRl.setRefreshing(false);
                    doData();
                    if (actionAdapter != null) {
                        actionAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    };

    /**
     * Empty override of the pointer capture callback.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private BroadcastReceiver networkChangeReceiver;

    @Override
    protected void onDestroy() {
        // The receiver and any reload it or a refresh queued go with the screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkChangeReceiver);
        // A null token removes every pending message and callback, including a delayed reload
        // still waiting.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
