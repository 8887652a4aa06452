/*
 * Covers the profile tab from start to finish on one MainActivity. While signed out, the tab
 * starts LoginActivity. The test builds that screen from the started intent, submits a phone and
 * password, and waits until the login screen finishes. Pausing and resuming the main controller
 * then shows the profile's texts and a loaded head image. Finally each of the fourteen profile
 * entries is clicked, and the test checks which activity it starts, that the manifest resolves it,
 * and that the activity can be set up.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.ui.AbsuluteClassActivity;
import com.welsarex.administrator.youjiazhang.ui.ActionClassActivity;
import com.welsarex.administrator.youjiazhang.ui.ChangeClassActivity;
import com.welsarex.administrator.youjiazhang.ui.JiaoChengActivity;
import com.welsarex.administrator.youjiazhang.ui.LoginActivity;
import com.welsarex.administrator.youjiazhang.ui.MainActivity;
import com.welsarex.administrator.youjiazhang.ui.MyCpaubeenActivity;
import com.welsarex.administrator.youjiazhang.ui.MyMessageActivity;
import com.welsarex.administrator.youjiazhang.ui.MyOrderActivity;
import com.welsarex.administrator.youjiazhang.ui.MySaveActivity;
import com.welsarex.administrator.youjiazhang.ui.MyWellcomCodeActivity;
import com.welsarex.administrator.youjiazhang.ui.PersonMessageActivity;
import com.welsarex.administrator.youjiazhang.ui.SchoolSelectActivity;
import com.welsarex.administrator.youjiazhang.ui.SelectClassActivity;
import com.welsarex.administrator.youjiazhang.ui.SettingActivity;
import com.welsarex.administrator.youjiazhang.ui.StudyFeedbackActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile tab: signed out it opens sign-in; signed in it shows the profile and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    @Test
    public void signInFromTheTabThenTheProfileShowsAndEveryEntryOpensItsScreen() throws Exception {
        // The controller is kept so the activity can later be paused and resumed after sign-in.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // Building LoginActivity from the intent the tab started reproduces the real navigation,
        // extras included.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes only after a successful sign-in, so this wait also proves the
        // credentials were accepted.
        Screen.await(login::isFinishing);

        // The pause and resume are the callbacks MainActivity would get on returning from sign-in;
        // the profile texts are only checked after them.
        controller.pause().resume();
        assertTrue(Screen.texts(main.findViewById(R.id.top_person)).containsAll(Arrays.asList("小明", "张小明", "六年级", "S0001", "海淀区")));
        ImageView head = main.findViewById(R.id.person_head);
        // The head picture arrives asynchronously; a BitmapDrawable means a downloaded image
        // replaced any placeholder resource.
        Screen.await(() -> head.getDrawable() instanceof BitmapDrawable);

        // entries and screens are parallel arrays: index i pairs a profile view with the activity
        // it must start, so both must change together.
        int[] entries = {R.id.setting_btn, R.id.look_person_message, R.id.jiaocheng_btn, R.id.person_select_class,
                R.id.school_search_ll, R.id.abserlut_class, R.id.my_caup, R.id.my_message, R.id.my_shoucang, R.id.my_share,
                R.id.my_order, R.id.huodong_tv, R.id.study_feedback_tv, R.id.change_class_tv};
        Class<?>[] screens = {SettingActivity.class, PersonMessageActivity.class, JiaoChengActivity.class, SelectClassActivity.class,
                SchoolSelectActivity.class, AbsuluteClassActivity.class, MyCpaubeenActivity.class, MyMessageActivity.class,
                MySaveActivity.class, MyWellcomCodeActivity.class, MyOrderActivity.class, ActionClassActivity.class,
                StudyFeedbackActivity.class, ChangeClassActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // resolveActivity returns null for an activity the manifest does not declare, which on
            // a device would make the click crash.
            assertNotNull("declared in the manifest", main.getPackageManager().resolveActivity(started, 0));
            // Setting up each screen with the exact intent it was started with runs its create,
            // start and resume steps, so an exception there fails this test.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }
    }
}
