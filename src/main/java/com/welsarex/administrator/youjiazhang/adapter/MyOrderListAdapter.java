/*
 * Binds each order in a list to a row that shows its price, discount, sign-up time and payment
 * deadline, and sets the status badge and the pay and cancel controls from the order's cancel and
 * pay flags. The pay control opens PayActvityActivity with the order's id, title and price as
 * extras. The cancel control posts is_lose=1 with the order id through xUtils. On a response whose
 * code is 1, it marks both the row and the bound bean as cancelled and shows the server's message
 * in a toast.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.modle.MyOderListBean;
import com.welsarex.administrator.youjiazhang.ui.PayActvityActivity;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * CommonAdapter inflates the layout id given here and calls convert with the order for each
 * position.
 */
public class MyOrderListAdapter extends CommonAdapter<MyOderListBean.OrderBean> {
    public MyOrderListAdapter(Context context, int layoutId, List<MyOderListBean.OrderBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MyOderListBean.OrderBean item, int position) {
        viewHolder.setText(R.id.price, "\u00A5" + item.getPrice());
        viewHolder.setText(R.id.youhui_tv, "优惠金额："+'\u00A5' + item.getF_price());

        // The open and close times arrive as ints and go to DateUtils.getStrTime as decimal
        // strings, so 1500000000 becomes "1500000000" before formatting.
        int b_open_time = item.getB_open_time();
        int b_close_time = item.getB_close_time();
        String b_open = DateUtils.getStrTime(String.valueOf(b_open_time));
        String b_close = DateUtils.getStrTime(String.valueOf(b_close_time));
        viewHolder.setText(R.id.time_tv, "报名时间：" + b_open);
        viewHolder.setText(R.id.jiezhitime_tv, "支付截止时间：" + b_close);

        // Kept final so the cancel listener can still send it when tapped, after convert has
        // returned.
        final int id = item.getId();

        //删除状态和支付提示(控制是否显示)
        final RelativeLayout pay_stadus = viewHolder.getView(R.id.pay_stadus);

        // The badge and deadline views are final because the cancel callback changes them in place
        // once the server confirms.
        final TextView stadus_tv = viewHolder.getView(R.id.stadus_tv);

        final TextView jiezhitime_tv = viewHolder.getView(R.id.jiezhitime_tv);

        String is_lose = item.getIs_lose();
        String pay_status = item.getPay_status();
        // Only the exact string "0" counts as normal, so any other is_lose value, null included,
        // takes the cancelled branch. In the same way, any pay_status other than "0" shows as
        // paid.
        if ("0".equals(is_lose)) {//0=正常状态，1=取消状态
            // Unpaid orders show the pay and cancel block, while paid ones hide it; both keep the
            // deadline visible.
            if ("0".equals(pay_status)) {
                 stadus_tv.setText("未支付");
                pay_stadus.setVisibility(View.VISIBLE);
                 jiezhitime_tv.setVisibility(View.VISIBLE);
            } else {
                 stadus_tv.setText("已支付");
                 pay_stadus.setVisibility(View.GONE);
                 jiezhitime_tv.setVisibility(View.VISIBLE);

            }
            stadus_tv.setBackgroundResource(R.drawable.xingzeng);
        } else {
            // Cancelled orders hide both the deadline and the pay block.
            stadus_tv.setBackgroundResource(R.drawable.baoman);
            stadus_tv.setText("已取消");
            jiezhitime_tv.setVisibility(View.GONE);
            pay_stadus.setVisibility(View.GONE);
        }
        //去支付
        viewHolder.setOnClickListener(R.id.pay_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,PayActvityActivity.class);
                // The id goes out as a String and the price in whatever type getPrice returns; the
                // stadus extra is always "order" here.
                intent.putExtra("id",""+item.getId());
                intent.putExtra("title",item.getTitle1());
                intent.putExtra("price",item.getPrice());
                intent.putExtra("stadus","order");
                mContext.startActivity(intent);
            }
        });
        //取消显示
        viewHolder.setOnClickListener(R.id.cancle_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams("http://shop.example/api/saveOrder");
                params.addBodyParameter("is_lose", "1");
                params.addBodyParameter("id", String.valueOf(id));
                x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                        // A code of 1 is taken as success, and any other code leaves the row as it
                        // was.
                        if (dianJiBean.getCode() == 1) {
                            stadus_tv.setBackgroundResource(R.drawable.baoman);
                            stadus_tv.setText("已取消");
                            // Updating the bean as well makes a later convert of this order take
                            // the cancelled branch instead of redrawing it as unpaid.
                            item.setIs_lose("1");
                            jiezhitime_tv.setVisibility(View.GONE);
                            pay_stadus.setVisibility(View.GONE);
                            Toast.makeText(mContext, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

                notifyDataSetChanged();
            }
        });
    }
}
