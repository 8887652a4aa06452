/*
 * Shows the list of downloadable documents for the id passed in the "pid" intent extra. onCreate
 * binds to DownloadService and starts a POST to getDocMeansIndex at the same time. The JSON reply
 * is parsed with Gson and, when its code is 1, handed to a DowmAdapter together with the service
 * binder. The binder and the reply can arrive in either order, so onServiceConnected repeats the
 * request when the adapter was built first. Pull-to-refresh reloads through mHandler after a
 * delay, and both the back arrow and the back key send a local MEDICAL_BROADCAST before finishing.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.DowmAdapter;
import com.welsarex.administrator.youjiazhang.modle.XiaZaiDetalBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.DownloadService;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZiliaoActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ziliao_back)
    ImageView ziliaoBack;
    @BindView(R.id.xiazai_ll)
    ListView xiazaiLl;
    @BindView(R.id.xiazai_srl)
    SwipeRefreshLayout xiazaiSrl;
    @BindView(R.id.activity_ziliao)
    LinearLayout activityZiliao;
    @BindView(R.id.to_list)
    TextView toList;
    /**
     * Shown once in onCreate and dismissed by onSuccess, onError or onFinished of any request, so
     * requests after the first only dismiss it again.
     */
    private CustomProgressDialog dialog;
    /**
     * Set from the "pid" extra, 0 when the extra is absent, and sent as the "id" body parameter of
     * every request.
     */
    private int pid;
    /**
     * Handles message 1, posted only by onRefresh: the spinner stops at once and the list is
     * reloaded by a fresh request whose reply installs a new adapter.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    xiazaiSrl.setRefreshing(false);
                    doData(pid);
                    if (dowmAdapter != null) {
                        dowmAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    private DowmAdapter dowmAdapter;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ziliao);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        Intent intent = new Intent(this, DownloadService.class);
        // BIND_AUTO_CREATE starts DownloadService if needed; the connection callback arrives later
        // on the main thread, so the request from initData may finish before downloadBinder is
        // set.
        bindService(intent, connection, BIND_AUTO_CREATE); // 绑定服务
        initData();
        setLitener();
    }

    private void setLitener() {
        xiazaiSrl.setOnRefreshListener(this);
        ziliaoBack.setOnClickListener(this);
        toList.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        pid = intent.getIntExtra("pid", 0);
        doData(pid);
    }

    private void doData(final int pid) {
        RequestParams params = new RequestParams("http://api.example/api/getDocMeansIndex");
        params.addBodyParameter("id", String.valueOf(pid));
        x.http().post(params, new Callback.CommonCallback<String>() {


            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Writes the raw reply and the id to standard output.
                System.out.println("///xiazai//" + result + pid);
                XiaZaiDetalBean xiaZaiDetalBean = gson.fromJson(result, XiaZaiDetalBean.class);
                // Any other code leaves the current list as it is; the loading dialog is still
                // dismissed below.
                if (xiaZaiDetalBean.getCode() == 1) {
                    List<XiaZaiDetalBean.DataBean> data = xiaZaiDetalBean.getData();
                    // downloadBinder is null until onServiceConnected runs; if this response comes
                    // first, onServiceConnected loads the list again with the binder.
                    dowmAdapter = new DowmAdapter(ZiliaoActivity.this, R.layout.xiazai_list_item, data, downloadBinder);
                    xiazaiLl.setAdapter(dowmAdapter);
                    xiazaiSrl.setRefreshing(false);
                }
                dialog.dismiss();
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            public void onCancelled(Callback.CancelledException cex) {
            }

            public void onFinished() {
                dialog.dismiss();
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ziliao_back:
                // Same broadcast as the back key in onKeyDown, so both ways out notify
                // MEDICAL_BROADCAST receivers before the activity closes.
                Intent broadcast = new Intent("android.intent.action.MEDICAL_BROADCAST");
                LocalBroadcastManager.getInstance(ZiliaoActivity.this).sendBroadcast(broadcast);
                finish();

                break;
            case R.id.to_list:
                Intent intent = new Intent(this, DownListActivity.class);
                // Passes an empty "url" extra to DownListActivity.
                intent.putExtra("url", "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Waits 1600 ms before mHandler handles message 1 and reloads.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    /**
     * Null until onServiceConnected runs; this reference is passed to each DowmAdapter built
     * afterwards.
     */
    private DownloadService.DownloadBinder downloadBinder;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            // Reloads only when an adapter already exists, so the new adapter gets the binder; if
            // the first reply failed or had a code other than 1, no adapter exists and nothing is
            // reloaded here.
            if (dowmAdapter != null) {
                doData(pid);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default handling does not run after
        // finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent("android.intent.action.MEDICAL_BROADCAST");
            LocalBroadcastManager.getInstance(ZiliaoActivity.this).sendBroadcast(intent);
            finish();
            return true;

        }

        return super.onKeyDown(keyCode, event);

    }
}
