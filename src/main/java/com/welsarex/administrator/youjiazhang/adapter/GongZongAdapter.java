/*
 * Binds GongZongBean ArrBean items to list rows with one of two layouts, chosen per item by its
 * show_cover_pic value. The com.hy.commonadapter CommonAdapter asks getLayoutResId for each row's
 * layout and then calls onUpdate to fill it. Both layouts get the item's content text and a
 * thumbnail that Picasso loads from thumb_url.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hy.commonadapter.BaseAdapterHelper;
import com.hy.commonadapter.CommonAdapter;
import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.GongZongBean;

import java.util.List;

public class GongZongAdapter extends CommonAdapter<GongZongBean.DataBean.ArrBean> {
    public GongZongAdapter(Context context, int layoutResId, List<GongZongBean.DataBean.ArrBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public int getLayoutResId(GongZongBean.DataBean.ArrBean item, int position) {
        // A show_cover_pic other than 0 or 1 keeps -1, and onUpdate then fills nothing for that
        // item.
        int layoutResId = -1;
        switch (item.getShow_cover_pic()) {
            case 0:
                layoutResId= R.layout.layout_gongzong_item2;
                break;
            case 1:
                layoutResId=R.layout.layout_gongzong_item1;
                break;

            default:
        }
        return layoutResId;
    }
    @Override
    public void onUpdate(BaseAdapterHelper helper, GongZongBean.DataBean.ArrBean item, int position) {
        // The cases must match getLayoutResId: 0 uses the view ids of layout_gongzong_item2 and 1
        // those of layout_gongzong_item1. Swapping them would look up views by the other layout's
        // ids.
        switch (item.getShow_cover_pic()) {
            case 0:
                helper.setText(R.id.gongzong_message,item.getContent());
                ImageView zongzong_imag = helper.getView(R.id.zongzong_imag);
                Picasso.with(mContext)
                        .load(item.getThumb_url()).into(zongzong_imag);
                break;
            case 1:
                helper.setText(R.id.gongzong_tv,item.getContent());
                ImageView  gongzong_img = helper.getView(R.id.gongzong_img);
                Picasso.with(mContext).load(item.getThumb_url()).into(gongzong_img);
                break;
            default:
        }

    }

}
