/*
 * Builds the right-hand category page from a list passed in the fragment's arguments under
 * "children". The list feeds a FenleiRightAdapter on an ExpandableListView, and every group is
 * opened once at creation. ButterKnife binds the view in onCreateView and unbinds it in
 * onDestroyView, so lvRight is usable only between those two calls.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.FenleiRightAdapter;
import com.welsarex.administrator.youjiazhang.modle.ZiXunFenleiBean;

import java.util.List;

/**
 * 分类右侧页面：一个一级分类的 "children"，每组都展开
 */
public class FenLeiFragment extends Fragment {
    @BindView(R.id.lv_Right)
    ExpandableListView lvRight;
    Unbinder unbinder;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fenlei_right, container, false);
        // This must run before lvRight is used below, since the binding fills that field.
        unbinder = ButterKnife.bind(this, view);
        // Needs arguments carrying "children"; if there are no arguments, getArguments() returns
        // null and this throws. The cast is unchecked, so a list of another element type fails
        // only when the adapter reads it.
        List<ZiXunFenleiBean.DataBean.ChildoneBean> children =
                (List<ZiXunFenleiBean.DataBean.ChildoneBean>) getArguments().getSerializable("children");
        FenleiRightAdapter adapter = new FenleiRightAdapter(getContext(), children);
        lvRight.setAdapter(adapter);
        // Groups are expanded once, after setAdapter. Groups added to the adapter later start
        // folded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            lvRight.expandGroup(i);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lvRight, since the view is gone while the fragment may live on. A second unbind
        // on the same binding throws.
        unbinder.unbind();
    }
}
