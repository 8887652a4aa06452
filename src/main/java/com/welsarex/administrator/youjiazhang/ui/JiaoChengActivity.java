/*
 * Shows a paged list of courses fetched from the getCourse endpoint and opens the chosen one in
 * HomeWebActivity. doData loads the first page and replaces the list, and doLodeData appends the
 * next page when the list asks for more; both share dataBeans, pageSzie and the adapter.
 * Pull-to-refresh and the local MEDICAL_BROADCAST sent when HomeWebActivity closes both post
 * message 1 to mHandler. The handler resets the page to 1 and reloads, so favourite changes made
 * on the detail screen show up.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.JiaoChengAdapter;
import com.welsarex.administrator.youjiazhang.modle.JiaoChengBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JiaoChengActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.jiaocheng_back)
    ImageView jiaochengBack;
    @BindView(R.id.jiaocheng_rlv)
    RefreshListView jiaochengRlv;
    @BindView(R.id.jiaocheng_swr)
    SwipeRefreshLayout jiaochengSwr;
    /**
     * Backing list shared with the adapter; item clicks index it directly by position.
     */
    private List<JiaoChengBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Next page number to request. It starts at 1, is reset to 1 by the handler and goes up after
     * each non-empty page.
     */
    private int pageSzie = 1;
    private JiaoChengAdapter chengAdapter;
    private CustomProgressDialog dialog;
    private SharePreferenceUtil preferenceUtil;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_cheng);
        ButterKnife.bind(this);
        initData();
        initBroad();
        setListenner();
    }

    private void initBroad() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");

        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads after 200 ms through the same message that pull-to-refresh uses.
                mHandler.sendEmptyMessageDelayed(1, 200);
            }
        };
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);


    }

    private void initData() {

        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        // The dialog stays up until the first response or error arrives.
        doData();
    }

    private void doData() {
        // The list is emptied before the request is sent, not when the reply comes.
        if (dataBeans.size() != 0) {
            dataBeans.clear();
        }
        RequestParams params = new RequestParams("http://backend.example/api/getCourse");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        // Each page asks for 10 items.
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("////eread//"+result);
                Gson gson = new Gson();
                JiaoChengBean jiaoChengBean = gson.fromJson(result, JiaoChengBean.class);
                if (jiaoChengBean.getCode() == 1) {
                    List<JiaoChengBean.DataBean> data = jiaoChengBean.getData();
                    dataBeans.addAll(data);
                    // A new adapter is built on every first-page load; doLodeData relies on this
                    // one existing.
                    chengAdapter = new JiaoChengAdapter(JiaoChengActivity.this, R.layout.layout_jiaocheng_item, dataBeans);
                    jiaochengRlv.setAdapter(chengAdapter);
                    // doData only runs with pageSzie 1, either its start value or the handler's
                    // reset, and any size divides by 1. So a non-empty page moves pageSzie to 2
                    // and keeps load-more on, while an empty page turns it off.
                    if (data.size()>0) {
                        if (data.size()%pageSzie==0) {
                            pageSzie++;
                            jiaochengRlv.onRefreshComplete(true);
                        }else {
                            jiaochengRlv.onRefreshComplete(false);
                        }
                    } else {
                        jiaochengRlv.onRefreshComplete(false);
                    }
                    jiaochengSwr.setRefreshing(false);
                } else {
                    // onRefreshComplete is not called on this path, and the list cleared above
                    // stays empty.
                    Toast.makeText(JiaoChengActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both onError and onFinished dismiss the dialog, so an error path dismisses it
                // twice.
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
     * Appends the page named by pageSzie. It needs chengAdapter from an earlier successful doData,
     * because it only notifies that adapter.
     */
    private void doLodeData() {
        RequestParams params = new RequestParams("http://backend.example/api/getCourse");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JiaoChengBean jiaoChengBean = gson.fromJson(result, JiaoChengBean.class);
                if (jiaoChengBean.getCode() == 1) {
                    List<JiaoChengBean.DataBean> data = jiaoChengBean.getData();
                    dataBeans.addAll(data);
                    chengAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        // Unlike doData, any non-empty page advances the page number here; for
                        // example, after page 2 returns items, the next load asks for page 3.
                        pageSzie++;
                        jiaochengRlv.onRefreshComplete(true);
                    } else {
                        //数据已经全部加载完毕
                        jiaochengRlv.onRefreshComplete(false);
                    }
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

    private void setListenner() {
        jiaochengBack.setOnClickListener(this);
        jiaochengRlv.setOnRefreshListener(this);
        jiaochengSwr.setOnRefreshListener(this);
        // The extras match what HomeWebActivity reads, and types "6" marks the item as a course.
        jiaochengRlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JiaoChengActivity.this, HomeWebActivity.class);
                String webUrl = dataBeans.get(position).getWebUrl();
                int house_state = dataBeans.get(position).getHouse_state();
                int courseId = dataBeans.get(position).getId();
                String title = dataBeans.get(position).getTitle();
                intent.putExtra("title", title);
                intent.putExtra("item_id", webUrl);
                // The id is turned into a string because HomeWebActivity reads mid as a string
                // extra.
                intent.putExtra("mid", courseId + "");
                intent.putExtra("types", "6");
                intent.putExtra("house_state", house_state);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiaocheng_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Waits 1600 ms, then mHandler does the reload.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // Called by the list when it wants the next page.
        doLodeData();
    }

    /**
     * Created on the main thread, so messages run there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Resetting to 1 makes doData fetch the first page again.
                    pageSzie = 1;
                    jiaochengSwr.setRefreshing(false);
                    doData();
                    // doData has already cleared dataBeans, so this shows the empty list at once,
                    // and the new adapter arrives with the reply. chengAdapter is null until a
                    // first reply has been handled.
                    if (chengAdapter != null) {
                        chengAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Registered in initBroad and unregistered in onDestroy.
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
