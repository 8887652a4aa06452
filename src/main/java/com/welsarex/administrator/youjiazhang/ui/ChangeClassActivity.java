/*
 * Lists the user's class orders in pages. Full reloads come from onResume and from swipe refresh,
 * both as message 1 to mHandler, which resets pageSzie and calls doData; doData empties the list,
 * builds a fresh adapter and shows a dialog. Load-more calls dolodeData, which appends through
 * that adapter without a dialog. Both build their request with params, which reads pageSzie, and
 * end in loaded, which moves it on, so dolodeData needs a successful doData before it.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.ChangeClassAdapter;
import com.welsarex.administrator.youjiazhang.modle.ChangeClassBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 转班: the user's class orders, ten a page. A row's subject, class type or time picker opens
 * SelectChangeClassActivity; the list reloads from page 1 each time the screen shows, so a saved
 * change shows here on return.
 */
public class ChangeClassActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.change_class_back)
    ImageView changeClassBack;
    @BindView(R.id.change_class_ll)
    RefreshListView changeClassLl;
    @BindView(R.id.change_class_rl)
    SwipeRefreshLayout changeClassRl;
    @BindView(R.id.activity_my_message)
    LinearLayout activityMyMessage;
    private String userId;
    /**
     * Next page to request: reset by message 1, read by params, advanced by loaded.
     */
    private int pageSzie = 1;
    /**
     * One list kept for the screen's life: doData clears it, and each adapter built wraps it.
     */
    private List<ChangeClassBean.DataBean> dataBeen = new ArrayList<>();
    private ChangeClassAdapter changeClassAdapter;
    private CustomProgressDialog dialog;
    /**
     * Created with no Looper argument while the activity is constructed, so messages run on the
     * main thread, where the views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageSzie = 1;
                    // Stops the swipe spinner before the reload starts.
                    changeClassRl.setRefreshing(false);
                    doData();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_class);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        userId = new SharePreferenceUtil(this, "login").getUserId();
        changeClassBack.setOnClickListener(this);
        changeClassLl.setOnRefreshListener(this);
        changeClassRl.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent at once here; swipe refresh sends the same message after a delay.
        mHandler.sendEmptyMessage(1);
    }

    private void doData() {
        dialog.show();
        // Cleared before the request, so rows from the last load are dropped even if this one
        // fails.
        dataBeen.clear();
        x.http().post(params(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ChangeClassBean bean = new Gson().fromJson(result, ChangeClassBean.class);
                if (bean.getCode() == 1) {
                    dataBeen.addAll(bean.getData());
                    // A new adapter on every reload; dolodeData calls notifyDataSetChanged on this
                    // one, so it must exist before any load-more.
                    changeClassAdapter = new ChangeClassAdapter(ChangeClassActivity.this, R.layout.change_class_item, dataBeen);
                    changeClassLl.setAdapter(changeClassAdapter);
                    loaded(bean.getData().size());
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
                // Runs after cancel as well, which has no dismiss of its own.
                dialog.dismiss();
            }
        });
    }

    private void dolodeData() {
        // Appends the next page to dataBeen without clearing it or showing the dialog.
        x.http().post(params(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ChangeClassBean bean = new Gson().fromJson(result, ChangeClassBean.class);
                if (bean.getCode() == 1) {
                    dataBeen.addAll(bean.getData());
                    changeClassAdapter.notifyDataSetChanged();
                    loaded(bean.getData().size());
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
            }
        });
    }

    private RequestParams params() {
        RequestParams params = new RequestParams("http://api.example/api/getChangeOrder");
        params.addBodyParameter("uid", userId);
        // Read at call time: 1 right after message 1, then 2 once a first page with rows has been
        // loaded.
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        return params;
    }

    /**
     * A page with rows moves pageSzie on to the next page; an empty one tells the list there is
     * no more.
     */
    private void loaded(int rows) {
        // Example: a page of 10 rows moves pageSzie from 1 to 2 and passes true; an empty page
        // keeps it and passes false.
        if (rows > 0) {
            pageSzie++;
        }
        changeClassLl.onRefreshComplete(rows > 0);
        changeClassRl.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_class_back:
                finish();
                break;
        }
    }

    @Override
    public void moreLoadingListener() {
        dolodeData();
    }

    @Override
    public void onRefresh() {
        // Waits 1600 ms, then message 1 stops the spinner and reloads from page 1.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }
}
