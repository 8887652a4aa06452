/*
 * Binds saved-item rows of four kinds, picked by the item's types value, to three row layouts,
 * fills each row from the item and wires a tap that opens the matching screen. Every kind also
 * gets a swipe-to-reveal row whose status listener shares the caller's set of open rows, and a
 * delete button that removes the item from the list at once and then asks the server to unsave it.
 * postService reads the stored user id. With none it opens the login screen; otherwise it posts
 * the removal, and on failure it shows a toast and sends a local broadcast.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hy.commonadapter.BaseAdapterHelper;
import com.hy.commonadapter.CommonAdapter;
import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.DianJiBean;
import com.welsarex.administrator.youjiazhang.modle.SaveBean;
import com.welsarex.administrator.youjiazhang.ui.AnswerDaActivity;
import com.welsarex.administrator.youjiazhang.ui.HomeWebActivity;
import com.welsarex.administrator.youjiazhang.ui.LoginActivity;
import com.welsarex.administrator.youjiazhang.ui.VadioActivity;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.welsarex.administrator.youjiazhang.weight.SwipeListLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收藏adapter
 */

public class MySaveAdapter1 extends CommonAdapter<SaveBean.DataBean> {
    /**
     * Rows currently swiped open. The set comes from the caller and is changed in place by every
     * MyOnSlipStatusListener this adapter creates, so rows bound at different times can close each
     * other.
     */
    private Set<SwipeListLayout> sets;

    /**
     * The set is stored by reference, so the caller's own set sees every add and remove made by
     * the listeners.
     */
    public MySaveAdapter1(Context context, int layoutResId, List<SaveBean.DataBean> data,Set<SwipeListLayout> sets) {
        super(context, layoutResId, data);
        this.sets=sets;
    }

    /**
     * Types 1 and 2 share one layout because both bind the same view ids (image, title, time,
     * source, count); 3 is the question layout and 4 the tutorial layout. Any other value matches
     * no case and returns -1, and onUpdate then binds nothing for that item.
     */
    @Override
    public int getLayoutResId(SaveBean.DataBean item, int position) {
        int id =-1;
        switch (item.getTypes()){
            case 1:
                id = R.layout.home_listsave_item;
                break;
            case 2:
                id = R.layout.home_listsave_item;
                break;
            case 3:
                id = R.layout.layout_answersave_list;
                break;
            case 4:
                id = R.layout.layout_jiaochengsave_item;
                break;
        }
        return id;
    }

    /**
     * Each branch fills the views of the layout that getLayoutResId chose for the same types
     * value, so the two switches must keep the same cases and the same view ids. Each delete
     * listener captures the position at bind time and removes that index from mData before any
     * server call.
     */
    @Override
    public void onUpdate(BaseAdapterHelper helper, final SaveBean.DataBean item, final int position) {
        switch (item.getTypes()){
            case 1:
                ImageView home_imag = helper.getView(R.id.home_imag);
                Picasso.with(mContext).load(item.getPic()).into(home_imag);
                helper.setText(R.id.home_title_tv,item.getTitle());
                //时间
                int create_time = item.getCreate_time();
                // create_time is handed over as the string of its int value, e.g. 1500000000
                // becomes "1500000000", which TimeUtils formats for display.
                String strTime1 = TimeUtils.getStrTime(String.valueOf(create_time) );
                helper.setText(R.id.home_time,strTime1);
                //设置来源名称
                helper.setText(R.id.home_message,item.getPid());
                //阅读数
                int click_num = item.getClick_num();
                helper.setText(R.id.home_look_num,click_num + "");
                //监听前往webView
                helper.setOnClickListener(R.id.home_list_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int zid = item.getId();
                        String item_id = item.getUrl();
                        String title = item.getTitle();
                        Intent intent = new Intent(mContext, HomeWebActivity.class);
                        intent.putExtra("house_state",1);
                        // The web screen gets the article id as a string under "mid", its url
                        // under "item_id" and types "1"; the tutorial branch uses the same keys
                        // with types "6".
                        intent.putExtra("mid",zid+"");
                        intent.putExtra("item_id",item_id);
                        intent.putExtra("types", "1");
                        intent.putExtra("title", title);
                        mContext.startActivity(intent);
                    }
                });
                // The listener ties this row's open and close status to the shared set of open
                // rows.
                SwipeListLayout sll_main=helper.getView(R.id.sll_main);
                sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item leaves the list before the server answers. The first argument
                        // to postService becomes the body parameter name that carries the id, here
                        // "information" for articles.
                        mData.remove(position);
                        notifyDataSetChanged();
                        postService("information", String.valueOf(item.getId()));
                    }
                });
                break;
            case 2:
                ImageView home_imag2 = helper.getView(R.id.home_imag);
                Picasso.with(mContext).load(item.getPic()).into(home_imag2);
                helper.setText(R.id.home_title_tv,item.getTitle());
                //时间
                int create_time2 = item.getCreate_time();
                String strTime2 = TimeUtils.getStrTime(String.valueOf(create_time2) );
                helper.setText(R.id.home_time,strTime2);
                //设置来源名称
                helper.setText(R.id.home_message,item.getPid());
                //阅读数
                int click_num2 = item.getRead_num();
                helper.setText(R.id.home_look_num,click_num2 + "");
                //监听前往视频页
                helper.setOnClickListener(R.id.home_list_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int vid = item.getId();
                        int model = item.getModel();
                        Intent intent = new Intent(mContext, VadioActivity.class);
                        intent.putExtra("house_state",1);
                        // The video screen gets the id as an int under "id", unlike the web
                        // screen's string "mid", plus the item's model value.
                        intent.putExtra("id",vid);
                        intent.putExtra("model",model);
                        mContext.startActivity(intent);
                    }
                });
                SwipeListLayout sll_main1=helper.getView(R.id.sll_main);
                sll_main1.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main1));
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mData.remove(position);
                        notifyDataSetChanged();
                        postService("video", String.valueOf(item.getId()));
                    }
                });
                break;
            case 3:
                //问答
                helper.setText(R.id.title_username,item.getUsername());
                helper.setText(R.id.answer_leixing,item.getInter());
                helper.setText(R.id.message_number,item.getView()+"");
                // Question rows format the time with DateUtils, while the other kinds use
                // TimeUtils.
                String strTime = DateUtils.getStrTime(String.valueOf(item.getCreate_time()));
                helper.setText(R.id.date_tv,strTime);
                helper.setText(R.id.message_tv,item.getTitles());
                //头像
                String avatarUrl = item.getAvatarUrl();
                CircleImageView user_head_imag = helper.getView(R.id.user_head_imag);
                // The load is skipped when the URL is empty, because Picasso rejects an empty
                // path. The view then drops the image it last held.
                if(!TextUtils.isEmpty(avatarUrl)){
                    Picasso.with(mContext).load(avatarUrl).into(user_head_imag);
                }else{
                    Picasso.with(mContext).cancelRequest(user_head_imag);
                    user_head_imag.setImageDrawable(null);
                }
                List<SaveBean.DataBean.ChildBean> child = item.getChild();
                // With an empty child list tiwen_tv is hidden and canyu_tv shown; otherwise only
                // the first child is displayed in tiwen_tv.
                if(child.size() == 0){
                    helper.getView(R.id.tiwen_tv).setVisibility(View.GONE);
                    helper.getView(R.id.canyu_tv).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.tiwen_tv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.canyu_tv).setVisibility(View.GONE);
                    String username = child.get(0).getUsername();
                    String title = child.get(0).getTitle();

                    // For username "user1" and title "Hi" this builds <font
                    // color='#00a9f2'>user1：<font color='#1d212c'>Hi, so Html.fromHtml draws the
                    // name and colon in the first color and the title in the second.
                    String htmlStr= "<font color='#00a9f2'>"+username+"："+ "<font color='#1d212c'>"+title;
                    TextView tiwen_tv = helper.getView(R.id.tiwen_tv);
                    tiwen_tv.setText(Html.fromHtml(htmlStr));
                }
                helper.setOnClickListener(R.id.answer_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = item.getId();
                        Intent intent = new Intent(mContext, AnswerDaActivity.class);
                        // The question screen receives only the item id, under "ask".
                        intent.putExtra("ask",id);
                        mContext.startActivity(intent);
                    }
                });
                SwipeListLayout sll_main2=helper.getView(R.id.sll_main);
                sll_main2.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main2));
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mData.remove(position);
                        notifyDataSetChanged();
                        postService("ask", String.valueOf(item.getId()));
                    }
                });
                break;
            case 4:
                //教程
                helper.setText(R.id.jiaocheng_tv,item.getTitle());
                helper.setOnClickListener(R.id.jiaocheng_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HomeWebActivity.class);
                        String webUrl = item.getWebUrl();
                        int jid = item.getId();
                        // Tutorials open in the same web screen as articles but pass webUrl under
                        // "item_id" and the id as a string under "mid".
                        intent.putExtra("item_id",webUrl);
                        intent.putExtra("mid",jid+"");
                        intent.putExtra("types","6");
                        intent.putExtra("house_state",1);
                        mContext.startActivity(intent);
                    }
                });
                SwipeListLayout sll_main3=helper.getView(R.id.sll_main);
                sll_main3.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main3));
                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mData.remove(position);
                        notifyDataSetChanged();
                        postService("course", String.valueOf(item.getId()));
                    }
                });
                break;
        }
    }
    //实现状态改变的接口
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener{

        /**
         * The row this listener was made for; it is the entry added to or removed from sets.
         */
        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            super();
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStartOpenAnimation() {

        }

        @Override
        public void onStartCloseAnimation() {

        }

        /**
         * On Open, each row already in sets is closed with animation and taken out, and then this
         * row is added, so the set ends up holding only this row. Any other status removes this
         * row if it is present.
         */
        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            if(status == SwipeListLayout.Status.Open){
                //打开时先关闭并移出其他已打开的item
                if(sets.size()>0){
                    for (SwipeListLayout s: sets){
                        s.setStatus(SwipeListLayout.Status.Close,true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            }else{
                if(sets.contains(slipListLayout)){
                    sets.remove(slipListLayout);
                }
            }
        }

    }
    /**
     * Sends the unsave request for one item. types is the body parameter name (information, video,
     * ask or course) and id is its value. The login check runs after the row is already gone from
     * the list, so with no stored user id the row disappears locally, the login screen opens and
     * no request is sent.
     */
    private void postService(String types,String id) {
        //取出用户id
        SharePreferenceUtil preferenceUtil = new SharePreferenceUtil(mContext, "login");
        // The user id is read from the "login" preferences that SharePreferenceUtil wraps.
        String userId = preferenceUtil.getUserId();
        if(TextUtils.isEmpty(userId)){
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        }else{
            RequestParams params = new RequestParams("http://service.example/user/remHouse");
            params.addBodyParameter("uid",userId);
            params.addBodyParameter(types,id);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // The reply is parsed only to print its msg. A successful response neither
                    // restores nor changes the list.
                    DianJiBean dianJiBean = gson.fromJson(result, DianJiBean.class);
                    System.out.println("///asdasda///"+dianJiBean.getMsg());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // The item is still saved: the user is told, and the saved list loads again and shows it.
                    Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    // A local broadcast reaches only receivers in this app that registered with
                    // LocalBroadcastManager for this action string.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("android.intent.action.MEDICAL_BROADCAST"));
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
