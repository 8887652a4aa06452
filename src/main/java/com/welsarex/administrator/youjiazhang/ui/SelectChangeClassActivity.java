/*
 * Shows a paged list of class entries for the order, subject, class type and time ids passed in
 * the intent, fetched by HTTP POST and parsed with Gson. onCreate shows a progress dialog and runs
 * doData for the first page, and that reply creates the adapter. Reaching the end of the list
 * calls dolodeData, which appends the next page. A swipe refresh waits 1.6 seconds through
 * mHandler, resets the page counter and reloads from scratch. All callbacks share dataBeen,
 * pageSzie and the adapter.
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
import com.welsarex.administrator.youjiazhang.adapter.SelectChangeClassAdapter;
import com.welsarex.administrator.youjiazhang.modle.SelectChangeClassBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectChangeClassActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.select_change_class_back)
    ImageView selectChangeClassBack;
    @BindView(R.id.select_change_class_ll)
    RefreshListView selectChangeClassLl;
    @BindView(R.id.select_change_class_rl)
    SwipeRefreshLayout selectChangeClassRl;
    @BindView(R.id.activity_my_message)
    LinearLayout activityMyMessage;
    private String userId;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Next page number sent by dolodeData. It starts at 1 and grows after each non-empty reply: a
     * first load with items makes it 2, and loading page 2 makes it 3. A refresh resets it to 1.
     */
    private int pageSzie = 1;
    /**
     * Backing list shared with the adapter. doData clears it and each reply appends to it, so the
     * adapter must be notified after every change.
     */
    private List<SelectChangeClassBean.DataBean> dataBeen = new ArrayList<>();
    private SelectChangeClassAdapter selectChangeClassAdapter;
    private CustomProgressDialog dialog;
    private String order_id;
    private String subject_id;
    private String class_type_id;
    private String time_id;
    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views. It only serves to delay the swipe refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reset so that, once the reload's non-empty reply increments it, the counter
                    // reads 2 again, as after the first load.
                    pageSzie = 1;
                    selectChangeClassRl.setRefreshing(false);
                    doData();
                    // doData has just cleared dataBeen synchronously, so this redraws an empty
                    // list until the reply installs a new adapter. The null check covers a refresh
                    // made before any first load succeeded.
                    if (selectChangeClassAdapter != null) {
                        selectChangeClassAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Id of the response's class_type, overwritten on every successful first-page load.
     */
    public int oldId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_change_class);
        ButterKnife.bind(this);
        // Shown before the first request and dismissed by whichever callback of that request
        // fires.
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        order_id = getIntent().getStringExtra("order_id");
        subject_id = getIntent().getStringExtra("subject_id");
        class_type_id = getIntent().getStringExtra("class_type_id");
        time_id = getIntent().getStringExtra("time_id");
        // The extras are read before this call because the request body uses them; getStringExtra
        // yields null for a missing extra.
        doData();
        setListener();
    }

    /**
     * Loads the list from scratch. It clears dataBeen, posts the four ids with a page size of 10
     * but no page number or user id, and on code 1 builds a fresh adapter over the list.
     */
    private void doData() {
        if (dataBeen.size() != 0) {
            dataBeen.clear();
        }
        RequestParams params = new RequestParams("http://server.example/api/getTclass");
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("subject_id", subject_id);
        params.addBodyParameter("class_type_id", class_type_id);
        params.addBodyParameter("bclass_time_id", time_id);
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                System.out.println("/////mymess" + s+userId);
                Gson gson = new Gson();
                SelectChangeClassBean selectChangeClassBean = gson.fromJson(s, SelectChangeClassBean.class);
                // Any code other than 1 leaves the list empty and the refresh indicators
                // unchanged; only the dialog is dismissed.
                if (selectChangeClassBean.getCode() == 1) {
                    oldId = selectChangeClassBean.getClass_type().getId();
                    List<SelectChangeClassBean.DataBean> data = selectChangeClassBean.getData();
                    dataBeen.addAll(data);
                    //添加适配器
                    selectChangeClassAdapter = new SelectChangeClassAdapter(SelectChangeClassActivity.this, R.layout.select_class_item, dataBeen,order_id);
                    selectChangeClassLl.setAdapter(selectChangeClassAdapter);
                    // An empty page tells the list that no more data exists. Otherwise the counter
                    // advances for the next load-more call.
                    if (data.size() > 0) {
                        //当前也加一，以便获取下一页数据
                        pageSzie++;
                        selectChangeClassLl.onRefreshComplete(true);
                    } else {
                        selectChangeClassLl.onRefreshComplete(false);
                    }
                    selectChangeClassRl.setRefreshing(false);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Dismissing here as well closes the dialog whether the request succeeded or
                // failed.
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches page pageSzie along with the user id and appends it to dataBeen. It reuses the
     * adapter created by doData instead of making a new one, so it expects a first load to have
     * succeeded.
     */
    private void dolodeData() {
        RequestParams params = new RequestParams("http://server.example/api/getTclass");
        params.addBodyParameter("order_id", order_id);
        params.addBodyParameter("subject_id", subject_id);
        params.addBodyParameter("class_type_id", class_type_id);
        params.addBodyParameter("bclass_time_id", time_id);
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                SelectChangeClassBean selectChangeClassBean = gson.fromJson(s, SelectChangeClassBean.class);
                if (selectChangeClassBean.getCode() == 1) {
                    List<SelectChangeClassBean.DataBean> data = selectChangeClassBean.getData();
                    //添加到集合中
                    dataBeen.addAll(data);
                    selectChangeClassAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        //当前也加一，以便获取下一页数据
                        pageSzie++;
                        selectChangeClassLl.onRefreshComplete(true);
                    } else {
                        selectChangeClassLl.onRefreshComplete(false);
                    }
                    selectChangeClassRl.setRefreshing(false);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Routes the back button, the list's load-more callback and the swipe gesture to this
     * activity. It runs after the first request has been started.
     */
    private void setListener() {
        selectChangeClassBack.setOnClickListener(this);
        selectChangeClassLl.setOnRefreshListener(this);
        selectChangeClassRl.setOnRefreshListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_change_class_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the list when it reaches its end. The counter already points at the next page
     * after each successful load.
     */
    @Override
    public void moreLoadingListener() {
        dolodeData();
    }

    @Override
    public void onRefresh() {
        // The 1600 ms delay keeps the spinner visible before the reload; message 1 does the actual
        // work on the main thread.
        mHandler.sendEmptyMessageDelayed(1, 1600L);
    }
}
