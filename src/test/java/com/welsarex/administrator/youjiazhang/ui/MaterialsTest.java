/*
 * Exercises the materials tab, the category screen, the materials list and the search screen as a
 * user would. Small helpers count rows without footer views, read a TextView from a freshly built
 * row view, advance the main looper by a given time, simulate reaching a list's end, name the next
 * started activity, search the test server's log for a request line and find a view by its exact
 * text. The tests check paging (10 rows, then the rest after scrolling to the end), a refresh
 * falling back to the first page, a row click raising a view count on the server, and which rows
 * need a signed-in user.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.fragment.SchoolFragment;
import com.welsarex.administrator.youjiazhang.weight.CustomViewPager;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The materials tab, its categories and its search, as a new user (and then a signed-in one) uses them. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    /**
     * Subtracts footer views so a loading footer on a RefreshListView is not counted as a data
     * row.
     */
    static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    static String cell(ListView list, int row, int id) {
        // Asks the adapter for a new view of the row (convertView null) instead of reading
        // on-screen children, so rows scrolled off screen can be read too.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    static void idle(long ms) {
        // Runs main-looper tasks due within the next ms milliseconds of Robolectric's clock;
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Scrolls the list to its end, where it asks for the next page. */
    static void scrollToEnd(RefreshListView list) {
        // Selects the last data row, lets the looper settle briefly, then reports an idle scroll
        // state, which is the point at which the list asks for its next page.
        list.setSelection(rows(list) - 1);
        idle(20);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static boolean serverLogged(String line) throws Exception {
        // Rereads the whole target/server.log on every call and matches one request line, in the
        // form "/api/saveMeans {id=17} -> 1".
        return new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8).contains(line);
    }

    static View find(View root, String text) {
        // Depth-first search returning the first TextView, buttons included, whose text equals the
        // argument, or null; children are visited in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tabPagesThroughMaterialsAndARowCountsAViewThenOpensItsDocuments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_school).performClick();
        // idle(0) runs the pending tab switch so the school list exists before it is looked up.
        idle(0);
        RefreshListView list = main.findViewById(R.id.school_list);
        Screen.await(() -> rows(list) == 10);
        assertEquals("初三物理期末试卷", cell(list, 0, R.id.home_title_tv));
        assertEquals("试卷", cell(list, 0, R.id.home_message));

        scrollToEnd(list);
        // Page 2 brings the list to 17 rows, so the last one is row 16.
        Screen.await(() -> rows(list) == 17);
        assertEquals("六年级语文期末试卷", cell(list, 16, R.id.home_title_tv));

        SchoolFragment tab = (SchoolFragment) Screen.shownTab(main);
        tab.onRefresh();
        // 1600 ms of looper time lets the refresh's scheduled work run, after which the list drops
        // back to the first page of 10.
        idle(1600);
        Screen.await(() -> rows(list) == 10);

        // The count is read before the click so the later check can expect exactly one more.
        int views = Integer.parseInt(cell(list, 0, R.id.home_look_num));
        shadowOf(list).performItemClick(0);
        Intent docs = shadowOf(main).getNextStartedActivity();
        assertEquals(ZiliaoActivity.class.getName(), docs.getComponent().getClassName());
        assertEquals(17, docs.getIntExtra("pid", 0));
        // The click opened ZiliaoActivity with int pid 17, and the server logged saveMeans for id
        // 17 with result 1.
        Screen.await(() -> serverLogged("/api/saveMeans {id=17} -> 1"));
        tab.onRefresh();
        idle(1600);
        // A second refresh reloads from the server, so row 0 must now show views + 1.
        Screen.await(() -> rows(list) == 10 && cell(list, 0, R.id.home_look_num).equals(String.valueOf(views + 1)));

        tab.getView().findViewById(R.id.searc_btn).performClick();
        assertEquals(ZiLiaoSearchActivity.class.getName(), started(main));
        tab.getView().findViewById(R.id.fenlei_btn).performClick();
        assertEquals(ZiLiaoFenLeiActivity.class.getName(), started(main));
    }

    static View page(ZiLiaoFenLeiActivity cats, int position) {
        // Finds the pager page by the tag FragmentPagerAdapter gives it ("android:switcher:" +
        // pager id + ":" + position); returns null until that page has been created.
        Fragment page = cats.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.category_right_gdvv + ":" + position);
        return page == null ? null : page.getView();
    }

    @Test
    public void categoriesOpenTheirMaterialsWhoseRowsNeedASignIn() throws Exception {
        ZiLiaoFenLeiActivity cats = Robolectric.buildActivity(ZiLiaoFenLeiActivity.class).setup().get();
        LinearLayout left = cats.findViewById(R.id.left_ll);
        // Waits for both first-level categories on the left and for the first right-hand page to
        // exist before reading texts.
        Screen.await(() -> left.getChildCount() == 2 && page(cats, 0) != null);
        idle(100);
        assertEquals(asList("小学", "初中"), Screen.texts(left));
        // Each page lists a subject followed by its sub-categories, flattened in view order.
        assertEquals(asList("语文", "试卷", "教案", "数学", "试卷", "练习"), Screen.texts(page(cats, 0)));

        left.getChildAt(1).performClick();
        idle(100);
        // Clicking the second left entry moves the pager to item 1.
        assertEquals(1, ((CustomViewPager) cats.findViewById(R.id.category_right_gdvv)).getCurrentItem());
        View physics = page(cats, 1);
        assertEquals(asList("物理", "试卷", "实验"), Screen.texts(physics));
        find(physics, "物理").performClick();
        Intent opened = shadowOf(cats).getNextStartedActivity();
        assertEquals(ZiLiaoListActivity.class.getName(), opened.getComponent().getClassName());
        // The subject title opens the list with pid "21" as a String; a sub-category opens it with
        // "211" below.
        assertEquals("21", opened.getStringExtra("pid"));
        View exams = find(physics, "试卷");
        AdapterView<?> grid = (AdapterView<?>) exams.getParent();
        // The cell is clicked through its grid, with its index among the grid's children as the
        // position.
        grid.performItemClick(exams, grid.indexOfChild(exams), 0);
        opened = shadowOf(cats).getNextStartedActivity();
        assertEquals("211", opened.getStringExtra("pid"));

        // Built from the last intent (pid "211") while signed out: it shows 6 rows, and a row
        // click starts LoginActivity rather than the documents.
        ZiLiaoListActivity signedOut = Robolectric.buildActivity(ZiLiaoListActivity.class, opened).setup().get();
        RefreshListView list = signedOut.findViewById(R.id.v_list_lv);
        Screen.await(() -> rows(list) == 6);
        assertEquals("初三物理期末试卷", cell(list, 0, R.id.home_title_tv));
        shadowOf(list).performItemClick(0);
        assertEquals(LoginActivity.class.getName(), started(signedOut));
        signedOut.findViewById(R.id.v_search_btn).performClick();
        assertEquals(ZiLiaoSearchActivity.class.getName(), started(signedOut));

        Screen.signIn();
        // After signing in, the same intent gives a new list whose sixth row opens ZiliaoActivity
        // with int pid 11.
        ZiLiaoListActivity signedIn = Robolectric.buildActivity(ZiLiaoListActivity.class, opened).setup().get();
        RefreshListView rows = signedIn.findViewById(R.id.v_list_lv);
        Screen.await(() -> rows(rows) == 6);
        shadowOf(rows).performItemClick(5);
        Intent docs = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(ZiliaoActivity.class.getName(), docs.getComponent().getClassName());
        assertEquals(11, docs.getIntExtra("pid", 0));
    }

    @Test
    public void searchRefusesNothingPagesResultsAndKeepsItsHistory() throws Exception {
        ZiLiaoSearchActivity search = Robolectric.buildActivity(ZiLiaoSearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.search_et);
        View history = search.findViewById(R.id.search_recordsLl);
        ListView historyList = search.findViewById(R.id.search_history_list);
        RefreshListView results = search.findViewById(R.id.search_rlv);
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty keyword gives the toast and leaves search_ll hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_ll).getVisibility());

        keyword.setText("试卷");
        search.findViewById(R.id.search_btn).performClick();
        Screen.await(() -> results.getAdapter() != null && rows(results) == 10);
        assertTrue(results.isShown());
        assertEquals("初三物理期末试卷", cell(results, 0, R.id.home_title_tv));
        // In search results row 0's tag cell reads "#试卷", where the tab showed "试卷".
        assertEquals("#试卷", cell(results, 0, R.id.home_message));
        scrollToEnd(results);
        Screen.await(() -> rows(results) == 11);
        // The second page adds one row, and the last /api/searchMeans request carried page=2.
        assertTrue(ClassScreens.lastRequest("/api/searchMeans").contains("page=2"));
        assertEquals("六年级语文期末试卷", cell(results, 10, R.id.home_title_tv));

        keyword.setText("物理");
        // Submitting through the keyboard's search action runs a new search, which the wait below
        // checks by the 6 rows for "物理".
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        results.scrollListBy(results.getHeight()); // a scroll before the reply: the list knows its rows are gone
        Screen.await(() -> rows(results) == 6);
        keyword.setText("");
        // Clearing the keyword shows the history panel, newest keyword first.
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(asList("物理", "试卷"), asList(historyList.getAdapter().getItem(0), historyList.getAdapter().getItem(1)));
        shadowOf(historyList).performItemClick(1);
        // Tapping the second history entry puts "试卷" back into the field and searches it again,
        // returning to 10 rows.
        assertEquals("试卷", keyword.getText().toString());
        Screen.await(() -> rows(results) == 10);

        shadowOf(results).performItemClick(0);
        assertEquals(LoginActivity.class.getName(), started(search));
        search.findViewById(R.id.deleate_btn).performClick();
        // Delete hides the history panel and empties its adapter.
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(0, historyList.getAdapter().getCount());
    }
}
