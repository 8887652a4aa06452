/*
 * Fills each comment row with the user name, the creation time formatted by TimeUtils, the avatar
 * that Picasso loads into a round image view, and the comment's title.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.CommentBean;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends CommonAdapter<CommentBean.DataBean> {
    public CommentAdapter(Context context, int layoutId, List<CommentBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CommentBean.DataBean item, int position) {

        viewHolder.setText(R.id.user_name,item.getUsername());
       String create_time = item.getCreate_time();
        // create_time arrives as a string and goes to TimeUtils unchanged.
        String strTime = TimeUtils.getStrTime(create_time);
        viewHolder.setText(R.id.comment_time,strTime);
        // Row views are reused by the list, so this image may still hold another comment's avatar
        // until it is loaded or cleared below.
        CircleImageView person_head = viewHolder.getView(R.id.person_head);
        String url = item.getAvatarUrl();
        // With an empty URL nothing is loaded, and a reused view drops the image it showed.
        if (!TextUtils.isEmpty(url)){
            Picasso.with(mContext)
                    .load(url)
                    .into(person_head);
        } else {
            Picasso.with(mContext).cancelRequest(person_head);
            person_head.setImageDrawable(null);
        }
        viewHolder.setText(R.id.tiwen_tv,item.getTitle());


    }
}
