/*
 * Binds pre-selected course orders into rows that each have a checkbox, and keeps each item's
 * checked flag in step with its box. The row text joins two dates from DateUtils with the plain
 * open and close time strings. The only state this adapter writes is the ischecked flag on each
 * OrderYBean, which any code holding the same list can read after the user ticks boxes.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.MyOderListBean;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class YuxuanAdapter extends CommonAdapter<MyOderListBean.OrderYBean> {
    public YuxuanAdapter(Context context, int layoutId, List<MyOderListBean.OrderYBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MyOderListBean.OrderYBean item, int position) {
        viewHolder.setText(R.id.title,item.getTitle1());
        int b_open_time = item.getB_open_time();
        int b_close_time = item.getB_close_time();
        String open_time = item.getOpen_time();
        String close_time = item.getClose_time();
        String openTime = DateUtils.getStrTime(String.valueOf(b_open_time));
        String closeTime = DateUtils.getStrTime(String.valueOf(b_close_time));
        // For formatted dates A and B and the strings "08:00" and "10:00", the text is the prefix
        // label followed by A-B|08:00-10:00.
        viewHolder.setText(R.id.time,"上课时间："+openTime+"-"+closeTime+"|"+open_time+"-"+close_time);
        ImageView teacher_icon = viewHolder.getView(R.id.teacher_icon);
        Picasso.with(mContext).load(TextUtils.isEmpty(item.getT_pic()) ? null : item.getT_pic()).into(teacher_icon); // no picture: none shown
        // The price goes after the yuan sign just as the getter returns it, with no rounding or
        // formatting.
        viewHolder.setText(R.id.money,"¥"+item.getPrice());
        viewHolder.setText(R.id.teacher_name,item.getB_teacher());
        CheckBox yuxuan_ckbtn = viewHolder.getView(R.id.yuxuan_ckbtn);
        // The box shows this item's state; the previous item's listener goes first so it is not told.
        yuxuan_ckbtn.setOnCheckedChangeListener(null);
        yuxuan_ckbtn.setChecked(item.getIschecked());
        // The listener holds this row's item, so a tick writes only to the item the row shows now;
        // both branches copy isChecked into it.
        yuxuan_ckbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    item.setIschecked(true);
                }else{
                    item.setIschecked(false);
                }
            }
        });
    }
}
