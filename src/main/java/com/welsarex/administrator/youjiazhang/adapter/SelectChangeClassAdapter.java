/*
 * Binds each class offered as a transfer target into a list row and lets the user ask to move an
 * existing order into that class. The adapter is built by a SelectChangeClassActivity, whose order
 * id it keeps. convert fills a row from a SelectChangeClassBean.DataBean, and only when the row's
 * bstatus is 1 does a confirm dialog lead to getData. getData posts the order id and the chosen
 * class id, then closes the activity once the server answers with code 1. showWindown, postGuanzhu
 * and commitOrder hold a sign-up dialog, a follow request and an order submission built the same
 * way as in SelecteClassAdapter.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.modle.SelectChangeClassBean;
import com.welsarex.administrator.youjiazhang.ui.MyOrderActivity;
import com.welsarex.administrator.youjiazhang.ui.SelectChangeClassActivity;
import com.welsarex.administrator.youjiazhang.ui.TeacherStructeActivity;
import com.welsarex.administrator.youjiazhang.unit.CommonUtils;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectChangeClassAdapter extends CommonAdapter<SelectChangeClassBean.DataBean> {


    /**
     * Same object as the constructor's context, kept with its concrete type so the transfer
     * callback can finish this screen and the confirm dialog can be attached to it.
     */
    private SelectChangeClassActivity activity;
    private String orderId;

    /**
     * The context must be a SelectChangeClassActivity, because the cast below throws
     * ClassCastException for any other Activity. orderId is the order being transferred and is
     * sent unchanged by getData.
     */
    public SelectChangeClassAdapter(Activity context, int layoutId, List<SelectChangeClassBean.DataBean> datas, String orderId) {
        super(context, layoutId, datas);
        activity = (SelectChangeClassActivity) context;
        this.orderId = orderId;
    }


    @Override
    protected void convert(ViewHolder viewHolder, final SelectChangeClassBean.DataBean item, int i) {
        viewHolder.setText(R.id.title, item.getTitle1());
        int b_open_time = item.getB_open_time();
        int b_close_time = item.getB_close_time();
        String open_time = item.getOpen_time();
        String close_time = item.getClose_time();
        // The label joins two ranges: the day range from DateUtils.getStrTime on the integer open
        // and close values, then the clock range exactly as the bean holds it, giving "上课时间：<open
        // day>-<close day>|<open time>-<close time>".
        String openTime = DateUtils.getStrTime(String.valueOf(b_open_time));
        String closeTime = DateUtils.getStrTime(String.valueOf(b_close_time));
        viewHolder.setText(R.id.time, "上课时间：" + openTime + "-" + closeTime + "|" + open_time + "-" + close_time);
        viewHolder.setText(R.id.money, "¥" + item.getPrice());
        viewHolder.setText(R.id.teacher_name, item.getB_teacher());

        viewHolder.setOnClickListener(R.id.teacher_struct_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns a null bean field into the text "null" rather than leaving
                // the extra unset.
                Intent intent = new Intent(mContext, TeacherStructeActivity.class);
                intent.putExtra("teacherName", item.getB_teacher() + "");
                intent.putExtra("teacherPic", item.getT_pic() + "");
                intent.putExtra("t_content", item.getT_content() + "");
                intent.putExtra("b_subject", item.getB_subject() + "");
                mContext.startActivity(intent);
            }
        });
        SharePreferenceUtil spf = new SharePreferenceUtil(mContext, "login");
        final String userId = spf.getUserId();
        int guanzhuNumber = item.getView();
        final TextView guanzhu_number = viewHolder.getView(R.id.guanzhu_number);
        viewHolder.setText(R.id.guanzhu_number, "" + guanzhuNumber + "人关注");
        final int bstatus = item.getBstatus();
        final TextView stadusss = viewHolder.getView(R.id.stadus);
        TextView minge = viewHolder.getView(R.id.minge);


        // The button text is the same in both states; only its colour, the status badge and the
        // click handling depend on bstatus.
        minge.setText("申请转入");
        // Only the value 1 makes the row clickable; every other bstatus value falls to the else
        // branch, not just one particular full code.
        if (bstatus == 1) {
            minge.setTextColor(mContext.getResources().getColor(R.color.white));
            stadusss.setText("新增");
            stadusss.setBackgroundResource(R.drawable.xingzeng);

            minge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//申请转班接口传参数
                    // The class id is read from the bound item at click time and reaches getData
                    // as hclass_id only after the user confirms.
                    final int b_class_type = item.getId();
                    CommonUtils.showDeleteConfrimDialog(activity, "", "是否确认申请转班", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is started before the dialog is dismissed; its result
                            // arrives later on the xUtils callback, not here.
                            getData(b_class_type);
                            dialog.dismiss();
                        }
                    });
                }
            });


        } else {
            stadusss.setText("报满");
            stadusss.setBackgroundResource(R.drawable.baoman);
            minge.setTextColor(mContext.getResources().getColor(R.color.gray));
            // Rows are recycled, so a row that was open before must have its listener cleared
            // here, or a full class would still accept a transfer request.
            minge.setOnClickListener(null);

        }
        ImageView teacher_icon = viewHolder.getView(R.id.teacher_icon);
        Picasso.with(mContext).load(TextUtils.isEmpty(item.getT_pic()) ? null : item.getT_pic()).into(teacher_icon); // no picture: none shown
    }

    // order_id: 订单编号, hclass_id: 申请转班班级编号
    private void getData(int b_class_typeid) {
        // Posts the transfer request. On a response with code 1 the server message is toasted and
        // the hosting activity finished, closing this screen; any other code, an error or a
        // cancellation shows nothing and keeps the screen open.
        RequestParams params = new RequestParams("http://api.example/api/saveTclass");
        params.addBodyParameter("order_id", orderId);
        params.addBodyParameter("hclass_id", b_class_typeid + "");
        System.out.println("////order_id:" + orderId + "/////hclass_id:" + b_class_typeid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("===============", result);
                Gson gson = new Gson();
                // Gson maps the JSON body into DianJiBean; a body that is not valid JSON makes
                // fromJson throw inside this callback.
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                int code = dianJiBean.getCode();
                if (code == 1) {
                    Toast.makeText(activity, dianJiBean.getMsg(), Toast.LENGTH_LONG).show();
                    activity.finish();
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


    /**
     * Builds a sign-up dialog from layout_baoming_d, fills it with the passed class details, and
     * on confirm submits an order for class id at the given price through commitOrder.
     */
    private void showWindown(final String price, final int id, Context context, String pic, String subject, final String title, String banxing, String keci, String date, String time, String xiaoqu, String address, String class_rome) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_baoming_d, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        // With outside touches ignored, only the close icon or the confirm button dismisses the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView closs_d = view.findViewById(R.id.closs_d);
        CircleImageView person_head = view.findViewById(R.id.person_head);

        closs_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        //填写信息
        TextView teacher_tv = view.findViewById(R.id.teacher_tv);
        TextView class_tv = view.findViewById(R.id.class_tv);
        TextView ban_tv = view.findViewById(R.id.ban_tv);
        TextView class_number_tv = view.findViewById(R.id.class_number_tv);
        TextView date_tv = view.findViewById(R.id.date_tv);
        TextView time_tv = view.findViewById(R.id.time_tv);
        TextView shool_tv = view.findViewById(R.id.shool_tv);
        TextView place_tv = view.findViewById(R.id.place_tv);
        TextView sure_baoming = view.findViewById(R.id.sure_baoming);
        TextView classrome_tv = view.findViewById(R.id.classrome_tv);


        // User id and phone are read once, when the dialog opens, and captured for the confirm
        // click.
        SharePreferenceUtil spf = new SharePreferenceUtil(context, "login");
        final String userId = spf.getUserId();
        final String phone = spf.getPhone();
        Picasso.with(mContext).load(TextUtils.isEmpty(pic) ? null : pic).into(person_head); // no picture: none shown
        //赋值
        teacher_tv.setText(title);
        class_tv.setText(subject);
        ban_tv.setText(banxing);
        class_number_tv.setText("共" + keci + "节课");
        date_tv.setText(date);
        time_tv.setText(time);
        shool_tv.setText(xiaoqu);
        place_tv.setText(address);
        classrome_tv.setText(class_rome);


        sure_baoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // price goes out as both pay_price and price, with f_price "0", body "-1" and
                // model "56". The dialog closes at once, without waiting for the server's answer.
                commitOrder(String.valueOf(id), "56", price, userId, phone, price, "0", "-1");
                dialog.dismiss();


            }
        });
    }

    //关注
    public void postGuanzhu(String id, String model, String b_type, String uid) {
        System.out.println("////:" + id + " meldel:" + model + " b_type:" + b_type + "////uid:" + uid);

        // Posts a follow or unfollow for item id and user uid, with b_type chosen by the caller.
        // Whatever the server answers, its msg is toasted, while errors and cancellation show
        // nothing.
        RequestParams params = new RequestParams("http://api.example/api/saveData");
        params.addBodyParameter("id", id);
        params.addBodyParameter("model", "43");
        params.addBodyParameter("b_type", b_type);
        params.addBodyParameter("uid", uid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                Toast.makeText(mContext, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();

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

    //确保报名信息
    public void commitOrder(String bclass_id, String model, String pay_price, String uid, String telphone, String price, String f_price, String body) {
        // Success is judged by the response's current_page field being the string "1". A notice
        // dialog then offers to open MyOrderActivity; any other value toasts the server msg
        // instead.
        RequestParams params = new RequestParams("https://api.example/api/saveData");
        //          bclass_id班级编号 model申请模块 pay_price缴费金额
//          uid 用户编号  telphone 手机号  price定金 f_price转班定金 body 转班 为-1
        params.addBodyParameter("bclass_id", bclass_id);
        params.addBodyParameter("model", model);
        params.addBodyParameter("pay_price", pay_price);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("telphone", telphone);
        params.addBodyParameter("price", price);
        params.addBodyParameter("f_price", f_price);
        params.addBodyParameter("body", body);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                if ("1".equals(dianJiBean.getCurrent_page())) {

                    CommonUtils.showRecoverConfrimDialog(mContext, "温馨提示", "恭喜您，报名成功！名额保留24小时，过期将自动清除，请及时前往【我的订单】进行缴费！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mContext.startActivity(new Intent(mContext, MyOrderActivity.class));
                            dialog.dismiss();

                        }
                    });


                } else {
                    Toast.makeText(mContext, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a transport failure reaches here, so a fixed retry message is shown rather
                // than any server text.
                Toast.makeText(mContext, "报名失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
