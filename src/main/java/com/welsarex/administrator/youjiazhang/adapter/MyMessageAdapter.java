/*
 * Fills each message row from a MyMessageBean.DataBean: the title, the content, the sender's name,
 * a circular avatar loaded by Picasso from avatarUrl, and the creation time formatted by
 * DateUtils.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.MyMessageBean;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyMessageAdapter extends CommonAdapter<MyMessageBean.DataBean> {

    public MyMessageAdapter(Context context, int layoutId, List<MyMessageBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, MyMessageBean.DataBean item, int position) {
        viewHolder.setText(R.id.message_title,item.getTitle());
        viewHolder.setText(R.id.message_content,item.getContent());
        viewHolder.setText(R.id.message_name,item.getUsername());
        //头像
        CircleImageView message_head = viewHolder.getView(R.id.message_head);
        // Picasso loads the avatar asynchronously; a later load into the same reused view replaces
        // any earlier request for it.
        Picasso.with(mContext).load(item.getAvatarUrl()).into(message_head);
        //时间
        int create_time = item.getCreate_time();
        // The int timestamp is handed to DateUtils as a decimal string, e.g. 0 becomes "0".
        String time = DateUtils.getStrTime(String.valueOf(create_time));
        viewHolder.setText(R.id.message_time, time);
    }
}
