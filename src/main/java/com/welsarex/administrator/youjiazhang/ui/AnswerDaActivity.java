/*
 * Shows the replies to one question in a paged list and lets the user post a reply and mark or
 * unmark the question as saved, using xUtils HTTP POSTs whose JSON replies are parsed with Gson.
 * initData reads the user id and question id and then calls doData, which clears dataBeans,
 * fetches the current page and attaches a new adapter over that list. Scrolling for more calls
 * doLodeData, which appends the next page to the same list. A swipe refresh or an accepted reply
 * posts message 1 to mHandler, which resets pageSzie to 1 and calls doData again. Leaving by the
 * back icon or the back key sends a local broadcast before finishing.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.AnswerDaAdapter;
import com.welsarex.administrator.youjiazhang.modle.CommentAnswerBean;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onRefresh method serves the SwipeRefreshLayout listener, while moreLoadingListener is the
 * list's own callback for loading more.
 */
public class AnswerDaActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.huida_back)
    ImageView huidaBack;
    @BindView(R.id.huida_soucan)
    ImageView huidaSoucan;
    @BindView(R.id.huida_rfl)
    RefreshListView huidaRfl;
    @BindView(R.id.huida_swr)
    SwipeRefreshLayout huidaSwr;
    @BindView(R.id.huifu_et)
    EditText huifuEt;
    @BindView(R.id.send_btn)
    TextView sendBtn;
    private AnswerDaAdapter daAdapter;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    /**
     * Question id read from the "ask" extra, defaulting to 0; it is sent as "id" when loading and
     * as "ask" when saving or replying.
     */
    private int ask;
    private CommentAnswerBean commentAnswerBean;
    /**
     * Shared by doData, which clears it, doLodeData, which appends to it, and the adapter, which
     * is built over this same list object.
     */
    private List<CommentAnswerBean.DataBean.ChildBean> dataBeans = new ArrayList<>();
    private CommentAnswerBean.DataBean data;
    /**
     * Next page number to request. It starts at 1, grows only after a page that returned at least
     * one item, and is reset to 1 by mHandler before each full reload.
     */
    private int pageSzie=1;
    private CustomProgressDialog dialog;
    /**
     * Saved state: 1 means saved and 2 means not saved; the "house_state" extra defaults to 3 when
     * absent.
     */
    private int house_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_da);
        ButterKnife.bind(this);
        // Created before initData because doData, which initData calls, shows this dialog.
        dialog = CustomProgressDialog.createDialog(this);
       initData();
        setListener();

    }

    private void initData() {
        preferenceUtil = new SharePreferenceUtil(this,"login");
        userId = preferenceUtil.getUserId();

        Intent intent = getIntent();
        ask = intent.getIntExtra("ask", 0);
        //获取是否收藏
        house_state = intent.getIntExtra("house_state", 3);
        // Any value other than 1 or 2, such as the default 3, leaves the icon from the layout
        // unchanged.
        if(house_state==1){
            huidaSoucan.setImageResource(R.drawable.shoucan2);

        }else if(house_state==2){
            huidaSoucan.setImageResource(R.drawable.shoucan1);
        }
        doData();


    }

    /**
     *得到网络请求数据
     */
    private void doData() {
        // Emptying the list first stops a reload from page 1 adding the same replies a second
        // time.
        if(dataBeans.size()!=0){
            dataBeans.clear();
        }
               dialog.show();
        RequestParams params = new RequestParams("http://backend.example/api/getAskOne");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("id", String.valueOf(ask));
        params.addBodyParameter("page", String.valueOf(pageSzie));
        // Ten replies per page, so page 2 covers the 11th to 20th reply.
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                commentAnswerBean = gson.fromJson(result, CommentAnswerBean.class);
                // Only code 1 counts as success; any other code shows a toast and leaves the list
                // empty.
                if (commentAnswerBean.getCode() == 1) {
                    data = commentAnswerBean.getData();
                    // The server's saved state replaces the intent value, so the next tap on the
                    // saved icon toggles from it.
                    house_state = data.getHouse_state();
                    List<CommentAnswerBean.DataBean.ChildBean> child = data.getChild();
                    dataBeans.addAll(child);
                    // A new adapter is built on each full load; doLodeData only notifies the
                    // existing one, so it needs a successful doData first.
                    daAdapter = new AnswerDaAdapter(AnswerDaActivity.this, R.layout.layout_comment_item,dataBeans);
                    huidaRfl.setAdapter(daAdapter);
                    daAdapter.notifyDataSetChanged();
                    // The page counter advances only when the page had replies and true is passed.
                    // For example, if page 3 comes back empty, pageSzie stays 3, false is passed,
                    // and the next load asks for page 3 again.
                    if(child.size()>0){
                      pageSzie++;
                       huidaRfl.onRefreshComplete(true);
                    }else{
                        huidaRfl.onRefreshComplete(false);
                    }
                    huidaSwr.setRefreshing(false);
                } else {
                    Toast.makeText(AnswerDaActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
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
              // xUtils calls onFinished after success, error or cancellation, so the dialog also
              // closes when a request is cancelled.
              dialog.dismiss();
            }
        });
    }

    /**
     * 加载更多的数据
     */
    private void doLodeData() {
        // Sends the same request as doData with the current pageSzie, but adds to dataBeans
        // without clearing it and shows no dialog.
        RequestParams params = new RequestParams("http://backend.example/api/getAskOne");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("id", String.valueOf(ask));
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CommentAnswerBean commentAnswerBean = gson.fromJson(result, CommentAnswerBean.class);
                // A response with a code other than 1 is ignored without any message.
                if (commentAnswerBean.getCode() == 1) {
                    CommentAnswerBean.DataBean data = commentAnswerBean.getData();
                    List<CommentAnswerBean.DataBean.ChildBean> child = data.getChild();
                    dataBeans.addAll(child);
                    daAdapter.notifyDataSetChanged();
                  if(child.size()>0){
                      pageSzie++;
                      huidaRfl.onRefreshComplete(true);
                  } else{
                      huidaRfl.onRefreshComplete(false);
                  }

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
     * 事件的监听器
     */
    private void setListener() {
        huidaBack.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        huidaRfl.setOnRefreshListener(this);
        huidaSwr.setOnRefreshListener(this);
        huidaSoucan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huida_back:
                //发送广播
                Intent intent1 = new Intent("android.intent.action.MEDICAL_BROADCAST");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
                finish();
                break;
            case R.id.huida_soucan:
                //判断收藏
                if (house_state == 1) {
                     //进行取消收藏
                    house_state = 2;
                    postquxiaoShoucan();
                    huidaSoucan.setImageResource(R.drawable.shoucan1);
                } else {house_state = 1;
                    //点击收藏
                     postShoucan();

                    huidaSoucan.setImageResource(R.drawable.shoucan2);
                }
                break;
            case R.id.send_btn:
                postService();
                break;
        }
    }

    /**
     * 点击收藏状态
     */
    private void postShoucan() {
        // Adds the question to the user's saved list and shows the server's message whatever its
        // code.
        RequestParams params = new RequestParams("http://backend.example/user/addHouse");
        params.addBodyParameter("uid",userId);
        params.addBodyParameter("ask",String.valueOf(ask));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                Toast.makeText(AnswerDaActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * 点击取消收藏的状态
     */
    private void postquxiaoShoucan() {
        // Removes the question from the user's saved list; the body is the same as in postShoucan.
        RequestParams params = new RequestParams("http://backend.example/user/remHouse");
        params.addBodyParameter("uid",userId);
        params.addBodyParameter("ask",String.valueOf(ask));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                Toast.makeText(AnswerDaActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void postService() {
        String huifu = huifuEt.getText().toString();
        // Empty text sends nothing and shows no message.
        if (!TextUtils.isEmpty(huifu)) {
            dialog.show();
            RequestParams params = new RequestParams("http://backend.example/api/addReplay");
            params.addBodyParameter("uid", userId);
            params.addBodyParameter("title", huifu);
            params.addBodyParameter("ask", String.valueOf(ask));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    System.out.println("//result///" + result);
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                   if(dianJiBean.getCode()==1){
                       // A reply with code 1 schedules a full reload after 500 ms through mHandler
                       // message 1, so the new reply appears in the list.
                       mHandler.sendEmptyMessageDelayed(1, 500);
                   }
                    Toast.makeText(AnswerDaActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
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

    }

    @Override
    public void onRefresh() {
            // The swipe spinner keeps turning for 1600 ms before the reload from page 1 starts.
            mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        doLodeData();

    }

    /**
     * A Handler made with no Looper is tied to the thread that creates it, here the main thread
     * that builds the activity, so handleMessage can touch views. Only what == 1 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The page is reset before doData so that the reload starts at page 1 rather
                    // than at the next page.
                    pageSzie = 1;
                    huidaSwr.setRefreshing(false);
                    doData();
                    if (daAdapter != null) {
                        daAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the back icon: it broadcasts, then finishes, and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //发送广播
            Intent intent1 = new Intent("android.intent.action.MEDICAL_BROADCAST");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A reload still queued by a refresh goes with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
