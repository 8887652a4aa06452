/*
 * Covers orders and payment: ticking pre-selected courses and checking out, cancelling on the pay
 * screen and landing on the orders tab, paging and cancelling orders, paying with coupons where
 * both payment channels fail, and the coupon list. ClassScreens supplies row lookup, waits for a
 * row count, dialog views, scrolling to the end and the last logged request. Results between
 * activities are passed by hand: the test builds the next activity from the recorded intent and
 * feeds its result back with receiveResult, pausing and resuming the orders screen around it where
 * needed.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.awaitRows;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.inDialog;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.row;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.modle.MyOderListBean;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** My orders (pre-selections and orders), paying (coupons, Alipay, WeChat; nothing is paid) and my coupons. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * Both order tabs use the same list id, so the fragment decides which list is returned.
     */
    static ListView list(Fragment tab) {
        return tab.getView().findViewById(R.id.orderlist_rlv);
    }

    @Test
    public void checkOutACancelledPaymentWaitsInMyOrdersWhichPageAndCancel() throws Exception {
        Screen.signIn();
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
        MyOrderActivity orders = controller.get();
        List<Fragment> tabs = orders.getSupportFragmentManager().getFragments();
        ListView preselected = list(tabs.get(0));
        awaitRows(preselected, 2);
        View checkOut = tabs.get(0).getView().findViewById(R.id.class_pay_btn);
        checkOut.performClick();
        // Checking out with nothing ticked only shows this toast.
        assertEquals("请选择要结算的课程！", ShadowToast.getTextOfLatestToast());

        View ticked = row(preselected, "春季五年级数学一对一");
        ticked.findViewById(R.id.yuxuan_ckbtn).performClick();
        // Picks whichever of rows 0 and 1 does not hold the ticked course.
        int other = Screen.texts(row(preselected, 0)).contains("春季五年级数学一对一") ? 1 : 0;
        preselected.getAdapter().getView(other, ticked, preselected); // the row's view shows the other course now
        // After rebinding the ticked row's view to the other course its checkbox must be unticked,
        // so a reused view does not carry the tick across.
        assertFalse(((CheckBox) ticked.findViewById(R.id.yuxuan_ckbtn)).isChecked());
        checkOut.performClick();
        // The dialog's confirm_negative button is the one that goes on to payment here.
        inDialog(R.id.confirm_negative).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals("已选1门课程", pay.intent.getStringExtra("title"));
        assertEquals("1500.0", pay.intent.getStringExtra("price"));
        // The pay screen gets title and price as strings, and the checked-out course leaves the
        // pre-selection list, which drops to 1 row.
        awaitRows(preselected, 1);

        controller.pause();
        PayActvityActivity payScreen = Robolectric.buildActivity(PayActvityActivity.class, pay.intent).setup().get();
        payScreen.findViewById(R.id.cancle_btn).performClick();
        assertTrue(payScreen.isFinishing());
        // The cancelled pay screen's result code and intent are delivered to the orders screen
        // between pause and resume, after which the orders tab is checked and its fragment
        // visible.
        shadowOf(orders).receiveResult(pay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        controller.resume();
        assertEquals(R.id.my_order_list, ((RadioGroup) orders.findViewById(R.id.my_order_tabs)).getCheckedRadioButtonId());
        assertTrue(tabs.get(1).isVisible());

        ListView placed = list(tabs.get(1));
        // The first of 10 rows is the new unpaid ¥1500.00 order with a pay button.
        ClassScreens.soon(() -> rows(placed) == 10 && Screen.texts(row(placed, 0)).containsAll(Arrays.asList("¥1500.00", "未支付", "去支付")));
        ClassScreens.scrollToEnd(placed);
        awaitRows(placed, 12);
        // Page 2 adds two rows, and the last one is a paid order.
        assertTrue(Screen.texts(row(placed, 11)).contains("已支付"));
        View reused = row(placed, 0);
        placed.getAdapter().getView(11, reused, placed); // a paid order in an unpaid one's view
        // Binding a paid order into a view that showed an unpaid one must hide pay_stadus.
        assertEquals(View.GONE, reused.findViewById(R.id.pay_stadus).getVisibility());

        View first = row(placed, 0);
        first.findViewById(R.id.cancle_tv).performClick();
        // Cancelling the first order changes its status text in place to "已取消" and hides its pay
        // area.
        ClassScreens.soon(() -> "已取消".equals(((TextView) first.findViewById(R.id.stadus_tv)).getText().toString()));
        assertEquals(View.GONE, first.findViewById(R.id.pay_stadus).getVisibility());
    }

    @Test
    public void payingAnOrderWithACouponIsNeverPaidHere() throws Exception {
        Screen.signIn();
        // Built step by step instead of with setup so the looper can be advanced between resume
        // and visible.
        ActivityController<MyOrderActivity> opened = Robolectric.buildActivity(MyOrderActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // onResume's reload goes out before the first page has come
        MyOrderActivity orders = opened.visible().get();
        orders.findViewById(R.id.my_order_list).performClick();
        ListView placed = list(orders.getSupportFragmentManager().getFragments().get(1));
        ClassScreens.soon(() -> rows(placed) > 0);
        long settled = System.currentTimeMillis() + 1000;
        Screen.await(() -> System.currentTimeMillis() > settled);
        // A real second lets any later reply arrive; the list must still hold one page of 10.
        assertEquals("both replies of page 1 are one page", 10, rows(placed));
        // Scans every row for the order whose id is 9 and clicks its pay control; the intent
        // carries that id as the string "9".
        for (int p = 0; p < rows(placed); p++) {
            if (((MyOderListBean.OrderBean) placed.getItemAtPosition(p)).getId() == 9) {
                row(placed, p).findViewById(R.id.pay_tv).performClick();
            }
        }
        Intent order = shadowOf(orders).getNextStartedActivity();
        assertEquals("9", order.getStringExtra("id"));
        PayActvityActivity pay = Robolectric.buildActivity(PayActvityActivity.class, order).setup().get();
        assertTrue(Screen.texts(pay.getWindow().getDecorView()).contains(pay.getString(R.string.class_no_billing)));

        pay.findViewById(R.id.cobean_use).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        // The coupon screen is built from the intent the pay screen started for a result, which
        // puts it in picking mode.
        MyCpaubeenActivity coupons = Robolectric.buildActivity(MyCpaubeenActivity.class, pick.intent).setup().get();
        ListView list = coupons.findViewById(R.id.capu_ll);
        awaitRows(list, 10);
        View nine = row(list, 2);
        nine.findViewById(R.id.youhui_ckbtn).performClick();
        // Ticks row 2, then rebinds its view to row 3; the pay request below still has to carry
        // both ticked coupons, 9 and 1, in that order.
        list.getAdapter().getView(3, nine, list); // scrolled on: the ticked row's view shows another coupon
        ClassScreens.scrollToEnd(list);
        awaitRows(list, 11);
        // Page 2 adds one coupon, which is ticked as well.
        row(list, 10).findViewById(R.id.youhui_ckbtn).performClick();
        coupons.findViewById(R.id.sure_btn).performClick();
        // The coupon screen's result intent is fed back to the pay screen as RESULT_OK.
        shadowOf(pay).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

        pay.findViewById(R.id.ali_pay).performClick();
        ClassScreens.soon(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未支付（6001）"));
        // The last /api/pay request must name the coupons, answer 1 with "pay 1700.00 for order 9"
        // and be marked https.
        assertTrue(ClassScreens.lastRequest("/api/pay").matches(".*coupon=9,1[,}].*-> 1 \"pay 1700.00 for order 9\" \\(https\\)"));
        pay.findViewById(R.id.wex_pay).performClick();
        ClassScreens.soon(() -> "未能打开微信，未支付".equals(ShadowToast.getTextOfLatestToast()));
        // WeChat cannot be opened, so only a toast shows and the pay screen stays open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void myCouponsShowTheirStatesAndPage() throws Exception {
        Screen.signIn();
        MyCpaubeenActivity coupons = Robolectric.buildActivity(MyCpaubeenActivity.class).setup().get();
        // Opened directly rather than for a pick, the coupon screen hides its confirm button.
        assertEquals(View.GONE, coupons.findViewById(R.id.sure_btn).getVisibility());
        ListView list = coupons.findViewById(R.id.capu_ll);
        awaitRows(list, 10);
        assertTrue(Screen.texts(row(list, 0)).containsAll(Arrays.asList("满1000减100", "已使用")));
        assertTrue(Screen.texts(row(list, 1)).contains("已过期"));
        assertTrue(Screen.texts(row(list, 2)).containsAll(Arrays.asList("可使用", "截止时间：2024-07-28")));
        // Even a usable coupon's checkbox is hidden outside picking mode.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.youhui_ckbtn).getVisibility());
        ClassScreens.scrollToEnd(list);
        // Page 2 adds one coupon, as in the picking flow.
        awaitRows(list, 11);
    }
}
