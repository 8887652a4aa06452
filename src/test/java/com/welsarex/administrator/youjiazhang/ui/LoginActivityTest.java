/*
 * Signs in through the real login screen and checks both outcomes. The signIn helper builds a
 * fresh LoginActivity, fills the phone and pwd fields and clicks login, returning the activity so
 * callers can wait on it. Success is checked field by field through the "login" preferences read
 * by SharePreferenceUtil after the screen finishes. Refusals are checked through the latest toast
 * text.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: a new user types phone and password; the profile is stored, refusals are told. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Each call makes a new activity, so earlier calls in the same test leave behind only toasts
     * and stored preferences.
     */
    static LoginActivity signIn(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.pwd)).setText(pwd);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void signInStoresTheProfileAndCloses() throws Exception {
        LoginActivity login = signIn("13800000002", "123456");
        // The activity finishing is taken as the point at which the profile has been written.
        Screen.await(login::isFinishing);
        // A new SharePreferenceUtil over the same "login" file reads the stored values back; each
        // getter must match user 2 of the seed data.
        SharePreferenceUtil sp = new SharePreferenceUtil(login, "login");
        assertEquals("2", sp.getUserId());
        assertEquals("李华", sp.getName());
        assertEquals("华华", sp.getNick());
        assertEquals("13800000002", sp.getPhone());
        assertEquals("初一", sp.getGrade());
        assertEquals("女", sp.getSex());
        assertEquals("2011-09-12", sp.getBirthday());
        assertEquals("S0002", sp.getStudyId());
        assertEquals("朝阳区", sp.getAddress());
        assertEquals("第二中学", sp.getSchool());
        assertEquals("http://app.example/img/avatar2.png", sp.getHeadIcon());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreTold() throws Exception {
        LoginActivity login = signIn("", "123456");
        // The empty-field toasts are asserted at once without waiting, so they must appear before
        // any request is made; only the wrong-password toast waits for a reply.
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        login = signIn("13800000001", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        login = signIn("13800000001", "654321");
        Screen.await(() -> "wrong mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // After the refusal the screen stays open and the stored user id is still empty.
        assertTrue(new SharePreferenceUtil(login, "login").getUserId().isEmpty());
    }
}
