/*
 * Binds news items found by a search to list rows: the title, the source with a "#" prefix, the
 * read count, the picture and one formatted time. When the item has an update time, that time is
 * shown in place of its create time.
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

/**
 * 搜索界面展示资讯的adapter
 */

public class SearchListAdapter extends CommonAdapter<HomeBean.DataBean> {
    public SearchListAdapter(Context context, int layoutId, List<HomeBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, HomeBean.DataBean item, int i) {
        //标题
        viewHolder.setText(R.id.home_title_tv,item.getTitle());
        //来源名称
        viewHolder.setText(R.id.home_message,"#" + item.getPid());
        //阅读数
        viewHolder.setText(R.id.home_look_num,item.getClick_num() + "");
        //图片
        ImageView home_imag = viewHolder.getView(R.id.home_imag);
        // An empty picture URL skips the load, because Picasso rejects an empty path. The recycled
        // view drops its last image.
        if(!TextUtils.isEmpty(item.getPic())){
            Picasso.with(mContext).load(item.getPic()).into(home_imag);
        }else{
            Picasso.with(mContext).cancelRequest(home_imag);
            home_imag.setImageDrawable(null);
        }
        //设置时间
        int create_time = item.getCreate_time();
        int update_time = item.getUpdate_time();
        // An update_time of 0 falls back to create_time. With create_time 1500 and update_time 0
        // the row shows 1500 formatted; with update_time 1600 it shows 1600 formatted whatever
        // create_time is.
        if(update_time ==0){
            String createT = TimeUtils.getStrTime(String.valueOf(create_time));
            viewHolder.setText(R.id.home_time,createT);
        }else{
            String updateT = TimeUtils.getStrTime(String.valueOf(update_time));
            viewHolder.setText(R.id.home_time,updateT);
        }
    }
}
