/*
 * Fills each row from a HomeZiliaoBean.DataBean through the zhy abslistview CommonAdapter: the
 * title, the types_title label, the view count, a picture loaded by Picasso and the creation time.
 * It uses the same row view ids as HomeListAdapter, but it reads no update time, so only
 * create_time is shown.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.HomeZiliaoBean;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class HomeZiLiaoAdapter extends CommonAdapter<HomeZiliaoBean.DataBean> {

    public HomeZiLiaoAdapter(Context context, int layoutId, List<HomeZiliaoBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, HomeZiliaoBean.DataBean item, int position) {
        String title = item.getTitle();
        viewHolder.setText(R.id.home_title_tv, title);
        // types_title is shown as it is, with no "#" prefix and no empty check.
        viewHolder.setText(R.id.home_message, item.getTypes_title());
        viewHolder.setText(R.id.home_look_num, String.valueOf(item.getView()));
        ImageView home_imag = viewHolder.getView(R.id.home_imag);
        // The image is loaded only when pic is non-empty; otherwise a reused row drops the last one.
        if (!TextUtils.isEmpty(item.getPic())) {
            Picasso.with(mContext)
                    .load(item.getPic()).into(home_imag);
        } else {
            Picasso.with(mContext).cancelRequest(home_imag);
            home_imag.setImageDrawable(null);
        }
        //时间
        int create_time = item.getCreate_time();
        // The int timestamp is passed to TimeUtils.getStrTime as its decimal string, e.g.
        // 1500000000 becomes "1500000000".
        String createT = TimeUtils.getStrTime(String.valueOf(create_time));
        viewHolder.setText(R.id.home_time, createT);
    }
}
