/*
 * Opens my questions and my answers as user 2 of the seed data and checks what each tab shows and
 * opens. The user id is written straight into the "login" preferences, the answers tab is opened
 * through AnswerFragmentTest.openTab, and MyAnswerActivity is built from the intent its expand and
 * my-answer buttons start. The activity holds two fragments, found by index in its fragment
 * manager, each with a my_question_rl list. A row click starts an activity whose int extra "ask"
 * carries the question id.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.fragment.AnswerFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.fragment.AnswerFragmentTest;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My questions and my answers (user 2 of the seed data), two tabs whose rows open the question page. */
@RunWith(RobolectricTestRunner.class)
public class MyAnswerActivityTest {

    @Test
    public void myQuestionsAndMyAnswersOpenTheirQuestions() throws Exception {
        // Only the user id is stored, without going through the login screen.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "login").setUserId("2");
        MainActivity main = AnswerFragmentTest.openTab();
        main.findViewById(R.id.zhankai).performClick();
        main.findViewById(R.id.my_answer_btn).performClick();
        MyAnswerActivity mine = Robolectric.buildActivity(MyAnswerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = mine.getWindow().getDecorView();

        ListView questions = list(mine, 0);
        Screen.await(() -> rows(questions) == 3);
        assertTrue(Screen.texts(screen).containsAll(Arrays.asList("周末兴趣班报几个合适？", "#兴趣", "孩子不愿意和家长交流怎么办？", "中考体育怎么练？")));
        // Clicks the second row (position 1), which opens question 13.
        questions.performItemClick(questions.getChildAt(1), 1, 1);
        assertEquals(13, shadowOf(mine).getNextStartedActivity().getIntExtra("ask", 0));

        mine.findViewById(R.id.my_answer_tab).performClick();
        // Runs the tab switch so the second fragment exists before anything waits on it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // onResume's reload goes out before the first page has come
        // Waits for both fragments to be present and for the answers list to hold 10 rows.
        Screen.await(() -> mine.getSupportFragmentManager().getFragments().size() == 2 && rows(list(mine, 1)) == 10);
        ListView answers = list(mine, 1);
        // A further real second passes so that a later reply would have had time to arrive; the
        // count must still be 10, so a second reply with page 1 does not add rows.
        long settled = System.currentTimeMillis() + 1000;
        Screen.await(() -> System.currentTimeMillis() > settled);
        assertEquals("both replies of page 1 are one page", 10, rows(answers));
        assertTrue(Screen.texts(screen).containsAll(Arrays.asList("中考体育怎么练？", "华华：建议多和老师沟通，找到原因。", "#升学")));
        // After the tab switch the question "周末兴趣班报几个合适？" must no longer be among the texts on
        // screen.
        assertTrue(!Screen.texts(screen).contains("周末兴趣班报几个合适？"));
        answers.performItemClick(answers.getChildAt(0), 0, 0);
        Intent page = shadowOf(mine).getNextStartedActivity();
        assertEquals(AnswerDaActivity.class.getName(), page.getComponent().getClassName());
        // The first answer row opens AnswerDaActivity for question 12.
        assertEquals(12, page.getIntExtra("ask", 0));
    }

    /**
     * Index 0 is my questions and index 1 my answers, in the order the fragment manager holds
     * them.
     */
    private static ListView list(MyAnswerActivity mine, int tab) {
        return mine.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.my_question_rl);
    }
}
