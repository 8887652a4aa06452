/*
 * Shows the comments for one item, chosen by the "types" and "mid" intent extras, and lets the
 * logged-in user add a comment. doData fetches page pageSzie as a fresh list and builds a new
 * adapter over dataBeans. doLodeData appends the next page to the same list when the list asks to
 * load more. Swipe-to-refresh and a successful post both go through mHandler, which after a delay
 * resets pageSzie to 1 and calls doData. Replies arrive in xUtils callbacks that update the shared
 * list, the adapter and the refresh indicators.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.CommentAdapter;
import com.welsarex.administrator.youjiazhang.modle.CommentBean;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list for the comments on screen. doData empties it before each first-page request,
     * and both loaders append each page they receive to it.
     */
    private List<CommentBean.DataBean> dataBeans = new ArrayList<>();
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.fenge)
    TextView fenge;
    @BindView(R.id.comment_rfl)
    RefreshListView commentRfl;
    @BindView(R.id.commit_commentet)
    EditText commitCommentet;
    @BindView(R.id.commit_comment_btn)
    TextView commitCommentBtn;
    @BindView(R.id.comment_srl)
    SwipeRefreshLayout commentSrl;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    private String types;
    private String mid;
    private CustomProgressDialog dialog;
    private CommentAdapter commentAdapter;
    /**
     * Next page number to request, starting at 1. It grows by one only after a page comes back
     * non-empty. For example, page 1 returning 10 rows makes it 2, and a later empty page 2 leaves
     * it at 2.
     */
    private int pageSzie = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must come before initData and setListener, because both touch the bound views.
        ButterKnife.bind(this);
        initData();
        setListener();
    }

    /**
     * Loads page pageSzie as a fresh list. It clears dataBeans and shows the progress dialog. On a
     * reply with code 1 it replaces the list's adapter with a new one over dataBeans.
     */
    private void doData() {
        if (dataBeans.size() != 0) {
            dataBeans.clear();
        }
        dialog.show();
        RequestParams params = new RequestParams("http://host.example/api/getComment");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("mid", mid);
        params.addBodyParameter("types", types);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        // Asks for 10 comments per page.
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CommentBean commentBean = gson.fromJson(result, CommentBean.class);
                // Any code other than 1 leaves the list unchanged and only closes the dialog.
                if (commentBean.getCode() == 1) {
                    List<CommentBean.DataBean> data = commentBean.getData();
                    dataBeans.addAll(data);
                    commentAdapter = new CommentAdapter(CommentActivity.this, R.layout.layout_comment_item, dataBeans);
                    commentRfl.setAdapter(commentAdapter);
                    // An empty page tells the list there is nothing more to load and keeps
                    // pageSzie where it is.
                    if (data.size() > 0) {
                        pageSzie = pageSzie + 1;
                        commentRfl.onRefreshComplete(true);
                    } else {
                        commentRfl.onRefreshComplete(false);
                    }
                    // Stops the swipe spinner only on this successful path.
                    commentSrl.setRefreshing(false);
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // xUtils calls onFinished after success, error or cancel, so the dialog also closes
            // when the request is cancelled.
            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Appends page pageSzie to dataBeans for load-more. Unlike doData, it keeps the rows already
     * shown and reuses commentAdapter, so doData must have succeeded once before this runs.
     */
    private void doLodeData() {
        RequestParams params = new RequestParams("http://host.example/api/getComment");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("mid", mid);
        params.addBodyParameter("types", types);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CommentBean commentBean = gson.fromJson(result, CommentBean.class);
                if (commentBean.getCode() == 1) {
                    List<CommentBean.DataBean> data = commentBean.getData();
                    dataBeans.addAll(data);
                    commentAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        pageSzie = pageSzie + 1;
                        commentRfl.onRefreshComplete(true);
                    } else {
                        commentRfl.onRefreshComplete(false);
                    }
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
     * Order matters: the preferences and dialog are set up and the intent extras are read before
     * doData, which needs userId, types and mid and shows the dialog.
     */
    private void initData() {
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        dialog = CustomProgressDialog.createDialog(this);
        getIntenData();
        doData();
    }

    private void getIntenData() {
        Intent intent = getIntent();
        // getStringExtra gives null for any extra the caller did not supply.
        types = intent.getStringExtra("types");
        mid = intent.getStringExtra("mid");
    }

    private void setListener() {
        back.setOnClickListener(this);
        commitCommentBtn.setOnClickListener(this);
        commentRfl.setOnRefreshListener(this);
        commentSrl.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.commit_comment_btn:
                postService();
                break;
        }
    }

    /**
     * Posts the edit text as a new comment; empty text sends nothing. The server message is shown
     * whatever the code, and only code 1 schedules a reload of page 1 through mHandler after 500
     * ms.
     */
    private void postService() {
        String comment = commitCommentet.getText().toString();
        if (!TextUtils.isEmpty(comment)) {
            RequestParams params = new RequestParams("http://host.example/api/addComment");
            params.addBodyParameter("uid", userId);
            params.addBodyParameter("title", comment);
            params.addBodyParameter("types", types);
            params.addBodyParameter("mid", mid);
            System.out.println("//////asd" + userId + "    " + comment + "    " + types + "    " + mid);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    Toast.makeText(CommentActivity.this, dianJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (dianJiBean.getCode() == 1) {
                        mHandler.sendEmptyMessageDelayed(1, 500);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Message 1 is the only case handled. It restarts paging at 1, stops the swipe spinner and
     * reloads through doData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageSzie = 1;
                    commentSrl.setRefreshing(false);
                    doData();
                    // By this point doData has already emptied dataBeans while its request is
                    // still in flight, so this refresh runs before the new rows arrive. The null
                    // check covers a first load that has not yet succeeded.
                    if (commentAdapter != null) {
                        commentAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Swipe-to-refresh callback. The reload is deferred 1600 ms through the same message that is
     * used after posting a comment.
     */
    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points to the next page after each successful load
        doLodeData();
    }

    @Override
    protected void onDestroy() {
        // A reload still queued by a refresh goes with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
