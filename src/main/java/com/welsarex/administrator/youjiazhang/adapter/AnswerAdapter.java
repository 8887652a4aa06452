/*
 * Binds question rows: user name, category, view count, date, question title and avatar. Below
 * each question a row shows either canyu_tv, when there are no replies, or the first reply in
 * tiwen_tv as a two-colour line built from HTML font tags. Visibility is set in both branches,
 * because rows reuse views.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.AnswerBean;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AnswerAdapter extends CommonAdapter<AnswerBean.DataBean> {
    public AnswerAdapter(Context context, int layoutId, List<AnswerBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AnswerBean.DataBean item, int position) {
        viewHolder.setText(R.id.title_username, item.getUsername());
        viewHolder.setText(R.id.answer_leixing, item.getInter());
        // Concatenating "" makes the view count a String before it goes to setText.
        viewHolder.setText(R.id.message_number, item.getView() + "");
        int create_time = item.getCreate_time();
        // The creation timestamp is formatted by DateUtils, which takes it as a String.
        String strTime = DateUtils.getStrTime(String.valueOf(create_time));
        viewHolder.setText(R.id.date_tv, strTime);
        viewHolder.setText(R.id.message_tv, item.getTitles());
        CircleImageView user_head_imag = viewHolder.getView(R.id.user_head_imag);
        String avatarUrl = item.getAvatarUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(mContext).load(avatarUrl).into(user_head_imag);
        } else {
            // A user without an avatar: a reused row drops the last one.
            Picasso.with(mContext).cancelRequest(user_head_imag);
            user_head_imag.setImageDrawable(null);
        }
        TextView canyu_tv = viewHolder.getView(R.id.canyu_tv);
        TextView tiwen_tv = viewHolder.getView(R.id.tiwen_tv);
        // getChild must not return null, since size() is called on it directly.
        List<AnswerBean.DataBean.ChildBean> child = item.getChild();
        //评论才显示
        if (child.size() == 0) {
            tiwen_tv.setVisibility(View.GONE);
            canyu_tv.setVisibility(View.VISIBLE);
        } else {
            tiwen_tv.setVisibility(View.VISIBLE);
            canyu_tv.setVisibility(View.GONE);
            // Only the first reply is shown, whatever the size of the list.
            String username = child.get(0).getUsername();
            String title = child.get(0).getTitle();
            // The user name shows in #00a9f2 followed by "：", then the reply title in #1d212c;
            // Html.fromHtml turns the tags into coloured spans.
            String htmlStr
                    = "<font color='#00a9f2'>" + username + "："
                    + "<font color='#1d212c'>" + title;
            tiwen_tv.setText(Html.fromHtml(htmlStr));
        }
    }
}
