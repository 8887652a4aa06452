/*
 * Drives the Q&A tab of MainActivity. Signed out, tapping the tab starts LoginActivity. Signed in,
 * the test loads the first page, scrolls to the end for more rows, refreshes back to one page,
 * filters by a category picked from a popup list, and opens a question. Its rows and scrollToEnd
 * helpers count only the footer, unlike Touch, and are public static so other tests can reuse
 * openTab.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.ui.AnswerDaActivity;
import com.welsarex.administrator.youjiazhang.ui.LoginActivity;
import com.welsarex.administrator.youjiazhang.ui.MainActivity;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Q&A tab: questions of all or one category, refresh, load-more; a row opens the question page. */
@RunWith(RobolectricTestRunner.class)
public class AnswerFragmentTest {

    /** The main screen on the Q&A tab, its first page shown. */
    public static MainActivity openTab() throws Exception {
        // The activity is created signed out or signed in according to the state left by
        // Screen.signIn. Callers that expect rows must sign in first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_answer).performClick();
        // findViewById can return null until the tab's fragment is attached, so the await
        // condition checks for null before counting rows.
        Screen.await(() -> main.findViewById(R.id.answer_list) != null && rows(main.findViewById(R.id.answer_list)) > 0);
        return main;
    }

    public static int rows(ListView list) {
        // Counts adapter rows minus the footer and returns 0 while no adapter is set, so polling
        // is safe before the first page arrives.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }

    /** Scrolls to the end and lets the scroll stop there, which asks for the next page. */
    public static void scrollToEnd(RefreshListView list) {
        // The index of the last data row is rows minus one; for a 10-row page that is 9. Idling
        // the main looper lets the selection lay out before the idle scroll state is reported,
        // which is what requests the next page.
        list.setSelection(rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void signedOutTheTabOpensSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab checks the sign-in state before showing anything, so the next started activity
        // is the sign-in screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionsPageRefreshFilterByTypeAndOpen() throws Exception {
        Screen.signIn();
        MainActivity main = openTab();
        RefreshListView list = main.findViewById(R.id.answer_list);
        // A first page holds 10 rows; load-more must make that number grow.
        assertEquals(10, rows(list));

        scrollToEnd(list);
        Screen.await(() -> rows(list) > 10);
        scrollToEnd(list);
        assertTrue(Screen.texts(list).contains("小升初要准备哪些材料？"));

        ((AnswerFragment) Screen.shownTab(main)).onRefresh();
        // Advancing the main looper's clock by 1.6 s runs any delayed work the refresh posted,
        // before the test waits for the row count to return to one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Screen.await(() -> rows(list) == 10);

        // The click is repeated on every poll until a popup is showing, so the test does not
        // depend on when the category list becomes available.
        Screen.await(() -> {
            main.findViewById(R.id.leixing_ll).performClick();
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        });
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.leixin_csl);
        assertEquals(4, types.getCount());
        // No row view is needed; position 2 with id 2 picks the third of the four types. The list
        // then shrinks to 3 rows and the type label reads "心理".
        types.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screen.await(() -> rows(list) == 3);
        assertEquals("心理", ((TextView) main.findViewById(R.id.leixing_rb)).getText().toString());
        assertTrue(Screen.texts(list).contains("孩子不愿意和家长交流怎么办？"));

        // The first row starts AnswerDaActivity carrying that question's id (13) as "ask" and
        // house_state 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AnswerDaActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(13, page.getIntExtra("ask", 0));
        assertEquals(1, page.getIntExtra("house_state", 0));
    }
}
