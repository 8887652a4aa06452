/*
 * Checks in Robolectric that RefreshListView calls moreLoadingListener when scrolling stops at its
 * last row, and that onRefreshComplete decides whether it asks again. Scroll stops are faked by
 * calling onScrollStateChanged with SCROLL_STATE_IDLE directly. The main looper is idled first so
 * the list is laid out. The test expects no call mid-list and one call for two stops while a page
 * loads. It expects another call after completing with true, and none after completing with false.
 */
package com.welsarex.administrator.youjiazhang.weight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {
    /**
     * Counts moreLoadingListener calls. It is a field because the anonymous listener cannot assign
     * to a captured local variable.
     */
    private int asked;

    @Test
    public void asksForMoreAtTheEndUntilToldThereIsNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RefreshListView list = new RefreshListView(activity, null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void moreLoadingListener() {
                asked++;
            }
        });
        activity.setContentView(list);
        // Runs the pending layout pass, so the list has children and real heights before
        // getChildAt(0) and getHeight are read below.
        shadowOf(Looper.getMainLooper()).idle();

        scrollStops(list);
        assertEquals("no request away from the end", 0, asked);

        // The last row ends flush with the list's bottom, so the empty footer below it is not laid out.
        list.setSelectionFromTop(59, list.getHeight() - list.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        scrollStops(list);
        scrollStops(list);
        assertEquals("one request while a page loads", 1, asked);

        list.onRefreshComplete(true);
        scrollStops(list);
        assertEquals(2, asked);

        list.onRefreshComplete(false);
        scrollStops(list);
        assertEquals("no request once there is no more", 2, asked);
    }

    private void scrollStops(RefreshListView list) {
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
