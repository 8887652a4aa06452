/*
 * Drives SearchActivity from the places that start it (tab search buttons, a category video list,
 * and a direct intent with a type) and checks result paging, what a tapped result opens, and the
 * keyword history kept between screens. One helper opens the search from a tab of a fresh
 * MainActivity. Another submits a keyword and waits for a given number of rows; a third reads a
 * view's visibility. Later searches reuse the same screen, so each check depends on the results
 * and history left by the steps before it.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.Touch.rows;
import static com.welsarex.administrator.youjiazhang.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.Touch;
import com.welsarex.administrator.youjiazhang.modle.HomeBean;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search from the tabs and the category lists: paged results that open, and the keyword history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Switching tabs posts work to the main looper, so it is idled before the tab's own search
     * button is clicked. The search screen is then built from the intent that click recorded,
     * keeping its extras.
     */
    static SearchActivity searchFrom(int tab, int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits for the adapter to exist as well as for the count, because results are attached only
     * after the reply; found is the row count expected once the first page arrives.
     */
    static RefreshListView search(SearchActivity screen, String keyword, int found) throws Exception {
        ((EditText) screen.findViewById(R.id.search_et)).setText(keyword);
        screen.findViewById(R.id.search_btn).performClick();
        RefreshListView results = screen.findViewById(R.id.search_rlv);
        Screen.await(() -> results.getAdapter() != null && rows(results) == found);
        return results;
    }

    /**
     * Returns a View visibility constant, which the tests compare with GONE and VISIBLE.
     */
    static int shown(SearchActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void videoResultsPageAndOpen() throws Exception {
        Screen.signIn();
        SearchActivity screen = searchFrom(R.id.tab_vadio, R.id.v_search_btn);
        // The first page shows ten of the eleven matches; scrolling to the end loads the eleventh.
        RefreshListView results = search(screen, "第", 10);
        Touch.scrollToEnd(results);
        Screen.await(() -> rows(results) == 11);
        Touch.scrollTo(results, 0);
        assertTrue(Screen.texts(results).contains("321"));
        // Tapping a lecture row must open VadioActivity with the video id as an int extra.
        tap(results, "作文写作第5讲");
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VadioActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(11, video.getIntExtra("id", 0));
        ((EditText) screen.findViewById(R.id.search_et)).setText("第");
        screen.findViewById(R.id.search_btn).performClick();
        results.scrollListBy(results.getHeight()); // a scroll before the reply: the list knows its rows are gone
        Screen.await(() -> rows(results) == 10);

        // The same keyword from a category list with pid 12 finds five rows instead of eleven, so
        // the search is narrowed to that category.
        VadioListActivity list = Robolectric.buildActivity(VadioListActivity.class,
                new Intent().putExtra("pid", "12").putExtra("type", "vadio")).setup().get();
        list.findViewById(R.id.v_search_btn).performClick();
        screen = Robolectric.buildActivity(SearchActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        search(screen, "第", 5);
    }

    @Test
    public void activitiesSearchFindsActivitiesOnly() throws Exception {
        Screen.signIn();
        // Built directly with type action; titles are read from the adapter items rather than from
        // the drawn rows.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("type", "action").putExtra("b", false)).setup().get();
        RefreshListView results = search(screen, "报名", 2);
        assertEquals(Arrays.asList("运动会报名", "暑期夏令营报名"), Arrays.asList(
                ((HomeBean.DataBean) results.getItemAtPosition(0)).getTitle(), ((HomeBean.DataBean) results.getItemAtPosition(1)).getTitle()));
        tap(results, "运动会报名");
        // An activity result passes its id as a String extra named mid.
        assertEquals("25", shadowOf(screen).getNextStartedActivity().getStringExtra("mid"));
    }

    @Test
    public void newsSearchKeepsItsHistory() throws Exception {
        Screen.signIn();
        SearchActivity screen = searchFrom(R.id.tab_zixun, R.id.searc_btn);
        // With no history yet, the records block is hidden, and an empty search is refused with a
        // toast.
        assertEquals(View.GONE, shown(screen, R.id.search_recordsLl));
        screen.findViewById(R.id.search_btn).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // Each search that is run adds its keyword to the history; two keywords are added here.
        tap(search(screen, "中考", 3), "中考报名时间公布");
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3", article.getStringExtra("mid"));
        search(screen, "备考", 1);

        // A new search screen shows the saved history newest first. Typing keeps only the entries
        // that match the text, and text that matches nothing hides the block.
        screen = searchFrom(R.id.tab_zixun, R.id.searc_btn);
        ListView history = screen.findViewById(R.id.search_history_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("备考", "中考"), Screen.texts(history));
        EditText field = screen.findViewById(R.id.search_et);
        field.setText("中");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("中考"), Screen.texts(history));
        field.setText("数学");
        assertEquals(View.GONE, shown(screen, R.id.search_recordsLl));
        // Clearing the field brings the full history back; tapping an entry runs that search
        // again, giving the same three results and showing the results area.
        field.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        tap(history, "中考");
        RefreshListView results = screen.findViewById(R.id.search_rlv);
        Screen.await(() -> results.getAdapter() != null && rows(results) == 3);
        assertEquals(View.VISIBLE, shown(screen, R.id.search_ll));

        // The delete button clears the history on screen and in storage, since a newly opened
        // search shows none.
        screen.findViewById(R.id.deleate_btn).performClick();
        assertEquals(View.GONE, shown(screen, R.id.search_recordsLl));
        screen = searchFrom(R.id.tab_zixun, R.id.searc_btn);
        assertEquals(View.GONE, shown(screen, R.id.search_recordsLl));
        assertTrue(Screen.texts(screen.findViewById(R.id.search_history_list)).isEmpty());
    }
}
