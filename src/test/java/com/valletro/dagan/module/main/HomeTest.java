/*
 * Drives MainActivity's home screen under Robolectric against a test server whose state each test
 * edits first. It covers the banner pager, the menu grid and the single-category and tabbed list
 * screens the grid opens, and those lists' paging, refreshing and like toggling. The helpers read
 * what a user would see: shownPage picks the banner page by where it is laid out, rowView scrolls
 * a row into view before reading it, and opened reduces a started Intent to one line so each
 * expectation fits a single assertEquals. Any step that posts work to the main looper is followed
 * by idling it. Results that come over the network are waited for with await instead of being read
 * at once.
 */
package com.valletro.dagan.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.param.CategoryParam;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.WebActivity;
import com.valletro.dagan.module.main.activity.ActList;
import com.valletro.dagan.module.main.activity.ArticleInfo;
import com.valletro.dagan.module.main.activity.ArticleWithOutTab;
import com.valletro.dagan.module.main.activity.ArticleWithTab;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import partyservice.State;

/** The home page: banner, menu, and the article lists the menu opens. */
public class HomeTest extends AppTestCase {

    /**
     * Gives the pager that turns the banner's pages, which home-screen tests then read and tap.
     */
    static ViewPager bannerPager(MainActivity main) {
        // The banner view holds its pager as child 0; any other first child makes the cast throw
        // ClassCastException.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
    }

    /** The banner page the pager turned to (its scroll animation does not run here). */
    static View shownPage(ViewPager pager) {
        // Once laid out, a page's left edge equals its index times the pager width. With
        // currentItem 1 and a width of 480, the page at left 480 is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page;
            }
        }
        // Throws instead of returning null, so a missing page fails at the call rather than with a
        // later NullPointerException.
        throw new AssertionError("no page shown");
    }

    /** Article rows shown, below the list's empty header and above its footer. */
    static int rowCount(ListView list) {
        // The adapter counts the header and the footer as entries, so 12 entries mean 10 articles,
        // and an empty list gives 0.
        return list.getAdapter().getCount() - 2;
    }

    /** The row as laid out on screen: title, date, hits, replies, likes. */
    static String row(ListView list, int index) {
        View row = rowView(list, index);
        return text(row, R.id.title) + " " + text(row, R.id.date) + " " + text(row, R.id.tag1) + " "
                + text(row, R.id.tag2) + " " + text(row, R.id.tag3);
    }

    /** Scrolls the row into view and gives it as laid out. */
    static View rowView(ListView list, int index) {
        // Position 0 is the header, so row index 9 is selected as position 10.
        list.setSelection(index + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt indexes visible children only, so the first visible position is subtracted:
        // position 10 with position 7 first on screen is child 3.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    /** What a started list screen was given: its title and categories. */
    private static String opened(Intent intent) {
        // When no activity was started, the result is null, which menu prints as "→ null".
        if (intent == null) {
            return null;
        }
        String title = intent.getStringExtra("title");
        // The single-category screen gets its category id as an int extra, read as 0 when the
        // extra is absent.
        if (intent.getComponent().getClassName().equals(ArticleWithOutTab.class.getName())) {
            return "one " + title + " " + intent.getIntExtra("category", 0);
        }
        if (intent.getComponent().getClassName().equals(ArticleWithTab.class.getName())) {
            List<String> tabs = new ArrayList<>();
            // The tabbed screen gets its tabs as a serialized list inside the "data" bundle. Each
            // tab is rendered as name:category in list order, and the tabs are joined with commas.
            for (CategoryParam c : (List<CategoryParam>) intent.getBundleExtra("data").getSerializable("list")) {
                tabs.add(c.name + ":" + c.category);
            }
            return "tabs " + title + " " + String.join(",", tabs);
        }
        // Any other screen is reported by class name alone, as ActList is.
        return intent.getComponent().getClassName();
    }

    /** Taps a menu cell and gives its label. */
    private static String tapMenu(MainActivity main, int position) {
        // Taking the cell by getChildAt(position) assumes every grid cell is laid out, so that
        // child index equals adapter position.
        GridView grid = main.findViewById(R.id.menuGrid);
        View cell = grid.getChildAt(position);
        grid.performItemClick(cell, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // The label is read from the tapped cell, so a mismatch between label and target screen
        // shows in the assertion.
        return text(cell, R.id.menu_label);
    }

    private static String menu(MainActivity main, int position) {
        // Java evaluates the left operand first, so the tap happens before nextStarted reads the
        // intent that the tap produced.
        return tapMenu(main, position) + " → " + opened(nextStarted());
    }

    private static MainActivity home() {
        // setup() takes the activity through create, start and resume, and lays out its views, so
        // the banner and grid exist when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeBannerTurnsOpensItsTargetAndReloadsOnPull() {
        MainActivity main = home();
        ViewPager pager = bannerPager(main);
        // The server holds three banners, and each one is checked in page order below.
        await(() -> pager.getAdapter().getCount() == 3);
        assertEquals(0, pager.getCurrentItem());

        shownPage(pager).performClick();
        Intent article = nextStarted();
        assertEquals(ArticleInfo.class.getName(), article.getComponent().getClassName());
        // The first banner opens the article screen with article 12 in its "data" bundle.
        assertEquals(12, ((ArticleParam) article.getBundleExtra("data").getSerializable("article")).id);

        // Five seconds of clock moves the auto-turn by exactly one page, so the current item goes
        // from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        shownPage(pager).performClick();
        WebActivity web = start(WebActivity.class, nextStarted());
        assertEquals("支部党员大会", text(web.getWindow().getDecorView(), R.id.textHeadTitle));
        WebView page = web.findViewById(R.id.web_view);
        // The second banner opens WebActivity, which loads the activity page with actid 1 relative
        // to the server's base URL.
        assertEquals(server.baseUrl() + "party/actInfo?actid=1", shadowOf(page).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, pager.getCurrentItem());
        shownPage(pager).performClick();
        // The third banner starts nothing.
        assertNull(nextStarted());

        // Only banner 2 is kept. After the pull, the count must fall from 3 to 1, which shows that
        // a refresh replaces the pages instead of adding to them.
        server.state().banners.removeIf(b -> b.id != 2);
        pull(main.findViewById(R.id.mainView));
        await(() -> pager.getAdapter().getCount() == 1);
        shownPage(pager).performClick();
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 轮播页显示服务端的 96x96 图片，而不是 48x48 的默认图；Picasso 的批处理按时钟延后，所以让时钟走
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return ((ImageView) shownPage(pager)).getDrawable().getIntrinsicWidth() == 96;
        });
    }

    @Test
    public void menuCellsOpenTheirCategories() {
        MainActivity main = home();
        // The trailing numbers in each expectation are category ids; for tabbed screens they
        // follow each tab name.
        assertEquals("班子简介 → one 班子简介 31", menu(main, 0));
        assertEquals("建党动态 → one 建党动态 32", menu(main, 1));
        assertEquals("党务指南 → tabs 党务指南 党员管理:34,党员服务:35,组织关系转接:36,党费缴纳:37", menu(main, 2));
        assertEquals("通知公告 → tabs 通知公告 年度计划:39,名族测评:40,其他:56", menu(main, 3));
        assertEquals("党建品牌 → tabs 党建品牌 品牌内容:48,工作布置:57", menu(main, 4));
        assertEquals("群团建设 → one 群团建设 49", menu(main, 5));
        assertEquals("在线教育 → tabs 在线教育 党建知识:42,入党须知:43,线上党课:44,远程教学:45,必学党课:54", menu(main, 7));
        // fwzx and lxyz are buttons outside the grid, yet they open single-category screens in the
        // same way.
        click(main, R.id.fwzx);
        assertEquals("one 服务中心 55", opened(nextStarted()));
        click(main, R.id.lxyz);
        assertEquals("one 两学一做 53", opened(nextStarted()));

        // Position 6 is checked last and while logged out. It starts nothing and shows the login
        // toast, and after login the same cell opens ActList.
        assertEquals("支部活动 → null", menu(main, 6));
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        login(MEMBER, PASSWORD);
        assertEquals("支部活动 → " + ActList.class.getName(), menu(main, 6));
    }

    @Test
    public void categoryListPagesAndRefreshes() {
        MainActivity main = home();
        tapMenu(main, 1);
        ArticleWithOutTab screen = start(ArticleWithOutTab.class, nextStarted());
        assertEquals("建党动态", text(screen.getWindow().getDecorView(), R.id.textHeadTitle));
        ListView list = listIn(screen.findViewById(R.id.listView));
        // The first page brings 10 articles.
        await(() -> rowCount(list) == 10);
        assertEquals("建党动态第12期 2024-04-12 36 0 0", row(list, 0));
        assertEquals("加载更多", footer(list));

        // Bringing the last of the 10 rows into view asks for the next page. The count of 12 means
        // that page held 2, and the footer then marks the end.
        rowView(list, 9);
        await(() -> rowCount(list) == 12);
        assertEquals("建党动态第1期 2024-04-01 3 2 2", row(list, 11));
        assertEquals("没有更多数据了", footer(list));

        // The server copy is edited and the list is pulled from its top. The count drops back to
        // 10 instead of growing, and row 0 shows the new title, so the refresh reloads page one.
        server.state().article(12).title = "建党动态第12期（修订）";
        scrollToTop(list);
        pull(screen.findViewById(R.id.listView));
        await(() -> rowCount(list) == 10);
        assertEquals("建党动态第12期（修订） 2024-04-12 36 0 0", row(list, 0));
    }

    @Test
    public void emptyCategorySaysSo() {
        MainActivity main = home();
        // Category 55 has no articles on the server, so the footer shows the empty text and no
        // rows appear.
        click(main, R.id.fwzx);
        ArticleWithOutTab screen = start(ArticleWithOutTab.class, nextStarted());
        ListView list = listIn(screen.findViewById(R.id.listView));
        await(() -> footer(list).equals("暂无数据"));
        assertEquals(0, rowCount(list));
    }

    private static ListView tabList(ArticleWithTab screen, int position) {
        // FragmentPagerAdapter tags each page's fragment as "android:switcher:<pager
        // id>:<position>". A tab's fragment exists only once the pager has built it, which is why
        // the third tab is selected before its list is read.
        Fragment tab = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return listIn(tab.getView().findViewById(R.id.listView));
    }

    @Test
    public void tabsListTheirOwnCategoryAndALikeToggles() {
        login(MEMBER, PASSWORD);
        MainActivity main = home();
        tapMenu(main, 7);
        ArticleWithTab screen = start(ArticleWithTab.class, nextStarted());
        assertEquals("在线教育", text(screen.getWindow().getDecorView(), R.id.textHeadTitle));
        // The tab strip is child 0 of the tabs view and holds one TextView per tab, in tab order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertEquals("[党建知识, 入党须知, 线上党课, 远程教学, 必学党课]", titles.toString());

        ListView first = tabList(screen, 0);
        await(() -> rowCount(first) == 1);
        assertEquals("党建知识问答 2024-02-10 0 0 0", row(first, 0));

        // Clicking the third tab title selects that page, so the pager builds its fragment.
        strip.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView third = tabList(screen, 2);
        await(() -> rowCount(third) == 1);
        assertEquals("线上党课：视频讲座 2024-02-20 0 0 0", row(third, 0));

        // tag3 is the likes column, the last number in row(). Each tap waits for that number to
        // change, then checks whether the server's dig record for article 17 and user 1 exists.
        rowView(third, 0).findViewById(R.id.tag3).performClick();
        await(() -> row(third, 0).endsWith(" 1"));
        assertTrue(State.mark(server.state().articleDigs, 17, 1) != null);
        rowView(third, 0).findViewById(R.id.tag3).performClick();
        await(() -> row(third, 0).endsWith(" 0"));
        assertFalse(State.mark(server.state().articleDigs, 17, 1) != null);
    }

    /** 建党动态, the first tab of 在线教育 and the activity list, each once it has loaded. */
    private static List<View> articleLists() {
        // Logs in before any screen is built, so all three screens load as the member.
        login(MEMBER, PASSWORD);
        MainActivity main = home();
        tapMenu(main, 1);
        ArticleWithOutTab one = start(ArticleWithOutTab.class, nextStarted());
        tapMenu(main, 7);
        ArticleWithTab tabs = start(ArticleWithTab.class, nextStarted());
        // ActList is started from an empty Intent, so it needs no extras.
        ActList acts = start(ActList.class, new Intent());
        // For the tabbed screen the list's parent is kept, so that all three entries are the same
        // kind of container that listIn and pull expect.
        List<View> lists = List.of(one.findViewById(R.id.listView), (View) tabList(tabs, 0).getParent(),
                acts.findViewById(R.id.listView));
        for (View list : lists) {
            // Every list must show rows before a caller changes the server, so later counts start
            // from a loaded first page.
            await(() -> rowCount(listIn(list)) > 0);
        }
        return lists;
    }

    @Test
    public void aFailedRefreshEnds() {
        List<View> lists = articleLists();
        // With the server offline, every pull fails. refreshingAfterAFailedPull must then report
        // false, meaning the refresh state ended instead of hanging.
        server.setOffline(true);
        for (View list : lists) {
            assertFalse(refreshingAfterAFailedPull(list));
        }
    }

    /** The user reaches the end, scrolls up and down to it again, and only then the next page comes. */
    @Test
    public void aPageOnItsWayIsAskedForOnce() throws Exception {
        // Twelve more articles go into category 42, the first tab of the tabbed screen, so that
        // tab has a second page as well.
        for (int id = 100; id < 112; id++) {
            State.Article more = new State.Article();
            more.id = id;
            more.catid = 42;
            server.state().articles.add(more);
        }
        List<View> lists = articleLists();
        // The scrolls run while this thread holds the server state's monitor, so any server work
        // that locks the same object waits until all three scrolls are done.
        synchronized (server.state()) {
            for (View view : lists) {
                ListView list = listIn(view);
                // getCount() - 2 is the last article, just above the footer, and position 1 is the
                // first article. The list goes to its end, back to the top and to its end again.
                for (int row : new int[]{list.getCount() - 2, 1, list.getCount() - 2}) {
                    list.setSelection(row);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        for (View list : lists) {
            await(() -> footer(listIn(list)).equals("没有更多数据了"));
        }
        // The sleep and the final idle give a duplicate request time to come back and be shown, so
        // the counts below would catch it.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected counts are 10 + 2 for the single-category list, the tab's 1 original
        // article plus the 12 added, and 10 + 1 activities. A second fetch of a page would raise
        // them.
        assertEquals(12, rowCount(listIn(lists.get(0))));
        assertEquals(13, rowCount(listIn(lists.get(1))));
        assertEquals(11, rowCount(listIn(lists.get(2))));
    }
}
