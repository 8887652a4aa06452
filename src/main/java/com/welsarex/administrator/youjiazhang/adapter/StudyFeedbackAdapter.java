/*
 * Binds each study feedback item into a list row: its content, a formatted create time, a status
 * label coloured by pro_state, and a reply area shown only when the item has replies.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.graphics.Color;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.StudyFeedbackBean;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class StudyFeedbackAdapter extends CommonAdapter<StudyFeedbackBean.DataBean> {
    public StudyFeedbackAdapter(Context context, int layoutId, List<StudyFeedbackBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Called for each row with a ViewHolder whose views may come from a row shown before, so every
     * field is set on each call and nothing is left from the earlier item.
     */
    @Override
    protected void convert(ViewHolder viewHolder, StudyFeedbackBean.DataBean item, int position) {
        viewHolder.setText(R.id.feedback_content,item.getContent());
        int create_time = item.getCreate_time();
        String time = DateUtils.getStrTime(String.valueOf(create_time));

        viewHolder.setText(R.id.feedback_time,time);
        // Only a pro_state of exactly "1" takes the first label in colour (48,161,250); any other
        // value, such as "0" or "2", gets the second label in red.
        if(item.getPro_state().equals("1")){
            viewHolder.setText(R.id.shouli_statu,"已受理");
            viewHolder.setTextColor(R.id.shouli_statu, Color.rgb(48,161,250));
        }else{
            viewHolder.setText(R.id.shouli_statu,"未受理");
            viewHolder.setTextColor(R.id.shouli_statu, Color.rgb(255,0,0));
        }
        // A null reply list counts the same as an empty one, and both hide the reply area.
        if(item.getReply()!=null&&item.getReply().size()!=0){
            viewHolder.setVisible(R.id.rl_reply,true);
        }else{
            viewHolder.setVisible(R.id.rl_reply,false);
        }
    }
}
