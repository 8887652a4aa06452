/*
 * Robolectric tests that drive the app's screens on the main looper and check what they show,
 * using Screen to read texts, take pictures, wait for replies and sign in. One test follows the
 * launcher start into the main screen and through each tab. One reopens the main screen after back
 * and sends the reload broadcast. One opens a set of screens, pulls each one's refresh layout,
 * closes it, and checks that no reload message is left pending.
 */
package com.welsarex.administrator.youjiazhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.welsarex.administrator.youjiazhang.ui.ActionClassActivity;
import com.welsarex.administrator.youjiazhang.ui.AnswerDaActivity;
import com.welsarex.administrator.youjiazhang.ui.CommentActivity;
import com.welsarex.administrator.youjiazhang.ui.JiaoChengActivity;
import com.welsarex.administrator.youjiazhang.ui.MainActivity;
import com.welsarex.administrator.youjiazhang.ui.MyAnswerActivity;
import com.welsarex.administrator.youjiazhang.ui.MyOrderActivity;
import com.welsarex.administrator.youjiazhang.ui.MySaveActivity;
import com.welsarex.administrator.youjiazhang.ui.SearchActivity;
import com.welsarex.administrator.youjiazhang.ui.VadioListActivity;
import com.welsarex.administrator.youjiazhang.ui.ZiLiaoListActivity;
import com.welsarex.administrator.youjiazhang.ui.ZiLiaoSearchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a launcher would and follows it to the main screen; prints what the screen
 * shows and saves target/screenshots/main.png, then clicks through the six tabs, printing each
 * tab's texts and saving target/screenshots/tab_<name>.png (the README's run command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Passes only if the splash screen starts MainActivity within two seconds of looper time and
     * every tab ends up checked and showing some text.
     */
    @Test
    public void launcherShowsSplashThenMainScreenWithTabs() throws Exception {
        // Asks the package manager for the launch intent, so the activity started is whichever one
        // the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the splash view is attached and can be
        // shown.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash.findViewById(R.id.sp_img).isShown());

        // Advances the looper clock by two seconds, running anything the splash posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric records started activities instead of launching them, so the main screen is
        // built by hand from this intent next.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what the main screen posted during setup before its tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(6, tabs.getChildCount());
        assertEquals(R.id.tab_zixun, tabs.getCheckedRadioButtonId());

        System.out.println("Main screen shows: " + Screen.texts(main.getWindow().getDecorView()));
        System.out.println("Screenshot: " + Screen.shot(main, "main").getAbsolutePath());

        // Same order as the six RadioGroup children; clicking child i must check the tab named
        // names[i].
        String[] names = {"zixun", "vadio", "school", "baoban", "answer", "person"};
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            // Wall-clock deadline: the wait lasts at least one second, so a loading dialog has
            // time to appear before its absence counts as done.
            long shown = System.currentTimeMillis() + 1000;
            Screen.await(() -> { // the tab's replies from the server have come once its loading dialog is gone
                // Each pass also moves the looper clock 100 ms, so the tab's delayed posts fire
                // while waiting; Screen.await gives up after 10 s of wall time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog loading = ShadowDialog.getLatestDialog();
                // Only the latest dialog counts; no dialog at all, or one no longer showing, ends
                // the wait.
                return System.currentTimeMillis() > shown && (loading == null || !loading.isShowing());
            });
            assertEquals(tabs.getChildAt(i).getId(), tabs.getCheckedRadioButtonId());
            // Only visible views with non-empty text are read, so a tab whose content is all
            // hidden fails the next check.
            List<String> texts = Screen.texts(main.findViewById(R.id.main_content));
            assertFalse("the " + names[i] + " tab shows nothing", texts.isEmpty());
            System.out.println("Tab " + names[i] + " shows: " + texts);
            System.out.println("Screenshot: " + Screen.shot(main, "tab_" + names[i]).getAbsolutePath());
        }
    }

    /**
     * No assertion: passes as long as opening, leaving and reopening the main screen and then
     * sending the broadcast throw nothing.
     */
    @Test
    public void reopenedAfterBackTheTabsStillReloadOnABroadcast() throws Exception {
        // Two passes: the first instance is backed out of and destroyed, and the second is still
        // open when the broadcast is sent.
        for (int opened = 0; opened < 2; opened++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Opens the school and answer tabs so their fragments exist in both instances.
            for (int tab : new int[] {R.id.tab_school, R.id.tab_answer}) {
                main.get().findViewById(tab).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (opened == 0) {
                main.get().onBackPressed();
                main.pause().stop().destroy();
            }
        }
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get it.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("android.intent.action.MEDICAL_BROADCAST"));
        // Lets 200 ms of looper time pass so work the receivers post runs inside the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Requires 18 screens or fragments with a pull-to-refresh layout across the twelve screens.
     * After all of them are destroyed and the broadcast is delivered, none may still have a
     * message with what 1 queued on its mHandler.
     */
    @Test
    public void closedScreensKeepNoReloadFromAPullOrABroadcast() throws Exception {
        // Stores user id 1 so screens that read the signed-in user find one.
        Screen.signIn();
        Class<?>[] screens = {JiaoChengActivity.class, MySaveActivity.class, ActionClassActivity.class, SearchActivity.class,
                ZiLiaoSearchActivity.class, ZiLiaoListActivity.class, VadioListActivity.class, CommentActivity.class, AnswerDaActivity.class,
                MainActivity.class, MyOrderActivity.class, MyAnswerActivity.class};
        List<Object> closed = new ArrayList<>();
        for (Class<?> screen : screens) {
            // Every screen gets the same extras, so each screen that reads one of these keys finds
            // a value.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("pid", "21").putExtra("type", "zixun").putExtra("types", "48").putExtra("mid", "1").putExtra("ask", 1);
            ActivityController<? extends FragmentActivity> opened = Robolectric.buildActivity(screen.asSubclass(FragmentActivity.class), intent).setup();
            // Clicks each of these ids that the screen has, idling after each, so its tab
            // fragments are created and appear in the fragment manager.
            for (int tab : new int[] {R.id.tab_vadio, R.id.tab_school, R.id.tab_baoban, R.id.tab_answer, R.id.my_order_list, R.id.my_answer_tab}) {
                if (opened.get().findViewById(tab) != null) {
                    opened.get().findViewById(tab).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            // Fragments from every click are checked; a screen without any is checked as the
            // activity itself, through its content view.
            List<Object> parts = new ArrayList<>(opened.get().getSupportFragmentManager().getFragments());
            if (parts.isEmpty()) {
                parts.add(opened.get());
            }
            for (Object part : parts) {
                // A fragment with no view gives null here, and refresh(null) answers null, so such
                // a fragment is skipped and not counted.
                SwipeRefreshLayout refresh = refresh(part instanceof Fragment ? ((Fragment) part).getView() : opened.get().findViewById(android.R.id.content));
                if (refresh != null) {
                    // Reads the SwipeRefreshLayout's private listener field and calls it directly,
                    // the same call a finished pull makes, without a touch gesture.
                    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
                    closed.add(part);
                }
            }
            // Destroyed right after the pull, so any reload still queued for later would reach a
            // closed screen.
            opened.pause().stop().destroy();
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("android.intent.action.MEDICAL_BROADCAST"));
        // Runs everything now due on the main looper, including what the broadcast receivers
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        // This count must change whenever a listed screen or one of its tabs gains or loses a
        // refresh layout.
        assertEquals(18, closed.size());
        for (Object part : closed) {
            // Reads each part's mHandler field by reflection, so every counted screen or fragment
            // must have one holding a Handler.
            assertFalse(part + " still reloads", ReflectionHelpers.<Handler>getField(part, "mHandler").hasMessages(1));
        }
    }

    /**
     * Depth-first search: returns the view itself if it is a SwipeRefreshLayout, otherwise the
     * first one found among its descendants in child order, or null.
     */
    private static SwipeRefreshLayout refresh(View view) {
        if (view instanceof SwipeRefreshLayout) {
            return (SwipeRefreshLayout) view;
        }
        // The instanceof test also stops the loop for a null view or a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwipeRefreshLayout found = refresh(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
