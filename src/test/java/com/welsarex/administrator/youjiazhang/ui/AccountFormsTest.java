/*
 * Runs the registration and password-reset forms from start to finish. Small helpers type into
 * fields, read labels, request an SMS code and read it back from target/server.log, confirm a
 * server-filled picker, and press next on an incomplete form, expecting a specific toast. signUp
 * registers from the sign-in screen, hands the register result back to LoginActivity, and signs
 * in. It returns the saved "login" preferences so the first test can check the stored profile. The
 * second test resets the password, then checks that the old password fails and the new one works.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register (from sign-in, with the SMS code from the server's log) and reset password, each followed by a sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // Reads any TextView's text as a plain String, including buttons and labels.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Asks the screen for an SMS code (clicking the view) and reads it from the server's log, the SMS stand-in. */
    static String smsCode(Activity a, int getCodeId, String mobile) throws Exception {
        a.findViewById(getCodeId).performClick();
        // The toast names the mobile number, so the wait fails if the code was sent for a
        // different number.
        Screen.await(() -> ("verification code sent to " + mobile).equals(ShadowToast.getTextOfLatestToast()));
        // While the countdown runs, the get-code button is disabled and its text ends with the
        // "秒后重新获取" suffix.
        assertFalse(a.findViewById(getCodeId).isEnabled());
        assertTrue(text(a, getCodeId).endsWith("秒后重新获取"));
        // The path is relative to the directory the tests run from; the code is read only after
        // the toast confirms it was sent.
        List<String> log = Files.readAllLines(Paths.get("target/server.log"));
        String prefix = "SMS code for " + mobile + ": ";
        // The scan starts at the last line so the newest code for this mobile is used when earlier
        // codes exist. With no matching line the index drops below zero and get throws, failing
        // the test.
        for (int i = log.size() - 1; ; i--) {
            if (log.get(i).startsWith(prefix)) return log.get(i).substring(prefix.length());
        }
    }

    /** Confirms the item a list picker marks first (the second), once the server's list has come. */
    static void pick(Activity a, int itemId) throws Exception {
        a.findViewById(itemId).performClick();
        // The picker's items come from the server, so the test waits until an AlertDialog is
        // showing before confirming it.
        Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void next(Activity a, String toast) {
        // A submit that is missing a field must show that field's toast. No showing dialog means
        // no loading box opened, so no request was sent.
        a.findViewById(R.id.next).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("a loading box covers the form", latest == null || !latest.isShowing());
    }

    /** A new user registers from the sign-in screen, each missing field told on the way, then signs in. */
    static SharePreferenceUtil signUp(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // The register screen is started for a result, which carries the new mobile back to the
        // login screen.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
        // Each next call fills in one more field, so the toasts follow the form's order of checks:
        // phone, code, name, grade, area, password.
        next(reg, "请输入11位的电话号码！");
        type(reg, R.id.phone, mobile);
        next(reg, "请输入验证码！");
        type(reg, R.id.code, smsCode(reg, R.id.get_code, mobile));
        next(reg, "请输入学生姓名！");
        // For an 11-digit mobile, substring(9) is the last two digits, for example "13900000011"
        // gives "新同学11".
        type(reg, R.id.name, "新同学" + mobile.substring(9));
        next(reg, "请选择年级！");
        pick(reg, R.id.gradeItem);
        assertEquals("二年级", text(reg, R.id.grade));
        next(reg, "请选择地区！");
        pick(reg, R.id.addressItem);
        assertEquals("朝阳区", text(reg, R.id.address));
        next(reg, "请设置6~18位登录密码！");
        type(reg, R.id.pwd, "abc123");
        // All fields are now filled, so this click submits; the screen finishes once registration
        // succeeds.
        reg.findViewById(R.id.next).performClick();
        Screen.await(reg::isFinishing);

        // Each activity was built separately, so the register screen's result code and intent are
        // handed back to the login screen by hand.
        shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        // The login screen fills the phone field from the returned result.
        assertEquals(mobile, text(login, R.id.phone));
        type(login, R.id.pwd, "abc123");
        login.findViewById(R.id.login).performClick();
        Screen.await(login::isFinishing);
        return new SharePreferenceUtil(login, "login");
    }

    @Test
    public void registerThenSignInStoresTheNewProfile() throws Exception {
        SharePreferenceUtil sp = signUp("13900000011");
        assertFalse(sp.getUserId().isEmpty());
        assertEquals("新同学11", sp.getName());
        assertEquals("新同学11", sp.getNick());
        assertEquals("13900000011", sp.getPhone());
        assertEquals("二年级", sp.getGrade());
        assertEquals("朝阳区", sp.getAddress());
        // The study id is "S" followed by the user id padded to four digits, for example user id 7
        // gives "S0007".
        assertEquals(String.format("S%04d", Integer.parseInt(sp.getUserId())), sp.getStudyId());
    }

    @Test
    public void resetPasswordThenSignInWithTheNewOne() throws Exception {
        // Each test registers a mobile the other does not use, so both can run against the same
        // server.
        signUp("13900000021");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, started).setup().get();
        type(forget, R.id.phone, "13900000021");
        type(forget, R.id.code, smsCode(forget, R.id.get_code, "13900000021"));
        type(forget, R.id.pwd, "new654321");
        forget.findViewById(R.id.next).performClick();
        Screen.await(forget::isFinishing);
        assertEquals("password reset for 13900000021", ShadowToast.getTextOfLatestToast());

        // The account was registered with abc123. After the reset, that password must be rejected
        // with a toast, and only the new one signs in and finishes the login screen.
        LoginActivityTest.signIn("13900000021", "abc123");
        Screen.await(() -> "wrong mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        Screen.await(LoginActivityTest.signIn("13900000021", "new654321")::isFinishing);
    }
}
