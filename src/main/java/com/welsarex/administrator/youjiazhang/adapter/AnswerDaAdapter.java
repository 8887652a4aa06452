/*
 * Binds each reply in a comment thread: user name, reply time formatted by TimeUtils, avatar, and
 * reply text in tiwen_tv. An empty avatar URL cancels any pending Picasso load and clears the
 * image, so a reused row does not keep another user's picture.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.CommentAnswerBean;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AnswerDaAdapter extends CommonAdapter<CommentAnswerBean.DataBean.ChildBean> {
    public AnswerDaAdapter(Context context, int layoutId, List<CommentAnswerBean.DataBean.ChildBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CommentAnswerBean.DataBean.ChildBean item, int position) {
        viewHolder.setText(R.id.user_name, item.getUsername());
        int create_time = item.getCreate_time();
        // The int timestamp is passed to TimeUtils as a String.
        String strTime = TimeUtils.getStrTime(String.valueOf(create_time));
        viewHolder.setText(R.id.comment_time, strTime);
        CircleImageView person_head = viewHolder.getView(R.id.person_head);
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            Picasso.with(mContext).load(item.getAvatarUrl()).into(person_head);
        } else {
            // A user without an avatar: a reused row drops the last one.
            Picasso.with(mContext).cancelRequest(person_head);
            person_head.setImageDrawable(null);
        }
        viewHolder.setText(R.id.tiwen_tv, item.getTitle());

    }
}
