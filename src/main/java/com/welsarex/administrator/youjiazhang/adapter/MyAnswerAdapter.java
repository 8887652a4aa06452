/*
 * Renders each QuestionBean.ReplayBean as a row. The row shows its title and the first child's
 * username and title as two-colored HTML text. It also shows an "#"-prefixed inter tag, a creation
 * time formatted by DateUtils and the view count.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.QuestionBean;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MyAnswerAdapter extends CommonAdapter<QuestionBean.ReplayBean> {

    public MyAnswerAdapter(Context context, int layoutId, List<QuestionBean.ReplayBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, QuestionBean.ReplayBean item, int position) {
        viewHolder.setText(R.id.title,item.getTitle());
        TextView tiwen_tv = viewHolder.getView(R.id.tiwen_tv);
        //获取html标签显示的文字
        List<QuestionBean.ReplayBean.ChildBeanX> child = item.getChild();
        // Reads child.get(0), so every item must have at least one child entry; only the first one
        // is shown.
        String username = child.get(0).getUsername();
        String title = child.get(0).getTitle();
        //根据username、title拼接字符串
        String htmlStr = "<font color='#00a9f2'>" + username + "："+"<font color='#1d212c'>" + title;
        tiwen_tv.setText(Html.fromHtml(htmlStr));
        viewHolder.setText(R.id.leixing,"#"+item.getInter());
        //时间
        int create_time = item.getCreate_time();
         // The int create_time goes to DateUtils as a decimal string, e.g. 86400 becomes "86400".
         String strTime = DateUtils.getStrTime(String.valueOf(create_time));
        viewHolder.setText(R.id.date, strTime);
        viewHolder.setText(R.id.message_number, String.valueOf(item.getView()));

    }
}
