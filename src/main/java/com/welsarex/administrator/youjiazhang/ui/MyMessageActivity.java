/*
 * Shows the logged-in user's messages from the server ten per page, with pull-down refresh and
 * load-more at the end. doData clears the shared list, fetches page pageSzie and rebuilds the
 * adapter. dolodeData fetches the next page and appends it to the same list. A pull waits 1600 ms
 * through mHandler, resets to page 1 and reloads. The top text view opens GongZongActivity.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.MyMessageAdapter;
import com.welsarex.administrator.youjiazhang.modle.MyMessageBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyMessageActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.message_back)
    ImageView messageBack;
    @BindView(R.id.gongzong_num)
    TextView gongzongNum;
    @BindView(R.id.message_ll)
    RefreshListView messageLl;
    @BindView(R.id.message_rl)
    SwipeRefreshLayout messageRl;
    @BindView(R.id.activity_my_message)
    LinearLayout activityMyMessage;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private MyMessageAdapter myMessageAdapter;
    /**
     * Holds the next page to request, starting at 1. It moves on only after a non-empty page, so
     * after an empty page the next load-more asks for that same page again.
     */
    private int pageSzie = 1;
    /**
     * The single list that each adapter is built over; both load paths fill it.
     */
    private List<MyMessageBean.DataBean> dataBeen=new ArrayList<>();
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        preferenceUtil = new SharePreferenceUtil(MyMessageActivity.this, "login");
        userId = preferenceUtil.getUserId();
        doData();
        setListener();
    }

    private void doData() {
        // A reload always starts over, so rows kept from earlier pages are dropped first.
        if (dataBeen.size()!=0)
        {
            dataBeen.clear();
        }
        RequestParams params = new RequestParams("http://app.example/api/getUserMsg");
        params.addBodyParameter("uid",userId);
        params.addBodyParameter("page",String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber",String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("/////mymess"+result+userId);
                Gson gson = new Gson();
                MyMessageBean myMessageBean = gson.fromJson(result, MyMessageBean.class);
                // Only a reply with code 1 touches the list, the counter or the refresh states.
                if (myMessageBean.getCode()==1)
                {
                    List<MyMessageBean.DataBean> data = myMessageBean.getData();
                    dataBeen.addAll(data);
                    // A new adapter is built over the same list, so the view restarts from this
                    // page.
                    myMessageAdapter = new MyMessageAdapter(MyMessageActivity.this, R.layout.message_item, dataBeen);
                    messageLl.setAdapter(myMessageAdapter);
                    // An empty page tells the list false and leaves pageSzie as it is; a non-empty
                    // page tells it true and advances the counter.
                    if (data.size()>0)
                    {
                        pageSzie++;
                        messageLl.onRefreshComplete(true);
                    }else {
                        messageLl.onRefreshComplete(false);
                    }
                    messageRl.setRefreshing(false);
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
                dialog.dismiss();
            }
        });
    }

    /**
     * Appends page pageSzie without clearing the list. It needs the adapter that doData builds, so
     * it relies on a first page having loaded.
     */
    private void dolodeData() {
        RequestParams params = new RequestParams("http://app.example/api/getUserMsg");
        params.addBodyParameter("uid",userId);
        params.addBodyParameter("page",String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber",String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                MyMessageBean myMessageBean = gson.fromJson(result, MyMessageBean.class);
                if (myMessageBean.getCode()==1)
                {
                    List<MyMessageBean.DataBean> data = myMessageBean.getData();
                    dataBeen.addAll(data);
                    myMessageAdapter.notifyDataSetChanged();

                    if (data.size()>0)
                    {

                        pageSzie++;
                        messageLl.onRefreshComplete(true);
                    }else {
                        messageLl.onRefreshComplete(false);
                    }
                    messageRl.setRefreshing(false);
                }
                // Each outcome also reaches onFinished, which dismisses the dialog again.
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
                dialog.dismiss();
            }
        });
    }


    private void setListener() {
        messageBack.setOnClickListener(this);
        messageLl.setOnRefreshListener(this);
        messageRl.setOnRefreshListener(this);
        gongzongNum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.message_back:
                finish();
                break;
            case R.id.gongzong_num:
                startActivity(new Intent(this,GongZongActivity.class));
                break;
        }

    }

    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(1,1600);
    }
    /**
     * Message 1 is the delayed pull-down reload.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    // The page is reset before doData so that the request asks for page 1.
                    pageSzie = 1;
                    messageRl.setRefreshing(false);
                    doData();
                    // The adapter exists only after a first successful load. This notify runs as
                    // soon as doData has cleared the list, before the new reply arrives.
                    if (myMessageAdapter != null)
                    {
                        myMessageAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };

    @Override
    public void moreLoadingListener() {
        dolodeData();
    }
}
