/*
 * Checks 转班 from the order list to the class picker and back again. The order with id 7 starts as
 * 语文 小班, and its subject picker lists three subjects. Picking 数学 starts SelectChangeClassActivity
 * with order_id "7" and subject_id "2" as string extras. That screen pages its classes with the
 * order id sent along. It refuses a transfer into a full class even when the full class's row
 * reuses an open class's view. After a confirmed transfer it finishes with a toast. Pausing and
 * resuming the first activity's controller then reloads the orders, so order 7 shows 数学 and 一对一.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.awaitRows;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.inDialog;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.row;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.modle.ChangeClassBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 转班: an order's new subject is picked, a class of it chosen and saved; the order then shows the new class. */
@RunWith(RobolectricTestRunner.class)
public class ChangeClassTest {

    /**
     * Finds an order's row by the id of its adapter item rather than by position, once the list
     * has any rows. The view is built fresh by the adapter, so clicks on it run the listeners that
     * the row binds.
     */
    static View orderRow(ListView list, int orderId) throws Exception {
        Screen.await(() -> rows(list) > 0);
        for (int p = 0; p < rows(list); p++) {
            if (((ChangeClassBean.DataBean) list.getItemAtPosition(p)).getId() == orderId) {
                return row(list, p);
            }
        }
        // Failing with the id makes a missing order plain in the test report.
        throw new AssertionError("no order " + orderId);
    }

    @Test
    public void changingAnOrdersSubjectMovesItToThePickedClass() throws Exception {
        Screen.signIn();
        ActivityController<ChangeClassActivity> controller = Robolectric.buildActivity(ChangeClassActivity.class).setup();
        ChangeClassActivity change = controller.get();
        ListView orders = change.findViewById(R.id.change_class_ll);
        View order = orderRow(orders, 7);
        assertTrue(Screen.texts(order).containsAll(Arrays.asList("语文", "小班")));

        // This is a fixed one-second wait so that every bound row's type list has arrived. The
        // count of exactly three then shows each subject listed once, even after all the answers.
        long bound = System.currentTimeMillis() + 1000;
        Screen.await(() -> System.currentTimeMillis() > bound); // the type lists that each bound row asked for have come
        order.findViewById(R.id.rl_subujct).performClick();
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount()); // 语文 数学 英语, once each
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // pick reopens the picker until it shows, then confirms 数学 with the positive button.
        ClassScreens.pick(order.findViewById(R.id.rl_subujct), "数学");
        Intent next = shadowOf(change).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("order_id"));
        assertEquals("2", next.getStringExtra("subject_id"));
        SelectChangeClassActivity select = Robolectric.buildActivity(SelectChangeClassActivity.class, next).setup().get();
        ListView classes = select.findViewById(R.id.select_change_class_ll);
        // There are four rows on the first page, and the count is still four after the page-2
        // request.
        awaitRows(classes, 4);
        ClassScreens.scrollToEnd(classes);
        // The logged request shows page 2 was asked for with order_id=7 kept.
        Screen.await(() -> ClassScreens.lastRequest("/api/getTclass").contains("page=2"));
        assertTrue(ClassScreens.lastRequest("/api/getTclass").contains("order_id=7"));
        awaitRows(classes, 4);

        // Every full class's row is rebuilt into an open class's view, so that view ends up
        // carrying a full class's binding. Its button must then open no confirm dialog.
        View reused = row(classes, "春季五年级数学一对一");
        for (int p = 0; p < rows(classes); p++) {
            if (Screen.texts(row(classes, p)).contains("报满")) {
                classes.getAdapter().getView(p, reused, classes); // a full class's row reuses an open one's view
            }
        }
        reused.findViewById(R.id.minge).performClick();
        assertNull("a full class takes no transfer", inDialog(R.id.confirm_negative));

        // A freshly built row of the open class is used here, because the reused view now shows a
        // full class.
        View apply = row(classes, "春季五年级数学一对一").findViewById(R.id.minge);
        assertNotNull("white 申请转入 needs a background", apply.getBackground());
        apply.performClick();
        inDialog(R.id.confirm_negative).performClick();
        // Confirming the transfer finishes the picker, and the toast names order 7 and the new
        // class.
        Screen.await(select::isFinishing);
        assertEquals("order 7 changed to 春季五年级数学一对一", ShadowToast.getTextOfLatestToast());

        // Pausing and then resuming makes the order screen reload, and the await covers the reply.
        controller.pause().resume();
        Screen.await(() -> Screen.texts(orderRow(orders, 7)).containsAll(Arrays.asList("数学", "一对一")));
    }
}
