package com.welsarex.administrator.youjiazhang.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welsarex.administrator.youjiazhang.R;

/**
 * A ListView that asks its listener for the next page when a scroll stops on the last row.
 * A "loading" footer shows until the host calls onRefreshComplete; onRefreshComplete(false)
 * says there is no more, and the list asks no more until onRefreshComplete(true).
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void moreLoadingListener();
    }

    private OnRefreshListener mListener;
    private View mFooter;
    private boolean mLoading;
    private boolean mHasMore = true;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View wrapper = LayoutInflater.from(context).inflate(R.layout.refresh_footer, this, false);
        mFooter = wrapper.findViewById(R.id.refresh_footer_content);
        mFooter.setVisibility(GONE);
        addFooterView(wrapper, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void onRefreshComplete(boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
        mFooter.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !mLoading && mHasMore && mListener != null
                && getCount() > getFooterViewsCount() + getHeaderViewsCount()
                && getLastVisiblePosition() >= getCount() - 1 - getFooterViewsCount()) {
            mLoading = true;
            mFooter.setVisibility(VISIBLE);
            mListener.moreLoadingListener();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
