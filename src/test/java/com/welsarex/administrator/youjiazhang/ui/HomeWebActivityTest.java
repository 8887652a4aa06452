/*
 * Drives the article screen end to end under Robolectric. openArticle starts the main screen,
 * waits for its news list to fill, taps a row by title and builds the article activity from the
 * intent that tap recorded. Each test then clicks the favourite star, share or comment control and
 * checks the started intents, the latest toast, or the star's drawable resource through icon. The
 * comments test builds CommentActivity from the article's started intent and posts into it.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.Touch.rows;
import static com.welsarex.administrator.youjiazhang.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article page opened from the news list: favourite, share, comments. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebActivityTest {

    /**
     * Builds a fresh MainActivity on every call, so nothing carries over between calls except
     * state held outside the activities, such as sign-in and server data. It waits for exactly 10
     * rows because tapping before the first page arrives would find no row with that title.
     */
    static HomeWebActivity openArticle(String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.home_list);
        Screen.await(() -> rows(list) == 10);
        tap(list, title);
        return Robolectric.buildActivity(HomeWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the resource id the drawable was created from, so tests can compare the star with
     * R.drawable constants instead of with Drawable objects.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signedOutFavouriteAsksToSignIn() throws Exception {
        HomeWebActivity page = openArticle("小学生时间管理");
        // The loaded URL ties the title "小学生时间管理" to item 13; no sign-in happened, so the star
        // click below starts LoginActivity instead of changing the favourite.
        assertEquals("http://app.example/page/information/13", shadowOf((WebView) page.findViewById(R.id.home_detals_wb)).getLastLoadedUrl());
        page.findViewById(R.id.home_detals_soucang).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteOnAndOffShareAndComments() throws Exception {
        Screen.signIn();
        HomeWebActivity page = openArticle("中考志愿填报要点");
        ImageView star = page.findViewById(R.id.home_detals_soucang);
        // The star starts as shoucan1; after the click the test waits on the toast because the
        // reply arrives asynchronously.
        assertEquals(R.drawable.shoucan1, icon(star));
        star.performClick();
        Screen.await(() -> "added to favourites".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening builds a new article screen, so the filled star (shoucan2) has to come from
        // what the freshly loaded data reports for item 14, not from the previous screen's toggle.
        page = openArticle("中考志愿填报要点");
        star = page.findViewById(R.id.home_detals_soucang);
        assertEquals("the list now reports it as a favourite", R.drawable.shoucan2, icon(star));
        star.performClick();
        Screen.await(() -> "removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.shoucan1, icon(star));

        page.findViewById(R.id.home_detals_share).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        // The test answers the permission request itself, with request code 1 and a granted
        // result, which is what opens the platform chooser dialog.
        page.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The chooser list fills asynchronously, so the test waits for "微信" before tapping it.
        Screen.await(() -> Screen.texts(platforms).contains("微信"));
        tap(platforms, "微信");
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, one space, then the article URL ending in id 14.
        assertEquals("中考志愿填报要点 http://app.example/page/information/14", send.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.comment_rl).performClick();
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the article id as the string extra "mid" and "1" as "types".
        assertEquals("14", comments.getStringExtra("mid"));
        assertEquals("1", comments.getStringExtra("types"));
    }

    @Test
    public void commentsShowAndAPostedOneJoinsThem() throws Exception {
        Screen.signIn();
        HomeWebActivity page = openArticle("小学生时间管理");
        page.findViewById(R.id.comment_rl).performClick();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = comments.findViewById(R.id.comment_rfl);
        // Waiting for the adapter first separates a loaded but empty list from one that has not
        // loaded yet.
        Screen.await(() -> list.getAdapter() != null);
        assertEquals(0, rows(list));

        comments.findViewById(R.id.commit_comment_btn).performClick();
        // The latest toast is still null because no toast has shown earlier in this test, so an
        // empty post produced no message at all.
        assertNull("an empty comment is not sent", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.commit_commentet)).setText("时间表很实用");
        comments.findViewById(R.id.commit_comment_btn).performClick();
        Screen.await(() -> "comment posted".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list reloads 0.5 s after a post
        // After the delayed reload the single posted comment appears, with the name "小明" beside
        // its text.
        Screen.await(() -> rows(list) == 1);
        assertTrue(Screen.texts(list).containsAll(Arrays.asList("小明", "时间表很实用")));
    }
}
