/*
 * Lists classes from the server ten per page and narrows them with five filters (quarter, subject,
 * class type, campus and grade), which cascade in that order. onCreate shows the progress dialog
 * and wires listeners. Then initFenlei fetches each filter's titles while doData loads the first
 * page into dataBeans, the list the adapter wraps. A filter tap opens initPicker over its title
 * list, and the pick maps the title back to an id, zeroes the filters after it and reloads page 1.
 * A swipe refresh reloads through mHandler after a delay, and load more appends the next page
 * through doLodeData; every request reads the shared id fields, stadus and pageSzie.
 */
package com.welsarex.administrator.youjiazhang.ui;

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

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.SelecteClassAdapter;
import com.welsarex.administrator.youjiazhang.modle.AllFenleiBean;
import com.welsarex.administrator.youjiazhang.modle.SelectClassBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectClassActivity extends AppCompatActivity implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.select_class_back)
    ImageView selectClassBack;

    @BindView(R.id.jidu)
    LinearLayout jidu;

    @BindView(R.id.kemu)
    LinearLayout kemu;

    @BindView(R.id.banxing)
    LinearLayout banxing;
    @BindView(R.id.xiaoqu)
    LinearLayout xiaoqu;
    @BindView(R.id.time_select)
    LinearLayout timeSelect;
    @BindView(R.id.select_class_rl)
    RefreshListView selectClassRl;
    @BindView(R.id.select_class_swr)
    SwipeRefreshLayout selectClassSwr;
    @BindView(R.id.jidu_tv)
    TextView jiduTv;
    @BindView(R.id.kemu_tv)
    TextView kemuTv;
    @BindView(R.id.banxing_tv)
    TextView banxingTv;
    @BindView(R.id.xiaoqu_tv)
    TextView xiaoquTv;
    @BindView(R.id.time_tv)
    TextView timeTv;

    private SharePreferenceUtil preferenceUtil;
    /**
     * Read once in onCreate and sent as uid with every list request.
     */
    private String userId;
    /**
     * Page number sent as "page", counting from 1. A pull refresh or a filter pick resets it to 1,
     * and it moves on after a response that has items.
     */
    private int pageSzie = 1;

    /**
     * Selected filter ids, each sent as a string body parameter, where 0 means no filter. A pick
     * sets its own id and zeroes those after it in the chain quarter, subject, class type, campus,
     * grade, so picking a subject after campus 4 was chosen sends campus_id 0 again.
     */
    private int campus_id = 0;
    private int class_type_id = 0;
    private int bclass_time_id = 0;
    private int quarter_id = 0;
    private int subject_id = 0;
    /**
     * Backing list for every adapter doData creates; it is never reassigned, only cleared by
     * doData and appended to by both loaders.
     */
    private List<SelectClassBean.DataBean> dataBeans = new ArrayList<>();
    private SelecteClassAdapter classAdapter;

    /**
     * Sent as the type parameter: 0 for the first load and 1 from the first filter tap on; no code
     * here sets it back to 0, so later refreshes keep sending 1.
     */
    private int stadus = 0;
    /**
     * Code of the last tapped filter: 1 quarter, 2 subject, 3 class type, 4 campus, 5 grade.
     */
    private int filterKind = 0;

    /**
     * Message 1 comes from onRefresh. Resetting pageSzie first is needed because load more has
     * moved it past page 1; the notify then shows the just-cleared dataBeans until the reply
     * lands.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageSzie = 1;
                    selectClassSwr.setRefreshing(false);
                    doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
                    if (classAdapter != null) {
                        classAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * Created in onCreate before any request, since doData shows it at once and the callbacks
     * dismiss it.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        ButterKnife.bind(this);
        preferenceUtil = new SharePreferenceUtil(this, "login");
        userId = preferenceUtil.getUserId();
        dialog = CustomProgressDialog.createDialog(this);
        dialog.show();
        setLister();
        initData();
    }

    /**
     * Both requests run in parallel: the first page does not wait for the filter titles, and
     * filter taps open nothing until those titles arrive.
     */
    private void initData() {
        initFenlei();
        doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), 0);
    }

    /**
     * Beans from the last successful type fetch, null until then. A picker opens only when a title
     * list is non-empty, and those lists are filled in the same success branch, so the lookups in
     * onItemPicked find these set.
     */
    private List<AllFenleiBean.QuarterBean> quarters;
    private List<AllFenleiBean.SubjectBean> subjects;
    private List<AllFenleiBean.ClassTypeBean> class_types;
    private List<AllFenleiBean.CampusBean> campuss;
    private List<AllFenleiBean.BgradeBean> grades;

    /**
     * Clearing first keeps a repeated call from doubling the titles. Titles are added in server
     * order, so index i of quarter is the title of quarters.get(i), though picks later match by
     * title, not index.
     */
    private void initFenlei() {
        quarter.clear();
        subject.clear();
        class_type.clear();
        campus.clear();
        bclass_time.clear();

        RequestParams params = new RequestParams("http://api.example/api/getTypes");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("////result//" + result);
                Gson gson = new Gson();
                AllFenleiBean allFenleiBean = gson.fromJson(result, AllFenleiBean.class);
                // Any other code leaves the title lists empty, so onClick opens no picker; a
                // network error has the same result since onError does nothing.
                if (allFenleiBean.getCode() == 1) {
                    quarters = allFenleiBean.getQuarter();
                    subjects = allFenleiBean.getSubject();
                    class_types = allFenleiBean.getClass_type();
                    campuss = allFenleiBean.getCampus();
                    grades = allFenleiBean.getBgrade();
                    for (int i = 0; i < quarters.size(); i++) {
                        quarter.add(quarters.get(i).getTitle());
                    }
                    for (int i = 0; i < subjects.size(); i++) {
                        subject.add(subjects.get(i).getTitle());
                    }
                    for (int i = 0; i < class_types.size(); i++) {
                        class_type.add(class_types.get(i).getTitle());
                    }
                    for (int i = 0; i < campuss.size(); i++) {
                        campus.add(campuss.get(i).getTitle());
                    }
                    for (int i = 0; i < grades.size(); i++) {
                        bclass_time.add(grades.get(i).getTitle());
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

            }
        });
    }

    private void doData(String type, String campus_id, String class_type_id, String bclass_time_id, String quarter_id, String subject_id, int filterKind) {
        dialog.show();
        // The current adapter wraps this same list, so clearing empties it at once; callers notify
        // it so old rows vanish while the dialog shows.
        if (dataBeans != null) {
            dataBeans.clear();
        }
        RequestParams params = new RequestParams("http://api.example/api/bclass2");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        // pageNumber is the page size, fixed at 10 rows.
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("type", type);
        params.addBodyParameter("quarter_id", quarter_id);
        params.addBodyParameter("subject_id", subject_id);
        params.addBodyParameter("class_type_id", class_type_id);
        params.addBodyParameter("campus_id", campus_id);
        params.addBodyParameter("bgrade_id", bclass_time_id);
        params.addBodyParameter("uid", userId);
        System.out.println("//ttttquarter_id//" + quarter_id + ":type:" + type + "subject_id:" + subject_id + "class_type_id:" + class_type_id + "campus_id:" + campus_id + "bclass_time_id:" + bclass_time_id + "///uid" + userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//" + result);
                Gson gson = new Gson();
                SelectClassBean homeBean = gson.fromJson(result, SelectClassBean.class);
                // Every caller of doData has set pageSzie to 1, so a normal reply passes this
                // check and the list gets a new adapter over dataBeans.
                if (homeBean.getCurrent_page() == 1) {
                    List<SelectClassBean.DataBean> data = homeBean.getData();
                    dataBeans.addAll(data);
                    classAdapter = new SelecteClassAdapter(SelectClassActivity.this, R.layout.select_class_item, dataBeans);
                    selectClassRl.setAdapter(classAdapter);
                    // Example: 10 rows back moves pageSzie from 1 to 2, so the next load more asks
                    // for page 2, and true lets the list offer more; 0 rows leaves pageSzie at 1
                    // and passes false.
                    if (data.size() > 0) {
                        pageSzie++;
                        selectClassRl.onRefreshComplete(true);
                    } else {
                        selectClassRl.onRefreshComplete(false);
                    }
                    selectClassSwr.setRefreshing(false);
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
     * Appends the next page for the list's load-more request with the same filters as doData,
     * without clearing rows or showing the dialog. classAdapter must already exist, which holds
     * only once a doData reply has been handled.
     */
    private void doLodeData(String type, String campus_id, String class_type_id, String bclass_time_id, String quarter_id, String subject_id, int filterKind) {
        RequestParams params = new RequestParams("http://api.example/api/bclass2");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("type", type);
        params.addBodyParameter("quarter_id", quarter_id);
        params.addBodyParameter("subject_id", subject_id);
        params.addBodyParameter("class_type_id", class_type_id);
        params.addBodyParameter("campus_id", campus_id);
        // As in doData, the grade id goes out as bgrade_id.
        params.addBodyParameter("bgrade_id", bclass_time_id);
        params.addBodyParameter("uid", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//" + result);
                Gson gson = new Gson();
                SelectClassBean homeBean = gson.fromJson(result, SelectClassBean.class);
                if (homeBean.getCurrent_page() == 1) {
                    List<SelectClassBean.DataBean> data = homeBean.getData();
                    dataBeans.addAll(data);
                    // The adapter wraps dataBeans, so a notify is enough to show the appended
                    // rows.
                    classAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        pageSzie++;
                        selectClassRl.onRefreshComplete(true);
                    } else {
                        selectClassRl.onRefreshComplete(false);
                    }
                    selectClassSwr.setRefreshing(false);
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
     * Runs after ButterKnife.bind in onCreate, since each view it touches is bound there.
     */
    private void setLister() {
        selectClassBack.setOnClickListener(this);
        selectClassRl.setOnRefreshListener(this);
        selectClassSwr.setOnRefreshListener(this);
        jidu.setOnClickListener(this);
        kemu.setOnClickListener(this);
        banxing.setOnClickListener(this);
        xiaoqu.setOnClickListener(this);
        timeSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tap sets stadus to 1 and records its code in filterKind before opening its
        // picker. With an empty title list, nothing opens.
        switch (view.getId()) {
            case R.id.select_class_back:
                finish();
                break;
            case R.id.jidu:
                stadus = 1;
                filterKind = 1;
                if (quarter.size() > 0) {
                    initPicker(quarter, filterKind);
                }
                break;
            case R.id.kemu:
                stadus = 1;
                filterKind = 2;
                if (subject.size() > 0) {
                    initPicker(subject, filterKind);
                }
                break;
            case R.id.time_select:
                stadus = 1;
                filterKind = 5;
                if (bclass_time.size() > 0) {
                    initPicker(bclass_time, filterKind);
                }
                break;
            case R.id.xiaoqu:
                stadus = 1;
                filterKind = 4;
                if (campus.size() > 0) {
                    initPicker(campus, filterKind);
                }
                break;
            case R.id.banxing:
                stadus = 1;
                filterKind = 3;
                if (class_type.size() > 0) {
                    initPicker(class_type, filterKind);
                }
                break;
        }
    }

    /**
     * Title lists that feed the pickers, filled by initFenlei and empty until its request
     * succeeds.
     */
    private List<String> quarter = new ArrayList<>();
    private List<String> subject = new ArrayList<>();
    private List<String> class_type = new ArrayList<>();
    private List<String> campus = new ArrayList<>();
    private List<String> bclass_time = new ArrayList<>();

    /**
     * A swipe comes here and the reload waits 1600 ms as message 1; each pull within that time
     * queues its own reload.
     */
    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        doLodeData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
    }

    /**
     * Builds a single-column wheel over strings and shows it only when there are strings. The pick
     * listener captures this filterKind parameter, so it decides which filter the pick sets even
     * if the field changes before the pick.
     */
    public void initPicker(List<String> strings, int filterKind) {
        SinglePicker<String> picker = new SinglePicker<String>(this, strings);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        // The chosen title is matched against the bean list of the same kind to find its id; with
        // two equal titles the last match wins, and with none the id keeps its old value.
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // A pick starts the filtered list again at page 1, as a refresh does.
                pageSzie = 1;
                // Quarter heads the chain, so this branch restores the four other labels to their
                // placeholders and zeroes their ids. Each later branch resets only the filters
                // after its own; picking a campus, for example, keeps quarter and subject and
                // zeroes bclass_time_id.
                if (filterKind == 1) {
                    jiduTv.setText(item);
                    kemuTv.setText("科目");
                    banxingTv.setText("班型");
                    xiaoquTv.setText("校区");
                    timeTv.setText("年级");
                    subject_id = 0;
                    class_type_id = 0;
                    campus_id = 0;
                    bclass_time_id = 0;
                    for (int j = 0; j < quarters.size(); j++) {
                        if (item.equals(quarters.get(j).getTitle())) {
                            quarter_id = quarters.get(j).getId();
                        }
                    }

                } else if (filterKind == 2) {
                    kemuTv.setText(item);
                    banxingTv.setText("班型");
                    xiaoquTv.setText("校区");
                    timeTv.setText("年级");
                    class_type_id = 0;
                    campus_id = 0;
                    bclass_time_id = 0;
                    for (int j = 0; j < subjects.size(); j++) {
                        if (item.equals(subjects.get(j).getTitle())) {
                            subject_id = subjects.get(j).getId();
                        }
                    }
                } else if (filterKind == 3) {
                    banxingTv.setText(item);
                    xiaoquTv.setText("校区");
                    timeTv.setText("年级");
                    campus_id = 0;
                    bclass_time_id = 0;
                    for (int j = 0; j < class_types.size(); j++) {
                        if (item.equals(class_types.get(j).getTitle())) {
                            class_type_id = class_types.get(j).getId();
                        }
                    }
                } else if (filterKind == 4) {
                    xiaoquTv.setText(item);
                    timeTv.setText("年级");
                    bclass_time_id = 0;
                    for (int j = 0; j < campuss.size(); j++) {
                        if (item.equals(campuss.get(j).getTitle())) {
                            campus_id = campuss.get(j).getId();
                            dialog.show();
                        }
                    }
                } else if (filterKind == 5) {
                    // Grade is last in the chain, so nothing else is reset.
                    timeTv.setText(item);
                    for (int j = 0; j < grades.size(); j++) {
                        if (item.equals(grades.get(j).getTitle())) {
                            bclass_time_id = grades.get(j).getId();
                            dialog.show();
                        }
                    }
                }
                // stadus is 1 here because the tap that opened this picker set it; the notify
                // shows the cleared list at once.
                doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
                if (classAdapter != null) {
                    classAdapter.notifyDataSetChanged();
                }
            }
        });
        if (strings.size() != 0) {
            picker.show();
        }
    }
}
