package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.welsarex.administrator.youjiazhang.adapter.AnswerAdapter;
import com.welsarex.administrator.youjiazhang.adapter.SearchRecordsAdapter;
import com.welsarex.administrator.youjiazhang.db.RecordsDao;
import com.welsarex.administrator.youjiazhang.modle.AnswerBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Searches the questions by a keyword in their titles, as the other search screens do: searched keywords are kept
 * (RecordsDao) and shown newest first, filtered by the text typed; results come ten to a page.
 */
public class AskSearchActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener {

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
    private List<String> searchRecordsList = new ArrayList<>();
    private SearchRecordsAdapter recordsAdapter;
    private List<AnswerBean.DataBean> dataBeans = new ArrayList<>();
    private AnswerAdapter answerAdapter;
    private CustomProgressDialog dialog;
    private String userId;
    private String keyword;
    /** The next page to ask for; a new search or a refresh starts again at 1. */
    private int pageSzie = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_search);
        ButterKnife.bind(this);
        dialog = CustomProgressDialog.createDialog(this);
        userId = new SharePreferenceUtil(this, "login").getUserId();
        recordsDao = new RecordsDao(this);
        recordsAdapter = new SearchRecordsAdapter(this, searchRecordsList);
        searchHistoryList.setAdapter(recordsAdapter);
        answerAdapter = new AnswerAdapter(this, R.layout.layout_answer_list, dataBeans);
        searchRlv.setAdapter(answerAdapter);
        showRecords("");
        onCLick();
    }

    private void onCLick() {
        searchBack.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        deleateBtn.setOnClickListener(this);
        searchRlv.setOnRefreshListener(this);
        searchSrl.setOnRefreshListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEt.getText().toString().trim());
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

            @Override
            public void afterTextChanged(Editable s) {
                showRecords(s.toString());
            }
        });
        searchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before setText, whose text watcher refills the history list.
                String item = searchRecordsList.get(position);
                searchEt.setText(item);
                searchEt.setSelection(item.length());
                search(item);
            }
        });
        searchRlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AskSearchActivity.this, AnswerDaActivity.class);
                intent.putExtra("house_state", dataBeans.get(position).getHouse_state());
                intent.putExtra("ask", dataBeans.get(position).getId());
                startActivity(intent);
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
                search(searchEt.getText().toString().trim());
                break;
            case R.id.deleate_btn:
                recordsDao.deleteAllRecords();
                showRecords("");
                break;
        }
    }

    /** Shows the stored keywords that contain the text, newest first; the history hides when there is none. */
    private void showRecords(String text) {
        searchRecordsList.clear();
        List<String> records = recordsDao.querySimlarRecord(text);
        for (int i = records.size() - 1; i >= 0; i--) {
            searchRecordsList.add(records.get(i));
        }
        recordsAdapter.notifyDataSetChanged();
        searchRecordsLl.setVisibility(searchRecordsList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void search(String record) {
        if (record.length() > 0) {
            recordsDao.addRecords(record);
            keyword = record;
            searchRecordsLl.setVisibility(View.GONE);
            searchLl.setVisibility(View.VISIBLE);
            pageSzie = 1;
            doData();
        } else {
            Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks for page pageSzie of the questions matching keyword: page 1 replaces the rows, later pages append. */
    private void doData() {
        dialog.show();
        final int page = pageSzie;
        RequestParams params = new RequestParams("http://api.example/api/searchAsk");
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("keyword", keyword);
        if (!TextUtils.isEmpty(userId)) {
            params.addBodyParameter("uid", userId);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AnswerBean answerBean = new Gson().fromJson(result, AnswerBean.class);
                if (answerBean.getCode() == 1) {
                    List<AnswerBean.DataBean> data = answerBean.getData();
                    if (page == 1) {
                        dataBeans.clear();
                    }
                    dataBeans.addAll(data);
                    answerAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        pageSzie++;
                        searchRlv.onRefreshComplete(true);
                    } else {
                        searchRlv.onRefreshComplete(false);
                    }
                    searchSrl.setRefreshing(false);
                } else {
                    Toast.makeText(AskSearchActivity.this, "没有数据哦！", Toast.LENGTH_SHORT).show();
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
        pageSzie = 1;
        doData();
    }

    @Override
    public void moreLoadingListener() {
        doData();
    }
}
