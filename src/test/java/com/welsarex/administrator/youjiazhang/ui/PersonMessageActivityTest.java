/*
 * Drives a newly signed-up user's profile screen through its text-row, dialog and avatar edits.
 * Each edit is checked three ways: the text on the screen, the values in the stored preferences,
 * and the values that return after the preferences are cleared and the user signs in again. Name,
 * school and phone go through child screens that are started for a result; the edit helper builds,
 * fills and saves each one, then feeds its result back. Sex, grade and birthday go through
 * dialogs, and the avatar through a faked camera reply. The test sets up the activity field before
 * calling the helper, which depends on it.
 */
package com.welsarex.administrator.youjiazhang.ui;

import static com.welsarex.administrator.youjiazhang.ui.AccountFormsTest.smsCode;
import static com.welsarex.administrator.youjiazhang.ui.AccountFormsTest.text;
import static com.welsarex.administrator.youjiazhang.ui.AccountFormsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile edits of a new user; each is seen on the screen, in the stored profile and after signing in again. */
@RunWith(RobolectricTestRunner.class)
public class PersonMessageActivityTest {

    /**
     * Set at the start of the test and read by edit, which uses it to click the row and to deliver
     * the child screen's result back.
     */
    private PersonMessageActivity pm;

    /** Opens the row's edit screen, lets it act, and hands its result back. */
    private <T extends Activity> void edit(int row, Class<T> cls, Editor<T> editor) throws Exception {
        // Clicking the row makes the profile screen start its edit screen for a result. The shadow
        // records that start instead of launching it, so the test builds the edit screen from the
        // very same intent and its extras.
        pm.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(pm).getNextStartedActivityForResult();
        T screen = Robolectric.buildActivity(cls, started.intent).setup().get();
        editor.edit(screen);
        // The save button is expected to set a result and finish. Waiting on isFinishing covers
        // saves that complete asynchronously; without the wait, the result read on the next line
        // could still be empty.
        screen.findViewById(R.id.bacun).performClick();
        Screen.await(screen::isFinishing);
        // Passes the edit screen's result code and data to the profile screen as onActivityResult
        // input, which is what updates the row being checked.
        shadowOf(pm).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Lets each call of edit fill in its own fields, with checked exceptions allowed, before save
     * is pressed.
     */
    interface Editor<T> {
        void edit(T screen) throws Exception;
    }

    /**
     * Waits for a toast made of the field name plus " saved"; for example, saved("sex") waits for
     * "sex saved". Dialog edits are confirmed this way because they save without leaving the
     * screen.
     */
    private static void saved(String what) throws Exception {
        Screen.await(() -> (what + " saved").equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editsAreSavedShownAndStored() throws Exception {
        // The last two digits of the phone number show up in the default nickname asserted below.
        // The returned preferences are read at the end to check what was stored.
        SharePreferenceUtil sp = AccountFormsTest.signUp("13900000031");
        pm = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        assertEquals("新同学31", text(pm, R.id.nickName));
        assertEquals("二年级", text(pm, R.id.grade));
        assertNotNull("no avatar yet: the placeholder shows", ((ImageView) pm.findViewById(R.id.person_head)).getDrawable());

        edit(R.id.nickNameItem, UpdateNameActivity.class, s -> type(s, R.id.nick_new_name, "小新"));
        assertEquals("小新", text(pm, R.id.nickName));

        edit(R.id.schoolItem, SchoolUpdateActivity.class, s -> type(s, R.id.school_new_name, "实验小学"));
        assertEquals("实验小学", text(pm, R.id.school));

        // A phone change needs a verification code: smsCode presses the get-code button for the
        // new number and gives back a code, which is typed into the code field before saving.
        edit(R.id.modifyPhone, UpdatePhoneActivity.class, s -> {
            type(s, R.id.nick_new_phone, "13900000032");
            type(s, R.id.yzm_new, smsCode(s, R.id.get_yzm, "13900000032"));
        });
        assertEquals("13900000032", text(pm, R.id.phone));
        // The last request to the mobile-change path must be marked as sent over https.
        assertTrue(ClassScreens.lastRequest("/user/editMobile").endsWith("(https)"));

        pm.findViewById(R.id.genderItem).performClick();
        // The gender picker is a custom dialog; clicking its entry applies the choice directly,
        // with no confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.woman_tv).performClick();
        assertEquals("女", text(pm, R.id.gender));
        saved("sex");

        pm.findViewById(R.id.gradll).performClick();
        // The grade list appears asynchronously, so the test waits until the latest dialog is an
        // AlertDialog (rather than the gender dialog) before casting it.
        Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog grades = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 4 is the fifth entry of the list. The choice only takes effect after the
        // positive button is pressed and the main looper has run the posted work.
        shadowOf(grades.getListView()).performItemClick(4);
        grades.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("五年级", text(pm, R.id.grade));
        saved("grade");

        pm.findViewById(R.id.birthdayItem).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the field must read
        // 2013-03-04.
        date.updateDate(2013, 2, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2013-03-04", text(pm, R.id.birthday));
        saved("birthday");

        pm.findViewById(R.id.avatarItem).performClick();
        ViewGroup choices = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // clickText walks the dialog's content tree and clicks the camera entry by its label.
        clickText(choices, "打开相机");
        ShadowActivity.IntentForResult camera = shadowOf(pm).getNextStartedActivityForResult();
        // Fakes the camera reply with an 80 by 60 bitmap in the data extra. Once it is handled,
        // the stored head icon must point under the uploads path.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        shadowOf(pm).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        saved("avatarUrl");
        assertTrue(sp.getHeadIcon().startsWith("http://app.example/uploads/"));

        assertEquals("小新", sp.getNick());
        assertEquals("实验小学", sp.getSchool());
        assertEquals("13900000032", sp.getPhone());
        assertEquals("女", sp.getSex());
        assertEquals("五年级", sp.getGrade());
        assertEquals("2013-03-04", sp.getBirthday());

        String avatar = sp.getHeadIcon();
        // Clearing the login preferences drops every stored value. The values checked after the
        // sign-in below must therefore come back through that sign-in.
        pm.getSharedPreferences("login", 0).edit().clear().commit();
        Screen.await(LoginActivityTest.signIn("13900000032", "abc123")::isFinishing);
        // Joins the six values into one string so that a single failure message shows all of them.
        // The avatar must equal the address stored before the preferences were cleared.
        assertEquals("小新 实验小学 女 五年级 2013-03-04 " + avatar, sp.getNick() + " " + sp.getSchool() + " " + sp.getSex()
                + " " + sp.getGrade() + " " + sp.getBirthday() + " " + sp.getHeadIcon());
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals the label. It does not stop at
     * the first match, so duplicate labels would each be clicked.
     */
    private static void clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
