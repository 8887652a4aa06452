package com.welsarex.administrator.youjiazhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RadioGroup;

import com.welsarex.administrator.youjiazhang.ui.MainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a launcher would and follows it to the main screen; prints what the screen
 * shows and saves target/screenshots/main.png, then clicks through the six tabs, printing each
 * tab's texts and saving target/screenshots/tab_<name>.png (the README's run command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenMainScreenWithTabs() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash.findViewById(R.id.sp_img).isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(6, tabs.getChildCount());
        assertEquals(R.id.tab_zixun, tabs.getCheckedRadioButtonId());

        System.out.println("Main screen shows: " + Screen.texts(main.getWindow().getDecorView()));
        System.out.println("Screenshot: " + Screen.shot(main, "main").getAbsolutePath());

        String[] names = {"zixun", "vadio", "school", "baoban", "answer", "person"};
        for (int i = 0; i < names.length; i++) {
            tabs.getChildAt(i).performClick();
            long shown = System.currentTimeMillis() + 1000;
            Screen.await(() -> { // the tab's replies from the server have come once its loading dialog is gone
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Dialog loading = ShadowDialog.getLatestDialog();
                return System.currentTimeMillis() > shown && (loading == null || !loading.isShowing());
            });
            assertEquals(tabs.getChildAt(i).getId(), tabs.getCheckedRadioButtonId());
            List<String> texts = Screen.texts(main.findViewById(R.id.main_content));
            assertFalse("the " + names[i] + " tab shows nothing", texts.isEmpty());
            System.out.println("Tab " + names[i] + " shows: " + texts);
            System.out.println("Screenshot: " + Screen.shot(main, "tab_" + names[i]).getAbsolutePath());
        }
    }

    @Test
    public void reopenedAfterBackTheTabsStillReloadOnABroadcast() throws Exception {
        for (int opened = 0; opened < 2; opened++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            for (int tab : new int[] {R.id.tab_school, R.id.tab_answer}) {
                main.get().findViewById(tab).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (opened == 0) {
                main.get().onBackPressed();
                main.pause().stop().destroy();
            }
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("android.intent.action.MEDICAL_BROADCAST"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
