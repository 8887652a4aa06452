/*
 * Drives one signed-in question page through a fixed sequence of steps. Replies load ten at a time
 * in the RefreshListView, and a scroll to the end brings more. The star toggles between two
 * drawables, with a toast each way. A send with an empty box adds no toast, and a typed reply is
 * then posted and shows in the list. All steps share one activity and must run in order, because
 * the toast count and the list contents build on the earlier steps.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.fragment.AnswerFragmentTest.rows;
import static com.welsarex.administrator.youjiazhang.fragment.AnswerFragmentTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A question's page: replies page by page, favourite on and off, a reply that then shows. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDaActivityTest {

    @Test
    public void repliesPageFavouriteAndReply() throws Exception {
        Screen.signIn();
        // This opens question 1 with house_state 2. The search test shows result rows opening this
        // page with the same two int extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDaActivity.class)
                .putExtra("ask", 1).putExtra("house_state", 2);
        AnswerDaActivity page = Robolectric.buildActivity(AnswerDaActivity.class, intent).setup().get();
        RefreshListView list = page.findViewById(R.id.huida_rfl);
        // The first page holds exactly ten rows. Only once it has come does a scroll to the end
        // ask for the next page.
        Screen.await(() -> rows(list) == 10);
        scrollToEnd(list);
        Screen.await(() -> rows(list) > 10);
        scrollToEnd(list);
        assertTrue(Screen.texts(list).contains("回答1：提前准备好成绩单和获奖证书。"));

        ImageView star = page.findViewById(R.id.huida_soucan);
        star.performClick();
        Screen.await(() -> "added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        // Each toggle is checked by the drawable's source resource: shoucan2 after adding, and
        // shoucan1 after removing.
        assertEquals(R.drawable.shoucan2, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        Screen.await(() -> "removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.shoucan1, shadowOf(star.getDrawable()).getCreatedFromResId());

        // Sending with the box empty adds no toast, so the count stays at the two favourite
        // toasts.
        page.findViewById(R.id.send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        ((EditText) page.findViewById(R.id.huifu_et)).setText("多看看往年的招生简章。");
        page.findViewById(R.id.send_btn).performClick();
        Screen.await(() -> "reply posted".equals(ShadowToast.getTextOfLatestToast()));
        // Half a second of main-looper time lets a delayed reload of the replies come due before
        // the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screen.await(() -> Screen.texts(list).contains("多看看往年的招生简章。"));
    }
}
