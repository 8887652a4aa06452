/*
 * Feeds a two-level expandable list. Each group is one ChildoneBean from the list passed in, shown
 * as a clickable title. Each group has exactly one child row, which holds a CustomGradView grid of
 * that group's childtwo entries through FenLeiRightGvAdapter. Tapping the group title or any grid
 * cell starts VadioListActivity with the tapped entry's id as the "pid" extra and "zixun" as
 * "type". The list is kept by reference, not copied, so changes to it appear only when the list
 * view redraws.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.ZiXunFenleiBean;
import com.welsarex.administrator.youjiazhang.ui.VadioListActivity;
import com.welsarex.administrator.youjiazhang.weight.CustomGradView;

import java.util.List;

public class FenleiRightAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group source: its size is the group count, and each element's getChildtwo() fills that
     * group's grid.
     */
    private  List<ZiXunFenleiBean.DataBean.ChildoneBean>  childrenBeanXes;
    /**
     * Replaced on every getChildView call, so it only refers to the grid adapter of the most
     * recently built child row.
     */
    private FenLeiRightGvAdapter rightGvAdapter;
    public FenleiRightAdapter(Context context, List<ZiXunFenleiBean.DataBean.ChildoneBean>  childrenBeanXes) {

        this.context=context;
        this. childrenBeanXes= childrenBeanXes;
    }

    @Override
    public int getGroupCount() {
        return  childrenBeanXes.size();

    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group, because the whole childtwo list is drawn in a single grid
        // row; e.g. a group with 7 childtwo entries still reports 1.
        return 1;
    }
    @Override
    public Object getGroup(int groupPosition) {
        return  childrenBeanXes.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Indexes childtwo by childPosition; with one child per group this is position 0, which
        // gives the group's first childtwo entry.
        return  childrenBeanXes.get(groupPosition).getChildtwo().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Builds a new header view on each call; convertView is not used.
        View groupView= LayoutInflater.from(context).inflate(R.layout.layout_fenlei_right_topitem,null);
        TextView right_title= groupView.findViewById(R.id.right_title);
        String title = childrenBeanXes.get(groupPosition).getTitle();
        // The id is turned into a string and kept final so the click listener can send it after
        // this method has returned.
        final String pid = String.valueOf(childrenBeanXes.get(groupPosition).getId());
        right_title.setText(title);
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,VadioListActivity.class);
                intent.putExtra("pid",pid);
                // The grid cells below send the same "pid"/"type" pair, so VadioListActivity gets
                // the same kind of extras whichever level is tapped.
                intent.putExtra("type","zixun");
                context.startActivity(intent);
            }
        });

        return groupView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView= LayoutInflater.from(context).inflate(R.layout.fenlei_right_item,null);
        CustomGradView  right_gv= childView.findViewById(R.id.right_gv);
        // Final so the item click listener can read it; the grid position maps straight to this
        // list's index, e.g. tapping the third cell opens the entry at childtwo index 2.
        final List<ZiXunFenleiBean.DataBean.ChildoneBean.ChildtwoBean> children = childrenBeanXes.get(groupPosition).getChildtwo();
        // A new grid adapter is created each time this child row is drawn.
        rightGvAdapter = new FenLeiRightGvAdapter(context, children);
        right_gv.setAdapter(rightGvAdapter);
        right_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String title = children.get(position).getTitle();
                String pid = String.valueOf(children.get(position).getId());
                Intent intent=new Intent(context,VadioListActivity.class);
                intent.putExtra("pid",pid);
                intent.putExtra("type","zixun");
                context.startActivity(intent);
            }
        });
        return childView;

    }
}
