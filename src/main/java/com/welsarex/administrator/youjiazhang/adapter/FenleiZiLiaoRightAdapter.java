/*
 * Feeds a two-level expandable list of study-material categories. Each ChildoneBean group is drawn
 * as a clickable title. Under each title is a single child row holding a CustomGradView grid of
 * that group's childtwo entries, filled by FenLeiZiLiaoRightGvAdapter. A tap on either level
 * starts ZiLiaoListActivity with only the tapped entry's id as the "pid" extra; no "type" extra is
 * added.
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
import com.welsarex.administrator.youjiazhang.modle.ZiLiaoFenLeiBean;
import com.welsarex.administrator.youjiazhang.ui.ZiLiaoListActivity;
import com.welsarex.administrator.youjiazhang.weight.CustomGradView;

import java.util.List;

public class FenleiZiLiaoRightAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group source kept by reference: its size is the group count, and each element's
     * getChildtwo() fills one grid.
     */
    private  List<ZiLiaoFenLeiBean.MeansBean.ChildoneBean>  childrenBeanXes;
    /**
     * Overwritten on each getChildView call, so it holds only the latest row's grid adapter.
     */
    private FenLeiZiLiaoRightGvAdapter rightGvAdapter;
    public FenleiZiLiaoRightAdapter(Context context, List<ZiLiaoFenLeiBean.MeansBean.ChildoneBean>  childrenBeanXes) {

        this.context=context;
        this. childrenBeanXes= childrenBeanXes;
    }

    @Override
    public int getGroupCount() {
        return  childrenBeanXes.size();

    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, because all childtwo entries share one grid row; e.g. 5 childtwo
        // entries still count as 1 child.
        return 1;
    }
    @Override
    public Object getGroup(int groupPosition) {
        return  childrenBeanXes.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // With a single child per group, childPosition is 0 here, so this returns the group's
        // first childtwo entry.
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
        // A new header view is inflated on every call, and convertView is ignored.
        View groupView= LayoutInflater.from(context).inflate(R.layout.layout_fenlei_right_topitem,null);
        TextView right_title= groupView.findViewById(R.id.right_title);
        String title = childrenBeanXes.get(groupPosition).getTitle();
        // Captured as a final string so the click listener can still use it after getGroupView
        // returns.
        final String pid = String.valueOf(childrenBeanXes.get(groupPosition).getId());
        right_title.setText(title);
        right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ZiLiaoListActivity.class);
                intent.putExtra("pid",pid);
                // Group and grid taps send the same single "pid" extra, so ZiLiaoListActivity
                // cannot tell which level was tapped.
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
        // Final so the listener can index it by grid position, e.g. the first cell maps to
        // childtwo index 0.
        final List<ZiLiaoFenLeiBean.MeansBean.ChildoneBean.ChildtwoBean> children = childrenBeanXes.get(groupPosition).getChildtwo();
        // Each redraw of this child row creates a fresh grid adapter over the same childtwo list.
        rightGvAdapter = new FenLeiZiLiaoRightGvAdapter(context, children);
        right_gv.setAdapter(rightGvAdapter);
        right_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String pid = String.valueOf(children.get(position).getId());
                Intent intent=new Intent(context,ZiLiaoListActivity.class);
                intent.putExtra("pid",pid);
                context.startActivity(intent);
            }
        });
        return childView;

    }
}
