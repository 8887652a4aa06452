/*
 * Shows a paged news list with a banner header, fetching both by POST through xUtils and parsing
 * the replies with Gson. onCreateView binds the views and then runs four steps in order: set up
 * the header and the broadcast receiver, load the banner, load the first page, and wire the
 * listeners. A swipe refresh or the local broadcast posts message 1 to mHandler, which resets
 * paging and reloads both list and banner, while reaching the list's end appends the next page
 * through doLodeData. Both loaders share pageSzie and homeBeans, and doLodeData needs the adapter
 * that a successful doData creates.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.recker.flybanner.FlyBanner;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.adapter.HomeListAdapter;
import com.welsarex.administrator.youjiazhang.modle.HomeBean;
import com.welsarex.administrator.youjiazhang.modle.LunBoBean;
import com.welsarex.administrator.youjiazhang.ui.FenLeiActivity;
import com.welsarex.administrator.youjiazhang.ui.HomeWebActivity;
import com.welsarex.administrator.youjiazhang.ui.QQGroupWebActivity;
import com.welsarex.administrator.youjiazhang.ui.SearchActivity;
import com.welsarex.administrator.youjiazhang.unit.CustomProgressDialog;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZiXunFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.OnRefreshListener {

    @BindView(R.id.home_list)
    RefreshListView homeList;
    @BindView(R.id.home_srl)
    SwipeRefreshLayout homeSrl;
    @BindView(R.id.searc_btn)
    LinearLayout searcBtn;
    @BindView(R.id.fenlei_btn)
    ImageView fenleiBtn;
    Unbinder unbinder;
    private BroadcastReceiver bordcastReceiver;
    /**
     * Next page number to request; it starts at 1, rises by one after each non-empty page and is
     * reset to 1 by a reload.
     */
    private int pageSzie = 1;
    /**
     * The adapter reads rows from this one list instance, so loaders clear or extend it in place
     * rather than replacing it.
     */
    private List<HomeBean.DataBean> homeBeans = new ArrayList<>();
    private HomeListAdapter listAdapter;
    private CustomProgressDialog dialog;
    private FlyBanner banner;
    /**
     * Image URLs for the banner, rebuilt from an empty list on every banner load.
     */
    private List<String> lubos;
    /**
     * Kept from the last banner load so a banner tap can look up the link at the tapped position.
     */
    private LunBoBean lunBoBean;
    private SharePreferenceUtil preferenceUtil;
    /**
     * Read once in initview; it is sent as uid only when non-empty.
     */
    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_zixun, null);
        unbinder = ButterKnife.bind(this, view);
        dialog = CustomProgressDialog.createDialog(getContext());
        // Runs before onClick because it assigns banner, which onClick gives a click listener.
        initview();
        initBanner();
        doData();
        onClick();
        return view;
    }

    private void initBanner() {
        // A fresh list on each call, so a reload replaces the banner images instead of appending
        // to the old ones.
        lubos = new ArrayList<>();

        RequestParams params = new RequestParams("http://news.example/api/lunbo");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("///ress//" + result);
                Gson gson = new Gson();
                lunBoBean = gson.fromJson(result, LunBoBean.class);
                // Images are applied only when current_page is 1; otherwise the banner keeps
                // whatever it showed before.
                if (lunBoBean.getCurrent_page() == 1) {
                    List<LunBoBean.DataBean> data = lunBoBean.getData();
                    // Entry i of lubos comes from data entry i, which is what lets the banner
                    // click handler index lunBoBean by position.
                    for (int i = 0; i < data.size(); i++) {
                        lubos.add(data.get(i).getPicUrl());
                    }
                    banner.setImagesUrl(lubos);
                    banner.setPointsIsVisible(true);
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

    private void onClick() {
        searcBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", "zixun");
                intent.putExtra("b", false);
                startActivity(intent);
            }
        });
        fenleiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FenLeiActivity.class));
            }
        });
        // Both refresh sources call back into this fragment: the swipe layout calls onRefresh and
        // the list calls moreLoadingListener.
        homeList.setOnRefreshListener(this);
        homeSrl.setOnRefreshListener(this);
        homeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view holding the banner, so list item n maps to
                // homeBeans index n - 1; a tap on the header opens nothing.
                if (homeBeans.size() > 0 && position > 0) {
                    // For example, a tap on position 3 opens homeBeans.get(2), the third loaded
                    // item.
                    HomeBean.DataBean dataBean = homeBeans.get(position - 1);
                    int newsId = dataBean.getId();
                    int house_state = dataBean.getHouse_state();
                    String item_id = dataBean.getWebUrl();
                    String title = dataBean.getTitle();
                    Intent intent = new Intent(getContext(), HomeWebActivity.class);
                    intent.putExtra("house_state", house_state);
                    // The id travels as text, so id 42 is sent as "42".
                    intent.putExtra("mid", "" + newsId);
                    intent.putExtra("item_id", item_id);
                    intent.putExtra("types", "1");
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        });
        banner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent(getContext(), QQGroupWebActivity.class);
                // The position indexes lunBoBean's data in the same order the images were added to
                // lubos.
                intent.putExtra("url", lunBoBean.getData().get(position).getAndor_webUrl());
                startActivity(intent);
            }
        });
    }

    private void doData() {
        // The dialog is dismissed by whichever callback ends the request.
        dialog.show();
        if (homeBeans != null) {
            // Cleared before the request, so the reply becomes the whole list instead of being
            // added to the old rows.
            homeBeans.clear();
        }
        RequestParams params = new RequestParams("http://news.example/api/information");
        // Asks for page pageSzie with 10 items per page.
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
        if (!TextUtils.isEmpty(userId)) {
            params.addBodyParameter("uid", userId);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("//rrrr//" + result);
                System.out.println("/////hhh///" + result);
                Gson gson = new Gson();
                HomeBean homeBean = gson.fromJson(result, HomeBean.class);
                if (homeBean.getCurrent_page() == 1) {
                    List<HomeBean.DataBean> data = homeBean.getData();
                    homeBeans.addAll(data);
                    // A new adapter comes with every full load, and doLodeData relies on this one
                    // being in place.
                    listAdapter = new HomeListAdapter(getContext(), R.layout.home_list_item, homeBeans);
                    homeList.setAdapter(listAdapter);
                    // From pageSzie 1, a reply of 10 items moves pageSzie to 2 and passes true; an
                    // empty reply passes false and leaves pageSzie unchanged.
                    if (data.size() > 0) {
                        pageSzie++;
                        homeList.onRefreshComplete(true);
                    } else {
                        homeList.onRefreshComplete(false);
                    }
                    // Stops the swipe spinner once the new page is shown.
                    homeSrl.setRefreshing(false);
                } else {
                    // A reply whose current_page is not 1 adds nothing and only shows a "no data"
                    // toast.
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

    /**
     * Appends the next page: it neither clears homeBeans nor shows the dialog, and it updates the
     * existing adapter.
     */
    private void doLodeData() {
        RequestParams params = new RequestParams("http://news.example/api/information");
        params.addBodyParameter("page", String.valueOf(pageSzie));
        params.addBodyParameter("pageNumber", String.valueOf(10));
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
                    // Added to the same list the adapter holds, so notifyDataSetChanged is enough
                    // to show the new rows.
                    homeBeans.addAll(data);
                    System.out.println("/////hhh///" + homeBeans.size() + result);
                    listAdapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        // The same paging step as in doData: a non-empty page advances pageSzie
                        // and an empty one leaves it.
                        pageSzie++;
                        homeList.onRefreshComplete(true);
                    } else {
                        homeList.onRefreshComplete(false);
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
                // Dismisses the dialog whether the request succeeded or failed.
                dialog.dismiss();
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private void initview() {
        // Reads the user id from the "login" preferences; it is sent with every list request.
        preferenceUtil = new SharePreferenceUtil(getContext(), "login");
        userId = preferenceUtil.getUserId();
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.home_headview, null);
        banner = headView.findViewById(R.id.banner_1);
        // The header becomes list position 0, which the item click handler skips over.
        homeList.addHeaderView(headView);

        // Reload the list and banner when the broadcast arrives
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDICAL_BROADCAST");
        bordcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A short 100 ms delay before the same reload message a swipe refresh sends.
                mHandler.sendEmptyMessageDelayed(1, 100);
            }
        };
        broadcastManager.registerReceiver(bordcastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver goes first, so a later broadcast no longer reaches these views. Unbinding clears
        // the bound view fields; network callbacks still reference them after this point.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(bordcastReceiver);
        // A refresh or reload still queued would reach the views that unbinding clears.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    /**
     * Created with the default constructor, so it handles messages on the thread that builds the
     * fragment; only message 1 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reset before doData so the reload asks for the first page again.
                    pageSzie = 1;
                    // Stops the swipe spinner at once instead of waiting for the reply.
                    homeSrl.setRefreshing(false);
                    doData();
                    // Reloads the banner as well, which rebuilds lubos from scratch.
                    initBanner();
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();

                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // A swipe waits 1600 ms before the reload, while the broadcast path waits 100 ms.
        mHandler.sendEmptyMessageDelayed(1, 1600);
    }

    @Override
    public void moreLoadingListener() {
        // pageSzie already points to the next page after each successful load
        doLodeData();
    }
}
