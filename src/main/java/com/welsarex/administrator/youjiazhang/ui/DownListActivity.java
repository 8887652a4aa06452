/*
 * Binds to DownloadService and, once connected, lists the binder's downloads in a RecyclerView.
 * The binder calls back a Runnable on each change, and that Runnable redraws the list. Until the
 * connection arrives, downloadBinder and downListAdapter stay null, so the clear button does
 * nothing before then. On destroy the change listener is removed before unbinding, so the service
 * keeps no callback into a finished activity.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.DownListAdapter;
import com.welsarex.administrator.youjiazhang.unit.DownloadService;

/**
 * 下载列表: DownloadService's downloads with their progress and state, each with pause, resume and
 * cancel; "clear list" empties it.
 */
public class DownListActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ziliao_back)
    ImageView ziliaoBack;
    @BindView(R.id.activity_down_list)
    LinearLayout activityDownList;
    @BindView(R.id.clear_list)
    TextView clearList;
    @BindView(R.id.dowm_list_ll)
    RecyclerView dowmListLl;
    private DownloadService.DownloadBinder downloadBinder;
    private DownListAdapter downListAdapter;

    /**
     * This is the only place both fields are set, and they are set together, so a non-null binder
     * always comes with an adapter.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            // The adapter reads the list the binder returns. Later changes reach the screen only
            // through notifyDataSetChanged, called by the listener below or after a clear.
            downListAdapter = new DownListAdapter(DownListActivity.this, downloadBinder.getDownloads(), downloadBinder);
            dowmListLl.setAdapter(downListAdapter);
            downloadBinder.setOnChangeListener(new Runnable() {
                @Override
                public void run() {
                    downListAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_list);
        ButterKnife.bind(this);
        dowmListLl.setLayoutManager(new LinearLayoutManager(this));
        // BIND_AUTO_CREATE starts the service if it isn't running. The connection callback comes
        // later, so the buttons wired below can be tapped before downloadBinder is set.
        bindService(new Intent(this, DownloadService.class), connection, BIND_AUTO_CREATE);
        ziliaoBack.setOnClickListener(this);
        clearList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ziliao_back:
                finish();
                break;
            case R.id.clear_list:
                // Testing the binder also covers the adapter, since onServiceConnected assigns
                // both at once.
                if (downloadBinder != null) {
                    downloadBinder.clearDownloads();
                    downListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (downloadBinder != null) {
            downloadBinder.setOnChangeListener(null);
        }
        // bindService was called in onCreate, so this runs whether or not the connection ever
        // completed.
        unbindService(connection);
        super.onDestroy();
    }
}
