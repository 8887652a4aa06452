/*
 * Fills a list in which each row is a video group: its title and picture, a grid of its child
 * entries, and a look-all link. Each bind builds a new VadioGvAdapter over the group's childone
 * list and attaches it to the row's CustomGradView. Tapping a grid cell or the look-all text
 * starts VadioListActivity with a pid extra and type "vadio". A grid cell passes the tapped
 * child's id as pid, and the look-all link passes the group's own id.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.FneliBean;
import com.welsarex.administrator.youjiazhang.ui.VadioListActivity;
import com.welsarex.administrator.youjiazhang.weight.CustomGradView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class VadioListAdapter extends CommonAdapter<FneliBean.DataBean> {
    public VadioListAdapter(Context context, int layoutId, List<FneliBean.DataBean> datas) {
        super(context, layoutId, datas);
    }
    @Override
    protected void convert(ViewHolder viewHolder, final FneliBean.DataBean item, int position) {
        viewHolder.setText(R.id.vadio_list_titlr,item.getTitle());
        ImageView vadio_pic = viewHolder.getView(R.id.vadio_pic);
        Picasso.with(mContext).load(item.getPic()).into(vadio_pic);
        // Final so the click listener below reads the same child list that the grid was built
        // from.
        final List<FneliBean.DataBean.ChildoneBean> childone = item.getChildone();
        gvAdapter = new VadioGvAdapter(mContext,R.layout.vadio_gv_item,childone);
        CustomGradView vadio_gv = viewHolder.getView(R.id.vadio_gv);
        vadio_gv.setAdapter(gvAdapter);
        // Replaces any listener left by an earlier row bound to this grid. Position here is the
        // grid cell and hides the row position, so tapping the third cell sends
        // childone.get(2).getId() as pid.
        vadio_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String pid = String.valueOf(childone.get(position).getId());
                Intent intent = new Intent(mContext, VadioListActivity.class);
                intent.putExtra("pid",pid);
                intent.putExtra("type","vadio");//传入课程的类型 视频课程
                mContext.startActivity(intent);
            }
        });
        TextView look_all = viewHolder.getView(R.id.look_all);
        look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pid = String.valueOf(item.getId());
                Intent intent = new Intent(mContext, VadioListActivity.class);
                intent.putExtra("pid",pid);
                intent.putExtra("type","vadio");//传入课程的类型 视频课程
                mContext.startActivity(intent);
            }
        });
    }
    /**
     * Overwritten on every convert call, so it refers only to the grid adapter of the row bound
     * most recently.
     */
    private VadioGvAdapter gvAdapter;
    /**
     * Puts only each child's title into a grid cell; clicks are handled by the listener that the
     * outer convert sets.
     */
    private class VadioGvAdapter extends CommonAdapter<FneliBean.DataBean.ChildoneBean>{
        public VadioGvAdapter(Context context, int layoutId, List<FneliBean.DataBean.ChildoneBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, FneliBean.DataBean.ChildoneBean item, int position) {
            viewHolder.setText(R.id.vadio_gv_tv,item.getTitle());
        }
    }
}
