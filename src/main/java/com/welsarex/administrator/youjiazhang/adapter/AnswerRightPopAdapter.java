/*
 * Lists question categories in a popup and marks at most one row as chosen, in blue with a check
 * icon on the right. The choice is the row index held in selectedPosition, set from outside
 * through setSelectedPosition.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.AllFenleiBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AnswerRightPopAdapter extends CommonAdapter<AllFenleiBean.AskBean> {
    /**
     * -1 matches no row, so nothing is marked until a position is set.
     */
    private int selectedPosition = -1;

    public AnswerRightPopAdapter(Context context, int layoutId, List<AllFenleiBean.AskBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Only stores the index; rows change once the adapter binds them again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(ViewHolder viewHolder, AllFenleiBean.AskBean item, int position) {
        viewHolder.setText(R.id.shengxue_tv, item.getTitle());
        TextView shengxue_tv = viewHolder.getView(R.id.shengxue_tv);
        if (selectedPosition == position) {
            shengxue_tv.setTextColor(mContext.getResources().getColor(R.color.blue_b));
            shengxue_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gou, 0);
        } else {
            // Unselected rows get the default colour and no icon, which undoes the marking on a
            // reused view that last showed the chosen row.
            shengxue_tv.setTextColor(mContext.getResources().getColor(R.color.home_list_black));
            shengxue_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


}
