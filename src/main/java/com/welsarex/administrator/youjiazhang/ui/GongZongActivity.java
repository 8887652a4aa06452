/*
 * Posts to the official-account endpoint once on creation and again on each pull-to-refresh. It
 * parses the JSON reply with Gson and refills arrBeans, the list the adapter holds, before
 * notifying the adapter. The progress dialog opens only for the first load. onFinished, which
 * xUtils calls after success, error or cancel, stops the refresh spinner and dismisses the dialog
 * in each case. A reply whose code is not 1 leaves the current rows in place.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.GongZongAdapter;
import com.welsarex.administrator.youjiazhang.modle.GongZongBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 公众号: the official account's articles, picture rows and text rows; pull down to load them again.
 */
public class GongZongActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.message_back)
    ImageView messageBack;
    @BindView(R.id.gongzong_ll)
    ListView gongzongLl;
    @BindView(R.id.gongzong_swr)
    SwipeRefreshLayout gongzongSwr;
    /**
     * The adapter keeps this exact list, so the list is cleared and refilled rather than replaced.
     * A new list assigned here would never reach the adapter.
     */
    private List<GongZongBean.DataBean.ArrBean> arrBeans = new ArrayList<>();
    private GongZongAdapter gongZongAdapter;
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_zong);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        gongZongAdapter = new GongZongAdapter(this, R.layout.layout_gongzong_item1, arrBeans);
        gongzongLl.setAdapter(gongZongAdapter);
        messageBack.setOnClickListener(this);
        gongzongSwr.setOnRefreshListener(this);
        doData();
    }

    private void doData() {
        RequestParams params = new RequestParams("http://app.example/api/getGongZong");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                GongZongBean gongZongBean = new Gson().fromJson(result, GongZongBean.class);
                if (gongZongBean.getCode() == 1) {
                    // Clearing first keeps a refresh from appending a second copy of the same
                    // rows.
                    arrBeans.clear();
                    arrBeans.addAll(gongZongBean.getData().getArr());
                    gongZongAdapter.notifyDataSetChanged();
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
                // After a pull-to-refresh the dialog is no longer showing, and dismiss then does
                // nothing.
                gongzongSwr.setRefreshing(false);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Each pull starts a new request, and the spinner stays until that request's onFinished.
        doData();
    }
}
