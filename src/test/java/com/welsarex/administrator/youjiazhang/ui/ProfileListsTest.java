package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.ui.AccountFormsTest.text;
import static com.welsarex.administrator.youjiazhang.ui.AccountFormsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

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

    static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** The texts of a row as the list draws it. */
    static List<String> row(ListView list, int position) {
        return Screen.texts(list.getAdapter().getView(position, null, list));
    }

    /** Scrolls to the end of the list, where it asks for the next page, and waits until more rows have come. */
    static void more(RefreshListView list) throws Exception {
        int before = rows(list);
        list.setSelection(before - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screen.await(() -> rows(list) > before);
    }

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
        Screen.await(() -> rows(list) == 10);
        assertTrue(row(list, 0).contains("通知11"));
        more(list);
        assertEquals(11, rows(list));
        assertTrue(row(list, 10).containsAll(Arrays.asList("教务处", "通知1", "第1条消息：请按时参加课程。")));

        m.findViewById(R.id.gongzong_num).performClick();
        GongZongActivity g = open(m, GongZongActivity.class);
        ListView articles = g.findViewById(R.id.gongzong_ll);
        Screen.await(() -> rows(articles) == 6);
        View picture = articles.getAdapter().getView(0, null, articles);
        assertEquals("如何陪孩子高效完成作业", ((TextView) picture.findViewById(R.id.gongzong_tv)).getText().toString());
        View text = articles.getAdapter().getView(1, null, articles);
        assertEquals("小升初择校常见问题解答", ((TextView) text.findViewById(R.id.gongzong_message)).getText().toString());
        assertTrue(picture.findViewById(R.id.gongzong_img) != null && text.findViewById(R.id.gongzong_img) == null);

        SwipeRefreshLayout swr = g.findViewById(R.id.gongzong_swr);
        swr.setRefreshing(true);
        g.onRefresh();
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
        assertTrue(row(list, rows(list) - 1).contains("第1周学习反馈：作业按时完成。"));

        s.findViewById(R.id.my_feedback).performClick();
        MyFeedbackActivity f = open(s, MyFeedbackActivity.class);
        f.findViewById(R.id.study_publish).performClick();
        assertEquals("请输入您的反馈信息！！！", ShadowToast.getTextOfLatestToast());
        type(f, R.id.feedback_content_ed, "作业完成率 100%，数学进步明显");
        f.findViewById(R.id.study_publish).performClick();
        Screen.await(f::isFinishing);
        assertEquals("feedback received", ShadowToast.getTextOfLatestToast());
        Screen.await(() -> row(list, 0).contains("作业完成率 100%，数学进步明显"));
        assertTrue(row(list, 0).contains("未受理"));
    }

    @Test
    public void invitationCodeIsShownFriendsCodeCheckedAndShared() throws Exception {
        new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "login").setUserId("2");
        MyWellcomCodeActivity w = Robolectric.buildActivity(MyWellcomCodeActivity.class).setup().get();
        Screen.await(() -> "YJZ0002".equals(text(w, R.id.get_code_tv)));

        String[][] tries = {{"", "请输入好友的邀请码！"}, {"YJZ0999", "unknown invitation code: YJZ0999"},
                {"YJZ0002", "that is your own invitation code"}, {"YJZ0001", "invited by 小明"},
                {"YJZ0003", "an invitation code was entered already"}};
        for (String[] t : tries) {
            type(w, R.id.et_code, t[0]);
            w.findViewById(R.id.commit_wellcome_code).performClick();
            Screen.await(() -> t[1].equals(ShadowToast.getTextOfLatestToast()));
        }

        w.findViewById(R.id.share_wellcome_code).performClick();
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(platforms.getListView()).performItemClick(2);
        Intent sent = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("我的邀请码：YJZ0002 http://app.example/page/invite/YJZ0002", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void campusesPageAndARowOpensNavigation() throws Exception {
        SchoolSelectActivity s = Robolectric.buildActivity(SchoolSelectActivity.class).setup().get();
        RefreshListView list = s.findViewById(R.id.school_list);
        Screen.await(() -> rows(list) == 10);
        assertTrue(row(list, 0).containsAll(Arrays.asList("中关村校区", "电话：010-60000001", "地址：北京市中关村路1号")));
        more(list);
        assertEquals(12, rows(list));
        assertTrue(row(list, 11).contains("天通苑校区"));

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
}
