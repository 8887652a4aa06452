/*
 * Fills a grid with the titles of the given second-level material categories, one TextView per
 * cell from fenlei_rightgv_item. A new cell stores a ViewHolder in its tag, and a recycled cell
 * hands it back, so the TextView is looked up once per inflated view. The constructor keeps a
 * reference to the caller's list rather than a copy, so the caller's edits appear after the grid
 * refreshes.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.ZiLiaoFenLeiBean;

import java.util.ArrayList;
import java.util.List;

public class FenLeiZiLiaoRightGvAdapter extends BaseAdapter {

    private Context context;
    private List<ZiLiaoFenLeiBean.MeansBean.ChildoneBean.ChildtwoBean> childrenBeens = new ArrayList<>();
    private int selectItem = -1;

    public FenLeiZiLiaoRightGvAdapter(Context context, List<ZiLiaoFenLeiBean.MeansBean.ChildoneBean.ChildtwoBean> childrenBeens) {
        this.context = context;
        this.childrenBeens = childrenBeens;
    }

    @Override
    public int getCount() {
        return childrenBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return childrenBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and not the items themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root layout parameters from the layout file are
            // dropped.
            convertView = LayoutInflater.from(context).inflate(R.layout.fenlei_rightgv_item, null);
            holder = new ViewHolder();
            holder.tv_rightgv = convertView.findViewById(R.id.tv_rightgv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Setting the title on each call overwrites whatever a recycled cell showed before.
        String title = childrenBeens.get(position).getTitle();
        holder.tv_rightgv.setText(title);

        return convertView;
    }

    public class ViewHolder {
        TextView tv_rightgv;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
