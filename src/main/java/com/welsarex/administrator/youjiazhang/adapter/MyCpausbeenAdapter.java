/*
 * Binds each MyCpauBean.DataBean to a row with its title, content, a deadline text built from
 * create_time and a status label. It also has a checkbox that appears only in selection mode and
 * only while the item is still usable. Checking the box writes the choice into the item's checked
 * flag, so the selection lives in the data list, not in the views.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.MyCpauBean;
import com.welsarex.administrator.youjiazhang.unit.DateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MyCpausbeenAdapter extends CommonAdapter<MyCpauBean.DataBean> {
    /**
     * Set once in the constructor; when false, every checkbox is hidden whatever the item's state.
     */
    private boolean showCheck;
    public MyCpausbeenAdapter(Context context, int layoutId, List<MyCpauBean.DataBean> datas, boolean showCheck) {
        super(context, layoutId, datas);
        this.showCheck=showCheck;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MyCpauBean.DataBean item, final int position) {
        viewHolder.setText(R.id.title_tv,item.getTitle());
        viewHolder.setText(R.id.content_tv,item.getContent());
        int create_time = item.getCreate_time();
        String time = DateUtils.getStrTime(String.valueOf(create_time));
        viewHolder.setText(R.id.time_tv,"截止时间："+time);
        final CheckBox check_view = viewHolder.getView(R.id.youhui_ckbtn);
        int overtime = item.getOvertime();
        // Expiry comes first: overtime 1 gives the expired label whatever use_state holds.
        // Otherwise use_state "0" means unused, and any other value, including null, means used.
        if (overtime==1){
            viewHolder.setText(R.id.content_tv1,"已过期");
        }else {
            if ("0".equals(item.getUse_state())){
                viewHolder.setText(R.id.content_tv1,"可使用");
            }else {
                viewHolder.setText(R.id.content_tv1,"已使用");
            }

        }
        // The box shows the item's checked flag. The previous item's listener goes first, so this does not
        // reach it. The flag is only written by the listener below; PayActvityActivity reads it when paying.
        check_view.setOnCheckedChangeListener(null);
        check_view.setChecked(item.isChecked());
        // The box is visible only when all three hold: showCheck is true, overtime is not 1 and
        // use_state is "0". E.g. showCheck true, overtime 0 and use_state "1" hides it. A hidden
        // box still holds the item's checked value set above.
        if (showCheck){
            if (overtime!=1){
                if ("0".equals(item.getUse_state())){
                    check_view.setVisibility(View.VISIBLE);
                }else {
                    check_view.setVisibility(View.GONE);
                }

            }else {
                check_view.setVisibility(View.GONE);
            }
        }else {
            check_view.setVisibility(View.GONE);
        }

        // The listener is attached after setChecked, so showing the flag does not write it again.
        check_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the new state into the item so the selection survives when the row view
                // is reused for another item.
                if (isChecked){
                    item.setChecked(true);
                }else {
                    item.setChecked(false);
                }

            }
        });

    }
}
