package com.welsarex.administrator.youjiazhang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.time.Duration;

import org.robolectric.util.ReflectionHelpers;

/** What a finger does on a screen: taps what shows a text, scrolls a list to its end, pulls it down. */
public final class Touch {

    private Touch() {
    }

    /** Taps the view showing the text: a row or cell of a list or grid, else the nearest clickable view. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("not on screen: " + text + " in " + Screen.texts(root));
        }
        for (ViewParent p = v.getParent(); ; v = (View) p, p = p.getParent()) {
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows the list's adapter holds, less its header and footer. */
    public static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The list shows the row at the position (after its next layout). */
    public static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The list stops scrolling at its last row, where it asks for the next page. */
    public static void scrollToEnd(RefreshListView list) {
        scrollTo(list, list.getCount() - 2);
        list.scrollListBy(list.getHeight()); // as a fling does, past the last row onto the footer
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The refresh a pull down starts (the spinner animation that reports it does not run here). */
    public static void pull(SwipeRefreshLayout refresh) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
