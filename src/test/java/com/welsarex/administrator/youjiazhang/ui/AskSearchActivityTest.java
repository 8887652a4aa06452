/*
 * Walks a whole Q&A search session, starting from the tab's search button. An empty keyword is
 * refused with a toast. 孩子 returns three questions, and the first row opens AnswerDaActivity with
 * ask 13 and house_state 1. ？ matches enough results to need a second page. Fresh activities built
 * from the same start intent then show the kept keywords newest first, replay one when it is
 * tapped, and show no history after the delete button. Kept keywords outlive an activity, so the
 * order of the searches here fixes the order the history list is checked against.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.fragment.AnswerFragmentTest.rows;
import static com.welsarex.administrator.youjiazhang.fragment.AnswerFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.fragment.AnswerFragmentTest;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Q&A search from the tab: empty keyword refused, results page by page, kept keywords, rows open the question. */
@RunWith(RobolectricTestRunner.class)
public class AskSearchActivityTest {

    @Test
    public void searchesQuestionsKeepsKeywordsAndOpensResults() throws Exception {
        Screen.signIn();
        MainActivity main = AnswerFragmentTest.openTab();
        main.findViewById(R.id.v_search_btn).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        AskSearchActivity search = Robolectric.buildActivity(AskSearchActivity.class, start).setup().get();
        EditText box = search.findViewById(R.id.search_et);
        RefreshListView results = search.findViewById(R.id.search_rlv);
        // Before any search there is no history, so the records block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_recordsLl).getVisibility());

        search.findViewById(R.id.search_btn).performClick();
        // This is checked at once, with no wait, because the refusal toast comes straight from the
        // click.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        box.setText("孩子");
        search.findViewById(R.id.search_btn).performClick();
        Screen.await(() -> rows(results) == 3);
        assertTrue(Screen.texts(results).containsAll(Arrays.asList("孩子不愿意和家长交流怎么办？", "孩子沉迷手机怎么办？", "孩子写作业拖拉怎么办？")));
        // Row 0 is clicked, and the extras of the started page name the question, 13 for the first
        // result.
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(AnswerDaActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(13, page.getIntExtra("ask", 0));
        assertEquals(1, page.getIntExtra("house_state", 0));

        box.setText("？");
        // The keyboard's search action runs the same search as the button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.await(() -> rows(results) == 10);
        scrollToEnd(results);
        Screen.await(() -> rows(results) > 10);
        scrollToEnd(results);
        assertTrue(Screen.texts(results).contains("小升初要准备哪些材料？"));

        // A new activity built from the same intent reads the kept keywords. ？ was searched last,
        // so it is listed before 孩子.
        search = Robolectric.buildActivity(AskSearchActivity.class, start).setup().get();
        ListView history = search.findViewById(R.id.search_history_list);
        assertEquals(Arrays.asList("？", "孩子"), Screen.texts(history));
        // Position 1 is 孩子. Tapping it puts the word back in the box and runs the search again,
        // giving three rows.
        history.performItemClick(history.getChildAt(1), 1, 1);
        RefreshListView again = search.findViewById(R.id.search_rlv);
        Screen.await(() -> rows(again) == 3);
        assertEquals("孩子", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        // After the history is deleted, a fresh activity hides the records block again, as it did
        // before the first search.
        search.findViewById(R.id.deleate_btn).performClick();
        search = Robolectric.buildActivity(AskSearchActivity.class, start).setup().get();
        assertEquals(View.GONE, search.findViewById(R.id.search_recordsLl).getVisibility());
    }
}
