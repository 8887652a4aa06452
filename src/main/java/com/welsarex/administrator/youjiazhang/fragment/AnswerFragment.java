/*
 * Shows a paged list of questions fetched from a getAsk endpoint, with swipe-to-refresh, load-more
 * on scroll, and two drop-down popups: one to pick a sort order and one to filter by category.
 * onCreateView binds the views, starts the category fetch into asklist, loads page one and wires
 * the listeners. Full reloads go through mHandler message 1, which resets pageSzie to 1 and calls
 * doData with the current category id, while load-more calls doLodeData to append the next page.
 * The fields pageSzie, id, selectedPosition and dataBeans are shared by these request paths and
 * the popup handlers, and a local broadcast triggers the same reload.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.AnswerAdapter;
import com.welsarex.administrator.youjiazhang.adapter.AnswerRightPopAdapter;
import com.welsarex.administrator.youjiazhang.modle.AllFenleiBean;
import com.welsarex.administrator.youjiazhang.modle.AnswerBean;
import com.welsarex.administrator.youjiazhang.ui.AnswerDaActivity;
import com.welsarex.administrator.youjiazhang.ui.AskSearchActivity;
import com.welsarex.administrator.youjiazhang.ui.CommitAnswerActivity;
import com.welsarex.administrator.youjiazhang.ui.LoginActivity;
import com.welsarex.administrator.youjiazhang.ui.MyAnswerActivity;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.CustomListView;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for its own buttons and tabs. onRefresh handles the swipe gesture
 * on answerSrl, and moreLoadingListener handles load-more from answerList.
 */
public class AnswerFragment extends Fragment implements View.OnClickListener, RefreshListView.OnRefreshListener , SwipeRefreshLayout.OnRefreshListener {

    Unbinder unbinder;
    private BroadcastReceiver bordcastReceiver;
    private SharePreferenceUtil preferenceUtil;
    @BindView(R.id.v_search_btn)
    LinearLayout vSearchBtn;


    @BindView(R.id.answer_list)
    RefreshListView answerList;
    @BindView(R.id.answer_srl)
    SwipeRefreshLayout answerSrl;


    @BindView(R.id.zhankai)
    CheckBox zhankai;
    @BindView(R.id.top)
    View top;
    @BindView(R.id.paxu_ll)
    LinearLayout paxuLl;
    @BindView(R.id.leixing_ll)
    LinearLayout leixingLl;
    @BindView(R.id.fenlei_ll)
    LinearLayout fenleiLl;
    @BindView(R.id.leixing_rb)
    TextView leixingRb;
    @BindView(R.id.paxu_rb)
    TextView paxuRb;
    @BindView(R.id.commit_btn)
    ImageButton commitBtn;
    @BindView(R.id.my_answer_btn)
    ImageButton myAnswerBtn;
    @BindView(R.id.add_ll)
    LinearLayout addLl;
    private String userId;


    private AnswerAdapter answerAdapter;
    /**
     * One-based page number sent as "page". It is reset to 1 before each full reload and
     * incremented after each non-empty page, so it names the next page to request; after page 1
     * returns items it is 2.
     */
    private int pageSzie = 1;
    private CustomProgressDialog dialog;
    private AnswerBean answerBean;
    /**
     * Backing list handed to every AnswerAdapter built here. The item click handler indexes it by
     * list position, so it must hold exactly what the adapter shows.
     */
    private List<AnswerBean.DataBean> dataBeans = new ArrayList<>();

    //排序
    private View left_view;
    private TextView moren;
    private TextView most_news;
    private TextView most_re;
    private TextView zhangwei_btn;

    //类型
    private TextView zhangwei_btnt;
    private CustomListView leixin_csl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_answer, null);
        unbinder = ButterKnife.bind(this, view);
        // The "login" preferences supply the user id that initData reads and every list request
        // sends as "uid".
        preferenceUtil = new SharePreferenceUtil(getContext(), "login");
        dialog = CustomProgressDialog.createDialog(getContext());
        // Order matters: initFenlei only starts an asynchronous fetch, initData reads the user id
        // before requesting page one, and setLister must run after binding because it dereferences
        // the bound views.
        initFenlei();
        initData();
        setLister();
        return view;
    }

    /**
     * Category list shown in the type popup. selectedPosition and the list click handler index
     * into it by position.
     */
    private List<AllFenleiBean.AskBean> asklist = new ArrayList<>();

    /**
     * Clears asklist and posts to getTypes; on a response with code 1 it appends the returned
     * categories. Error and cancel paths do nothing, leaving asklist empty, and onClick then never
     * opens the type popup.
     */
    private void initFenlei() {
        if (asklist.size() > 0) {
            asklist.clear();
        }
        RequestParams params = new RequestParams("http://api.example/api/getTypes");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                AllFenleiBean allFenleiBean = gson.fromJson(result, AllFenleiBean.class);
                // Code 1 marks success here and in both list requests; any other code adds
                // nothing.
                if (allFenleiBean.getCode() == 1) {
                    List<AllFenleiBean.AskBean> ask = allFenleiBean.getAsk();
                    asklist.addAll(ask);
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

    private void initData() {
        userId = preferenceUtil.getUserId();
        // An empty or null id opens the login screen but does not stop this method: the receiver
        // is still registered and page one is still requested with that id.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }

        //局部广播，收到后刷新列表
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any matching local broadcast schedules reload message 1 after 100 ms instead of
                // reloading inline.
                mHandler.sendEmptyMessageDelayed(1, 100);
            }
        };
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);

        // id is still 0 at this point, so the first load is unfiltered.
        doData(id);

    }

    private void setLister() {
        paxuLl.setOnClickListener(this);
        leixingLl.setOnClickListener(this);
        answerList.setOnRefreshListener(this);
        answerSrl.setOnRefreshListener(this);
        myAnswerBtn.setOnClickListener(this);
        // Checked state shows add_ll and unchecked hides it with GONE, so it takes no layout
        // space.
        zhankai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    addLl.setVisibility(View.VISIBLE);
                } else {
                    addLl.setVisibility(View.GONE);
                }
            }
        });
        commitBtn.setOnClickListener(this);
        answerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes dataBeans directly; the item's id goes out as "ask" and its
                // house_state under the same key name.
                int id = dataBeans.get(i).getId();
                Intent intent = new Intent(getContext(), AnswerDaActivity.class);
                int house_state = dataBeans.get(i).getHouse_state();
                intent.putExtra("house_state", house_state);
                intent.putExtra("ask", id);
                startActivity(intent);


            }
        });
        vSearchBtn.setOnClickListener(this);
    }

    /**
     * Message 1 is the single full-reload path, reached from the broadcast (100 ms delay), swipe
     * refresh (1600 ms) and a category pick (500 ms).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Page is reset before doData so a reload starts from page 1 rather than the
                    // next unread page.
                    pageSzie = 1;
                    answerSrl.setRefreshing(false);
                    doData(id);
                    // doData has already cleared dataBeans by now, so this notify empties the
                    // shown list until the response sets a new adapter.
                    if (answerAdapter != null) {
                        answerAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the list: clears dataBeans, shows the dialog and requests page pageSzie with 10
     * items per page. On code 1 it appends the results, sets a new AnswerAdapter over dataBeans
     * and advances pageSzie only when the page was non-empty; otherwise it shows a toast.
     */
    private void doData(int id) {

        if (dataBeans.size() != 0) {
            dataBeans.clear();
        }
        dialog.show();
        System.out.println("answerid///" + userId);
        RequestParams params = new RequestParams("http://api.example/api/getAsk");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        // id 0 means no filter, so the "inter" parameter is left out entirely rather than sent as
        // 0.
        if (id != 0) {
            params.addBodyParameter("inter", String.valueOf(id));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("answeridqweqwe///" + result);
                Gson gson = new Gson();
                answerBean = gson.fromJson(result, AnswerBean.class);
                if (answerBean.getCode() == 1) {
                    List<AnswerBean.DataBean> data = answerBean.getData();
                    dataBeans.addAll(data);
                    answerAdapter = new AnswerAdapter(getContext(), R.layout.layout_answer_list, dataBeans);
                    answerList.setAdapter(answerAdapter);
                    // A non-empty page moves pageSzie on and reports true to the list; an empty
                    // page keeps pageSzie and reports false.
                    if (data.size() > 0) {
                        pageSzie++;
                        answerList.onRefreshComplete(true);
                    } else {
                        answerList.onRefreshComplete(false);

                    }
                    answerSrl.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), "没有数据哦！", Toast.LENGTH_SHORT).show();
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered first so no broadcast can queue a new reload after the handler is cleared
        // below.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bordcastReceiver);
        // A refresh or reload still queued would reach the views that unbinding clears.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_search_btn:
                startActivity(new Intent(getContext(), AskSearchActivity.class));
                break;
            // Highlights the sort tab, then builds a fresh sort view whose highlighted row is
            // chosen from the tab's current label before showing it.
            case R.id.paxu_ll:
                setSelect(0);
                getLeftView(paxuRb.getText().toString());
                showWindow(left_view, 1);
                break;
            // The type tab is highlighted even when no categories have loaded, but the popup opens
            // only if asklist is non-empty.
            case R.id.leixing_ll:
                setSelect(1);
                getRightView();
                if (asklist.size() != 0) {
                    showWindow(right_view, 2);

                }
                break;
            case R.id.commit_btn:
                Intent intent = new Intent(getContext(), CommitAnswerActivity.class);
                startActivity(intent);
                break;
            case R.id.my_answer_btn:
                startActivity(new Intent(getContext(), MyAnswerActivity.class));


                break;
            default:
                break;
        }
    }

    /**
     * 0 highlights the sort tab and 1 the type tab: the chosen one turns blue with the up icon,
     * the other turns black with the down icon. Other values change nothing.
     */
    private void setSelect(int i) {
        switch (i) {
            case 0:
                leixingRb.setTextColor(getResources().getColor(R.color.home_list_black));
                paxuRb.setTextColor(getResources().getColor(R.color.blue_b));
                leixingRb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                paxuRb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_radus, 0);
                break;
            case 1:
                paxuRb.setTextColor(getResources().getColor(R.color.home_list_black));
                leixingRb.setTextColor(getResources().getColor(R.color.blue_b));
                paxuRb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                leixingRb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_radus, 0);
                break;
            default:
                break;
        }
    }

    private View right_view;

    /**
     * A new view is inflated on each open, so the adapter and click listeners are attached afresh
     * in showWindow.
     */
    private void getRightView() {
        right_view = LayoutInflater.from(getContext()).inflate(R.layout.layout_right_pop, null);
        leixin_csl = right_view.findViewById(R.id.leixin_csl);
        zhangwei_btnt = right_view.findViewById(R.id.zhangwei_btnt);


    }

    /**
     * The current tab label picks the row to highlight, so a label matching none of the three
     * strings leaves every row unhighlighted.
     */
    private void getLeftView(String currentSort) {
        left_view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_left, null);
        moren = left_view.findViewById(R.id.moren);
        most_news = left_view.findViewById(R.id.most_news);
        most_re = left_view.findViewById(R.id.most_re);
        zhangwei_btn = left_view.findViewById(R.id.zhangwei_btn);
        if ("默认排序".equals(currentSort)) {
            selectItemLeft(0);
        } else if ("最新".equals(currentSort)) {
            selectItemLeft(1);
        } else if ("最热".equals(currentSort)) {
            selectItemLeft(2);
        }

        // Row clicks only move the highlight and relabel the sort tab; they send no request and
        // leave the popup open.
        moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItemLeft(0);
            }
        });
        most_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectItemLeft(1);
            }
        });
        most_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectItemLeft(2);
            }
        });
    }

    /**
     * Indices 0, 1 and 2 select moren, most_news and most_re. The picked row turns blue with a
     * check icon, the other two go gray, and its text is copied into paxuRb so the next
     * getLeftView reselects it.
     */
    private void selectItemLeft(int i) {
        switch (i) {
            case 0:
                moren.setTextColor(getResources().getColor(R.color.blue_b));
                moren.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moren, 0, R.drawable.gou, 0);

                most_news.setTextColor(getResources().getColor(R.color.home_list_black));
                most_news.setCompoundDrawablesWithIntrinsicBounds(R.drawable.most_new_gray, 0, 0, 0);


                most_re.setTextColor(getResources().getColor(R.color.home_list_black));
                most_re.setCompoundDrawablesWithIntrinsicBounds(R.drawable.most_re_gray, 0, 0, 0);
                paxuRb.setText(moren.getText().toString());
                break;
            case 1:
                most_news.setTextColor(getResources().getColor(R.color.blue_b));
                most_news.setCompoundDrawablesWithIntrinsicBounds(R.drawable.most_new_bulu, 0, R.drawable.gou, 0);

                moren.setTextColor(getResources().getColor(R.color.home_list_black));
                moren.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moren_gray, 0, 0, 0);

                most_re.setTextColor(getResources().getColor(R.color.home_list_black));
                most_re.setCompoundDrawablesWithIntrinsicBounds(R.drawable.most_re_gray, 0, 0, 0);

                paxuRb.setText(most_news.getText().toString());
                break;
            case 2:
                most_re.setTextColor(getResources().getColor(R.color.blue_b));
                most_re.setCompoundDrawablesWithIntrinsicBounds(R.drawable.most_re_bulu, 0, R.drawable.gou, 0);

                most_news.setTextColor(getResources().getColor(R.color.home_list_black));
                most_news.setCompoundDrawablesWithIntrinsicBounds(R.drawable.most_new_gray, 0, 0, 0);


                moren.setTextColor(getResources().getColor(R.color.home_list_black));
                moren.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moren_gray, 0, 0, 0);

                paxuRb.setText(most_re.getText().toString());

                break;
            default:
                break;
        }

    }


    /**
     * Opens view in a focusable popup below fenleiLl that closes on outside touch. Its height is
     * three quarters of the display height plus 40 px; a 1920 px display gives 1440 + 40 = 1480.
     * stadus 1 wires the sort popup's close button, and any other value wires the category list.
     */
    private void showWindow(View view, final int stadus) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        final PopupWindow popMenu = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setHeight(height * 3 / 4 + 40);
        popMenu.setAnimationStyle(R.style.style_pop_animation);
        popMenu.update();
        popMenu.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置允许在外点击消失
        popMenu.setTouchable(true);
        popMenu.setOutsideTouchable(true);
        popMenu.setFocusable(true);
        popMenu.showAsDropDown(fenleiLl, 0, 0);

        // Relies on getLeftView or getRightView having just run, since zhangwei_btn, leixin_csl
        // and zhangwei_btnt come from the latest inflated view.
        if (stadus == 1) {
            // 关闭
            zhangwei_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popMenu.dismiss();
                }
            });
        } else {
            if (asklist.size() != 0) {
                AnswerRightPopAdapter rightPopAdapter = new AnswerRightPopAdapter(getContext(), R.layout.layout_right_pop_item, asklist);
                leixin_csl.setAdapter(rightPopAdapter);

                // Restores the earlier pick; -1 leaves no row selected.
                rightPopAdapter.setSelectedPosition(selectedPosition);
                rightPopAdapter.notifyDataSetChanged();

                leixin_csl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The picked position is kept for the next open, and the category id
                        // becomes the filter that every later doData and doLodeData call sends. A
                        // reload is queued after 500 ms and the popup is closed.
                        selectedPosition = i;
                        AllFenleiBean.AskBean askBean = asklist.get(i);
                        id = askBean.getId();
                        leixingRb.setText(askBean.getTitle());
                        mHandler.sendEmptyMessageDelayed(1, 500);
                        popMenu.dismiss();
                    }
                });

            }
            // 关闭
            zhangwei_btnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popMenu.dismiss();
                }
            });
        }

    }

    /**
     * id 0 means no category filter. selectedPosition is the picked category position in asklist,
     * and -1 means none.
     */
    private int id = 0;
    private int selectedPosition = -1;

    @Override
    public void onRefresh() {

        // Waits 1600 ms, then reloads from page 1 through message 1.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points at the next page after each successful load
        doLodeData(id);
    }

    /**
     * Sends the same request as doData for page pageSzie but appends to dataBeans without clearing
     * it or showing the dialog. It notifies the existing adapter, so it depends on an earlier
     * doData success having created one; a non-1 code adds nothing and shows no toast.
     */
    private void doLodeData(int id) {
        RequestParams params = new RequestParams("http://api.example/api/getAsk");
        params.addBodyParameter("uid", userId);
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        if (id != 0) {
            params.addBodyParameter("inter", String.valueOf(id));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                AnswerBean answerBean = gson.fromJson(result, AnswerBean.class);
                if (answerBean.getCode() == 1) {
                    List<AnswerBean.DataBean> data = answerBean.getData();
                    dataBeans.addAll(data);
                    // Reuses the current adapter so the appended rows follow the ones already
                    // shown.
                    answerAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        pageSzie++;
                        answerList.onRefreshComplete(true);
                    } else {
                        answerList.onRefreshComplete(false);
                    }
                    answerSrl.setRefreshing(false);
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

}
