/*
 * Loads a category list once and builds two linked views from it: a left column of labels, one per
 * category, and a pager whose page i shows a fragment holding category i's children. data,
 * toolsTextViews and views are index-aligned and are filled in onSuccess before the adapter is
 * attached. Tapping a label moves the pager to the page matching the label's view id. Selecting a
 * page restyles the labels and scrolls the left column so the chosen label sits near its middle.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.fragment.ZiLiaoFenLeiFragment;
import com.welsarex.administrator.youjiazhang.modle.ZiLiaoFenLeiBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.weight.CustomViewPager;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 资料分类
 */
public class ZiLiaoFenLeiActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.fenlei_back)
    ImageView fenleiBack;
    /**
     * Null until the request succeeds; the adapter and the label builders read it by index.
     */
    private List<ZiLiaoFenLeiBean.MeansBean> data;
    private FenLeiAdapter fenLeiAdapter;
    private CustomProgressDialog dialog;
    @BindView(R.id.left_ll)
    LinearLayout leftLl;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.category_right_gdvv)
    CustomViewPager categoryRightGdvv;
    /**
     * Holds the label text views, in the same order and count as data.
     */
    private TextView[] toolsTextViews;
    private View[] views;
    /**
     * Last selected page. It starts at 0 to match the highlight that showToolsView applies.
     */
    private int currentItem = 0;// 当前页
    /**
     * scrollViewHeight caches the scroll view's height. A value of 0 means not yet measured, so a
     * layout that really measures 0 is read again on every call.
     */
    private int scrollViewHeight = 0, scrollViewMiddle = 0;
    /**
     * Each label's view id is its index, so for example tapping the third label (id 2) shows page
     * 2.
     */
    private View.OnClickListener toolsItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            categoryRightGdvv.setCurrentItem(v.getId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_lei);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        initData();
        onclick();
    }

    private void initData() {
        doData();
    }

    private void onclick() {
        fenleiBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fenlei_back:
                finish();
                break;
        }
    }

    //==========================标签切换==============================


    private class FenLeiAdapter extends FragmentPagerAdapter {

        public FenLeiAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fragment carrying its category's children under "children". The
            // cast assumes the runtime list is Serializable.
            Fragment fragment = new ZiLiaoFenLeiFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("children", (Serializable) data.get(position).getChildone());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per category, so the adapter can only be attached once data is set.
            return data.size();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (categoryRightGdvv.getCurrentItem() != position) {
                categoryRightGdvv.setCurrentItem(position);
            }
            // Labels are restyled and scrolled only on a real change, and currentItem is updated
            // afterwards for the next comparison.
            if (currentItem != position) {
                changeTextColor(position);
                changeTextLocation(position);
            }
            currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initPager() {
        // Attaching the adapter triggers pages to be built from data, which is why initPager runs
        // only in onSuccess.
        categoryRightGdvv.setAdapter(fenLeiAdapter);
        categoryRightGdvv.addOnPageChangeListener(onPageChangeListener);
    }

    private void doData() {
        RequestParams params = new RequestParams("http://api.example/api/getTypesMeans");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("///////" + result);
                Gson gson = new Gson();
                ZiLiaoFenLeiBean fenleiBean = gson.fromJson(result, ZiLiaoFenLeiBean.class);
                // Code 1 marks success. The order below matters: labels need data, the adapter
                // needs data, and initPager needs the adapter.
                if (fenleiBean.getCode() == 1) {
                    data = fenleiBean.getMeans();
                    showToolsView();
                    fenLeiAdapter = new FenLeiAdapter(getSupportFragmentManager());
                    initPager();
                } else {
                    Toast.makeText(ZiLiaoFenLeiActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ZiLiaoFenLeiActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * init toolsView all
     */
    private void showToolsView() {
        // Both arrays are sized from data, so index i matches category i and page i.
        toolsTextViews = new TextView[data.size()];
        views = new View[data.size()];
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_fenlei_left, null);
            // Setting the view id to i is what lets toolsItemListener map a tap to a pager
            // position.
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            TextView textView = view.findViewById(R.id.tv_left);
            textView.setText(data.get(i).getTitle());
            leftLl.addView(view);
            toolsTextViews[i] = textView;
            views[i] = view;
        }
        // Highlights the first label to match the pager's initial page 0.
        changeTextColor(0);
    }

    private void changeTextColor(int id) {
        // With an empty list there are no labels, so the guard prevents indexing
        // toolsTextViews[id].
        if (!data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                // Every other label is reset to the darker background with no drawable; the
                // selected one gets the lighter background and the right-hand fenlei_r drawable.
                if (i != id) {
                    toolsTextViews[i].setBackgroundColor(Color.parseColor("#e1e1e1"));
                    toolsTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            toolsTextViews[id].setBackgroundColor(Color.parseColor("#f1f1f1"));
            toolsTextViews[id].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.fenlei_r, 0);
        }
    }

    /**
     * 利用scrollview的smoothscrollTo方法进行滑动
     */
    private void changeTextLocation(int clickPosition) {
        // Scroll target that centres the label. For example, a label with top 300 and height 60 in
        // a scroll view 400 high (middle 200) gives y = 300 - 200 + 30 = 130, which puts the
        // label's centre at 330 = 130 + 200.
        int y = views[clickPosition].getTop() - getScrollViewMiddle() + getViewheight(views[clickPosition]) / 2;
        scrollView.smoothScrollTo(0, y);
    }

    private int getScrollViewMiddle() {
        // Computed once and reused. Zero means not yet computed, so it stays uncached while the
        // height still measures 0.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }

    private int getScrollViewheight() {
        if (scrollViewHeight == 0) {
            // Uses the laid-out bounds, which are 0 before layout.
            scrollViewHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return scrollViewHeight;
    }

    private int getViewheight(View view) {
        // Uses the view's laid-out bounds, so it is 0 before layout.
        return view.getBottom() - view.getTop();
    }
}
