/*
 * Builds several list adapters from Gson-parsed JSON and drives their getView directly, the way a
 * ListView reuses rows. The first test renders item 0 into a fresh row, puts an image on it, and
 * then renders item 1 into that same row. Item 1 has empty picture fields, and the test checks
 * that the image was cleared and the time now shows item 1's value. The second test renders class
 * rows whose teacher picture is empty and checks that no image is set. It also clicks a button
 * inside an AbsuluteClassAdapter row and expects a dialog to be showing.
 */
package com.welsarex.administrator.youjiazhang.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.modle.AbsuuteBean;
import com.welsarex.administrator.youjiazhang.modle.AnswerBean;
import com.welsarex.administrator.youjiazhang.modle.CommentAnswerBean;
import com.welsarex.administrator.youjiazhang.modle.CommentBean;
import com.welsarex.administrator.youjiazhang.modle.HomeBean;
import com.welsarex.administrator.youjiazhang.modle.HomeZiliaoBean;
import com.welsarex.administrator.youjiazhang.modle.MyOderListBean;
import com.welsarex.administrator.youjiazhang.modle.SelectChangeClassBean;
import com.welsarex.administrator.youjiazhang.modle.SelectClassBean;
import com.welsarex.administrator.youjiazhang.modle.ZiLiaoSearchBean;
import com.welsarex.administrator.youjiazhang.ui.SelectChangeClassActivity;
import com.welsarex.administrator.youjiazhang.unit.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rows whose item has no picture, as the server may send them: nothing breaks, and a reused row shows only its own item. */
@RunWith(RobolectricTestRunner.class)
public class RowsWithoutAPictureTest {

    /**
     * Two items: the first has picture and avatar URLs, the second has empty strings and a later
     * create_time. The same JSON is parsed into several bean types, and Gson skips any field a
     * type does not declare.
     */
    private static final String ROWS = "[{\"title\":\"有图\",\"pic\":\"http://app.example/img/1.png\",\"avatarUrl\":\"http://app.example/img/avatar1.png\","
            + "\"create_time\":1700000000,\"child\":[]},{\"title\":\"无图\",\"pic\":\"\",\"avatarUrl\":\"\",\"create_time\":1710000000,\"child\":[]}]";
    /**
     * A single class item whose t_pic is empty, which is the case the second test exercises.
     */
    private static final String CLASS = "[{\"id\":1,\"title1\":\"春季班\",\"bstatus\":1,\"t_pic\":\"\",\"price\":\"1500.00\"}]";

    /**
     * Arrays.asList returns a fixed-size view of the array, so copying it into an ArrayList gives
     * each adapter a list that can grow or shrink.
     */
    private static <T> List<T> items(Class<T[]> type, String json) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    @Test
    public void aReusedRowDropsTheLastPictureAndShowsItsOwnTime() {
        // A set-up Activity supplies the context for inflating rows. The ListView only serves as
        // the parent passed to getView and is never given an adapter.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(host);
        BaseAdapter[] lists = {
                new HomeListAdapter(host, R.layout.home_list_item, items(HomeBean.DataBean[].class, ROWS)),
                new VadioSearchAdapter(host, R.layout.home_list_item, items(HomeBean.DataBean[].class, ROWS)),
                new HomeZiLiaoAdapter(host, R.layout.home_list_item, items(HomeZiliaoBean.DataBean[].class, ROWS)),
                new ZiLiaoSearchAdapter(host, R.layout.home_list_item, items(ZiLiaoSearchBean.DataBean[].class, ROWS)),
                new SearchListAdapter(host, R.layout.home_list_item, items(HomeBean.DataBean[].class, ROWS))};
        // The null convertView makes the adapter inflate a new row for position 0. Passing that
        // row back for position 1 makes the adapter rebind a recycled view, as ListView does on
        // scroll.
        for (BaseAdapter list : lists) {
            View row = list.getView(0, null, parent);
            ImageView picture = row.findViewById(R.id.home_imag);
            picture.setImageResource(R.drawable.moren); // as the first item's picture shows once it has come
            list.getView(1, row, parent);
            // Item 1's pic is an empty string, so a drawable still present here would be item 0's
            // picture left behind by the recycled row.
            assertNull(list + " keeps the last picture", picture.getDrawable());
            // The expected text goes through the same TimeUtils call on item 1's create_time, so
            // the check holds whatever format or time zone TimeUtils uses. A stale value from item
            // 0 would fail it.
            assertEquals(TimeUtils.getStrTime("1710000000"), ((TextView) row.findViewById(R.id.home_time)).getText().toString());
        }

        BaseAdapter[] people = {
                new CommentAdapter(host, R.layout.layout_comment_item, items(CommentBean.DataBean[].class, ROWS)),
                new AnswerDaAdapter(host, R.layout.layout_comment_item, items(CommentAnswerBean.DataBean.ChildBean[].class, ROWS)),
                new AnswerAdapter(host, R.layout.layout_answer_list, items(AnswerBean.DataBean[].class, ROWS))};
        for (BaseAdapter list : people) {
            View row = list.getView(0, null, parent);
            // AnswerAdapter inflates a different layout whose avatar has its own id. The other two
            // adapters share layout_comment_item and person_head.
            ImageView avatar = row.findViewById(list instanceof AnswerAdapter ? R.id.user_head_imag : R.id.person_head);
            avatar.setImageResource(R.drawable.moren); // the first user's avatar
            list.getView(1, row, parent);
            assertNull(list + " keeps the last avatar", avatar.getDrawable());
        }
    }

    @Test
    public void aClassWithoutATeacherPictureShowsAndSignsUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(host);
        // SelectChangeClassAdapter is built with a set-up SelectChangeClassActivity and an extra
        // string argument, as its constructor takes them, rather than the plain host.
        BaseAdapter[] lists = {
                new SelecteClassAdapter(host, R.layout.select_class_item, items(SelectClassBean.DataBean[].class, CLASS)),
                new SelectChangeClassAdapter(Robolectric.buildActivity(SelectChangeClassActivity.class).setup().get(), R.layout.select_class_item,
                        items(SelectChangeClassBean.DataBean[].class, CLASS), "7"),
                new YuxuanAdapter(host, R.layout.layout_yuxuan_class, items(MyOderListBean.OrderYBean[].class, CLASS))};
        for (BaseAdapter list : lists) {
            // Each row is inflated fresh, so any drawable here could only have come from binding
            // the empty t_pic. The assertion also shows that getView did not throw on that empty
            // string.
            assertNull(((ImageView) list.getView(0, null, parent).findViewById(R.id.teacher_icon)).getDrawable());
        }
        AbsuluteClassAdapter mine = new AbsuluteClassAdapter(host, R.layout.select_class_item, items(AbsuuteBean.DataBean[].class, CLASS));
        // The minge view in the row has its own click handler; the expected result is that the
        // latest dialog is showing.
        mine.getView(0, null, parent).findViewById(R.id.minge).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
