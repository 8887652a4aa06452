/*
 * Shows the current user's class entries from the getUserBclass endpoint as a paged list with
 * swipe-to-refresh and load-more. onCreate binds the views, shows a progress dialog, reads the
 * user id, requests the first page and then attaches the listeners. doData replaces the list and
 * installs a new adapter, while doLodeData appends the next page to the same list. pageSzie is the
 * page cursor both requests share. A swipe refresh resets it to 1 after a 1.6 s delay posted
 * through mHandler.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.AbsuluteClassAdapter;
import com.welsarex.administrator.youjiazhang.modle.AbsuuteBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AbsuluteClassActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.class_back)
    ImageView classBack;
    @BindView(R.id.class_rlv)
    RefreshListView classRlv;
    @BindView(R.id.class_swr)
    SwipeRefreshLayout classSwr;
    private CustomProgressDialog dialog;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private AbsuluteClassAdapter classAdapter;
    /**
     * Next page to request: it starts at 1, grows by one after each page that returned items and
     * goes back to 1 on refresh; after two non-empty pages it holds 3.
     */
    private int pageSzie = 1;
    /**
     * The list handed to each adapter: doData empties and refills it, doLodeData appends to it.
     */
    private List<AbsuuteBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absulute_class);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        // Every callback path of both requests dismisses this dialog.
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(this, "login");
        // Sent as uid with every request.
        userId = preferenceUtil.getUserId();
        doData();
        setLister();
    }

    /**
     * Clears the list before the request so page 1 replaces earlier content, and on success builds
     * a fresh adapter over the list.
     */
    private void doData() {
        if (dataBeans.size() != 0) {
            dataBeans.clear();
        }
        RequestParams params = new RequestParams("http://api.backend.example/api/getUserBclass");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        // The fixed value 10 goes out as pageNumber next to the page cursor.
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////mymess" + result + userId);
                Gson gson = new Gson();
                AbsuuteBean homeBean = gson.fromJson(result, AbsuuteBean.class);
                // Only code 1 is handled; with any other code the views are left as they are and
                // only the dialog is dismissed.
                if (homeBean.getCode() == 1) {
                    List<AbsuuteBean.DataBean> data = homeBean.getData();
                    dataBeans.addAll(data);
                    classAdapter = new AbsuluteClassAdapter(AbsuluteClassActivity.this, R.layout.select_class_item, dataBeans);
                    classRlv.setAdapter(classAdapter);
                    // An empty page leaves pageSzie unchanged and passes false, so the next
                    // load-more asks for the same page again.
                    if (data.size() > 0) {
                        pageSzie++;
                        classRlv.onRefreshComplete(true);
                    } else {
                        classRlv.onRefreshComplete(false);
                    }
                    classSwr.setRefreshing(false);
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
     * Needs classAdapter from an earlier successful doData, because it only notifies that adapter
     * rather than creating one.
     */
    private void doLodeData() {
        RequestParams params = new RequestParams("http://api.backend.example/api/getUserBclass");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////mymess" + result + userId);
                Gson gson = new Gson();
                AbsuuteBean homeBean = gson.fromJson(result, AbsuuteBean.class);
                if (homeBean.getCode() == 1) {
                    List<AbsuuteBean.DataBean> data = homeBean.getData();
                    dataBeans.addAll(data);
                    classAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        pageSzie++;
                        classRlv.onRefreshComplete(true);
                    } else {
                        classRlv.onRefreshComplete(false);
                    }
                    classSwr.setRefreshing(false);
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

    private void setLister() {
        classBack.setOnClickListener(this);
        classRlv.setOnRefreshListener(this);
        classSwr.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.class_back:
                finish();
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
        // Waits 1600 ms and then reloads through message 1 on mHandler.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so the
     * reload runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The cursor is reset before doData so the request asks for page 1. The notify
                    // that follows runs on the already cleared list, before any response arrives.
                    pageSzie = 1;
                    classSwr.setRefreshing(false);
                    doData();
                    if (classAdapter != null) {
                        classAdapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    };
}
