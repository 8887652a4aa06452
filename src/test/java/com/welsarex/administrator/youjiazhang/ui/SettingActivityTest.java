/*
 * Covers the settings screen's two actions. Signing out empties the login preferences, starts the
 * sign-in screen and finishes settings. The suggestion form it opens refuses empty text with a
 * toast and stays open, then sends filled text and finishes once the reply arrives.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings: sign out, and the suggestion form it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void signOutClearsTheProfileAndShowsSignIn() throws Exception {
        // A real sign-in fills the login preferences, so the nickname check proves there is a
        // profile for logout to clear.
        Screen.await(LoginActivityTest.signIn("13800000003", "123456")::isFinishing);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
        assertEquals("王老师", prefs.getString("nick", ""));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.logout).performClick();
        // Logout must empty the whole preference file, not just the user id.
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void suggestionRefusesEmptyTextAndSendsTheRest() throws Exception {
        Screen.signIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.suggestion).performClick();
        Intent started = shadowOf(setting).getNextStartedActivity();
        SurgesstionActivity s = Robolectric.buildActivity(SurgesstionActivity.class, started).setup().get();
        s.findViewById(R.id.commit_sugestion).performClick();
        assertEquals("请输入您的意见和建议！", ShadowToast.getTextOfLatestToast());
        // A refused suggestion must leave the form open so the text can still be entered.
        assertFalse(s.isFinishing());

        ((EditText) s.findViewById(R.id.sugestion_et)).setText("希望多一些数学视频");
        s.findViewById(R.id.commit_sugestion).performClick();
        Screen.await(s::isFinishing);
        assertEquals("suggestion received, thank you", ShadowToast.getTextOfLatestToast());
        // The log line must show the comment request with the typed title and user id 1, answered
        // with status 1 and the thank-you message.
        assertTrue(Files.readAllLines(Paths.get("target/server.log")).stream()
                .anyMatch(l -> l.startsWith("/api/addComment") && l.contains("title=希望多一些数学视频") && l.contains("uid=1") && l.endsWith("-> 1 \"suggestion received, thank you\"")));
    }
}
