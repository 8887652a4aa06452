/*
 * Shows a two-pane category screen: a left column of titles inside a ScrollView and a right
 * CustomViewPager with one FenLeiFragment per category. onCreate shows a progress dialog and posts
 * a request. On a response whose current_page is 1, the category list is stored in data, the left
 * rows are built, and only then is the pager adapter created and attached. Tapping a left row
 * moves the pager, and the page-change listener highlights the matching row and scrolls it toward
 * the middle of the column, so data, views and toolsTextViews must share the same indexes.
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
import com.welsarex.administrator.youjiazhang.fragment.FenLeiFragment;
import com.welsarex.administrator.youjiazhang.modle.ZiXunFenleiBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.weight.CustomViewPager;

import java.io.Serializable;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 分类页面
 */
public class FenLeiActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.fenlei_back)
    ImageView fenleiBack;
    @BindView(R.id.category_right_gdvv)
    CustomViewPager categoryRightGdvv;
    @BindView(R.id.left_ll)
    LinearLayout leftLl;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Index of the last page whose row was highlighted; it starts at 0 because showToolsView
     * highlights row 0 directly.
     */
    private int currentItem = 0;
    /**
     * Pixel sizes cached by the getters below; 0 means not yet measured, so a zero reading taken
     * before layout is retried on the next call.
     */
    private int scrollViewHeight = 0;
    private int scrollViewMiddle = 0;
    /**
     * Parallel to data: entry i is the inflated row for category i and its title TextView.
     */
    private View[] views;
    private TextView[] toolsTextViews;
    private FenLeiAdapter fenLeiAdapter;
    private CustomProgressDialog dialog;
    /**
     * Null until the request succeeds; the adapter, showToolsView and changeTextColor all read it,
     * so none of them may run earlier.
     */
    private List<ZiXunFenleiBean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_lei);
        ButterKnife.bind(this);
        // The dialog is dismissed in onFinished as well as in the success and error callbacks.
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

    // 初始化右侧ViewPager适配器
    private void initPager() {
        categoryRightGdvv.setAdapter(fenLeiAdapter);
        categoryRightGdvv.addOnPageChangeListener(onPageChangeListener);
    }
    private void doData() {
        RequestParams requestParams = new RequestParams("http://api.backend.example/api/infor_type");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                ZiXunFenleiBean bean = gson.fromJson(result,  ZiXunFenleiBean.class);
                // Only a first-page response is used; any other page number shows the no-data
                // toast and leaves both panes empty.
                if (bean.getCurrent_page()==1) {
                    data = bean.getData();
                    showToolsView();
                    // The adapter is created only after data is set, because getCount and getItem
                    // read it.
                    fenLeiAdapter= new FenLeiAdapter(getSupportFragmentManager());
                    initPager();
                } else {
                    Toast.makeText(FenLeiActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(FenLeiActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }
    private void showToolsView() {

        // 初始化数组
        toolsTextViews = new TextView[data.size()];
        views = new View[data.size()];
        for (int i = 0; i < data.size(); i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_fenlei_left, null);
            // The row's id is its index, so toolsItemListener can pass v.getId() straight to
            // setCurrentItem.
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            TextView tv = view.findViewById(R.id.tv_left);
            tv.setText(data.get(i).getTitle());
            leftLl.addView(view);
            toolsTextViews[i] = tv;
            views[i] = view;
        }
        // Row 0 is highlighted by hand because ViewPager does not report the initial page 0
        // through onPageSelected.
        changeTextColor(0);
    }
    /**
     * 点击左边工具列表切换到相应的页面
     */
    private View.OnClickListener toolsItemListener
            = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Changing the page fires onPageSelected, which recolours and scrolls the left column.
            categoryRightGdvv.setCurrentItem(v.getId());
        }
    };


    // 改变tab的颜色
    private void changeTextColor(int id) {

        // With an empty list the arrays are empty too, so this guard keeps toolsTextViews[id] from
        // being indexed.
        if (!data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                if (i != id) {
                    toolsTextViews[i]
                            .setBackgroundColor(Color.parseColor("#e1e1e1"));
                    toolsTextViews[i].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0);
                }

            }
            // The selected row gets the lighter background and the arrow drawable on its right;
            // every other row was reset above.
            toolsTextViews[id]
                    .setBackgroundColor(Color.parseColor("#f1f1f1"));
            toolsTextViews[id].setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.fenlei_r, 0);
        }
    }

    // 滚动左侧列表，使选中项居中
    private void changeTextLocation(int clickPosition) {

        // Scroll offset that centres the row: with an 800px column (middle 400), a row at top 900
        // that is 100px tall gives y = 900 - 400 + 50 = 550, placing the row's centre at 950,
        // 400px below the new scroll top.
        int y = (views[clickPosition].getTop() - getScrollViewMiddle()
                + getViewheight(views[clickPosition]) / 2);
        scrollView.smoothScrollTo(0, y);

    }
    private   class  FenLeiAdapter extends FragmentPagerAdapter{


        public FenLeiAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new FenLeiFragment();
            Bundle bundle = new Bundle();
            // Each page gets its category's child list under the key children; the cast needs that
            // list to be Serializable at run time.
            bundle.putSerializable("children", (Serializable) data.get(position).getChildone());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return data.size();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener
            = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (categoryRightGdvv.getCurrentItem() != position) {
                categoryRightGdvv.setCurrentItem(position);
            }
            // Recolouring and scrolling are skipped when the same page is reported again.
            if (currentItem != position) {
                changeTextColor(position);
                changeTextLocation(position);
            }
            currentItem = position;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {


        }

    };
    /**
     * 获取ScrollView的中间点
     */
    private int getScrollViewMiddle() {
        // Derived from the cached height; for example, an 800px ScrollView gives 400.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }
    private int getScrollViewheight() {
        if (scrollViewHeight == 0) {
            scrollViewHeight = scrollView.getBottom()
                    - scrollView.getTop();
        }
        return scrollViewHeight;
    }
    /**
     * Measured from the layout bounds, so it is 0 until the row has been laid out.
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }
}
