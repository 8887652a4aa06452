/*
 * Shows a user's saved items in one list with three row layouts, chosen by each item's types
 * value, and each row swipes open to reveal a delete control. getItemViewType and getView use the
 * same types mapping, so a recycled row carries the holder that its cast expects. The caller
 * supplies a set of swipe layouts that MyOnSlipStatusListener uses to track open rows, and opening
 * a row closes the ones already recorded. Tapping a row's delete control closes its swipe and
 * refreshes the list.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.SaveBean;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;
import com.welsarex.administrator.youjiazhang.weight.SwipeListLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Set;

public class MySaveAdapter extends BaseAdapter {
    /**
     * Only the reference is stored, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<SaveBean.DataBean> dataBeens;
    private Context context;
    /**
     * Shared with the caller, this set holds the swipe layouts recorded as open and is edited by
     * the rows' listeners.
     */
    private Set<SwipeListLayout> sets;

    public MySaveAdapter(Context context, List<SaveBean.DataBean> data, Set<SwipeListLayout> sets) {
        this.context = context;
        this.dataBeens = data;
        this.sets = sets;
    }

    @Override
    public int getCount() {
        return dataBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeens.get(position);
    }

    // Each type group has its own layout and holder, so a row is only ever reused for its own group.
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int types = dataBeens.get(position).getTypes();
        // Types 1 and 2 share group 0, type 3 is group 1, and every other value falls to group 2;
        // for example, types 4 gives 2 and types 2 gives 0.
        return types == 1 || types == 2 ? 0 : types == 3 ? 1 : 2;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, not an id taken from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets set; the other two stay null and are read only
        // in their own switch cases.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;

        //确定item的type
        int types = dataBeens.get(position).getTypes();

        //定义不同的布局的标志    1:讲课   2:俏皮话   3:答疑  4:养育教程
        if (convertView == null) {
            // A layout is inflated only when convertView is null, and types 1 and 2 share the same
            // one.
            if (types == 1 || types == 2) {
                holder1 = new ViewHolder1();
                // Inflated with no parent, so the ListView does not apply the root's layout params
                // at this point.
                convertView = LayoutInflater.from(context).inflate(R.layout.home_listsave_item, null);
                holder1.home_title_tv = convertView.findViewById(R.id.home_title_tv);
                holder1.home_imag = convertView.findViewById(R.id.home_imag);
                holder1.home_look_num = convertView.findViewById(R.id.home_look_num);
                holder1.home_message = convertView.findViewById(R.id.home_message);
                holder1.home_time = convertView.findViewById(R.id.home_time);
                holder1.tv_delete = convertView.findViewById(R.id.tv_delete);
                holder1.sll_main = convertView.findViewById(R.id.sll_main);
                // The holder is stored as the tag so that a recycled row skips the findViewById
                // calls.
                convertView.setTag(holder1);
            } else if (types == 3) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_answersave_list, null);
                holder2.answer_leixing = convertView.findViewById(R.id.answer_leixing);
                holder2.canyu_tv = convertView.findViewById(R.id.canyu_tv);
                holder2.date_tv = convertView.findViewById(R.id.date_tv);
                holder2.message_number = convertView.findViewById(R.id.message_number);
                holder2.message_tv = convertView.findViewById(R.id.message_tv);
                holder2.title_username = convertView.findViewById(R.id.title_username);
                holder2.tiwen_tv = convertView.findViewById(R.id.tiwen_tv);
                holder2.user_head_imag = convertView.findViewById(R.id.user_head_imag);
                holder2.tv_delete = convertView.findViewById(R.id.tv_delete);
                holder2.sll_main = convertView.findViewById(R.id.sll_main);
                convertView.setTag(holder2);
            } else if (types == 4) {
                holder3 = new ViewHolder3();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_jiaochengsave_item, null);
                holder3.jiaocheng_tv = convertView.findViewById(R.id.jiaocheng_tv);
                holder3.tv_delete = convertView.findViewById(R.id.tv_delete);
                holder3.sll_main = convertView.findViewById(R.id.sll_main);
                convertView.setTag(holder3);
            }
        } else {
            // getItemViewType makes convertView one inflated for this row's type group, so the
            // cast matches the holder class that group tagged it with.
            if (types == 1 || types == 2) {
                holder1 = (ViewHolder1) convertView.getTag();
            } else if (types == 3) {
                holder2 = (ViewHolder2) convertView.getTag();
            } else if (types == 4) {
                holder3 = (ViewHolder3) convertView.getTag();
            }

        }
        SaveBean.DataBean dataBean = dataBeens.get(position);
        System.out.println("tostring///" + dataBean.toString());
        switch (types) {
            case 1://讲课
                // Types 1 and 2 bind the same ViewHolder1 fields in the same way.
                final SwipeListLayout sll_main = holder1.sll_main;
                Picasso.with(context).load(dataBean.getPic()).into(holder1.home_imag);
                holder1.home_title_tv.setText(dataBean.getTitle());
                // Types 1 and 2 format create_time with TimeUtils, while type 3 uses DateUtils.
                String strTime = TimeUtils.getStrTime(String.valueOf(dataBean.getCreate_time()));
                holder1.home_time.setText(strTime);
                holder1.home_message.setText(dataBean.getPid());
                // Concatenating with a String turns the count into text, so setText shows the
                // number and does not read an int as a string resource id.
                holder1.home_look_num.setText("" + dataBean.getClick_num());

                // A new listener tied to this row's layout is set on every bind, because the
                // holder and its layout may have been bound to another position before.
                sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main));
                holder1.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing true animates the swipe closed, and notifyDataSetChanged then
                        // rebinds the visible rows.
                        sll_main.setStatus(SwipeListLayout.Status.Close, true);
                        notifyDataSetChanged();
                    }
                });
                break;

            case 2://俏皮话
                final SwipeListLayout sll_main1 = holder1.sll_main;
                Picasso.with(context).load(dataBean.getPic()).into(holder1.home_imag);
                holder1.home_title_tv.setText(dataBean.getTitle());
                String strTime1 = TimeUtils.getStrTime(String.valueOf(dataBean.getCreate_time()));
                holder1.home_time.setText(strTime1);
                holder1.home_message.setText(dataBean.getPid());
                holder1.home_look_num.setText("" + dataBean.getClick_num());

                sll_main1.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main1));
                holder1.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sll_main1.setStatus(SwipeListLayout.Status.Close, true);
                        notifyDataSetChanged();
                    }
                });
                break;

            case 3://答疑
                final SwipeListLayout sll_main2 = holder2.sll_main;
                // Type 3 fills the question fields from the bean, and message_number shows the
                // view count.
                holder2.title_username.setText(dataBean.getUsername());
                holder2.answer_leixing.setText(dataBean.getInter());
                holder2.message_number.setText("" + dataBean.getView());
                String strTime2 = DateUtils.getStrTime(String.valueOf(dataBean.getCreate_time()));
                holder2.date_tv.setText(strTime2);
                holder2.message_tv.setText(dataBean.getTitles());
                String avatarUrl = dataBean.getAvatarUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Picasso.with(context).load(avatarUrl).into(holder2.user_head_imag);
                } else {
                    // A user without an avatar: a reused row drops the last one.
                    Picasso.with(context).cancelRequest(holder2.user_head_imag);
                    holder2.user_head_imag.setImageDrawable(null);
                }
                List<SaveBean.DataBean.ChildBean> child = dataBean.getChild();
                //显示回答信息
                if (child.size() == 0) {
                    // With no answers, the preview is hidden and canyu_tv is shown; otherwise the
                    // reverse applies.
                    holder2.tiwen_tv.setVisibility(View.GONE);
                    holder2.canyu_tv.setVisibility(View.VISIBLE);
                } else {
                    holder2.tiwen_tv.setVisibility(View.VISIBLE);
                    holder2.canyu_tv.setVisibility(View.GONE);
                    // Only the first answer is previewed, as "username：title", with the name and
                    // title in two font colors that Html.fromHtml turns into styled text.
                    String username = child.get(0).getUsername();
                    String title = child.get(0).getTitle();
                    String htmlStr = "<font color='#00a9f2'>" + username + "：" + "<font color='#1d212c'>" + title;
                    holder2.tiwen_tv.setText(Html.fromHtml(htmlStr));
                }
                sll_main2.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main2));
                holder2.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sll_main2.setStatus(SwipeListLayout.Status.Close, true);
                        notifyDataSetChanged();
                    }
                });
                break;

            case 4://养育教程
                final SwipeListLayout sll_main3 = holder3.sll_main;
                // Type 4 rows show only the title.
                holder3.jiaocheng_tv.setText(dataBean.getTitle());

                sll_main3.setOnSwipeStatusListener(new MyOnSlipStatusListener(sll_main3));
                holder3.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sll_main3.setStatus(SwipeListLayout.Status.Close, true);
                        notifyDataSetChanged();
                    }
                });
                break;

        }

        return convertView;
    }

    /**
     * Views of a type 1 or 2 row, inflated from home_listsave_item.
     */
    public class ViewHolder1 {
        ImageView home_imag;
        TextView home_title_tv;
        TextView home_look_num;
        TextView home_message;
        TextView home_time;
        TextView tv_delete;
        SwipeListLayout sll_main;
    }

    /**
     * Views of a type 3 row, inflated from layout_answersave_list.
     */
    public class ViewHolder2 {
        CircleImageView user_head_imag;
        TextView title_username;
        TextView date_tv;
        TextView answer_leixing;
        TextView message_tv;
        TextView message_number;
        TextView tiwen_tv;
        TextView canyu_tv;
        TextView tv_delete;
        SwipeListLayout sll_main;
    }

    /**
     * Views of a type 4 row, inflated from layout_jiaochengsave_item.
     */
    public class ViewHolder3 {
        TextView jiaocheng_tv;
        TextView tv_delete;
        SwipeListLayout sll_main;
    }

    /**
     * Keeps the shared set of open swipe layouts in step with one row's layout, which is the
     * layout given when the listener was created.
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

            // Example: row A is recorded as open and row B opens, so A is closed with animation
            // and removed, then B is added and is left as the only entry. When B later reports any
            // other status, it is dropped from the set.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // Only a layout recorded as open is removed; a close from a layout not in the set
                // leaves the set unchanged.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartCloseAnimation() {

        }

        @Override
        public void onStartOpenAnimation() {

        }

    }

}
