/*
 * Both fragments are made along with the activity and added together in onCreate, with the orders
 * one hidden. Switching tabs therefore only swaps which fragment is visible and never rebuilds
 * either. A result for request code 1 that carries "keys" equal to "yes" switches to the orders
 * tab.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.fragment.OrderListFragment;
import com.welsarex.administrator.youjiazhang.fragment.YuXuanClassFragment;

/**
 * 我的订单: one tab for the pre-selected classes (tick and check out), one for the orders. When the
 * pay screen opened from check-out is cancelled, the orders tab shows, where the order now waits.
 */
public class MyOrderActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.my_order_tabs)
    RadioGroup myOrderTabs;
    private Fragment yuxuan = new YuXuanClassFragment();
    private Fragment orders = new OrderListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        // Only orders is hidden, so the pre-selected classes show until a tab change swaps them.
        getSupportFragmentManager().beginTransaction().add(R.id.my_order_content, yuxuan).add(R.id.my_order_content, orders).hide(orders).commit();
        myOrderTabs.setOnCheckedChangeListener(this);
        myOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any tab other than the orders list shows the pre-selected classes.
        boolean list = checkedId == R.id.my_order_list;
        getSupportFragmentManager().beginTransaction().hide(list ? yuxuan : orders).show(list ? orders : yuxuan).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets FragmentActivity pass the result on to a fragment that started the
        // request.
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold, and "yes".equals stays false when the extra is absent.
        // Checking the tab fires onCheckedChanged, which swaps the fragments.
        if (requestCode == 1 && resultCode == RESULT_OK && "yes".equals(data.getStringExtra("keys"))) {
            myOrderTabs.check(R.id.my_order_list);
        }
    }
}
