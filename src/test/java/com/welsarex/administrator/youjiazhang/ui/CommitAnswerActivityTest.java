/*
 * Asks a question from the Q&A tab and follows it into both lists that show it. The ask screen
 * loads four category tags. It refuses a missing title and then missing content, with toasts that
 * are checked at once. On a valid submit with the 兴趣 tag selected, it finishes with a toast. Back
 * in the same MainActivity, the tab's list then shows the new question first, with its asker,
 * title and tag. My questions shows it with the tag prefixed by #.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.fragment.AnswerFragmentTest;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Asking from the Q&A tab: category tags, empty fields told; the question then shows in the tab and in my questions. */
@RunWith(RobolectricTestRunner.class)
public class CommitAnswerActivityTest {

    @Test
    public void askedQuestionShowsInTheTabAndInMyQuestions() throws Exception {
        Screen.signIn();
        MainActivity main = AnswerFragmentTest.openTab();
        // Opening the panel with zhankai makes the ask button shown.
        main.findViewById(R.id.zhankai).performClick();
        assertTrue(main.findViewById(R.id.commit_btn).isShown());
        main.findViewById(R.id.commit_btn).performClick();
        CommitAnswerActivity ask = Robolectric.buildActivity(CommitAnswerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TagFlowLayout tags = ask.findViewById(R.id.id_flowlayout);
        // The tags are loaded after setup, so the layout waits for its children before they are
        // read in order.
        Screen.await(() -> tags.getChildCount() > 0);
        assertEquals(Arrays.asList("升学", "学习方法", "心理", "兴趣"), Screen.texts(tags));

        View sure = ask.findViewById(R.id.commit_sure);
        sure.performClick();
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.title_tv)).setText("学游泳几岁开始好？");
        sure.performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.commit_content)).setText("想让孩子暑假学游泳。");
        // Child 3 is 兴趣, the last of the four tags.
        tags.getChildAt(3).performClick();
        assertTrue(tags.getChildAt(3).isSelected());
        sure.performClick();
        Screen.await(ask::isFinishing);
        assertEquals("question posted", ShadowToast.getTextOfLatestToast());

        // A short idle lets the tab's delayed reload come due after the ask screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View list = main.findViewById(R.id.answer_list);
        Screen.await(() -> Screen.texts(list).contains("学游泳几岁开始好？"));
        // The newest question is the list's first child, shown with the asker 小明.
        assertTrue(Screen.texts(((android.view.ViewGroup) list).getChildAt(0)).containsAll(Arrays.asList("小明", "学游泳几岁开始好？", "兴趣")));

        main.findViewById(R.id.my_answer_btn).performClick();
        MyAnswerActivity mine = Robolectric.buildActivity(MyAnswerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screen.await(() -> Screen.texts(mine.getWindow().getDecorView()).contains("学游泳几岁开始好？"));
        assertTrue(Screen.texts(mine.getWindow().getDecorView()).contains("#兴趣"));
    }
}
