/*
 * Runs a keyword search screen. Past queries stored through RecordsDao are listed newest first and
 * filtered as the user types. A submitted query is saved and posted to a search service, and pages
 * of ten results fill a refreshable list that can load more. Filters come from the launching
 * intent (model, types, pid) and the saved login (uid). Swipe refresh, pull refresh and a local
 * broadcast all post handler message 1, which restarts the current text from page one.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.SearchListAdapter;
import com.welsarex.administrator.youjiazhang.adapter.SearchRecordsAdapter;
import com.welsarex.administrator.youjiazhang.db.RecordsDao;
import com.welsarex.administrator.youjiazhang.modle.HomeBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.search_back)
    ImageView searchBack;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.search_recordsLl)
    LinearLayout searchRecordsLl;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_history_list)
    ListView searchHistoryList;
    @BindView(R.id.deleate_btn)
    ImageView deleateBtn;
    @BindView(R.id.search_srl)
    SwipeRefreshLayout searchSrl;
    @BindView(R.id.search_rlv)
    RefreshListView searchRlv;
    private RecordsDao recordsDao;
    /**
     * Records in storage order; after any change to it, reversedList must run so that
     * searchRecordsList, the list the history adapter shows, matches it.
     */
    private List<String> tempList;
    private List<String> searchRecordsList;
    private SearchRecordsAdapter recordsAdapter;
    private SearchListAdapter searchListAdapter;
    private CustomProgressDialog dialog;
    private String userId;
    /**
     * Next page to request. It is reset to 1 for each new query or reload and goes up by one only
     * after a page with rows, so after two such pages it is 3.
     */
    private int pageSzie = 1;
    /**
     * The one list instance that every SearchListAdapter wraps; doData empties it and the success
     * callbacks append to it.
     */
    private List<HomeBean.DataBean> homeBeans = new ArrayList<>();
    private String type;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Set from the type extra in intentData; any type other than the three it checks leaves it
     * null.
     */
    private String model;
    private boolean hasPid;
    private String pid;
    /**
     * Last query submitted from the keyboard's search action.
     */
    private String record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        // initData must run before bindAdapter, because it creates searchRecordsList, which the
        // history adapter is built on.
        initData();
        bindAdapter();
        onCLick();
    }

    /**
     * Starts a new search for content. Shown rows are emptied at once, so the old results vanish
     * while the request runs.
     */
    private void doData(String content) {
        if (homeBeans.size() != 0) {
            homeBeans.clear();
        }
        if (searchListAdapter != null) {
            searchListAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams("http://search-backend.example/api/search");
        // Asks for page pageSzie with 10 rows per page, matching only the title field.
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("keyword", content);
        params.addBodyParameter("model", model);
        params.addBodyParameter("search_field", "title");
        // The user id is sent only when one is saved, so searches work logged out too.
        if (!TextUtils.isEmpty(userId)) {
            params.addBodyParameter("uid", userId);
        }
        // The action type shares a model value with zixun and is told apart only by this extra.
        if ("action".equals(type)) {
            params.addBodyParameter("types", "act");
        }
        if (hasPid) {
            params.addBodyParameter("pid", pid);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//" + result);
                Gson gson = new Gson();
                HomeBean homeBean = gson.fromJson(result, HomeBean.class);
                // A reply that reports page 1 replaces the list adapter with a new one over
                // homeBeans; any other page number shows the empty-result toast and leaves the
                // list untouched.
                if (homeBean.getCurrent_page() == 1) {
                    List<HomeBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
                    searchListAdapter = new SearchListAdapter(SearchActivity.this, R.layout.home_list_item, homeBeans);
                    searchRlv.setAdapter(searchListAdapter);
                    searchListAdapter.notifyDataSetChanged();
                    // The list is told true only when rows came back, and in that case pageSzie
                    // moves to the next page, for example from 1 to 2.
                    if (data.size() > 0) {
                        pageSzie++;
                        searchRlv.onRefreshComplete(true);
                    } else {
                        searchRlv.onRefreshComplete(false);
                    }
                    searchSrl.setRefreshing(false);
                } else {
                    Toast.makeText(SearchActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
                }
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
     * Loads stored records, shows them newest first, reads the intent extras and starts listening
     * for the reload broadcast.
     */
    private void initData() {
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        recordsDao = new RecordsDao(this);
        tempList = new ArrayList<>();
        searchRecordsList = new ArrayList<>();
        tempList.addAll(recordsDao.getRecordsList());
        reversedList();
        // Runs after reversedList because it checks the reversed list to decide whether the
        // history panel shows.
        checkRecordsSize();
        intentData();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        // Each broadcast with this action queues message 1 after 100 ms, reloading results for the
        // current text.
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mHandler.sendEmptyMessageDelayed(1, 100);
            }
        };
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);
    }

    private void intentData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // The boolean extra "b" defaults to false, in which case pid stays null and is never sent.
        hasPid = intent.getBooleanExtra("b", false);
        if ("zixun".equals(type)) {
            // The type extra maps to a model value sent with every request; zixun and action map
            // to the same value.
            model = "38";
        } else if ("vadio".equals(type)) {
            model = "48";
        } else if ("action".equals(type)) {
            model = "38";
        }
        if (hasPid) {
            pid = intent.getStringExtra("pid");
        }
    }

    private void bindAdapter() {
        recordsAdapter = new SearchRecordsAdapter(this, searchRecordsList);
        searchHistoryList.setAdapter(recordsAdapter);
    }

    private void onCLick() {
        searchBack.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        deleateBtn.setOnClickListener(this);
        //软键盘监听事件
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action saves and runs the query exactly as the search
                // button does.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEt.getText().toString().length() > 0) {
                        record = searchEt.getText().toString();
                        // The query joins tempList only when it is not already stored, so
                        // repeating a search does not list it twice in memory.
                        if (!recordsDao.isHasRecord(record)) {
                            tempList.add(record);
                        }
                        recordsDao.addRecords(record);
                        recordsAdapter.notifyDataSetChanged();
                        reversedList();
                        searchRecordsLl.setVisibility(View.GONE);
                        searchLl.setVisibility(View.VISIBLE);
                        // A new query always starts at page 1.
                        pageSzie = 1;
                        doData(record);
                    } else {
                        Toast.makeText(SearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
                return false;
            }
        });
        //文本改变监听事件
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from a history click, replaces the shown history
                // with the stored records matching the text, newest first, and hides the panel
                // when none match.
                String tempName = searchEt.getText().toString();
                tempList.clear();
                tempList.addAll(recordsDao.querySimlarRecord(tempName));
                reversedList();
                checkRecordsSize();
                recordsAdapter.notifyDataSetChanged();
            }
        });
        //按键监听事件
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // For the delete key, an empty field hides the results and shows the history only
                // if it has entries; otherwise results are shown and history hidden.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String content = searchEt.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        checkRecordsSize();
                        searchLl.setVisibility(View.GONE);
                    } else {
                        searchRecordsLl.setVisibility(View.GONE);
                        searchLl.setVisibility(View.VISIBLE);
                    }
                }
                // False lets the delete key go on to edit the text.
                return false;
            }
        });
        searchRlv.setOnRefreshListener(this);
        searchSrl.setOnRefreshListener(this);
        //历史记录点击事件
        searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history entry searches from page 1 at once and is not saved again; the cursor
                // is put after the inserted text.
                homeBeans.clear();
                String item = searchRecordsList.get(position);
                searchEt.setText(item);
                searchEt.setSelection(item.length());
                pageSzie = 1;
                doData(item);
                searchRecordsLl.setVisibility(View.GONE);
                searchLl.setVisibility(View.VISIBLE);
            }
        });
        //listView点击事件
        searchRlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a result requires a saved user id; without one the login screen opens
                // instead.
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(SearchActivity.this, LoginActivity.class));
                } else {
                    if ("vadio".equals(type)) {
                        // Rows are looked up in homeBeans by the clicked position.
                        int rowId = homeBeans.get(position).getId();
                        int model = homeBeans.get(position).getModel();
                        int house_state = homeBeans.get(position).getHouse_state();
                        Intent intent = new Intent(SearchActivity.this, VadioActivity.class);
                        intent.putExtra("id", rowId);
                        intent.putExtra("model", model);
                        intent.putExtra("house_state", house_state);
                        startActivity(intent);
                    } else {
                        // Non-video rows open in HomeWebActivity with the id passed as a string
                        // and the row's web URL under "item_id".
                        String webUrl = homeBeans.get(position).getWebUrl();
                        int rowId = homeBeans.get(position).getId();
                        int house_state = homeBeans.get(position).getHouse_state();
                        String title = homeBeans.get(position).getTitle();
                        Intent intent = new Intent(SearchActivity.this, HomeWebActivity.class);
                        intent.putExtra("mid", rowId + "");
                        intent.putExtra("item_id", webUrl);
                        intent.putExtra("types", "1");
                        intent.putExtra("title", title);
                        intent.putExtra("house_state", house_state);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_btn:
                // Same steps as the keyboard search action; an empty field only shows a toast.
                if (searchEt.getText().toString().length() > 0) {
                    String record = searchEt.getText().toString();
                    if (!recordsDao.isHasRecord(record)) {
                        tempList.add(record);
                    }
                    recordsDao.addRecords(record);
                    recordsAdapter.notifyDataSetChanged();
                    reversedList();
                    searchRecordsLl.setVisibility(View.GONE);
                    searchLl.setVisibility(View.VISIBLE);
                    pageSzie = 1;
                    doData(record);
                } else {
                    Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.deleate_btn:
                // Clears the history both in memory and in storage, then hides the panel.
                tempList.clear();
                reversedList();
                recordsDao.deleteAllRecords();
                recordsAdapter.notifyDataSetChanged();
                searchRecordsLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The history panel shows only when searchRecordsList has entries, so reversedList must run
     * first.
     */
    private void checkRecordsSize() {
        if (searchRecordsList.size() == 0) {
            searchRecordsLl.setVisibility(View.GONE);
        } else {
            searchRecordsLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the shown list as tempList reversed: [a, b, c] becomes [c, b, a], so the record
     * added last appears first.
     */
    private void reversedList() {
        searchRecordsList.clear();
        for (int i = tempList.size() - 1; i >= 0; i--) {
            searchRecordsList.add(tempList.get(i));
        }
    }

    @Override
    public void onRefresh() {
        // A refresh waits 1600 ms, then message 1 reloads from page 1.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    /**
     * Message 1 clears the spinner and reruns the trimmed field text from page 1; it is posted by
     * onRefresh and by the broadcast receiver.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageSzie = 1;
                    searchSrl.setRefreshing(false);
                    String content = searchEt.getText().toString().trim();
                    doData(content);
                    if (searchListAdapter != null) {
                        searchListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void moreLoadingListener() {
        //加载更多
        String content = searchEt.getText().toString().trim();
        // Load more requests page pageSzie for the trimmed field text.
        doLodeData(content);
    }

    /**
     * Sends the same request as doData, but keeps the rows already shown and reuses the existing
     * adapter, so doData must have created searchListAdapter first.
     */
    private void doLodeData(String content) {
        RequestParams params = new RequestParams("http://search-backend.example/api/search");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("keyword", content);
        params.addBodyParameter("model", model);
        params.addBodyParameter("search_field", "title");

        if (hasPid) {
            params.addBodyParameter("pid", pid);
        }
        if ("action".equals(type)) {
            params.addBodyParameter("types", "act");
        }
        if (!TextUtils.isEmpty(userId)) {
            params.addBodyParameter("uid", userId);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeBean homeBean = gson.fromJson(result, HomeBean.class);
                if (homeBean.getCurrent_page() == 1) {
                    List<HomeBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
                    // The existing adapter already wraps homeBeans, so notifying it is enough to
                    // show the appended rows.
                    searchListAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        pageSzie++;
                        searchRlv.onRefreshComplete(true);
                    } else {
                        searchRlv.onRefreshComplete(false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed page can be asked for again by scrolling to the end.
                searchRlv.onRefreshComplete(true);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Dismissed once the request ends, whatever its outcome.
                dialog.dismiss();
            }
        });
    }

    /**
     * Kept so that onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver bordcastReceiver;

    @Override
    protected void onDestroy() {
        // The receiver and any reload it or a refresh queued go with the screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bordcastReceiver);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
