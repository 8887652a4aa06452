package com.welsarex.administrator.youjiazhang.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.unit.SharePreferenceUtil;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Reads and works the class and order screens' lists, pickers and dialogs. */
final class ClassScreens {

    private ClassScreens() {
    }

    static void signIn(String id, String phone) {
        SharePreferenceUtil sp = new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "login");
        sp.setUserId(id);
        sp.setPhone(phone);
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Waits as Screen.await does, letting the screens' delayed reloads (100 ms to 1.6 s) come due too. */
    static void soon(Callable<Boolean> condition) throws Exception {
        Screen.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    static void awaitRows(ListView list, int n) throws Exception {
        soon(() -> rows(list) == n);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The first row showing the text. */
    static View row(ListView list, String text) {
        for (int p = 0; p < rows(list); p++) {
            if (Screen.texts(row(list, p)).contains(text)) {
                return row(list, p);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A scroll that stops at the list's end (RefreshListView then asks for the next page). */
    static void scrollToEnd(ListView list) {
        list.setSelection(rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idle();
        ((RefreshListView) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Opens a picker (again, until its options have come) and picks the item. */
    static void pick(View opener, String item) throws Exception {
        Screen.await(() -> {
            opener.performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing();
        });
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            if (item.equals(String.valueOf(picker.getListView().getItemAtPosition(i)))) {
                shadowOf(picker).clickOnItem(i);
                picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no option " + item);
    }

    /** The view of the latest open dialog that has it, or null. */
    static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i).findViewById(id);
            }
        }
        return null;
    }

    /** What the app last posted to the path, as the server stand-in logged it. */
    static String lastRequest(String path) throws Exception {
        List<String> log = Files.readAllLines(Paths.get("target/server.log"));
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(path + " ")) {
                return log.get(i);
            }
        }
        return "";
    }
}
