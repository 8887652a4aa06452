/*
 * Shows each JiaoChengBean.DataBean as a row whose only filled view is jiaocheng_tv, set to the
 * item's title; the zhy abslistview CommonAdapter inflates the given layout and calls convert for
 * each row.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.JiaoChengBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class JiaoChengAdapter extends CommonAdapter<JiaoChengBean.DataBean> {

    public JiaoChengAdapter(Context context, int layoutId, List<JiaoChengBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, JiaoChengBean.DataBean item, int position) {
        viewHolder.setText(R.id.jiaocheng_tv,item.getTitle());
        
    }
}
