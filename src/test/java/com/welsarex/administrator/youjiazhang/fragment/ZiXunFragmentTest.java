/*
 * Tests the news tab, which MainActivity shows without any tab click. newsTab waits until the
 * first page of 10 articles has loaded. The first test loads more, pulls to refresh, and opens an
 * article. The second opens the banner's page and checks its web view's progress bar and back
 * button. The third, signed in, browses the category screen and follows a category through its
 * article list to an article. assertOpens compares a started intent's component with the expected
 * activity.
 */
package com.welsarex.administrator.youjiazhang.fragment;

import static com.welsarex.administrator.youjiazhang.Touch.rows;
import static com.welsarex.administrator.youjiazhang.Touch.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welsarex.administrator.youjiazhang.R;
import com.welsarex.administrator.youjiazhang.Screen;
import com.welsarex.administrator.youjiazhang.Touch;
import com.welsarex.administrator.youjiazhang.modle.HomeBean;
import com.welsarex.administrator.youjiazhang.ui.FenLeiActivity;
import com.welsarex.administrator.youjiazhang.ui.HomeWebActivity;
import com.welsarex.administrator.youjiazhang.ui.MainActivity;
import com.welsarex.administrator.youjiazhang.ui.QQGroupWebActivity;
import com.welsarex.administrator.youjiazhang.ui.VadioListActivity;
import com.welsarex.administrator.youjiazhang.weight.RefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab: banner, paged article list, its category screen; each opens what it shows. */
@RunWith(RobolectricTestRunner.class)
public class ZiXunFragmentTest {

    static MainActivity newsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshListView list = main.findViewById(R.id.home_list);
        // rows here is Touch.rows, which excludes the banner header and the footer, so 10 means
        // exactly one page of articles.
        Screen.await(() -> rows(list) == 10);
        return main;
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void articlesPageRefreshAndOpen() throws Exception {
        MainActivity main = newsTab();
        RefreshListView list = main.findViewById(R.id.home_list);
        // Position 0 is the header holding the banner; clicking it must start nothing, so article
        // positions start at 1.
        shadowOf(list).performItemClick(0); // the banner's header row
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Touch.scrollToEnd(list);
        // Load-more brings the article count from 10 to 14.
        Screen.await(() -> rows(list) == 14);
        // With the header at position 0, the 14 articles sit at positions 1 to 14, so position 14
        // is the last one loaded.
        assertEquals("小升初政策解读", ((HomeBean.DataBean) list.getItemAtPosition(14)).getTitle());

        // The list is scrolled back to the top first, where a pull to refresh starts.
        Touch.scrollTo(list, 0);
        Touch.pull(main.findViewById(R.id.home_srl));
        // A refresh replaces the 14 loaded rows with a single page of 10.
        Screen.await(() -> rows(list) == 10);

        tap(list, "中考志愿填报要点");
        Intent article = shadowOf(main).getNextStartedActivity();
        assertOpens(HomeWebActivity.class, article);
        // The article opens HomeWebActivity with its id as the string "14", its title, and a page
        // URL ending in that id.
        assertEquals("14", article.getStringExtra("mid"));
        assertEquals("中考志愿填报要点", article.getStringExtra("title"));
        assertEquals("http://app.example/page/information/14", article.getStringExtra("item_id"));
    }

    @Test
    public void bannerOpensItsPage() throws Exception {
        MainActivity main = newsTab();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_1)).getChildAt(0);
        // Banner pages are added only after the banner data arrives, so the test waits before
        // clicking the first one.
        Screen.await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertOpens(QQGroupWebActivity.class, intent);

        QQGroupWebActivity page = Robolectric.buildActivity(QQGroupWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.home_detals_wb);
        assertEquals("http://app.example/page/information/1", shadowOf(web).getLastLoadedUrl());
        // At 40 the progress bar shows; at 100 it hides; these are the two states the page's
        // WebChromeClient switches between.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar1).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar1).getVisibility());
        page.findViewById(R.id.home_detals_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void categoriesOpenTheirArticles() throws Exception {
        // Browsing the category screen requires a signed-in user, unlike the other two tests.
        Screen.signIn();
        MainActivity main = newsTab();
        main.findViewById(R.id.fenlei_btn).performClick();
        FenLeiActivity fenlei = Robolectric.buildActivity(FenLeiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View right = fenlei.findViewById(R.id.category_right_gdvv);
        // The right-hand grid fills in for the category selected by default on the left; "择校指南"
        // shows it has loaded.
        Screen.await(() -> Screen.texts(right).contains("择校指南"));
        assertTrue(Screen.texts(right).containsAll(Arrays.asList("小升初", "政策解读", "中考", "备考经验")));

        // Tapping another left category replaces the grid; "习惯养成" appearing shows the new content.
        tap(fenlei.findViewById(R.id.left_ll), "家庭教育");
        Screen.await(() -> Screen.texts(right).contains("习惯养成"));
        tap(right, "亲子沟通");
        Intent group = shadowOf(fenlei).getNextStartedActivity();
        assertOpens(VadioListActivity.class, group);
        // Both a group title ("亲子沟通", pid 21) and a cell ("习惯养成", pid 212) open VadioListActivity,
        // with type "zixun" marking news.
        assertEquals("21", group.getStringExtra("pid"));
        assertEquals("zixun", group.getStringExtra("type"));
        tap(right, "习惯养成");
        Intent cell = shadowOf(fenlei).getNextStartedActivity();
        assertEquals("212", cell.getStringExtra("pid"));

        VadioListActivity list = Robolectric.buildActivity(VadioListActivity.class, cell).setup().get();
        Screen.await(() -> Screen.texts(list.findViewById(R.id.v_list_lv)).contains("小学生时间管理"));
        // The cell's list has 3 articles, and a row also shows the number 191.
        assertEquals(3, rows(list.findViewById(R.id.v_list_lv)));
        assertTrue(Screen.texts(list.findViewById(R.id.v_list_lv)).contains("191"));
        tap(list.findViewById(R.id.v_list_lv), "小学生时间管理");
        Intent article = shadowOf(list).getNextStartedActivity();
        assertOpens(HomeWebActivity.class, article);
        // Tapping the article opens HomeWebActivity with its id "13" as mid.
        assertEquals("13", article.getStringExtra("mid"));
    }
}
