/*
 * Tests the video tab and the screens it leads to. videoList opens a fresh MainActivity, taps a
 * category row on the video tab, checks the started intent, and builds the VadioListActivity it
 * names. openVideo taps a row in that list and builds the VadioActivity it starts; icon reads
 * which resource the favourite button shows. The tests check paging, the extras a row passes, and
 * on the video page: playback URL, toggling the favourite, sharing, comments, and that the
 * favourite state persists.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import static com.welsarex.administrator.youjiazhang.Touch.rows;
import static com.welsarex.administrator.youjiazhang.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.Touch;
import com.welsarex.administrator.youjiazhang.ui.CommentActivity;
import com.welsarex.administrator.youjiazhang.ui.MainActivity;
import com.welsarex.administrator.youjiazhang.ui.VadioActivity;
import com.welsarex.administrator.youjiazhang.ui.VadioListActivity;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The video tab: categories and their grids, the paged video lists, the video page. */
@RunWith(RobolectricTestRunner.class)
public class VadioFragmentTest {

    /** The video tab's list for what the user taps there. */
    static VadioListActivity videoList(String tapped) throws Exception {
        // A fresh MainActivity on every call keeps intents started by earlier calls out of
        // getNextStartedActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_vadio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView types = main.findViewById(R.id.v_list);
        // Category rows come from the network; tapping before "语文" appears would find no view.
        Screen.await(() -> Screen.texts(types).contains("语文"));
        tap(types, tapped);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VadioListActivity.class.getName(), intent.getComponent().getClassName());
        // Video categories pass type "vadio"; the news categories in ZiXunFragmentTest open the
        // same activity with "zixun".
        assertEquals("vadio", intent.getStringExtra("type"));
        VadioListActivity list = Robolectric.buildActivity(VadioListActivity.class, intent).setup().get();
        // The wait only covers the adapter being set; callers check row counts themselves.
        Screen.await(() -> ((ListView) list.findViewById(R.id.v_list_lv)).getAdapter() != null);
        return list;
    }

    static VadioActivity openVideo(VadioListActivity list, String title) {
        // Touch.tap only finds row views that exist, so the row must already be laid out on
        // screen; that is why callers scroll first.
        tap(list.findViewById(R.id.v_list_lv), title);
        return Robolectric.buildActivity(VadioActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static int icon(VadioActivity page) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the icon can
        // be compared to R.drawable values.
        return shadowOf(((ImageView) page.findViewById(R.id.shoucang)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoriesOpenPagedVideoLists() throws Exception {
        Screen.signIn();
        VadioListActivity all = videoList("查看全部");
        RefreshListView rows = all.findViewById(R.id.v_list_lv);
        assertEquals(10, rows(rows));
        Touch.scrollToEnd(rows);
        // After the first page of 10, load-more adds one row, for 11.
        Screen.await(() -> rows(rows) == 11);

        VadioListActivity list = videoList("阅读");
        assertEquals(6, rows((ListView) list.findViewById(R.id.v_list_lv)));
        tap(list.findViewById(R.id.v_list_lv), "古诗阅读第6课");
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals(VadioActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(6, video.getIntExtra("id", 0));
        // The row passes the video's id (6) and a model value (48) to VadioActivity.
        assertEquals(48, video.getIntExtra("model", 0));
    }

    @Test
    public void videoPagePlaysFavouritesSharesAndComments() throws Exception {
        Screen.signIn();
        // The permission is granted up front so the page is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VadioListActivity list = videoList("阅读");
        // Position 5 is the sixth and last row of the "阅读" list; scrolling there lays out the row
        // that is tapped next.
        Touch.scrollTo(list.findViewById(R.id.v_list_lv), 5);
        VadioActivity page = openVideo(list, "古诗阅读第1课");
        Screen.await(() -> Screen.texts(page.findViewById(R.id.vadio_set)).contains("古诗阅读第1课"));
        assertTrue(Screen.texts(page.findViewById(R.id.vadio_set)).containsAll(Arrays.asList("阅读", "211", "古诗阅读第1课：课程简介。")));

        ViewGroup player = page.findViewById(R.id.nice_video_player);
        // Clicking the player's second child starts playback; the first child's mUri field then
        // holds the video's URL.
        player.getChildAt(1).performClick();
        assertEquals("http://app.example/files/video/1.mp4", ReflectionHelpers.getField(player.getChildAt(0), "mUri").toString());

        assertEquals("a favourite of user 1", R.drawable.shoucan2, icon(page));
        // The favourite is toggled off and then back on, so the server ends in the state it
        // started in; the re-opened page at the end depends on this.
        page.findViewById(R.id.shoucang).performClick();
        Screen.await(() -> "removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.shoucan1, icon(page));
        page.findViewById(R.id.shoucang).performClick();
        Screen.await(() -> "added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.shoucan2, icon(page));

        page.findViewById(R.id.share).performClick();
        // The share dialog is an AlertDialog whose list holds the platforms; tapping a row goes
        // through performItemClick.
        ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        Screen.await(() -> Screen.texts(platforms).contains("微信"));
        tap(platforms, "微信");
        Intent send = shadowOf(page).getNextStartedActivity();
        // The shared text is the title, a space, and the video URL.
        assertEquals("古诗阅读第1课 http://app.example/files/video/1.mp4", send.getStringExtra(Intent.EXTRA_TEXT));

        page.findViewById(R.id.comment_rl).performClick();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView said = comments.findViewById(R.id.comment_rfl);
        Screen.await(() -> said.getAdapter() != null);
        assertEquals(2, rows(said));
        assertTrue(Screen.texts(said).contains("讲得很清楚。"));

        list = videoList("阅读");
        Touch.scrollTo(list.findViewById(R.id.v_list_lv), 5);
        // A new list and a new page read the favourite again, so this shows it was saved on the
        // server and not only in the first page's state.
        assertEquals("still a favourite on the server", R.drawable.shoucan2, icon(openVideo(list, "古诗阅读第1课")));
    }
}
