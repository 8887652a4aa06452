/*
 * Runs a keyword search screen: it keeps a local search history in RecordsDao, shows it newest
 * first while the user types, and posts searches to a remote endpoint ten results at a time.
 * tempList holds history in store order (or fuzzy-matched to the box text). reversedList copies it
 * backwards into searchRecordsList, which the history adapter shows, so every change to tempList
 * must be followed by reversedList before the adapter refreshes. doData starts a fresh search and
 * replaces the results adapter, while doLodeData appends the next page to it; pageSzie advances
 * only after a non-empty page. Pull-to-refresh and a local broadcast both reach doData through
 * mHandler message 1, and onDestroy removes both.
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
import com.welsarex.administrator.youjiazhang.adapter.SearchRecordsAdapter;
import com.welsarex.administrator.youjiazhang.adapter.ZiLiaoSearchAdapter;
import com.welsarex.administrator.youjiazhang.db.RecordsDao;
import com.welsarex.administrator.youjiazhang.modle.ZiLiaoSearchBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for the back, search and clear-history views, as the swipe refresh
 * listener, and as the list's refresh listener, whose moreLoadingListener fetches the next page.
 */
public class ZiLiaoSearchActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener {
    @BindView(R.id.search_back)
    ImageView searchBack;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.searc_btn)
    LinearLayout searcBtn;
    @BindView(R.id.search_btn)
    TextView searchBtn;
    @BindView(R.id.search_top)
    LinearLayout searchTop;
    @BindView(R.id.deleate_btn)
    ImageView deleateBtn;
    @BindView(R.id.search_history_list)
    ListView searchHistoryList;
    @BindView(R.id.search_recordsLl)
    LinearLayout searchRecordsLl;
    @BindView(R.id.search_rlv)
    RefreshListView searchRlv;
    @BindView(R.id.search_srl)
    SwipeRefreshLayout searchSrl;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;

    private SearchRecordsAdapter recordsAdapter;
    /**
     * History as RecordsDao returns it, either all records or those similar to the box text; it is
     * never handed to an adapter directly.
     */
    private List<String> tempList;
    /**
     * Reverse of tempList, rebuilt in place by reversedList; the history adapter holds this
     * instance, so it is only cleared and refilled, never reassigned.
     */
    private List<String> searchRecordsList;
    private RecordsDao recordsDao;
    private String record;  //条目的内容
    private ZiLiaoSearchAdapter searchListAdapter;
    private SharePreferenceUtil preferenceUtil;
    private String userId;
    /**
     * Page to request next: 1 for a fresh search, then incremented after each non-empty page, so
     * after loading page 1 it already holds 2.
     */
    private int pageSzie = 1;
    /**
     * Results shown in the list: doData clears it, doLodeData appends to it, and result clicks
     * index into it by position.
     */
    private List<ZiLiaoSearchBean.DataBean> homeBeans = new ArrayList<>();
    private CustomProgressDialog dialog;

    /**
     * Message 1 is the delayed reload posted by onRefresh and by the broadcast receiver; it
     * restarts at page 1 with the trimmed box text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageSzie = 1;
                    // Stops the swipe spinner up front, because doData stops it only when the
                    // reply has code 1.
                    searchSrl.setRefreshing(false);
                    String keyword = searchEt.getText().toString().trim();
                    doData(keyword);
                    if (searchListAdapter != null) {
                        searchListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_liao_search);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        // initData must run first: it creates searchRecordsList, which bindAdapter hands to the
        // history adapter.
        initData();
        bindAdapter();
        onCLick();
    }

    private void doData(String keyword) {
        // Empties the shown results before the request, so old results do not stay on screen while
        // the new search runs.
        if (homeBeans.size() != 0) {
            homeBeans.clear();
        }
        if (searchListAdapter != null) {
            searchListAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams("http://api.example/api/searchMeans");
        params.addBodyParameter("page",String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber",String.valueOf(10));
        params.addBodyParameter("keyword",keyword);
        params.addBodyParameter("model","35");
        params.addBodyParameter("search_field","title");
        // uid is added only when a user id was stored at login; with no id the search is sent
        // without it.
        if(!TextUtils.isEmpty(userId)){
            params.addBodyParameter("uid",userId);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//"+result);
                Gson gson = new Gson();
                ZiLiaoSearchBean homeBean = gson.fromJson(result, ZiLiaoSearchBean.class);
                // Code 1 is the only branch that fills the list; any other code shows a toast and
                // leaves the list empty from the clear above.
                if (homeBean.getCode() == 1) {
                    List<ZiLiaoSearchBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
                    // A new adapter is built on every fresh search; doLodeData later notifies this
                    // same instance when it appends a page.
                    searchListAdapter = new ZiLiaoSearchAdapter(ZiLiaoSearchActivity.this,R.layout.home_list_item,homeBeans);
                    searchRlv.setAdapter(searchListAdapter);
                    searchListAdapter.notifyDataSetChanged();
                    // Example: page 1 returns 10 items, so pageSzie becomes 2 and the list may
                    // load more; an empty page leaves pageSzie unchanged and tells the list there
                    // is nothing further.
                    if (data.size() > 0) {
                        pageSzie++;
                        searchRlv.onRefreshComplete(true);
                    } else {
                        searchRlv.onRefreshComplete(false);
                    }
                    searchSrl.setRefreshing(false);
                }else{
                    Toast.makeText(ZiLiaoSearchActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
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

    private void initData() {
        preferenceUtil = new SharePreferenceUtil(this, "login");
        // Reads the stored user id from the "login" preferences; an empty value later sends result
        // clicks to LoginActivity.
        userId = preferenceUtil.getUserId();
        recordsDao = new RecordsDao(this);//数据库
        tempList = new ArrayList<>();
        searchRecordsList = new ArrayList<>();
        // Loads every stored record, then reverses it and shows the history panel only if
        // something was loaded.
        tempList.addAll(recordsDao.getRecordsList());
        reversedList(); // 装换顺序
        checkRecordsSize(); //检查有没有显示

        //注册广播接收者
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);  //创建管理器
        //创建过滤器
        IntentFilter intentFilter = new IntentFilter();
        //添加Action
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        //创建广播接收者对象
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Queues a reload 100 ms later through mHandler rather than calling doData here.
                mHandler.sendEmptyMessageDelayed(1, 100);
            }
        };
        //注册广播
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);
    }

    private void bindAdapter() {
        recordsAdapter = new SearchRecordsAdapter(this, searchRecordsList);
        searchHistoryList.setAdapter(recordsAdapter);
    }




    private void onCLick() {
        searchBack.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        deleateBtn.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This check and the saved record use the untrimmed text, unlike the mHandler
                    // reload, which trims.
                    if (searchEt.getText().toString().length()>0)
                    {
                        //增加一行数据
                        record = searchEt.getText().toString();
                        //遍历数据库查询是否与原数据重复，不重复进行数据库的添加
                        if (!recordsDao.isHasRecord(record)) {
                            //增加集合中数据的长度
                            tempList.add(record);
                        }
                        //添加数据
                        recordsDao.addRecords(record);
                        //刷新Listview
                        recordsAdapter.notifyDataSetChanged();
                        reversedList();
                        //隐藏+显示
                        searchRecordsLl.setVisibility(View.GONE);
                        searchLl.setVisibility(View.VISIBLE);
                        // A new keyword always starts at page 1, whatever page the previous search
                        // reached.
                        pageSzie = 1;
                        doData(record);
                    }else{
                        Toast.makeText(ZiLiaoSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();

                    }
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit replaces tempList with records similar to the whole current text, so the
            // shown history narrows as the user types.
            @Override
            public void afterTextChanged(Editable s) {
                //得到输入框中的值
                String tempName = searchEt.getText().toString();
                //执行数据库的查询
                tempList.clear();
                //模糊查询数据，并把值给tempList
                tempList.addAll(recordsDao.querySimlarRecord(tempName));
                reversedList();
                //检查是否需要显示搜索历史的条目
                checkRecordsSize();
                //刷新适配器
                recordsAdapter.notifyDataSetChanged();
            }
        });

        //删除键的监听
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On the delete key, an empty box brings back the history (if any) and hides
                // results; otherwise results stay shown and history is hidden.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String content = searchEt.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        //输入框已清空，按需显示搜索历史
                        checkRecordsSize();
                        //隐藏listview的显示
                        searchLl.setVisibility(View.GONE);
                    } else {
                        //隐藏搜索历史
                        searchRecordsLl.setVisibility(View.GONE);
                        searchLl.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
        searchRlv.setOnRefreshListener(this);
        searchSrl.setOnRefreshListener(this);

        //搜索历史条目的点击监听
        searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                homeBeans.clear();
                String keyword = searchRecordsList.get(position);
                // setText fires the TextWatcher, which refilters the history to this keyword; the
                // history panel is then hidden below anyway.
                searchEt.setText(keyword);
                searchEt.setSelection(keyword.length());
                pageSzie =1;
                doData(keyword);
                searchRecordsLl.setVisibility(View.GONE);
                searchLl.setVisibility(View.VISIBLE);
            }
        });
        searchRlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A user with no stored id goes to login; otherwise the clicked result's id goes
                // to ZiliaoActivity as the "pid" extra.
                if(TextUtils.isEmpty(userId)){
                    startActivity(new Intent(ZiLiaoSearchActivity.this,LoginActivity.class));
                }else{
                    int pid = homeBeans.get(position).getId();
                    Intent intent = new Intent(ZiLiaoSearchActivity.this,ZiliaoActivity.class);
                    intent.putExtra("pid",pid);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.search_btn:
                //判断搜索框是否存在搜索内容
                if (searchEt.getText().toString().length()>0)
                {
                    // Same flow as the keyboard search action: record in history, switch panels,
                    // then search from page 1.
                    String record = searchEt.getText().toString();
                    //遍历数据库查询是否与原数据重复，不重复进行数据库的添加
                    if (!recordsDao.isHasRecord(record))
                    {
                        //增加集合中数据的长度
                        tempList.add(record);
                    }
                    //添加数据
                    recordsDao.addRecords(record);
                    //刷新Listview
                    recordsAdapter.notifyDataSetChanged();
                    //listview数据适配
                    reversedList();
                    searchRecordsLl.setVisibility(View.GONE);
                    searchLl.setVisibility(View.VISIBLE);
                    pageSzie =1;
                    doData(record);
                }else{
                    Toast.makeText(ZiLiaoSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.deleate_btn:
                //集合清空
                tempList.clear();

                reversedList();
                recordsDao.deleteAllRecords();
                //刷新listview
                recordsAdapter.notifyDataSetChanged();
                //listview隐藏
                searchRecordsLl.setVisibility(View.GONE);

                break;
        }
    }

    //检查搜索记录集合中数据的长度
    private void checkRecordsSize() {
        // The history panel is visible only when searchRecordsList has entries, so callers must
        // reverse tempList first.
        if (searchRecordsList.size() == 0) {
            //隐藏搜索历史记录
            searchRecordsLl.setVisibility(View.GONE);
        } else {
            //显示
            searchRecordsLl.setVisibility(View.VISIBLE);
        }
    }

    //反序，转换数据
    private void reversedList() {
        // Example: tempList [a, b, c] becomes [c, b, a], so the most recently added record is
        // listed first.
        searchRecordsList.clear();
        for (int i = tempList.size() - 1; i >= 0; i--) {
            searchRecordsList.add(tempList.get(i));
        }
    }
    /**
     * Loads the next page: unlike doData, it keeps the current results and adapter and shows no
     * toast when the code is not 1.
     */
    private void doLodeData(String keyword) {
        RequestParams params = new RequestParams("http://api.example/api/searchMeans");
        params.addBodyParameter("page",String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber",String.valueOf(10));
        params.addBodyParameter("keyword",keyword);
        params.addBodyParameter("model","35");
        params.addBodyParameter("search_field","title");
        if(!TextUtils.isEmpty(userId)){
            params.addBodyParameter("uid",userId);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ZiLiaoSearchBean homeBean = gson.fromJson(result, ZiLiaoSearchBean.class);
                // When the code is not 1, the list and pageSzie stay unchanged.
                if (homeBean.getCode() == 1) {
                    List<ZiLiaoSearchBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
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

    @Override
    public void onRefresh() {
        // Waits 1600 ms before reloading; the reload runs in mHandler message 1.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        String keyword = searchEt.getText().toString().trim();
        // Uses the box text as it is now, not the keyword of the last search.
        doLodeData(keyword);
    }

    /**
     * Created in initData and unregistered in onDestroy.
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
