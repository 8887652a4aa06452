/*
 * Shows the video categories returned by the video_type endpoint, with swipe-to-refresh and a
 * search button. onCreateView shows a progress dialog and loads once. A swipe posts handler
 * message 1 after 1600 ms; that message stops the indicator and calls doData again. doData clears
 * fenleiList and, when the response reports current_page 1, refills it and installs a new adapter;
 * otherwise it shows a toast.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.VadioListAdapter;
import com.welsarex.administrator.youjiazhang.modle.FneliBean;
import com.welsarex.administrator.youjiazhang.ui.SearchActivity;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频界面
 */

public class VadioFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    @BindView(R.id.v_search_btn)
    LinearLayout vSearchBtn;
    @BindView(R.id.v_list)
    ListView vList;
    @BindView(R.id.v_srl)
    SwipeRefreshLayout vSrl;
    Unbinder unbinder;
    /**
     * Shared with the adapter; doData clears and refills it in place.
     */
    private List<FneliBean.DataBean> fenleiList = new ArrayList<>();
    /**
     * Null until the first successful load.
     */
    private VadioListAdapter vadioListAdapter;
    private CustomProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_vadio, null);
        unbinder = ButterKnife.bind(this, view);
        dialog = CustomProgressDialog.createDialog(getContext());
        dialog.show();
        initData();
        onClick();
        return view;
    }

    /**
     * Only registers listeners. This no-argument overload is separate from the click callback
     * onClick(View).
     */
    private void onClick() {
        vSrl.setOnRefreshListener(this);
        vSearchBtn.setOnClickListener(this);
    }

    private void initData() {
        doData();
    }


    /**
     * Sends no paging or user parameters, so each call fetches the full category response again.
     */
    private void doData() {
        if (fenleiList != null) {
            fenleiList.clear();
        }
        String url = "http://service.example/api/video_type";

        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////vadio" + result);
                Gson gson = new Gson();
                FneliBean fenlei = gson.fromJson(result, FneliBean.class);

                // Success is judged by current_page being 1, not by a status code. Any other page
                // number leaves the cleared list empty and shows the toast.
                if (fenlei.getCurrent_page() == 1) {
                    List<FneliBean.DataBean> data = fenlei.getData();

                    fenleiList.addAll(data);
                    vadioListAdapter = new VadioListAdapter(getContext(), R.layout.vadio_item, fenleiList);
                    vList.setAdapter(vadioListAdapter);
                    // The indicator is stopped only on success; message 1 has already stopped it
                    // before calling doData.
                    vSrl.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), "没有数据哦！", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A refresh or reload still queued would reach the views that unbinding clears.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    vSrl.setRefreshing(false);

                    doData();
                    //已经在主线程中，可以更新UI
                    if (vadioListAdapter != null) {
                        // fenleiList was just cleared by doData, so the list shows empty until the
                        // response arrives.
                        vadioListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(1, 1600);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_search_btn:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // SearchActivity receives "type" = "vadio" and "b" = false as extras.
                intent.putExtra("type", "vadio");
                intent.putExtra("b", false);
                startActivity(intent);
                break;
        }
    }
}
