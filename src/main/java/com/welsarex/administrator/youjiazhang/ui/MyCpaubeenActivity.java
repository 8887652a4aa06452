/*
 * Loads the logged-in user's rows from the server ten per page and shows them in a list that
 * supports pull-down refresh and load-more at the end. onCreate reads the user id from the "login"
 * preferences and the "b" extra, then fetches the first page. doData clears the shared list and
 * rebuilds the adapter; dolodeData appends the next page to the same list. Both read and advance
 * pageSzie. The confirm button returns the latest first-page response, holding every loaded row,
 * to the caller as the activity result.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.MyCpausbeenAdapter;
import com.welsarex.administrator.youjiazhang.modle.MyCpauBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own listener for clicks, for the swipe layout's pull-down refresh and for
 * the list's load-more callback.
 */
public class MyCpaubeenActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.capu_back)
    ImageView capuBack;
    @BindView(R.id.capu_ll)
    RefreshListView capuLl;
    @BindView(R.id.capu_rl)
    SwipeRefreshLayout capuRl;
    @BindView(R.id.activity_my_cpaubeen)
    LinearLayout activityMyCpaubeen;
    @BindView(R.id.sure_btn)
    TextView sureBtn;
    /**
     * This is the one list instance handed to each adapter. doData empties it and dolodeData
     * appends to it, so the adapter sees every page in this list.
     */
    private List<MyCpauBean.DataBean> dataBeen=new ArrayList<>();
    private MyCpausbeenAdapter myCpausbeenAdapter;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    /**
     * Holds the next page to request, starting at 1. It advances only when a page returns at least
     * one row: after pages 1 and 2 both return rows it is 3, and an empty page 3 leaves it at 3,
     * so the same page is asked for again.
     */
    private int pageSzie = 1;
    private CustomProgressDialog dialog;
    /**
     * Set from the "b" extra. It decides whether the confirm button shows, and it is passed to
     * every adapter built in doData.
     */
    private boolean showSure;
    /**
     * Holds the response from the most recent doData success, because dolodeData uses its own
     * local. It stays null until a first page arrives, and onClick checks for that.
     */
    private MyCpauBean myCpauBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cpaubeen);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        // The dialog stays up until one of the request callbacks dismisses it.
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(MyCpaubeenActivity.this, "login");
        userId = preferenceUtil.getUserId();
        // getData runs first so that showSure is already set when the adapter is built in the
        // success callback.
        getData();
        doData();
        setListener();

    }

    private void getData() {
        showSure = getIntent().getBooleanExtra("b", false);
        if (showSure)
        {
            sureBtn.setVisibility(View.VISIBLE);
        } else {
            sureBtn.setVisibility(View.GONE);
        }

    }

    private void doData() {
        // doData always starts the list over, so rows from earlier pages are dropped before page
        // pageSzie is fetched again.
        if (dataBeen.size()!=0)
        {
            dataBeen.clear();
        }
        RequestParams params = new RequestParams("http://app.example/api/getCoupon");
        params.addBodyParameter("uid",userId);
        params.addBodyParameter("page",String.valueOf(pageSzie));
        // The page size is fixed at 10 rows.
        params.addBodyParameter("pageNumber",String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////myCaaubeen"+result+userId);
                Gson gson = new Gson();
                myCpauBean = gson.fromJson(result, MyCpauBean.class);
                // Only a reply with code 1 changes the list or the page counter. Any other code
                // just dismisses the dialog.
                if (myCpauBean.getCode()==1)
                {
                    List<MyCpauBean.DataBean> data = myCpauBean.getData();
                    dataBeen.addAll(data);
                    // A new adapter is built over the same list each time doData succeeds, so the
                    // list view is reset to the fresh first page.
                    myCpausbeenAdapter = new MyCpausbeenAdapter(MyCpaubeenActivity.this, R.layout.capu_item, dataBeen,showSure);
                    capuLl.setAdapter(myCpausbeenAdapter);
                    // The list is told true after a non-empty page and false after an empty one.
                    if (data.size()>0)
                    {
                        pageSzie++;
                        capuLl.onRefreshComplete(true);
                    }else {
                        capuLl.onRefreshComplete(false);
                    }
                    capuRl.setRefreshing(false);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished also dismisses the dialog, which covers the cancel path, where
                // onCancelled does nothing.
                dialog.dismiss();
            }
        });
    }

    private void setListener() {
        capuBack.setOnClickListener(this);
        capuLl.setOnRefreshListener(this);
        capuRl.setOnRefreshListener(this);
        sureBtn.setOnClickListener(this);
        capuLl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showSure)
                {
                    for (int i = 0; i < parent.getCount(); i++) {
                        View childAt = parent.getChildAt(parent.getCount()-1-i);
                    }
                }

            }
        });
    }

    /**
     * Message 1 is the delayed pull-down reload. It resets the page to 1 before doData, so the
     * request asks for page 1, and it stops the swipe spinner at once rather than waiting for the
     * reply.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    pageSzie = 1;
                    capuRl.setRefreshing(false);
                    doData();
                    break;
            }

        }
    };
    @Override
    public void onRefresh() {
        // The reload starts 1600 ms after the pull, through mHandler.
        mHandler.sendEmptyMessageDelayed(1,1600);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.capu_back:
                finish();
                break;
            case R.id.sure_btn:
                // Nothing is returned until a first page has loaded with code 1.
                if (myCpauBean != null && myCpauBean.getCode()==1)
                {
                    Intent intent = new Intent();
                    // The rows of every page loaded, with their ticks, go back to the payment screen.
                    myCpauBean.setData(dataBeen);
                    intent.putExtra("cobean",myCpauBean);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void moreLoadingListener() {
        dolodeData();

    }

    /**
     * Fetches page pageSzie without clearing the list. It calls notifyDataSetChanged on the
     * adapter, so doData must have succeeded at least once before this runs.
     */
    private void dolodeData() {
        RequestParams params = new RequestParams("http://app.example/api/getCoupon");
        params.addBodyParameter("uid",userId);
        params.addBodyParameter("page",String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber",String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // This local shadows the field, so a load-more reply never replaces the response
                // that onClick sends back.
                MyCpauBean myCpauBean = gson.fromJson(result, MyCpauBean.class);
                if (myCpauBean.getCode()==1)
                {
                    List<MyCpauBean.DataBean> data = myCpauBean.getData();
                    dataBeen.addAll(data);
                    myCpausbeenAdapter.notifyDataSetChanged();

                    if (data.size()>0)
                    {

                        pageSzie++;
                        capuLl.onRefreshComplete(true);
                    }else {
                        capuLl.onRefreshComplete(false);
                    }
                    capuRl.setRefreshing(false);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed page can be asked for again by scrolling to the end.
                capuLl.onRefreshComplete(true);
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
}
