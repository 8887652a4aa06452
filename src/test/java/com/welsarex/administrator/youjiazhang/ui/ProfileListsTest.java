/*
 * Exercises the profile tab's list screens as a signed-in user: paged messages and
 * official-account articles, study feedback and its submission, the invitation code, campuses with
 * navigation, favourites with swipe-to-delete, tutorials, activities and activity search. Shared
 * helpers read rows through the adapter, page a list by scrolling to its end, check and build the
 * activity a click started, and add a favourite with a page's star button. Screens reached by a
 * click are never launched; they are built from the intent the shadow recorded, so their extras
 * are exactly what the caller sent.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.Touch.rows;
import static com.welsarex.administrator.youjiazhang.ui.AccountFormsTest.text;
import static com.welsarex.administrator.youjiazhang.ui.AccountFormsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.Touch;
import com.welsarex.administrator.youjiazhang.modle.SaveBean;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile tab's list screens, each against the server stand-in as a signed-in user sees them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest {

    /** The texts of a row as the list draws it. */
    static List<String> row(ListView list, int position) {
        // Builds a fresh row view from the adapter with no recycled view, so it also works for
        // rows that are not laid out on screen.
        return Screen.texts(list.getAdapter().getView(position, null, list));
    }

    /** Scrolls to the end of the list, where it asks for the next page, and waits until more rows have come. */
    static void more(RefreshListView list) throws Exception {
        // The count is taken before the scroll, so the wait ends only once the next page has been
        // appended, not as soon as any rows exist.
        int before = rows(list);
        Touch.scrollToEnd(list);
        Screen.await(() -> rows(list) > before);
    }

    /**
     * Takes the next recorded start and checks its target class before building it. A wrong
     * navigation therefore fails here with a clear message instead of a cast error later.
     */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    @Test
    public void messagesPageAndTheOfficialAccountListsArticles() throws Exception {
        Screen.signIn();
        MyMessageActivity m = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RefreshListView list = m.findViewById(R.id.message_ll);
        // The first page holds ten rows and the second adds one, for eleven messages. The newest,
        // number 11, is row 0, and number 1 ends up at position 10.
        Screen.await(() -> rows(list) == 10);
        assertTrue(row(list, 0).contains("通知11"));
        more(list);
        assertEquals(11, rows(list));
        assertTrue(row(list, 10).containsAll(Arrays.asList("教务处", "通知1", "第1条消息：请按时参加课程。")));

        m.findViewById(R.id.gongzong_num).performClick();
        GongZongActivity g = open(m, GongZongActivity.class);
        ListView articles = g.findViewById(R.id.gongzong_ll);
        Screen.await(() -> rows(articles) == 6);
        // The two articles use different row layouts: the first has a picture view and the second
        // has none. Each layout also uses its own text view id, so each row is read through the id
        // it actually has.
        View picture = articles.getAdapter().getView(0, null, articles);
        assertEquals("如何陪孩子高效完成作业", ((TextView) picture.findViewById(R.id.gongzong_tv)).getText().toString());
        View text = articles.getAdapter().getView(1, null, articles);
        assertEquals("小升初择校常见问题解答", ((TextView) text.findViewById(R.id.gongzong_message)).getText().toString());
        assertTrue(picture.findViewById(R.id.gongzong_img) != null && text.findViewById(R.id.gongzong_img) == null);

        SwipeRefreshLayout swr = g.findViewById(R.id.gongzong_swr);
        // Setting refreshing before the pull lets the wait end only after the reload has finished
        // and cleared the indicator. The count must still be six, so a refresh replaces the rows
        // rather than appending them.
        swr.setRefreshing(true);
        Touch.pull(swr);
        Screen.await(() -> !swr.isRefreshing());
        assertEquals(6, rows(articles));
    }

    @Test
    public void feedbackPagesRefusesEmptyAndShowsWhatWasSent() throws Exception {
        Screen.signIn();
        StudyFeedbackActivity s = Robolectric.buildActivity(StudyFeedbackActivity.class).setup().get();
        RefreshListView list = s.findViewById(R.id.study_feedback_ll);
        Screen.await(() -> rows(list) == 10);
        more(list);
        // After the second page loads, the oldest feedback, week 1, is the last row.
        assertTrue(row(list, rows(list) - 1).contains("第1周学习反馈：作业按时完成。"));

        s.findViewById(R.id.my_feedback).performClick();
        MyFeedbackActivity f = open(s, MyFeedbackActivity.class);
        // The first publish, with the field still empty, must only show the warning toast. The
        // second, after typing, sends the text and finishes the form.
        f.findViewById(R.id.study_publish).performClick();
        assertEquals("请输入您的反馈信息！！！", ShadowToast.getTextOfLatestToast());
        type(f, R.id.feedback_content_ed, "作业完成率 100%，数学进步明显");
        f.findViewById(R.id.study_publish).performClick();
        Screen.await(f::isFinishing);
        assertEquals("feedback received", ShadowToast.getTextOfLatestToast());
        // The feedback list was built before the submission, so this wait checks that it reloads
        // and puts the new entry first, with the status text asserted next.
        Screen.await(() -> row(list, 0).contains("作业完成率 100%，数学进步明显"));
        assertTrue(row(list, 0).contains("未受理"));
    }

    @Test
    public void invitationCodeIsShownFriendsCodeCheckedAndShared() throws Exception {
        // Only a user id is stored, so the screen must fetch this user's code itself; the wait
        // ends once the code for user 2 is shown.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "login").setUserId("2");
        MyWellcomCodeActivity w = Robolectric.buildActivity(MyWellcomCodeActivity.class).setup().get();
        Screen.await(() -> "YJZ0002".equals(text(w, R.id.get_code_tv)));

        // Pairs of input and the exact toast it must produce: empty, unknown, the user's own code,
        // a friend's valid code, and a second code after one was accepted. The last pair depends
        // on the fourth succeeding, so the order must stay as written.
        String[][] tries = {{"", "请输入好友的邀请码！"}, {"YJZ0999", "unknown invitation code: YJZ0999"},
                {"YJZ0002", "that is your own invitation code"}, {"YJZ0001", "invited by 小明"},
                {"YJZ0003", "an invitation code was entered already"}};
        for (String[] t : tries) {
            type(w, R.id.et_code, t[0]);
            w.findViewById(R.id.commit_wellcome_code).performClick();
            // Each expected toast differs from the one before, so a previous try's toast cannot
            // end this wait early.
            Screen.await(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
        }

        w.findViewById(R.id.share_wellcome_code).performClick();
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The third sharing choice must send a plain ACTION_SEND text holding the code followed by
        // its invite page address.
        shadowOf(platforms.getListView()).performItemClick(2);
        Intent sent = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("我的邀请码：YJZ0002 http://app.example/page/invite/YJZ0002", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void campusesPageAndARowOpensNavigation() throws Exception {
        // The campus list is opened without signing in first.
        SchoolSelectActivity s = Robolectric.buildActivity(SchoolSelectActivity.class).setup().get();
        RefreshListView list = s.findViewById(R.id.school_list);
        Screen.await(() -> rows(list) == 10);
        assertTrue(row(list, 0).containsAll(Arrays.asList("中关村校区", "电话：010-60000001", "地址：北京市中关村路1号")));
        more(list);
        // Ten campuses on the first page plus two on the second gives twelve, so the last one sits
        // at position 11.
        assertEquals(12, rows(list));
        assertTrue(row(list, 11).contains("天通苑校区"));

        // With no map app installed, a row click falls back to a web directions link built from
        // the campus coordinates. Once the package manager reports the map app's package, a click
        // opens that app's navigation scheme instead, with the same kind of coordinates.
        shadowOf(list).performItemClick(0);
        Intent web = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=39.9100,116.3100", web.getDataString());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(s.getPackageManager()).installPackage(baidu);
        shadowOf(list).performItemClick(11);
        Intent app = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("baidumap://map/navi?location=40.0200,116.4200", app.getDataString());
    }

    /** Opens an item's page and adds it to the favourites there. */
    static void favourite(Activity page, int star) throws Exception {
        // Resetting first stops an identical toast left by an earlier page from ending the wait at
        // once.
        ShadowToast.reset();
        page.findViewById(star).performClick();
        Screen.await(() -> "added to favourites".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row at the position as the list lays it out on the screen. */
    static View shown(ListView list, int position) {
        // Scrolls first so the row is attached. getChildAt counts from the first visible row, so
        // the child index is the position minus that offset; for example, position 3 with first
        // visible 1 gives child 2.
        Touch.scrollTo(list, position);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Drags a swipe row to the left and lets it settle. */
    static void swipeLeft(View row) {
        // Four events 10 ms apart: down 10 px inside the right edge at half height, a 30 px move
        // left, a move to 200 px left, and up there. Idling 500 ms lets the row finish settling
        // before the caller measures it.
        float x = row.getWidth() - 10, y = row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {x, x - 30, x - 200, x - 200};
        for (int i = 0; i < actions.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], xs[i], y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void favouritesOfEveryKindOpenTheirPagesAndSwipeToDelete() throws Exception {
        // A fresh user's favourites hold only the four items added below, which is why the list is
        // expected to reach exactly four rows.
        String uid = AccountFormsTest.signUp("13900000111").getUserId();
        Context app = RuntimeEnvironment.getApplication();
        // Three detail pages are built straight from intents and the fourth is reached from the
        // tutorial list, one favourite per type.
        favourite(Robolectric.buildActivity(HomeWebActivity.class, new Intent(app, HomeWebActivity.class).putExtra("types", "1")
                .putExtra("mid", "3").putExtra("item_id", "http://app.example/page/information/3").putExtra("house_state", 2)).setup().get(), R.id.home_detals_soucang);
        favourite(Robolectric.buildActivity(VadioActivity.class, new Intent(app, VadioActivity.class).putExtra("id", 2)
                .putExtra("model", 48).putExtra("house_state", 2)).setup().get(), R.id.shoucang);
        favourite(Robolectric.buildActivity(AnswerDaActivity.class, new Intent(app, AnswerDaActivity.class).putExtra("ask", 5)
                .putExtra("house_state", 2)).setup().get(), R.id.huida_soucan);
        JiaoChengActivity tutorials = Robolectric.buildActivity(JiaoChengActivity.class).setup().get();
        RefreshListView list = tutorials.findViewById(R.id.jiaocheng_rlv);
        Screen.await(() -> rows(list) == 10);
        shadowOf(list).performItemClick(1);
        favourite(open(tutorials, HomeWebActivity.class), R.id.home_detals_soucang);

        MySaveActivity save = Robolectric.buildActivity(MySaveActivity.class).setup().get();
        ListView saved = save.findViewById(R.id.save_ll);
        Screen.await(() -> rows(saved) == 4);
        // Maps each favourite type, 1 to 4, to its row, so the checks below do not depend on the
        // order the rows arrive in; index 0 is unused.
        int[] rowOf = new int[5];
        for (int i = 0; i < 4; i++) {
            rowOf[((SaveBean.DataBean) saved.getItemAtPosition(i)).getTypes()] = i;
        }
        // Parallel arrays indexed by type: the button that opens the item, the page class it must
        // start, the extra key carrying the item id, and the expected id. For example, type 4, the
        // tutorial picked at list row 1, must open HomeWebActivity with mid 2.
        int[] opens = {0, R.id.home_list_btn, R.id.home_list_btn, R.id.answer_save, R.id.jiaocheng_btn};
        Class<?>[] pages = {null, HomeWebActivity.class, VadioActivity.class, AnswerDaActivity.class, HomeWebActivity.class};
        String[] what = {null, "mid", "id", "ask", "mid"};
        String[] which = {null, "3", "2", "5", "2"};
        for (int t = 1; t <= 4; t++) {
            shown(saved, rowOf[t]).findViewById(opens[t]).performClick();
            Intent page = shadowOf(save).getNextStartedActivity();
            assertEquals(pages[t].getName(), page.getComponent().getClassName());
            // String.valueOf compares int and String extras alike, since the video id is put as an
            // int.
            assertEquals(which[t], String.valueOf(page.getExtras().get(what[t])));
        }

        // After the swipe, the delete button must have a nonzero width, and the row's content must
        // be shifted left by exactly that width, within half a pixel.
        View article = shown(saved, rowOf[1]);
        swipeLeft(article);
        View delete = article.findViewById(R.id.tv_delete);
        assertTrue(delete.getWidth() > 0);
        assertEquals(-delete.getWidth(), article.findViewById(R.id.home_list_btn).getTranslationX(), 0.5f);
        // The row disappears locally at once. The wait then checks the log for a remove request
        // carrying this user and information 3, answered with the removal message.
        delete.performClick();
        assertEquals(3, rows(saved));
        Screen.await(() -> Files.readAllLines(Paths.get("target/server.log")).stream()
                .anyMatch(l -> l.startsWith("/user/remHouse") && l.contains("uid=" + uid) && l.contains("information=3") && l.endsWith("removed from favourites\"")));
        // A newly built favourites screen reloads, showing that the deletion was stored and that
        // only the type 1 article was removed.
        ListView again = Robolectric.buildActivity(MySaveActivity.class).setup().get().findViewById(R.id.save_ll);
        Screen.await(() -> rows(again) == 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(((SaveBean.DataBean) again.getItemAtPosition(i)).getTypes() != 1);
        }
    }

    @Test
    public void tutorialsAndActivitiesPageOpenTheirPagesAndActivitiesAreSearched() throws Exception {
        Screen.signIn();
        JiaoChengActivity j = Robolectric.buildActivity(JiaoChengActivity.class).setup().get();
        RefreshListView tutorials = j.findViewById(R.id.jiaocheng_rlv);
        // Twelve tutorials come in two pages. Row 11 must open HomeWebActivity with its page
        // address and types value 6.
        Screen.await(() -> rows(tutorials) == 10);
        more(tutorials);
        assertEquals(12, rows(tutorials));
        assertTrue(row(tutorials, 11).contains("使用教程12：提交学习反馈"));
        shadowOf(tutorials).performItemClick(11);
        Intent page = shadowOf(j).getNextStartedActivity();
        assertEquals(HomeWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/page/courses/12 6", page.getStringExtra("item_id") + " " + page.getStringExtra("types"));

        ActionClassActivity a = Robolectric.buildActivity(ActionClassActivity.class).setup().get();
        RefreshListView acts = a.findViewById(R.id.action_ll);
        Screen.await(() -> rows(acts) == 10);
        more(acts);
        assertEquals(11, rows(acts));
        // The sports-meet activity is row 0 and must open with its title passed along as an extra.
        assertTrue(row(acts, 0).contains("运动会报名"));
        shadowOf(acts).performItemClick(0);
        page = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/page/information/25 运动会报名", page.getStringExtra("item_id") + " " + page.getStringExtra("title"));

        a.findViewById(R.id.searc_btn).performClick();
        // A search opened from the activities list must return just the two matching activities,
        // in this order.
        SearchActivity search = open(a, SearchActivity.class);
        type(search, R.id.search_et, "报名");
        search.findViewById(R.id.search_btn).performClick();
        RefreshListView found = search.findViewById(R.id.search_rlv);
        Screen.await(() -> rows(found) == 2);
        assertTrue(row(found, 0).contains("运动会报名") && row(found, 1).contains("暑期夏令营报名"));
    }
}
