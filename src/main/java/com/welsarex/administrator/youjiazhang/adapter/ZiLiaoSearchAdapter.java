/*
 * Binds material search results into list rows: the title, a "#" tag built from types_title, the
 * view count, an optional picture and one timestamp formatted by TimeUtils.getStrTime.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.ZiLiaoSearchBean;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ZiLiaoSearchAdapter extends CommonAdapter<ZiLiaoSearchBean.DataBean> {
    public ZiLiaoSearchAdapter(Context context, int layoutId, List<ZiLiaoSearchBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, ZiLiaoSearchBean.DataBean item, int position) {
        viewHolder.setText(R.id.home_title_tv, item.getTitle());
        viewHolder.setText(R.id.home_message,"#"+item.getTypes_title());
        // The count comes from the item's getView, not from a view lookup like viewHolder.getView
        // below, and String.valueOf turns it into text.
        viewHolder.setText(R.id.home_look_num,String.valueOf(item.getView()));
        ImageView home_imag = viewHolder.getView(R.id.home_imag);
        // The image is loaded only when pic is non-empty; otherwise a reused row drops the last one.
        if(!TextUtils.isEmpty(item.getPic())){
            Picasso.with(mContext).load(item.getPic()).into(home_imag);
        }else{
            Picasso.with(mContext).cancelRequest(home_imag);
            home_imag.setImageDrawable(null);
        }
        int create_time = item.getCreate_time();
        int update_time = item.getUpdate_time();
        // With update_time 0 and create_time 1600000000, the string "1600000000" is formatted; any
        // non-zero update_time is shown in its place.
        if(update_time==0){
            String createT = TimeUtils.getStrTime(String.valueOf(create_time));
            viewHolder.setText(R.id.home_time,createT);
        }else{
            String updateT = TimeUtils.getStrTime(String.valueOf(update_time));
            viewHolder.setText(R.id.home_time,updateT);
        }
    }
}
