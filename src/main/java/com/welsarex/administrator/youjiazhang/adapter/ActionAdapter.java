/*
 * Binds each activity item to a list row through the onUpdate hook of the com.hy CommonAdapter:
 * title, click count, creation time formatted by TimeUtils, and a picture loaded by Picasso.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hy.commonadapter.BaseAdapterHelper;
import com.hy.commonadapter.CommonAdapter;
import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.ActionBean;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;

import java.util.List;

public class ActionAdapter extends CommonAdapter<ActionBean.DataBean> {

    public ActionAdapter(Context context, int layoutResId, List<ActionBean.DataBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ActionBean.DataBean item, int position) {
        helper.setText(R.id.home_title_tv, item.getTitle());
        // Concatenating "" turns the int click count into a String for setText.
        helper.setText(R.id.home_look_num, item.getClick_num() + "");
        // The creation timestamp is handed to TimeUtils as a String.
        String strTime = TimeUtils.getStrTime(String.valueOf(item.getCreate_time()));
        helper.setText(R.id.home_time, strTime);
        ImageView home_imag = helper.getView(R.id.home_imag);
        Picasso.with(mContext).load(item.getPic()).into(home_imag);

    }

}
