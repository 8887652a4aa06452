/*
 * Feeds a grid with the titles of the given second-level category children, one TextView per cell
 * inflated from fenlei_rightgv_item. Cells are recycled: a newly inflated view stores a ViewHolder
 * in its tag and a reused view returns it, so findViewById runs only once per inflated view. The
 * constructor keeps the caller's list itself, so changes the caller makes show after the grid is
 * refreshed.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.ZiXunFenleiBean;

import java.util.ArrayList;
import java.util.List;

public class FenLeiRightGvAdapter extends BaseAdapter {

    private Context context;
    private List<ZiXunFenleiBean.DataBean.ChildoneBean.ChildtwoBean> childrenBeens = new ArrayList<>();
    private int selectItem = -1;

    public FenLeiRightGvAdapter(Context context, List<ZiXunFenleiBean.DataBean.ChildoneBean.ChildtwoBean> childrenBeens) {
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
        // Ids are positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With no parent passed, the layout's root layout parameters are not applied to the
            // cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.fenlei_rightgv_item, null);
            holder = new ViewHolder();
            holder.tv_rightgv = convertView.findViewById(R.id.tv_rightgv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title is set on every call, including reused views, so a recycled cell never keeps
        // an old title.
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
