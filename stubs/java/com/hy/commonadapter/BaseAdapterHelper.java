// Stand-in for the unserved com.hy commonadapter library: a row of a CommonAdapter, with its views
// looked up once by id.
package com.hy.commonadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseAdapterHelper {
    private final SparseArray<View> views = new SparseArray<>();
    final View convertView;
    final int layoutResId;

    BaseAdapterHelper(View convertView, int layoutResId) {
        this.convertView = convertView;
        this.layoutResId = layoutResId;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
