/*
 * Binds home-style search results into list rows: the title, a "#" tag built from pid, the read
 * count, an optional picture and one timestamp. The time shown is update_time when it is non-zero,
 * otherwise create_time, and either one goes to TimeUtils.getStrTime as a decimal string.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.HomeBean;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class VadioSearchAdapter extends CommonAdapter<HomeBean.DataBean> {
    public VadioSearchAdapter(Context context, int layoutId, List<HomeBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, HomeBean.DataBean item, int position) {
        String title = item.getTitle();
        // Prints each title to standard output every time a row is bound, which includes rows
        // bound again after scrolling.
        System.out.println("///title///" + title);
        viewHolder.setText(R.id.home_title_tv, title);
        viewHolder.setText(R.id.home_message,"#"+item.getPid());
        viewHolder.setText(R.id.home_look_num,String.valueOf(item.getRead_num()));
        ImageView home_imag = viewHolder.getView(R.id.home_imag);
        // Only items with a picture load one; for the others a reused row drops the last one.
        if(!TextUtils.isEmpty(item.getPic())){
            Picasso.with(mContext).load(item.getPic()).into(home_imag);
        }else{
            Picasso.with(mContext).cancelRequest(home_imag);
            home_imag.setImageDrawable(null);
        }
        int create_time = item.getCreate_time();
        int update_time = item.getUpdate_time();
        // With update_time 0 and create_time 1500000000, the string "1500000000" goes to
        // getStrTime; any non-zero update_time is shown instead.
        if(update_time==0){
            String createT = TimeUtils.getStrTime(String.valueOf(create_time));
            viewHolder.setText(R.id.home_time,createT);
        }else{
            String updateT = TimeUtils.getStrTime(String.valueOf(update_time));
            viewHolder.setText(R.id.home_time,updateT);
        }
    }
}
