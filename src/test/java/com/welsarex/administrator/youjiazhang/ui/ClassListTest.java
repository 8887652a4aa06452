/*
 * Exercises three class lists, each in its own test. In the first test, signed in as user 2, the
 * enrolment tab pages from ten to twelve rows. It filters to four 数学 rows, and a pull-to-refresh
 * keeps that filter. It then toggles follow on a row and opens a teacher page. Finally it signs up
 * through two dialogs that lead to MyOrderActivity with the new class listed. In the second test,
 * 个人报名 filters by grade, and the request log shows the grade is kept on page 2. In the third test,
 * my classes pages to eleven rows, unfollows two rows at once, answers a repeat sign-up with a
 * toast, and opens a teacher by name.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.awaitRows;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.inDialog;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.pick;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.row;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.rows;
import static com.welsarex.administrator.youjiazhang.ui.ClassScreens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.modle.SelectClassBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The class lists: the enrolment tab, 个人报名 and my classes, with their filters, paging and row actions. */
@RunWith(RobolectricTestRunner.class)
public class ClassListTest {

    @Test
    public void enrolmentTabPagesFiltersAndSignsUpANewUser() throws Exception {
        // This signs in with a different user id and phone from Screen.signIn, written to the same
        // "login" preferences.
        ClassScreens.signIn("2", "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_baoban).performClick();
        // Idling runs the tab switch, so the tab's list view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.select_class_rl);
        awaitRows(list, 10);
        scrollToEnd(list);
        // There are ten rows on page one, and two more after the scroll asks for page two.
        awaitRows(list, 12);

        pick(main.findViewById(R.id.kemu), "数学");
        awaitRows(list, 4);
        for (int p = 0; p < 4; p++) {
            assertTrue(((TextView) row(list, p).findViewById(R.id.title)).getText().toString().contains("数学"));
        }
        ((SwipeRefreshLayout.OnRefreshListener) Screen.shownTab(main)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitRows(list, 4);

        View full = row(list, "寒假四年级数学小班");
        TextView follow = full.findViewById(R.id.minge);
        // Follow flips the button text at once, before the server's toast arrives.
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertEquals("取消关注", follow.getText().toString());
        Screen.await(() -> "following 寒假四年级数学小班".equals(ShadowToast.getTextOfLatestToast()));

        View open = row(list, "暑期六年级数学精品班");
        open.findViewById(R.id.teacher_struct_btn).performClick();
        TeacherStructeActivity teacher = Robolectric.buildActivity(TeacherStructeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(Screen.texts(teacher.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("刘老师", "数学", "刘老师，教龄十年。")));

        ((TextView) open.findViewById(R.id.minge)).performClick();
        assertTrue(Screen.texts(inDialog(R.id.sure_baoming).getRootView()).contains("共12节课"));
        inDialog(R.id.sure_baoming).performClick();
        Screen.await(() -> inDialog(R.id.confirm_negative) != null);
        inDialog(R.id.confirm_negative).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
        ListView preselected = orders.findViewById(R.id.orderlist_rlv);
        // The order screen opens with exactly one row, the class just chosen.
        awaitRows(preselected, 1);
        assertTrue(Screen.texts(row(preselected, 0)).contains("暑期六年级数学精品班"));
    }

    @Test
    public void personalSignUpFiltersByGradeFromPageOne() throws Exception {
        Screen.signIn();
        SelectClassActivity select = Robolectric.buildActivity(SelectClassActivity.class).setup().get();
        ListView list = select.findViewById(R.id.select_class_rl);
        awaitRows(list, 10);
        scrollToEnd(list);
        awaitRows(list, 12);

        // Picking 五年级 starts again from page one. The list shows three rows, the label is updated,
        // and page=1 appears in the logged request.
        pick(select.findViewById(R.id.time_select), "五年级");
        awaitRows(list, 3);
        assertEquals("五年级", ((TextView) select.findViewById(R.id.time_tv)).getText().toString());
        assertTrue(ClassScreens.lastRequest("/api/bclass2").contains("page=1"));
        scrollToEnd(list);
        // Load-more must carry bgrade_id=3 along with page 2, and the list stays at three rows.
        Screen.await(() -> ClassScreens.lastRequest("/api/bclass2").contains("page=2"));
        assertTrue("load-more keeps the grade", ClassScreens.lastRequest("/api/bclass2").contains("bgrade_id=3"));
        awaitRows(list, 3);
    }

    @Test
    public void myClassesPageAndTheirRowsUnfollowSignUpAndOpenTheTeacher() throws Exception {
        Screen.signIn();
        AbsuluteClassActivity mine = Robolectric.buildActivity(AbsuluteClassActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.class_rlv);
        awaitRows(list, 10);
        scrollToEnd(list);
        // There are ten rows, then eleven across two pages.
        awaitRows(list, 11);

        View language = row(list, "寒假四年级语文一对一"), maths = row(list, "寒假四年级数学小班");
        language.findViewById(R.id.minge).performClick();
        // Both unfollows are sent before either reply arrives. Each reply removes its own row, so
        // two rows go and nine stay, none of them a 寒假四年级 class.
        maths.findViewById(R.id.minge).performClick(); // before the first reply: each reply takes its own row away
        awaitRows(list, 9);
        for (int p = 0; p < rows(list); p++) {
            String left = ((SelectClassBean.DataBean) list.getItemAtPosition(p)).getTitle1();
            assertTrue(left, !left.startsWith("寒假四年级"));
        }

        View first = row(list, "春季五年级语文精品班");
        first.findViewById(R.id.minge).performClick();
        inDialog(R.id.sure_baoming).performClick();
        // Signing up again for a class already taken gives a toast. The logged saveData line ends
        // in (https).
        Screen.await(() -> "already signed up for 春季五年级语文精品班".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ClassScreens.lastRequest("/api/saveData").endsWith("(https)"));

        // The teacher button passes the teacher's name as the teacherName extra.
        first.findViewById(R.id.teacher_struct_btn).performClick();
        assertEquals("王老师", shadowOf(mine).getNextStartedActivity().getStringExtra("teacherName"));
    }
}
