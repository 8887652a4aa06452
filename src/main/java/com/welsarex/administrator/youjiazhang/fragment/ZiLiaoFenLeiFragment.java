/*
 * Reads a list of subcategories from the "children" argument and shows it in an ExpandableListView
 * through FenleiZiLiaoRightAdapter. All groups start open and tapping a group does not fold it.
 * ButterKnife binds lvRight in onCreateView and the Unbinder releases it in onDestroyView. Unlike
 * FenLeiFragment, the layout is inflated without a parent.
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
import com.welsarex.administrator.youjiazhang.adapter.FenleiZiLiaoRightAdapter;
import com.welsarex.administrator.youjiazhang.modle.ZiLiaoFenLeiBean;

import java.util.List;

/**
 * 资料分类右侧: one page of ZiLiaoFenLeiActivity's pager, the "children" of a category with every
 * group open.
 */
public class ZiLiaoFenLeiFragment extends Fragment {

    @BindView(R.id.lv_Right)
    ExpandableListView lvRight;
    Unbinder unbinder;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied; container is not used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_fenlei_right, null);
        unbinder = ButterKnife.bind(this, view);
        List<ZiLiaoFenLeiBean.MeansBean.ChildoneBean> children =
                (List<ZiLiaoFenLeiBean.MeansBean.ChildoneBean>) getArguments().getSerializable("children");
        FenleiZiLiaoRightAdapter adapter = new FenleiZiLiaoRightAdapter(getContext(), children);
        lvRight.setAdapter(adapter);
        // Runs after setAdapter, because the group count comes from the adapter. Groups added
        // later would start closed.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            lvRight.expandGroup(i);
        }
        // Groups stay open: a tap on a group row does not fold it.
        lvRight.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the bound list view while the fragment itself may live on; calling unbind twice
        // throws.
        unbinder.unbind();
    }
}
