/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more.
 * onCreateView reads the user id from the "login" preferences and fetches the first page. onResume
 * and a swipe both post message 1 to mHandler, which resets pageSzie to 1 and calls doData again.
 * Reaching the list end calls dolodeData, which appends the page pageSzie names. Both requests
 * share orderBeans, the rows the adapter shows, and pageSzie, which moves forward only when a
 * reply holds at least one order.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.MyOrderListAdapter;
import com.welsarex.administrator.youjiazhang.modle.MyOderListBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener {
    @BindView(R.id.orderlist_srf)
    SwipeRefreshLayout orderlistSrf;
    @BindView(R.id.orderlist_rlv)
    RefreshListView orderlistRlv;
    private View view;
    Unbinder unbinder;
    private MyOrderListAdapter orderListAdapter;
    /**
     * The one list handed to every adapter: doData rebuilds it and dolodeData appends to it, so
     * both change what the list view shows.
     */
    private List<MyOderListBean.OrderBean> orderBeans = new ArrayList<>();
    private CustomProgressDialog dialog;
    /**
     * Next page to ask the server for, starting at 1; e.g. a first page with rows makes it 2, and
     * a load-more with rows then makes it 3.
     */
    private int pageSzie = 1;

    private SharePreferenceUtil preferenceUtil;
    private String userId;
    @BindView(R.id.class_pay_btn)
    TextView classPayBtn;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_myorderlist,null);
        unbinder = ButterKnife.bind(this,view);
        dialog = CustomProgressDialog.createDialog(getContext());
        classPayBtn.setVisibility(View.GONE);
        preferenceUtil = new SharePreferenceUtil(getContext(),"login");
        userId = preferenceUtil.getUserId();
        doData();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 100 ms delay goes through mHandler, so a resume reloads from page 1 the same way a
        // swipe does; on first display this follows the load onCreateView already started.
        mHandler.sendEmptyMessageDelayed(1, 100);
    }

    private void setListener() {
        orderlistRlv.setOnRefreshListener(this);
        orderlistSrf.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A refresh or reload still queued would reach the views that unbinding clears.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    private void doData() {
        dialog.show();
        // Emptied before the request, so the list stays empty when the reply fails or its code is
        // not 1.
        if(orderBeans!=null){
            orderBeans.clear();
        }
        // The page this request asks for: the load of onCreateView and the one onResume sends may both
        // be on their way, and each reply then stands for its own page.
        final int page = pageSzie;
        RequestParams params = new RequestParams("http://orders.example/api/getUserOrder");
        params.addBodyParameter("page",String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber",String.valueOf(10));
        params.addBodyParameter("uid",userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//"+result+"    "+userId);
                Gson gson = new Gson();
                MyOderListBean oderListBean = gson.fromJson(result,MyOderListBean.class);
                if(oderListBean.getCode()==1){
                    List<MyOderListBean.OrderBean> data = oderListBean.getOrder();
                    // Clearing again on arrival keeps two page-1 replies from stacking: if the
                    // onCreateView and onResume loads both return 10 orders, the second clear
                    // leaves 10 rows, not 20.
                    if(page==1){
                        orderBeans.clear();
                    }
                    orderBeans.addAll(data);
                    // A new adapter is built on each successful doData; dolodeData only notifies
                    // it, so load-more relies on a first page having arrived.
                    orderListAdapter = new MyOrderListAdapter(getContext(),R.layout.layout_order_list_item,orderBeans);
                    orderlistRlv.setAdapter(orderListAdapter);
                    // Advancing from the captured page rather than from the field keeps the count
                    // right when another load changed pageSzie meanwhile: a page-1 reply with rows
                    // always sets it to 2.
                    if(data.size()>0){
                        pageSzie = page + 1;
                        orderlistRlv.onRefreshComplete(true);
                    }else{
                        orderlistRlv.onRefreshComplete(false);
                    }
                    orderlistSrf.setRefreshing(false);
                }
                // The dialog is dismissed here, in onError and in onFinished, so it closes
                // whichever of these callbacks the request ends with.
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
     * Appends the page pageSzie names to orderBeans without clearing it and without showing the
     * dialog.
     */
    private void dolodeData(){
        RequestParams params = new RequestParams("http://orders.example/api/getUserOrder");
        params.addBodyParameter("page",String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber",String.valueOf(10));
        params.addBodyParameter("uid",userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MyOderListBean oderListBean = gson.fromJson(result,MyOderListBean.class);
                if(oderListBean.getCode()==1){
                    List<MyOderListBean.OrderBean> data = oderListBean.getOrder();
                    orderBeans.addAll(data);
                    orderListAdapter.notifyDataSetChanged();
                    if(data.size()>0){
                        // Here the field itself is incremented, so each non-empty load-more moves
                        // one page on; an empty reply leaves it, and the next attempt asks for the
                        // same page.
                        pageSzie++;
                        orderlistRlv.onRefreshComplete(true);
                    }else{
                        orderlistRlv.onRefreshComplete(false);
                    }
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

    @Override
    public void onRefresh() {
        // A swipe waits 1.6 s before reloading through the same handler message as onResume; a
        // second swipe in that time queues a second reload.
        mHandler.sendEmptyMessageDelayed(1,1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        dolodeData();
    }
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only code 1 is handled, the reload posted by onResume and onRefresh; other codes are
            // ignored.
            switch (msg.what){
                case 1:
                    // reload the list from the first page
                    pageSzie = 1;
                    orderlistSrf.setRefreshing(false);
                    doData();
                    // Null before the first successful reply; once set, notifying shows the list
                    // doData just cleared as empty until the new page arrives.
                    if(orderListAdapter!=null){
                        orderListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
