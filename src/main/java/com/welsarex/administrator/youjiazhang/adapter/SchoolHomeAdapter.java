/*
 * Fills each school row with its picture, title, phone and address, and makes the phone icon open
 * the dialer with that school's number.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.SchoolBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SchoolHomeAdapter extends CommonAdapter<SchoolBean.DataBean> {
    public SchoolHomeAdapter(Context context, int layoutId, List<SchoolBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final SchoolBean.DataBean item, int position) {
        CircleImageView head_view = viewHolder.getView(R.id.head_view);
        Picasso.with(mContext).load(item.getPic()).into(head_view);
        viewHolder.setText(R.id.school_title_tv,item.getTitle());
        // The labels are added in code, so a telphone of "12345" shows as "电话：12345".
        viewHolder.setText(R.id.school_phone_tv,"电话：" + item.getTelphone());
        viewHolder.setText(R.id.school_message,"地址：" + item.getAddress());

        ImageView phone_play = viewHolder.getView(R.id.phone_play);
        phone_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed. item is final so the click uses the
                // school bound to this row at bind time.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTelphone()));
                mContext.startActivity(intent);
            }
        });
    }
}
