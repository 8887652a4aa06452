/*
 * Shows the signed-in user's saved houses in a pull-to-refresh list and reloads them on a swipe or
 * on a local broadcast. onCreate binds the views, shows a progress dialog and posts the stored
 * user id to the findHouse endpoint. A successful reply refills the list and installs a new
 * adapter. Swipe refresh and the broadcast both queue message 1 on mHandler, which stops the
 * spinner and reloads. The adapter shares the sets collection of open swipe rows, which a touch
 * scroll closes.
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.MySaveAdapter1;
import com.welsarex.administrator.youjiazhang.modle.SaveBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.SwipeListLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MySaveActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.my_save_return)
    ImageView mySaveReturn;
    @BindView(R.id.save_ll)
    ListView saveLl;
    @BindView(R.id.save_srl)
    SwipeRefreshLayout saveSrl;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private int house_state = 1;
    /**
     * Backing list handed to each new adapter; doData clears it before every request and refills
     * it only from a successful reply.
     */
    private List<SaveBean.DataBean> dataBeens = new ArrayList<>();
    private MySaveAdapter1 saveAdapter;
    /**
     * Swipe rows that are currently open, shared with MySaveAdapter1 so the scroll listener can
     * close them when a drag starts.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();
    /**
     * Message 1 is the single reload path for both the swipe and the broadcast; any other what
     * value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    saveSrl.setRefreshing(false);
                    doData();
                    if (saveAdapter != null) {
                        saveAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_save);
        ButterKnife.bind(this);
        // The dialog is shown before the first request and dismissed in both the success and error
        // callbacks, but not on cancel.
        dialog = CustomProgressDialog.createDialog(MySaveActivity.this);
        dialog.show();
        // initData reads userId before doData posts it, and setListener runs after that, so a
        // swipe cannot queue a reload before the id is known.
        initData();
        initBraod();
        setListener();
    }

    private void initBraod() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // The receiver is registered through LocalBroadcastManager, so only broadcasts sent inside
        // this app with this action reach it; each one queues a reload 100 ms later.
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mHandler.sendEmptyMessageDelayed(1, 100);
            }
        };
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);
    }

    private void initData() {
        // The user id is read from the "login" preferences file on every start and sent as the uid
        // body parameter.
        preferenceUtil = new SharePreferenceUtil(MySaveActivity.this, "login");
        userId = preferenceUtil.getUserId();
        doData();
    }

    private void doData() {
        if (dataBeens != null) {
            dataBeens.clear();
        }
        RequestParams params = new RequestParams("http://backend.example/user/findHouse");
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////sssss//" + result);
                Gson gson = new Gson();
                SaveBean saveBean = gson.fromJson(result, SaveBean.class);
                // Only code 1 fills the list and stops the spinner; any other code leaves the list
                // empty after the clear and only dismisses the dialog.
                if (saveBean.getCode() == 1) {
                    List<SaveBean.DataBean> data = saveBean.getData();
                    dataBeens.addAll(data);
                    // A fresh adapter is built and set on every success, and saveAdapter then
                    // points to it for the handler's notify call.
                    saveAdapter = new MySaveAdapter1(MySaveActivity.this, R.layout.home_listsave_item, dataBeens, sets);
                    saveLl.setAdapter(saveAdapter);
                    saveSrl.setRefreshing(false);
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

            }
        });
    }

    private void setListener() {
        mySaveReturn.setOnClickListener(this);
        saveSrl.setOnRefreshListener(this);
        saveLl.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // Only the start of a finger drag closes open rows; fling and idle states
                    // leave them as they are.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if (sets.size() > 0) {
                            //遍历集合
                            for (SwipeListLayout s : sets) {
                                //关闭
                                s.setStatus(SwipeListLayout.Status.Close, true);
                                sets.remove(s);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_save_return:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Swipe refresh waits 1600 ms before reloading, so the spinner stays visible at least that
        // long; the broadcast path waits only 100 ms.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    private BroadcastReceiver bordcastReceiver;

    @Override
    protected void onDestroy() {
        // The receiver and any reload it or a refresh queued go with the screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bordcastReceiver);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
