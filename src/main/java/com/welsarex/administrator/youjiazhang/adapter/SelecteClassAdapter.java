/*
 * Binds each class in a selection list into a row and, depending on the row's bstatus, turns its
 * button into either sign-up or follow. With bstatus 1 the button gathers the class fields into
 * showWindown's dialog, whose confirm button submits an order through commitOrder. With bstatus 2
 * the row shows a follow count and a toggle that changes the bean's follow flag and count, posts
 * the change through postGuanzhu, and calls notifyDataSetChanged so that convert redraws the row
 * from the updated bean. Network results come back on xUtils callbacks and are reported with
 * toasts or a dialog.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.modle.SelectClassBean;
import com.welsarex.administrator.youjiazhang.ui.MyOrderActivity;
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

public class SelecteClassAdapter extends CommonAdapter<SelectClassBean.DataBean> {
    /**
     * Any Context works here, since no activity-specific method is called on it.
     */
    public SelecteClassAdapter(Context context, int layoutId, List<SelectClassBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final SelectClassBean.DataBean item, int i) {
        viewHolder.setText(R.id.title, item.getTitle1());
        int b_open_time = item.getB_open_time();

        int b_close_time = item.getB_close_time();
        String open_time = item.getOpen_time();
        String close_time = item.getClose_time();
        String openTime = DateUtils.getStrTime(String.valueOf(b_open_time));
        String closeTime = DateUtils.getStrTime(String.valueOf(b_close_time));


        // The label joins the day range from DateUtils.getStrTime on the integer open and close
        // values with the clock range exactly as the bean holds it.
        viewHolder.setText(R.id.time, "上课时间：" + openTime + "-" + closeTime + "|" + open_time + "-" + close_time);
        viewHolder.setText(R.id.money, "¥" + item.getPrice());
        viewHolder.setText(R.id.teacher_name, item.getB_teacher());
        // userId is read from the "login" preferences on every bind and captured for the follow
        // toggle's request.
        SharePreferenceUtil spf = new SharePreferenceUtil(mContext, "login");
        final String userId = spf.getUserId();
        // The count and the follow flag are copied into finals at bind time. The click handler
        // changes the bean, not these copies, so the next click only sees new values after the row
        // is bound again.
        final int guanzhuNumber = item.getView();
        final TextView guanzhu_number = viewHolder.getView(R.id.guanzhu_number);
        viewHolder.setText(R.id.guanzhu_number, "" + guanzhuNumber + "人关注");
        final int bstatus = item.getBstatus();
        final TextView stadus = viewHolder.getView(R.id.stadus);
        final TextView minge = viewHolder.getView(R.id.minge);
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

        final int is_uids = item.getIs_uids();
        switch (bstatus) {
            case 1:
                // Open rows hide the follow count and case 2 shows it again, which recycled rows
                // need because the same view may switch between the two states.
                guanzhu_number.setVisibility(View.GONE);
                // Integer division rounds num down when halving: with num 15 the limit is 7, so
                // r_num 7 shows 新增 and r_num 8 shows 热报.
                if (item.getR_num() <= (item.getNum()) / 2) {
                    stadus.setText("新增");
                    stadus.setBackgroundResource(R.drawable.xingzeng);

                } else {
                    stadus.setText("热报");
                    stadus.setBackgroundResource(R.drawable.rebao);

                }
                minge.setBackgroundResource(R.drawable.baoming);
                minge.setText("报名");


                minge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All fields are read from the bean at click time. The open and close days
                        // become one "open-close" string, as do the two clock times, before being
                        // handed to the dialog.
                        String pic = item.getT_pic();
                        String subject = item.getB_subject();
                        String teacherName = item.getB_teacher();
                        String banxing = item.getB_class_type();
                        final int id = item.getId();
                        int keci = item.getClass_num();
                        int kaikeDate = item.getB_open_time();
                        int jiesuDate = item.getB_close_time();
                        String openDate = DateUtils.getStrTime(String.valueOf(kaikeDate));
                        String closeDate = DateUtils.getStrTime(String.valueOf(jiesuDate));
                        String date = openDate + "-" + closeDate;
                        String kaikeTime = item.getOpen_time();
                        String overTime = item.getClose_time();
                        String time = kaikeTime + "-" + overTime;
                        String school = item.getB_campus();
                        String b_address = item.getB_address();
                        final String price = item.getPrice();
                        String classroom = item.getClassroom();
                        showWindown(price, id, mContext, pic, subject, teacherName, banxing, String.valueOf(keci), date, time, school, b_address, classroom);

                    }
                });


                break;
            // In this state the button becomes a follow toggle, and its text follows is_uids,
            // where 0 means not yet followed, as the inline note says.
            case 2:
                stadus.setText("报满");
                stadus.setBackgroundResource(R.drawable.baoman);
                minge.setBackgroundResource(R.drawable.guangzhu);
                guanzhu_number.setVisibility(View.VISIBLE);
                if (is_uids == 0) {//没有关注
                    minge.setText("关注");
                } else {
                    minge.setText("取消关注");
                }


                minge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//关注接口传参数
                        // Follow example: with view 5 and is_uids 0, the bean becomes is_uids 1
                        // and view 6, b_type "1" is posted, and the rebind shows "6人关注" with the
                        // button reading 取消关注.
                        if (is_uids == 0) {
                            item.setIs_uids(1);
                            minge.setText("取消关注");
                            item.setView(guanzhuNumber + 1);
                            postGuanzhu(String.valueOf(item.getId()), String.valueOf(item.getModel()), "1", userId);
                            // notifyDataSetChanged rebinds the row, so convert captures the new
                            // is_uids and count for the next click.
                            notifyDataSetChanged();
                        } else {
                            item.setIs_uids(0);
                            minge.setText("关注");
                            postGuanzhu(String.valueOf(item.getId()), String.valueOf(item.getModel()), "2", userId);

                            // The zero guard keeps the shown count from going negative. With view
                            // 0 only is_uids and the button text change, while b_type "2" is still
                            // posted.
                            if (guanzhuNumber != 0) {
                                item.setView(guanzhuNumber - 1);

                                notifyDataSetChanged();
                            }
                        }
                    }
                });
                break;

        }
        ImageView teacher_icon = viewHolder.getView(R.id.teacher_icon);
        Picasso.with(mContext).load(TextUtils.isEmpty(item.getT_pic()) ? null : item.getT_pic()).into(teacher_icon); // no picture: none shown
    }

    /**
     * Shows the sign-up dialog from layout_baoming_d with the clicked row's details. The close
     * icon dismisses it, and touches outside it are ignored.
     */
    private void showWindown(final String price, final int id, Context context, String pic, String subject, String title, String banxing, String keci, String date, String time, String xiaoqu, String address, String class_rome) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_baoming_d, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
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
        // The count arrives already converted to a string and is placed inside "共…节课".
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

        // b_type "1" comes from the follow branch of convert and "2" from the unfollow branch. The
        // server's msg is toasted for any parsed response, while errors and cancellation show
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
                // Gson maps the JSON body into DianJiBean; a body that is not valid JSON makes
                // fromJson throw inside this callback.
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
        // Submits the sign-up order as form fields whose meanings are listed in the note below,
        // posting to the same saveData path that postGuanzhu uses.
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
                // Success is judged by the response's current_page field being the string "1". A
                // notice dialog then offers to open MyOrderActivity; any other value toasts the
                // server msg.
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
