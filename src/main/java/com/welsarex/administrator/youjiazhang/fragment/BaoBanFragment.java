/*
 * Shows a paged list of classes for sign-up, with five filter buttons that each open a wheel
 * picker. onCreateView binds the views, hooks up the listeners and starts the first load through
 * doData. doData replaces the list and, outside filtered mode, refills the five option lists that
 * the pickers read. A pick stores one id and reloads page 1 with only that filter, a pull-down
 * reloads after a delay through mHandler, and reaching the list's end calls doLodeData to append
 * the next page. pageSzie, stadus, filterKind, the ids and dataBeans are shared by all these paths
 * and by the request callbacks.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.SelecteClassAdapter;
import com.welsarex.administrator.youjiazhang.modle.SelectClassBean;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 报班
 */

public class BaoBanFragment extends Fragment implements View.OnClickListener, RefreshListView.OnRefreshListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Filled when onCreateView calls ButterKnife.bind and set back to null in onDestroyView, so
     * these can only be used between those two points.
     */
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
    /**
     * Kept from bind so that onDestroyView can clear the fields that bind filled.
     */
    Unbinder unbinder;
    private View view;
    /**
     * Created and shown in onCreateView and shown again before each picker reload; the request
     * callbacks dismiss it whether the load succeeds or fails.
     */
    private CustomProgressDialog dialog;
    /**
     * The page number sent as "page" starts at 1, returns to 1 on a delayed refresh or a filter
     * pick and moves on after each page that has rows.
     */
    private int pageSzie = 1;
    /**
     * Last id picked for each filter, 0 until its first pick. A later pick of another kind leaves
     * these as they are, but doData and doLodeData send only the one that filterKind names.
     */
    private int campus_id = 0;
    private int class_type_id = 0;
    private int bclass_time_id= 0;
    private int quarter_id = 0;
    private int subject_id = 0;
    /**
     * The same list is handed to every new adapter, so clearing it or adding to it changes what
     * the adapter shows once notified; doData clears it and doLodeData appends to it.
     */
    private List<SelectClassBean.DataBean> dataBeans = new ArrayList<>();
    private SelecteClassAdapter classAdapter;
    /**
     * Sent as the request type. It starts at 0, which makes doData clear and refill the option
     * lists. Any filter tap sets it to 1, and nothing here sets it back, so from then on the
     * option lists stay as last loaded.
     */
    private int stadus = 0;
    /**
     * 0 sends no filter id; 1 to 5 choose quarter, subject, class type, campus or class time,
     * matching the five buttons.
     */
    private int filterKind = 0;
    /**
     * Built without a looper argument, so it runs messages on the looper of the thread that
     * creates the fragment. Only message 1 is handled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reset before the reload so that doData asks for page 1. The reload reuses
                    // stadus and filterKind, so after a pick a refresh repeats that one filter
                    // with its stored id.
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
     * Option lists the pickers read, filled from the response only when the request type is not
     * "1"; their titles are shown and their ids are sent.
     */
    private List<SelectClassBean.QuarterBean> quarter = new ArrayList<>();
    private List<SelectClassBean.SubjectBean> subject = new ArrayList<>();
    private List<SelectClassBean.ClassTypeBean> class_type = new ArrayList<>();
    private List<SelectClassBean.CampusBean> campus = new ArrayList<>();
    private List<SelectClassBean.BclassTimeBean> bclass_time = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root view are not applied.
        view = LayoutInflater.from(getContext()).inflate(R.layout.activity_select_class, null);
        // Must come before setLister, which calls methods on the bound fields and would fail while
        // they are null.
        unbinder = ButterKnife.bind(this, view);
        dialog = CustomProgressDialog.createDialog(getContext());
        // Dismissed by the callbacks of the first request, which initData starts just below.
        dialog.show();
        setLister();
        initData();
        return view;
    }

    private void initData() {
        // Passes filterKind 0 so that no filter id is sent; with stadus 0 the type is "0", so the
        // option lists are loaded as well.
        doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), 0);

    }

    /**
     * Loads page pageSzie and replaces the list. dataBeans is cleared at once, before the
     * response, so anything notified in between shows an empty list. Type "1" sends one filter id
     * chosen by filterKind. Any other type also rebuilds the five option lists.
     */
    private void doData(final String type, final String campus_id, final String class_type_id,final String bclass_time_id, final String quarter_id, final String subject_id, final int filterKind) {

        if (dataBeans != null) {
            dataBeans.clear();
        }
        // Outside filtered mode the option lists are emptied here and rebuilt in onSuccess, so a
        // pull-down before the first filter tap also refreshes the picker choices.
        if (!type.equals("1")) {
            quarter.clear();
            subject.clear();
            class_type.clear();
            campus.clear();
            bclass_time.clear();
        }
        RequestParams params = new RequestParams("http://api.example/api/bclass2");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        // pageNumber asks for 10 rows per page.
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("type", type);
        params.addBodyParameter("is_uid", "");
        // Only the filter named by filterKind is sent. The other stored ids stay out of the request
        // even when they are non-zero.
        if (type.equals("1")) {
            if (filterKind == 1) {
                params.addBodyParameter("quarter_id", quarter_id);
            } else if (filterKind == 2) {
                params.addBodyParameter("subject_id", subject_id);
            } else if (filterKind == 3) {
                params.addBodyParameter("class_type_id", class_type_id);
            } else if (filterKind == 4) {
                params.addBodyParameter("campus_id", campus_id);
            }else if (filterKind == 5) {
                params.addBodyParameter("bclass_time_id", bclass_time_id);
            }

        }
        // The request is asynchronous: doData returns before any of these callbacks runs.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//" + result);
                Gson gson = new Gson();
                // Parses the whole body into one SelectClassBean, which carries both the option
                // lists and the page of rows.
                SelectClassBean homeBean = gson.fromJson(result, SelectClassBean.class);
                if (!type.equals("1")) {
                    quarter.addAll(homeBean.getQuarter());
                    subject.addAll(homeBean.getSubject());
                    class_type.addAll(homeBean.getClass_type());
                    campus.addAll(homeBean.getCampus());
                    bclass_time.addAll(homeBean.getBclass_time());
                }

                // Rows are shown only when the response reports current_page 1; any other value
                // shows a short toast and leaves the cleared list empty.
                if (homeBean.getCurrent_page() == 1) {
                    List<SelectClassBean.DataBean> data = homeBean.getData();
                    dataBeans.addAll(data);
                    // A new adapter over dataBeans is built and set on the list on every
                    // first-page load, and classAdapter is only non-null after such a load.
                    classAdapter = new SelecteClassAdapter(getContext(), R.layout.select_class_item, dataBeans);
                    selectClassRl.setAdapter(classAdapter);
                    // With pageSzie 1, as after a refresh or a pick, any non-empty page passes the
                    // modulo test: 10 rows give 10 % 1 == 0, so pageSzie becomes 2 and the list
                    // gets true. An empty page passes false and leaves pageSzie at 1.
                    if (data.size() > 0 && data.size() % pageSzie == 0) {
                        pageSzie++;
                        selectClassRl.onRefreshComplete(true);
                    } else {
                        selectClassRl.onRefreshComplete(false);
                    }
                    selectClassSwr.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), "没有数据哦！", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the list stays as doData cleared it and pageSzie does not move.
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            // onFinished also closes the dialog; onCancelled does nothing itself.
            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches page pageSzie with the same parameters as doData and appends it to dataBeans. It
     * keeps the rows already shown and the option lists as they are, and reuses the adapter that
     * doData built instead of making a new one.
     */
    private void doLodeData(final String type, final String campus_id, final String class_type_id, final String bclass_time_id, final String quarter_id, final String subject_id, final int filterKind) {

        RequestParams params = new RequestParams("http://api.example/api/bclass2");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        params.addBodyParameter("type", type);
        params.addBodyParameter("is_uid", "");
        if (type.equals("1")) {
            if (filterKind == 1) {
                params.addBodyParameter("quarter_id", quarter_id);
            } else if (filterKind == 2) {
                params.addBodyParameter("subject_id", subject_id);
            } else if (filterKind == 3) {
                params.addBodyParameter("class_type_id", class_type_id);
            } else if (filterKind == 4) {
                params.addBodyParameter("campus_id", campus_id);
            }  else if (filterKind == 5) {
                params.addBodyParameter("bclass_time_id", bclass_time_id);
            }

        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//" + result);
                Gson gson = new Gson();
                SelectClassBean homeBean = gson.fromJson(result, SelectClassBean.class);

                if (homeBean.getCurrent_page() == 1) {
                    List<SelectClassBean.DataBean> data = homeBean.getData();
                    dataBeans.addAll(data);
                    classAdapter.notifyDataSetChanged();
                    // Here any non-empty page advances pageSzie with no modulo test, so rows for
                    // page 2 move it to 3. An empty page leaves it as it is, and the next request
                    // asks for the same page again.
                    if (data.size() > 0) {
                        pageSzie++;
                        selectClassRl.onRefreshComplete(true);
                    } else {
                        selectClassRl.onRefreshComplete(false);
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
     * Runs once the fields are bound. The five filter rows share onClick, one onRefresh serves the
     * swipe layout's pull, and the list also calls moreLoadingListener.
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

    /**
     * Each filter tap switches to filtered mode, records the filter kind in filterKind and opens a
     * picker of that kind's titles. The lists stay empty until the first load succeeds.
     */
    @Override
    public void onClick(View view) {
        // Titles are collected in the order of their option list, which is the order the response
        // gave.
        switch (view.getId()) {

            case R.id.jidu:
                // Setting stadus here means the reload after the pick sends type "1", and later
                // refreshes keep the option lists as they are.
                stadus = 1;
                filterKind = 1;
                List<String> quarterNames = new ArrayList<>();
                for (int j = 0; j < quarter.size(); j++) {
                    quarterNames.add(quarter.get(j).getTitle());
                }

                initPicker(quarterNames, filterKind);
                break;
            case R.id.kemu:
                stadus = 1;
                filterKind = 2;
                List<String> subjectNames = new ArrayList<>();
                for (int j = 0; j < subject.size(); j++) {
                    subjectNames.add(subject.get(j).getTitle());
                }
                initPicker(subjectNames, filterKind);
                break;
            case R.id.banxing:
                stadus = 1;
                filterKind = 3;
                List<String> classTypeNames = new ArrayList<>();
                for (int j = 0; j < class_type.size(); j++) {
                    classTypeNames.add(class_type.get(j).getTitle());
                }
                initPicker(classTypeNames, filterKind);
                break;

            case R.id.xiaoqu:
                stadus = 1;
                filterKind = 4;
                List<String> campusNames = new ArrayList<>();
                for (int j = 0; j < campus.size(); j++) {
                    campusNames.add(campus.get(j).getTitle());
                }

                initPicker(campusNames, filterKind);
                break;
            case R.id.time_select:
                stadus = 1;
                filterKind = 5;
                List<String> timeNames = new ArrayList<>();
                for (int j = 0; j < bclass_time.size(); j++) {
                    timeNames.add(bclass_time.get(j).getTitle());
                }

                initPicker(timeNames, filterKind);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Each pull queues another message, so two pulls within 1600 ms give two reloads;
        // onDestroyView removes any that are still pending.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        doLodeData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id),String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
    }

    /**
     * Shows a single-column wheel of the given titles. On a pick it stores the matching id for
     * filterKind and reloads. The parameter filterKind shadows the field of the same name.
     */
    public void initPicker(List<String> strings, final int filterKind) {
        SinglePicker<String> picker = new SinglePicker<>(getActivity(), strings);
        picker.setCanLoop(false);
        picker.setLineVisible(true);// 显示上下两条横线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        // Starts the wheel on the second title, index 1.
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        // Opaque ARGB colours for the selected entry and for the others.
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            // Turning the wheel does nothing; only a confirmed pick below triggers a reload.
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // A pick starts the filtered list again at page 1, as a refresh does.
                pageSzie = 1;
                // The pick is matched back to its entry by title, not by index. If two entries
                // share a title, each match stores its id and starts a load, so the later entry's
                // id is kept and two requests run.
                if (filterKind == 1) {
                    for (int j = 0; j < quarter.size(); j++) {
                        if (item.equals(quarter.get(j).getTitle())) {
                            quarter_id = quarter.get(j).getId();
                            dialog.show();
                            doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
                            classAdapter.notifyDataSetChanged();
                        }

                    }
                } else if (filterKind == 2) {
                    for (int j = 0; j < subject.size(); j++) {
                        if (item.equals(subject.get(j).getTitle())) {
                            subject_id = subject.get(j).getId();
                            dialog.show();
                            doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
                            classAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (filterKind == 3) {
                    for (int j = 0; j < class_type.size(); j++) {
                        if (item.equals(class_type.get(j).getTitle())) {
                            class_type_id = class_type.get(j).getId();
                            dialog.show();
                            doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
                            classAdapter.notifyDataSetChanged();
                        }
                    }

                } else if (filterKind == 4) {
                    for (int j = 0; j < campus.size(); j++) {
                        if (item.equals(campus.get(j).getTitle())) {
                            campus_id = campus.get(j).getId();
                            dialog.show();
                            doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
                            classAdapter.notifyDataSetChanged();
                        }
                    }
                }  else if (filterKind == 5) {
                    for (int j = 0; j < bclass_time.size(); j++) {
                        if (item.equals(bclass_time.get(j).getTitle())) {
                            bclass_time_id = bclass_time.get(j).getId();
                            dialog.show();
                            doData(String.valueOf(stadus), String.valueOf(campus_id), String.valueOf(class_type_id), String.valueOf(bclass_time_id), String.valueOf(quarter_id), String.valueOf(subject_id), filterKind);
                            classAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        picker.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A second call throws IllegalStateException.
        // A refresh or reload still queued would reach the views that unbinding clears.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();

    }
}
