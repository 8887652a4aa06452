/*
 * Shows the user's orders as a paged, pull-to-refresh list and lets the user settle the checked
 * ones. doData clears orderYBeans and loads page one into a new YuxuanAdapter. dolodeData appends
 * the next page to that same list and adapter. The pay button leads through a confirm dialog to
 * postJiesuan and the payment screen. pageSzie is the page counter shared by both loaders, and
 * mHandler message 1 resets it and reloads, after a pull or a saved order. Views must be bound in
 * onCreateView before initData runs.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.YuxuanAdapter;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.modle.MyOderListBean;
import com.welsarex.administrator.youjiazhang.ui.PayActvityActivity;
import com.welsarex.administrator.youjiazhang.unit.CommonUtils;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class YuXuanClassFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener, View.OnClickListener {

    private static final String INTENT_BROADCAST = "android.intent.action.MEDICAL_BROADCAST";
    @BindView(R.id.orderlist_rlv)
    RefreshListView orderlistRlv;
    @BindView(R.id.orderlist_srf)
    SwipeRefreshLayout orderlistSrf;
    @BindView(R.id.class_pay_btn)
    TextView classPayBtn;
    Unbinder unbinder;
    private View view;
    /**
     * Shared by reference with yuxuanAdapter, so clearing or adding here changes what the list
     * shows once the adapter is notified.
     */
    private List<MyOderListBean.OrderYBean> orderYBeans = new ArrayList<>();
    private YuxuanAdapter yuxuanAdapter;
    /**
     * Page number sent as "page"; starts at 1, goes back to 1 on handler message 1, and goes up by
     * one after each non-empty page.
     */
    private int pageSzie = 1;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    /**
     * Progress dialog created and shown in initData; every request callback dismisses it,
     * including load-more requests that never showed it.
     */
    private CustomProgressDialog dialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_myorderlist, null);
        // Binding must come before initData, which sets classPayBtn visible; the returned unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initDailog() {
        CommonUtils.showOffOrOnConfrimDialog(getContext(), "温馨提示", "请同时结算符合优惠的所有课程！方便系统自动选择优惠。", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Inside this listener, dialog is the DialogInterface parameter, so the dismiss
                // below closes the confirm dialog, not the progress dialog.
                List<String> strings = new ArrayList<>();
                double totalPrice = 0.00;
                for (int i = 0; i < orderYBeans.size(); i++) {
                    Boolean ischecked = orderYBeans.get(i).getIschecked();
                    if (ischecked) {
                        strings.add("" + orderYBeans.get(i).getId());
                        // Sums the prices of checked rows as doubles; checked prices "99.00" and
                        // "50.5" give 149.5, passed on as "149.5". A price that is not a number
                        // throws NumberFormatException.
                        double price = Double.parseDouble(orderYBeans.get(i).getPrice());
                        totalPrice += price;
                    }
                }
                if (strings.size() > 0) {
                    String idString = convertToCommaSeparatedList(strings);
                    // postJiesuan is asynchronous, so the payment screen opens without waiting for
                    // the order to be saved.
                    postJiesuan(idString);
                    System.out.println("///id///" + idString + "//title//" + "已选" + strings.size() + "门课程//price//" + totalPrice);
                    Intent intent = new Intent(getContext(), PayActvityActivity.class);
                    intent.putExtra("title", "已选" + strings.size() + "门课程");
                    intent.putExtra("id", idString);
                    intent.putExtra("price", "" + totalPrice);
                    intent.putExtra("stadus", "yuxuan");
                    // Started from the host activity, so its result, with request code 1, arrives
                    // in the activity rather than in this fragment.
                    getActivity().startActivityForResult(intent , 1);
                }
                dialog.dismiss();
            }
        });

    }

    private void setListener() {
        orderlistSrf.setOnRefreshListener(this);
        orderlistRlv.setOnRefreshListener(this);
        classPayBtn.setOnClickListener(this);
    }

    /**
     * Appends each item with a trailing comma, then drops the last character; ["12","7"] gives
     * "12,7", and an empty collection gives "".
     */
    private String convertToCommaSeparatedList(Collection<String> items) {
        StringBuilder output = new StringBuilder();
        for (String item : items)
            output.append(item + ",");
        if (output.length() != 0)
            output.deleteCharAt(output.length() - 1);
        return output.toString();
    }

    private void initData() {

        classPayBtn.setVisibility(View.VISIBLE);
        dialog = CustomProgressDialog.createDialog(getContext());
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(getContext(), "login");
        userId = preferenceUtil.getUserId();
        doData();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reloads from the first page: the list is cleared at once, before the response arrives, and
     * is then refilled with the server's rows.
     */
    private void doData() {
        if (orderYBeans != null) {
            orderYBeans.clear();
        }
        RequestParams params = new RequestParams("http://app.example/api/getUserOrder");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        // Asks for 10 rows per page.
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("uid", userId);
        System.out.println("//userId//" + userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//" + result);
                Gson gson = new Gson();
                MyOderListBean oderListBean = gson.fromJson(result, MyOderListBean.class);
                // Only code 1 fills the list; any other code shows a toast and leaves the list
                // cleared.
                if (oderListBean.getCode() == 1) {
                    List<MyOderListBean.OrderYBean> data = oderListBean.getOrder_y();
                    orderYBeans.addAll(data);
                    // A new adapter is built on each full reload, and dolodeData later notifies
                    // this same instance.
                    yuxuanAdapter = new YuxuanAdapter(getContext(), R.layout.layout_yuxuan_class, orderYBeans);
                    orderlistRlv.setAdapter(yuxuanAdapter);
                    if (data.size() > 0) {
                        if (data.size() % pageSzie == 0) {
                            pageSzie++;
                            orderlistRlv.onRefreshComplete(true);
                        } else {
                            orderlistRlv.onRefreshComplete(false);
                        }
                    } else {
                        orderlistRlv.onRefreshComplete(false);
                    }
                    // Stops the swipe spinner once a successful response has been applied.
                    orderlistSrf.setRefreshing(false);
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The request finishes here after success, error or cancel, so the progress dialog
                // is closed on every outcome.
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

    /**
     * Load-more path: unlike doData it keeps the current rows and appends, so it relies on
     * yuxuanAdapter having been set by an earlier successful doData.
     */
    private void dolodeData() {
        RequestParams params = new RequestParams("http://app.example/api/getUserOrder");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MyOderListBean oderListBean = gson.fromJson(result, MyOderListBean.class);
                if (oderListBean.getCode() == 1) {
                    List<MyOderListBean.OrderYBean> data = oderListBean.getOrder_y();
                    orderYBeans.addAll(data);
                    yuxuanAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        // Any non-empty page moves the counter on; an empty page tells the list
                        // there is nothing more to load.
                        pageSzie++;
                        orderlistRlv.onRefreshComplete(true);
                    } else {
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
        // Delays the reload by 1600 ms through message 1, which resets the page, stops the spinner
        // and calls doData.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // Appends the page at pageSzie without clearing the list.
        dolodeData();
    }

    @Override
    public void onClick(View v) {
        // Only the pay button is handled; with an empty list a tap does nothing.
        switch (v.getId()) {
            case R.id.class_pay_btn:
                if (orderYBeans.size() != 0) {
                    // The collected ids serve only as a count here; initDailog gathers them again
                    // along with the prices.
                    List<Integer> checkedIds = new ArrayList<>();
                    for (int j = 0; j < orderYBeans.size(); j++) {
                        if (orderYBeans.get(j).getIschecked()) {
                            checkedIds.add(orderYBeans.get(j).getId());
                        }
                    }
                    if (checkedIds.size() != 0) {
                        initDailog();
                    } else {
                        Toast.makeText(getContext(), "请选择要结算的课程！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    /**
     * Sends the comma-separated ids with primary "1"; on code 1 it schedules message 1 after 100
     * ms, so the list reloads from page one, and any other code shows the server's msg.
     */
    public void postJiesuan(String id) {
        RequestParams params = new RequestParams("http://app.example/api/saveOrder");
        params.addBodyParameter("id", id);
        params.addBodyParameter("primary", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                if (dianJiBean.getCode() == 1) {
                    mHandler.sendEmptyMessageDelayed(1, 100);
                } else {
                    Toast.makeText(getContext(), dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The payment screen is already open: the user learns that the order was not saved.
                Toast.makeText(getContext(), "结算失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread that builds the
     * fragment; onDestroyView drops its pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Resets paging so that doData loads page one again.
                    pageSzie = 1;
                    orderlistSrf.setRefreshing(false);
                    doData();
                    // doData has already cleared the list synchronously, so this shows the empty
                    // list until the new response arrives.
                    if (yuxuanAdapter != null) {
                        yuxuanAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


}
