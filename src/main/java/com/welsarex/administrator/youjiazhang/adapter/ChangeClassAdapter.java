/*
 * Binds each order row with its subject, class type and creation time, and lets the user pick a
 * new subject, class type or time from wheel pickers. The choices come from one types request that
 * getData starts on every bind. When that reply has code 1, it replaces the bean and title lists
 * that all rows share. A tap passes one title list and the row's id to initPicker. A pick maps the
 * title back to an id through the bean lists, clears the ids of the later levels, and opens
 * SelectChangeClassActivity with the order id and the three ids as strings.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.AllFenleiBean;
import com.welsarex.administrator.youjiazhang.modle.ChangeClassBean;
import com.welsarex.administrator.youjiazhang.ui.SelectChangeClassActivity;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChangeClassAdapter extends CommonAdapter<ChangeClassBean.DataBean> {

    /**
     * Beans from the last types reply with code 1; a pick finds its id by searching these for the
     * picked title.
     */
    private List<AllFenleiBean.QuarterBean> quarters = new ArrayList<>();
    private List<AllFenleiBean.SubjectBean> subjects = new ArrayList<>();
    private List<AllFenleiBean.ClassTypeBean> class_types = new ArrayList<>();
    private List<AllFenleiBean.CampusBean> campuss = new ArrayList<>();
    private List<AllFenleiBean.BgradeBean> grades = new ArrayList<>();
    private List<AllFenleiBean.BclassTimeBean> times = new ArrayList<>();

    /**
     * Title lists handed to the pickers, rebuilt by getData from the bean lists in the same order;
     * bclass_time takes the grade titles and time_type the class time titles.
     */
    private List<String> quarter = new ArrayList<>();
    private List<String> subject = new ArrayList<>();
    private List<String> class_type = new ArrayList<>();
    private List<String> campus = new ArrayList<>();
    private List<String> bclass_time = new ArrayList<>();
    private List<String> time_type = new ArrayList<>();

    /**
     * Ids of the current pick, where 0 means none; they are instance fields, so a pick made on one
     * row keeps the earlier levels' ids for the next pick on any row.
     */
    private int campus_id = 0;
    public int class_type_id = 0;
    private int quarter_id = 0;
    public int subject_id = 0;
    public int time_id = 0;
    private ViewHolder mViewHolder;
    private Activity mActivity;


    /**
     * Keeps the Activity because initPicker builds each SinglePicker on it.
     */
    public ChangeClassAdapter(Activity context, int layoutId, List<ChangeClassBean.DataBean> datas) {
        super(context, layoutId, datas);
        mActivity = context;

    }

    @Override
    protected void convert(ViewHolder viewHolder, final ChangeClassBean.DataBean item, int position) {
        // The pick listener writes the chosen title through the holder stored here by the latest
        // bind.
        mViewHolder = viewHolder;

        viewHolder.setText(R.id.tv_kecheng_name, item.getB_subject());
        viewHolder.setText(R.id.tv_kecheng_name1, item.getB_class_type());

        int create_time = item.getCreate_time();

        // DateUtils takes the time as text, so the int is turned into its decimal digits, for
        // example 1500000000 becomes "1500000000".
        String time = DateUtils.getStrTime(create_time + "");
        viewHolder.setText(R.id.tv_kecheng_name2, time);

        getData();

        viewHolder.setOnClickListener(R.id.rl_subujct, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData only starts an asynchronous request, so on an early tap this list can
                // still be empty; initPicker then shows nothing, and a tap after the reply sees
                // the filled list.
                if (subject.size() == 0) {
                    getData();
                }
                initPicker(subject, 1, item.getId());
            }
        });

        viewHolder.setOnClickListener(R.id.class_type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (class_type.size() == 0) {
                    getData();
                }
                initPicker(class_type, 2, item.getId());
            }
        });

        viewHolder.setOnClickListener(R.id.time_type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is on bclass_time while the picker gets time_type; both are filled by
                // the same getData reply.
                if (bclass_time.size() == 0) {
                    getData();
                }


                initPicker(time_type, 3, item.getId());
            }
        });
    }

    /**
     * The level picked: 1 is subject, 2 is class type and 3 is time. orderid is passed through
     * unchanged as "order_id".
     */
    public void initPicker(List<String> strings, final int level, final int orderid) {

        SinglePicker<String> picker = new SinglePicker<>(mActivity, strings);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);//前四位0xff表示不透明度  后面为颜色值
        picker.setUnSelectedTextColor(0xFF999999);
        // Scrolling the wheel does nothing; only a confirmed pick, handled below, changes ids or
        // opens a screen.
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {

                if (level == 1) {
                    subject_id = 0;
                    class_type_id = 0;
                    campus_id = 0;
                    time_id = 0;
                    // The loop does not stop at a match, so with duplicate titles the last
                    // matching bean's id wins; with no match subject_id stays 0 and the label
                    // keeps its old text.
                    for (int j = 0; j < subjects.size(); j++) {
                        if (item.equals(subjects.get(j).getTitle())) {
                            mViewHolder.setText(R.id.change_kecheng_name, item);

                            subject_id = subjects.get(j).getId();
                        }
                    }
                } else if (level == 2) {
                    // A new class type keeps subject_id from an earlier pick and clears only the
                    // ids at and below this level.
                    class_type_id = 0;
                    campus_id = 0;
                    time_id = 0;
                    for (int j = 0; j < class_types.size(); j++) {
                        if (item.equals(class_types.get(j).getTitle())) {
                            mViewHolder.setText(R.id.change_kecheng_name1, item);

                            class_type_id = class_types.get(j).getId();
                        }
                    }
                } else if (level == 3) {
                    // Only the time id is cleared, so the subject and class type picked before
                    // still go into the intent.
                    time_id = 0;
                    for (int j = 0; j < times.size(); j++) {
                        if (item.equals(times.get(j).getTitle())) {
                            mViewHolder.setText(R.id.change_kecheng_name2, item);
                            time_id = times.get(j).getId();
                        }
                    }
                }

                // Every pick opens the screen, even when nothing matched; for example, picking
                // subject id 3 and then class type id 7 sends subject_id "3", class_type_id "7"
                // and time_id "0".
                Intent intent = new Intent();
                intent.setClass(mContext, SelectChangeClassActivity.class);
                intent.putExtra("order_id", orderid + "");
                intent.putExtra("subject_id", subject_id + "");
                intent.putExtra("class_type_id", class_type_id + "");
                intent.putExtra("time_id", time_id + "");


                mContext.startActivity(intent);



            }
        });
        // With an empty list the picker is built but never shown.
        if (strings.size() != 0) {
            picker.show();
        }
    }


    /**
     * Posts with no body parameters. On code 1 the bean lists are replaced and the string lists
     * hold their titles again. Other codes and errors leave everything as it was.
     */
    private void getData() {

        // One reply carries every category list at once.
        RequestParams params = new RequestParams("http://app.example/api/getTypes");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("////result//" + result);
                //解析JSON数据
                Gson gson = new Gson();
                AllFenleiBean allFenleiBean = gson.fromJson(result, AllFenleiBean.class);
                if (allFenleiBean.getCode() == 1) {


                    quarters = allFenleiBean.getQuarter();
                    subjects = allFenleiBean.getSubject();
                    class_types = allFenleiBean.getClass_type();
                    campuss = allFenleiBean.getCampus();
                    grades = allFenleiBean.getBgrade();
                    times = allFenleiBean.getBclass_time();
                    // Each bound row asks again, so the titles of an earlier reply go first.
                    quarter.clear();
                    subject.clear();
                    class_type.clear();
                    campus.clear();
                    bclass_time.clear();
                    time_type.clear();

                    // Each title list keeps its bean list's order, so entry j of a picker's list
                    // is the title of bean j.
                    for (int j = 0; j < quarters.size(); j++) {
                        quarter.add(quarters.get(j).getTitle());
                    }

                    for (int j = 0; j < subjects.size(); j++) {
                        subject.add(subjects.get(j).getTitle());
                    }


                    for (int j = 0; j < class_types.size(); j++) {
                        class_type.add(class_types.get(j).getTitle());
                    }

                    for (int j = 0; j < campuss.size(); j++) {
                        campus.add(campuss.get(j).getTitle());
                    }


                    // bclass_time is filled from the grade beans, not from the class time beans.
                    for (int j = 0; j < grades.size(); j++) {
                        bclass_time.add(grades.get(j).getTitle());
                    }


                    // time_type, the list the time picker shows, comes from the class time beans
                    // that level 3 also searches for the id.
                    for (int j = 0; j < times.size(); j++) {
                        time_type.add(times.get(j).getTitle());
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
}
