// Stand-in for the unserved com.hy commonadapter library: a ListView adapter over the caller's own
// list whose rows may each use their own layout (getLayoutResId), filled by onUpdate().
package com.hy.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /** The caller's list itself, so rows follow what the caller adds or removes. */
    protected List<T> mData;
    private final int layoutResId;

    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.mData = data;
    }

    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    /** The row layout of an item; the one given to the constructor unless overridden. */
    public int getLayoutResId(T item, int position) {
        return layoutResId;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        int layout = getLayoutResId(item, position);
        BaseAdapterHelper helper;
        // A recycled row is reused only when it was made from the same layout.
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper
                && ((BaseAdapterHelper) convertView.getTag()).layoutResId == layout) {
            helper = (BaseAdapterHelper) convertView.getTag();
        } else {
            helper = new BaseAdapterHelper(LayoutInflater.from(mContext).inflate(layout, parent, false), layout);
        }
        onUpdate(helper, item, position);
        return helper.convertView;
    }
}
