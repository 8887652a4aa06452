/*
 * Binds each question to a list row with its title, a "#" tag built from its field, its view count
 * and its creation time formatted by TimeUtils; CommonAdapter handles inflating and looking up the
 * views.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.QuestionBean;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MyQusetionAdapter extends CommonAdapter<QuestionBean.AskBean> {
    public MyQusetionAdapter(Context context, int layoutId, List<QuestionBean.AskBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, QuestionBean.AskBean item, int position) {

        //标题
        viewHolder.setText(R.id.title, item.getTitle());
        //领域
        viewHolder.setText(R.id.leixing, "#" + item.getInter());
        //观看次数
        viewHolder.setText(R.id.number, String.valueOf(item.getView()));
        //时间
        int create_time = item.getCreate_time();
        // create_time is an int passed as a decimal string, and this list formats it with
        // TimeUtils rather than DateUtils.
        String strTime = TimeUtils.getStrTime(String.valueOf(create_time));
        viewHolder.setText(R.id.time_tv, strTime);
    }
}
