/*
 * Shows a paged list of campuses from the server, ten per page, and on a tap opens navigation to
 * the chosen campus's coordinates. doData clears the shared dataBeans list, requests page pageSzie
 * and builds a new adapter on it; doLodeData requests the same page number and appends to that
 * list. pageSzie advances after each non-empty page and goes back to 1 when a swipe refresh
 * reaches mHandler after a 1600 ms delay. The list's load-more callback and the swipe layout's
 * refresh callback are both handled here.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.welsarex.administrator.youjiazhang.adapter.SchoolHomeAdapter;
import com.welsarex.administrator.youjiazhang.modle.SchoolBean;
import com.welsarex.administrator.youjiazhang.unit.AmapUtil;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SchoolSelectActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener,View.OnClickListener {

    @BindView(R.id.school_return)
    ImageView schoolReturn;
    @BindView(R.id.school_list)
    RefreshListView schoolList;
    @BindView(R.id.school_swr)
    SwipeRefreshLayout schoolSwr;

    /**
     * Next page number to request; starts at 1 and is increased after every reply page that has
     * items.
     */
    private int pageSzie = 1;
    private CustomProgressDialog dialog;
    /**
     * Backs the adapter, and item positions index into it directly, so it must stay in the order
     * shown.
     */
    private List<SchoolBean.DataBean> dataBeans = new ArrayList<>();
    private SchoolHomeAdapter homeAdapter;
    private AmapUtil amapUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_select);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        // Shown before the first load; the request callbacks dismiss it.
        dialog.show();
        initPermiss();
        initData();
        setListenner();
    }

    private void initPermiss() {
    }

    private void setListenner() {
        schoolList.setOnRefreshListener(this);
        schoolSwr.setOnRefreshListener(this);
        schoolReturn.setOnClickListener(this);
        schoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The coordinates are read as strings and passed unchanged to the navigation
                // helper.
                String latitude = dataBeans.get(position).getLatitude();
                String longitude = dataBeans.get(position).getLongitude();
                System.out.println("///la///"+latitude+"///long//"+longitude);
                // Uses Baidu Maps navigation when that app is installed, otherwise falls back to
                // openWebGoogleNavi.
                if(AmapUtil.isInstallByRead("com.baidu.BaiduMap")){
                    amapUtil.openBaiduNavi(SchoolSelectActivity.this,latitude,longitude);
                }else{
                    amapUtil.openWebGoogleNavi(SchoolSelectActivity.this,dataBeans.get(position).getLatitude(),dataBeans.get(position).getLongitude());
                }
            }
        });
    }

    private void initData() {
       // Created before the first load so it is ready for any item click.
       amapUtil = new AmapUtil(this);
       doData();
    }

    private void doData() {
        if(dataBeans!=null){
            // Clearing first turns doData into a full reload, not an append.
            dataBeans.clear();
        }
        RequestParams params = new RequestParams("http://api.school-app.example/api/campus");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SchoolBean schoolBean = gson.fromJson(result, SchoolBean.class);
                System.out.println("///re///"+result);
                // Only a reply whose current_page is 1 is shown. For example, a first load with
                // pageSzie 1 that returns 10 items adds them, builds a new adapter and moves
                // pageSzie to 2.
                if(schoolBean.getCurrent_page()==1){
                    List<SchoolBean.DataBean> data = schoolBean.getData();
                    dataBeans.addAll(data);
                    homeAdapter = new SchoolHomeAdapter(SchoolSelectActivity.this, R.layout.layout_school_search_item, dataBeans);
                    schoolList.setAdapter(homeAdapter);
                    // A non-empty page tells the list onRefreshComplete(true), an empty one
                    // onRefreshComplete(false).
                    if (data.size() > 0) {
                        pageSzie++;
                        schoolList.onRefreshComplete(true);
                    } else {
                        schoolList.onRefreshComplete(false);
                    }
                    schoolSwr.setRefreshing(false);
                }else {
                    Toast.makeText(SchoolSelectActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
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
     * Handles message 1 posted by onRefresh: it resets paging to page 1, stops the swipe spinner
     * and reloads through doData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageSzie = 1;
                    schoolSwr.setRefreshing(false);
                    doData();
                    if (homeAdapter != null) {
                        homeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // The reload runs 1600 ms after the swipe, through message 1.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        //加载更多
        doLodeData();
    }

    private void doLodeData() {
        RequestParams params = new RequestParams("http://api.school-app.example/api/campus");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SchoolBean schoolBean = gson.fromJson(result, SchoolBean.class);
                // Uses the same current_page check as doData but appends and notifies the existing
                // adapter, so doData must have created homeAdapter first.
                if(schoolBean.getCurrent_page()==1){
                    List<SchoolBean.DataBean> data = schoolBean.getData();
                    dataBeans.addAll(data);
                    homeAdapter.notifyDataSetChanged();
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
                // Dismisses the same dialog that the first load showed.
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.school_return:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
