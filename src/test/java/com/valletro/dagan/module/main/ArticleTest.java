/*
 * Follows an article from the home menus and the banner into its page. Each step is checked
 * against the test server: title and web address, like and collect icons, comments and reply
 * threads, sharing, study-time counting for required courses, the overlaid video player, link
 * handling and image enlargement. Lists are reached through menu, partyNews and onlineEducation
 * and read with HomeTest's row helpers. read taps a row and builds ArticleInfo from the intent
 * that tap started, returning the controller so a test can drive the page's lifecycle. Checks
 * compare what the screen shows with records in server.state().
 */
package com.valletro.dagan.module.main;

import static com.valletro.dagan.module.main.HomeTest.bannerPager;
import static com.valletro.dagan.module.main.HomeTest.rowCount;
import static com.valletro.dagan.module.main.HomeTest.rowView;
import static com.valletro.dagan.module.main.HomeTest.shownPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.account.activity.LearnActivity;
import com.valletro.dagan.module.main.activity.ArticleInfo;
import com.valletro.dagan.module.main.activity.ArticleInfoJpush;
import com.valletro.dagan.module.main.activity.ArticleWithOutTab;
import com.valletro.dagan.module.main.activity.ArticleWithTab;
import com.valletro.dagan.module.main.activity.ReplyInfo;
import com.valletro.dagan.module.main.activity.ShowWebImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import partyservice.State;

/** Reading an article: its page, comments, likes, collects, sharing, study time, video and images. */
public class ArticleTest extends AppTestCase {
    /**
     * The prefix of an article's public page; tests append the article id.
     */
    private static final String PAGE = "http://www.article-host.example/party-http/article/articleInfo?articleId=";

    private static MainActivity home() {
        // Each call builds a new home screen with a full lifecycle.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Home page → menu cell → the list screen it opens. */
    private static Intent menu(int position) {
        GridView grid = home().findViewById(R.id.menuGrid);
        // The grid child at that position is passed as the clicked view, so the click looks like a
        // real tap on that cell.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return nextStarted();
    }

    /** Home page → 建党动态: the list of category 32. */
    private static ListView partyNews() {
        ArticleWithOutTab screen = start(ArticleWithOutTab.class, menu(1));
        ListView list = listIn(screen.findViewById(R.id.listView));
        // The list is returned only once its first page of ten rows has loaded.
        await(() -> rowCount(list) == 10);
        return list;
    }

    /** Home page → 在线教育 → one of its tabs. */
    private static ListView onlineEducation(int tab) {
        ArticleWithTab screen = start(ArticleWithTab.class, menu(7));
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0))
                .getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The page fragment is found by the tag FragmentPagerAdapter gives its pages, which
        // combines the pager's id and the tab position.
        ListView list = listIn(screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab).getView().findViewById(R.id.listView));
        await(() -> rowCount(list) > 0);
        return list;
    }

    /** Taps an article row and opens the page it starts. */
    private static ActivityController<ArticleInfo> read(ListView list, int index) {
        // The adapter position is the row index plus one because of the list's header, so row 0 is
        // clicked as position 1.
        list.performItemClick(rowView(list, index), index + 1, index + 1);
        return Robolectric.buildActivity(ArticleInfo.class, nextStarted()).setup();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Joins the texts with single spaces; an empty text leaves an extra space, which is why one
     * caller trims the result.
     */
    private static String rowTexts(ListView list, int index, int... ids) {
        View row = rowView(list, index);
        ArrayList<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(row, id));
        }
        return String.join(" ", texts);
    }

    private static void typeAndEnter(Activity activity, int id, String text) {
        type(activity, id, text);
        activity.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole view tree of the latest dialog for a view showing the text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static State.StudySession study(int aid) {
        // The study session of user 1 for the article, or null while none has been recorded.
        return server.state().studies.stream().filter(x -> x.uid == 1 && x.aid == aid).findFirst().orElse(null);
    }

    @Test
    public void readAnArticleAndItsStateGoesBackToTheRow() {
        login(MEMBER, PASSWORD);
        ListView list = onlineEducation(0);
        // The list's context is the screen that hosts it, which is needed to hand the page's
        // result back.
        ArticleWithTab screen = (ArticleWithTab) list.getContext();
        ActivityController<ArticleInfo> controller = read(list, 0);
        ArticleInfo page = controller.get();
        Intent opened = page.getIntent();

        assertEquals("党建知识问答", text(page.getWindow().getDecorView(), R.id.textHeadTitle));
        assertEquals(PAGE + 16, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(R.drawable.icon_digs_big, icon(page.findViewById(R.id.dig)));
        // Article 16 is already collected by the member on the server, so the collect icon opens
        // focused while the like icon does not.
        assertEquals(R.drawable.icon_collect_focus, icon(page.findViewById(R.id.collect)));

        click(page, R.id.dig);
        await(() -> icon(page.findViewById(R.id.dig)) == R.drawable.icon_digs_big_focus);
        click(page, R.id.btnBack);
        assertTrue(page.isFinishing());
        // The result the page set when it finished is handed to the list screen through its
        // shadow; the list then redraws row 0 with a focused like icon on the left of tag3.
        shadowOf(screen).receiveResult(opened, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        TextView likes = rowView(list, 0).findViewById(R.id.tag3);
        assertEquals(R.drawable.icon_digs_focus, shadowOf(likes.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void requiredCourseRefusesAGuest() {
        ListView list = onlineEducation(4);
        // The first row, at adapter position 1, belongs to category 54, and a guest tapping it is
        // refused before any page starts.
        assertEquals(54, ((ArticleParam) list.getItemAtPosition(1)).catid);
        list.performItemClick(rowView(list, 0), 1, 1);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // 首页轮播图指向必学党课时，文章页自己拒绝游客
        server.state().banners.get(0).aid = 13;
        ViewPager banner = bannerPager(home());
        await(() -> banner.getAdapter().getCount() == 3);
        ShadowToast.reset();
        shownPage(banner).performClick();
        ArticleInfo page = Robolectric.buildActivity(ArticleInfo.class, nextStarted()).setup().get();
        // The page itself refuses the guest, finishes, and never starts a study session.
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertNull(study(13));
    }

    @Test
    public void commentsLikesAndCommenting() {
        login(MEMBER, PASSWORD);
        ListView news = partyNews();
        // Building the view of row 9, the last of the first page, makes the list load its next
        // page, which brings it to 12 rows.
        rowView(news, 9);
        await(() -> rowCount(news) == 12);
        // Row 11 is an article that already carries one comment with one reply.
        ArticleInfo page = read(news, 11).get();
        ListView list = listIn(page.findViewById(R.id.listView));
        await(() -> rowCount(list) == 1);
        assertEquals("李华 写得很好 1", rowTexts(list, 0, R.id.name, R.id.content, R.id.replay).trim());

        // The second option tab lists the likers, most recent first.
        click(page, R.id.tv_option2);
        await(() -> rowCount(list) == 2);
        assertEquals("王磊", rowTexts(list, 0, R.id.name));
        assertEquals("李华", rowTexts(list, 1, R.id.name));

        click(page, R.id.tv_option1);
        await(() -> rowCount(list) == 1);
        // A comment made only of spaces is refused locally.
        typeAndEnter(page, R.id.content, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        typeAndEnter(page, R.id.content, "说得好");
        awaitToast("回复成功");
        await(() -> rowCount(list) == 2);
        // The new comment appears first, under the member's name, with 0 replies.
        assertEquals("张明 说得好 0", rowTexts(list, 0, R.id.name, R.id.content, R.id.replay));
        assertTrue(server.state().comments.stream().anyMatch(c -> c.aid == 1 && c.uid == 1 && c.content.equals("说得好")));
    }

    @Test
    public void likeAndCollectFollowTheServer() {
        login(MEMBER, PASSWORD);
        ArticleInfo page = read(partyNews(), 0).get();
        click(page, R.id.dig);
        await(() -> icon(page.findViewById(R.id.dig)) == R.drawable.icon_digs_big_focus);
        // State.mark returns the mark for article 12 and user 1, or null when there is none.
        assertNotNull(State.mark(server.state().articleDigs, 12, 1));
        click(page, R.id.collect);
        await(() -> icon(page.findViewById(R.id.collect)) == R.drawable.icon_collect_focus);
        assertNotNull(State.mark(server.state().articleCollects, 12, 1));

        // A second click on collect removes the mark and restores the plain icon.
        click(page, R.id.collect);
        await(() -> icon(page.findViewById(R.id.collect)) == R.drawable.icon_collect);
        assertNull(State.mark(server.state().articleCollects, 12, 1));
    }

    @Test
    public void replyToACommentAndDeleteMyOwnReply() {
        login(MEMBER, PASSWORD);
        ListView news = partyNews();
        rowView(news, 9);
        await(() -> rowCount(news) == 12);
        ArticleInfo page = read(news, 11).get();
        ListView comments = listIn(page.findViewById(R.id.listView));
        await(() -> rowCount(comments) == 1);
        rowView(comments, 0).findViewById(R.id.content).performClick();
        ReplyInfo thread = start(ReplyInfo.class, nextStarted());
        ListView replies = thread.findViewById(R.id.child);

        assertEquals("李华 写得很好 1", text(thread.getWindow().getDecorView(), R.id.name) + " "
                + ((TextView) thread.findViewById(R.id.content)).getText() + " " + text(thread.getWindow().getDecorView(), R.id.replay));
        // Delete stays hidden because the thread's comment belongs to another user.
        assertEquals(View.GONE, thread.findViewById(R.id.delete).getVisibility());
        assertEquals(1, replies.getAdapter().getCount());

        type(thread, R.id.addContent, "同意");
        click(thread, R.id.send);
        awaitToast("回复成功");
        assertEquals(2, replies.getAdapter().getCount());
        assertEquals("2", ((TextView) thread.findViewById(R.id.replay)).getText().toString());
        assertTrue(server.state().comments.stream().anyMatch(c -> c.parentid == 1 && c.content.equals("同意")));

        // The looper is idled so the replies list lays out its children, since the click below
        // uses getChildAt and not the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        assertTrue(dialogShows("是否删除我的评论？"));
        clickDialogButton("是");
        awaitToast("删除成功");
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals("1", ((TextView) thread.findViewById(R.id.replay)).getText().toString());
        // The posted reply was comment 2, and deleting it removes it from the server.
        assertNull(server.state().comment(2));
    }

    @Test
    public void deletingMyOwnCommentClosesItsThread() {
        login(MEMBER, PASSWORD);
        ArticleInfo page = read(partyNews(), 0).get();
        ListView comments = listIn(page.findViewById(R.id.listView));
        // Posting first gives the member a comment of their own on article 12, whose thread then
        // offers delete.
        typeAndEnter(page, R.id.content, "我的评论");
        await(() -> rowCount(comments) == 1);
        rowView(comments, 0).findViewById(R.id.content).performClick();
        ReplyInfo thread = start(ReplyInfo.class, nextStarted());
        assertEquals(View.VISIBLE, thread.findViewById(R.id.delete).getVisibility());

        click(thread, R.id.delete);
        assertTrue(dialogShows("是否删除我的评论？"));
        clickDialogButton("是");
        awaitToast("删除成功");
        assertTrue(thread.isFinishing());
        // Deleting it finishes the thread screen and leaves article 12 with no comments.
        assertTrue(server.state().comments.stream().noneMatch(c -> c.aid == 12));
    }

    @Test
    public void shareToWeChatOrCopyTheLink() throws Exception {
        // Sharing works without logging in.
        installWeChat();

        ArticleInfo page = read(partyNews(), 0).get();
        click(page, R.id.btnShare);
        assertTrue(dialogShows("分享到"));
        clickDialogButton("微信好友");
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("建党动态第12期", req.message.title);
        assertEquals(PAGE + 12, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        Bitmap icon = BitmapFactory.decodeResource(page.getResources(), R.mipmap.ic_launcher);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // The thumbnail is the app icon, compared only by its width and height.
        assertEquals(icon.getWidth() + "x" + icon.getHeight(), thumb.getWidth() + "x" + thumb.getHeight());

        click(page, R.id.btnShare);
        clickDialogButton("朋友圈");
        req = new SendMessageToWX.Req(nextStarted().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(PAGE + 12, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        click(page, R.id.btnShare);
        clickDialogButton("复制链接");
        assertEquals("已复制链接到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE + 12, clipboard.getText().toString());
    }

    @Test
    public void requiredCourseCountsStudyMinutes() throws Exception {
        login(MEMBER, PASSWORD);
        ActivityController<ArticleInfo> controller = read(onlineEducation(4), 2);
        ArticleInfo page = controller.get();
        assertEquals(PAGE + 13, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Opening a required course makes the server start a study session for it.
        await(() -> study(13) != null);

        aStudyMinutePasses(page);
        await(() -> study(13).time == 1);
        aStudyMinutePasses(page);
        await(() -> study(13).time == 2);

        click(page, R.id.btnBack);
        // Backing out warns how many minutes have been counted, and after "是" the page finishes.
        assertTrue(dialogShows("当前已学习 2 分钟，退出后将不再计算时长，是否退出？"));
        clickDialogButton("是");
        assertTrue(page.isFinishing());
        // The controller runs the rest of the lifecycle so the page stops before the report is
        // read.
        controller.pause().stop().destroy();

        MainActivity main = home();
        click(main, R.id.foot_bar_account);
        click(main, R.id.learn);
        LearnActivity report = start(LearnActivity.class, nextStarted());
        ListView list = listIn(report.findViewById(R.id.listView));
        await(() -> rowCount(list) == 3);
        // The two minutes appear in the report as 2.0.
        assertEquals("必学党课：党章学习 已学习时长: 2.0分钟", rowTexts(list, 0, R.id.title, R.id.done));
    }

    /** The page asks for the player at each load step, and one player is laid over it. */
    private static JCVideoPlayerStandard layOnePlayer(Activity page) throws Exception {
        WebView webView = page.findViewById(R.id.webView);
        // The bridge is called twice, as the page calls it at each load step, and only the last
        // child of the web view may be a player, so two calls still give one player.
        callBridge(webView, "jcvd", "adViewJieCaoVideoPlayer", -1, 200, 0, 0, 0);
        callBridge(webView, "jcvd", "adViewJieCaoVideoPlayer", -1, 200, 0, 0, 0);
        assertFalse(webView.getChildAt(webView.getChildCount() - 2) instanceof JCVideoPlayerStandard);
        return (JCVideoPlayerStandard) webView.getChildAt(webView.getChildCount() - 1);
    }

    @Test
    public void videoArticleLaysThePlayerOverThePage() throws Exception {
        ArticleInfo page = read(onlineEducation(2), 0).get();
        JCVideoPlayerStandard player = layOnePlayer(page);
        // The player's address is the server's base url joined with the article's relative video
        // path.
        assertEquals(server.baseUrl() + "media/lecture-17.mp4", player.url);
        // Video articles hide the share button.
        assertEquals(View.GONE, page.findViewById(R.id.btnShare).getVisibility());

        // Played full screen (past the player's mobile-network warning), back first leaves the
        // full screen, a moment later, and the page stays.
        player.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.fullscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second floor in JCVideoPlayerManager means the player is in full screen.
        assertNotNull(JCVideoPlayerManager.getSecondFloor());
        // A real 400 ms pause passes before Back, since Back only leaves full screen some moment
        // after it was entered.
        Thread.sleep(400);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(JCVideoPlayerManager.getSecondFloor());
        assertFalse(page.isFinishing());

        ArticleParam pushed = new ArticleParam();
        pushed.id = 17;
        pushed.catid = 44;
        pushed.isVideo = 1;
        pushed.videoUrl = "media/lecture-17.mp4";
        // A page opened from a push with a video article must lay exactly one player as well.
        layOnePlayer(start(ArticleInfoJpush.class, new Intent().putExtra("article", pushed)));
    }

    /** A page on its own host opens in the page, beside the page's bridges; any other in the browser. */
    private static void followLinks(Activity page, String ownPage) {
        WebView webView = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An address on another host is handed to the browser as an ACTION_VIEW intent, and the
        // web view keeps showing the article.
        client.shouldOverrideUrlLoading(webView, "http://elsewhere.example/page");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://elsewhere.example/page", browser.getDataString());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("articleId="));
        // An address on the page's own host loads inside the web view and starts nothing.
        client.shouldOverrideUrlLoading(webView, ownPage);
        assertEquals(ownPage, shadowOf(webView).getLastLoadedUrl());
        assertNull(nextStarted());
    }

    @Test
    public void onlyThePageHostsOwnPagesLoadInThePage() {
        followLinks(read(partyNews(), 0).get(),
                "http://www.article-host.example/party-http/article/articleInfo?articleId=11");
        ArticleParam pushed = new ArticleParam();
        pushed.id = 1;
        pushed.catid = 32;
        // The pushed page accepts a different host as its own, so each page is given the host it
        // serves.
        followLinks(start(ArticleInfoJpush.class, new Intent().putExtra("article", pushed)),
                "http://www.portal.example/DGSQ-party-http/article/articleInfo?articleId=2");
    }

    @Test
    public void tapAnImageInThePageToEnlargeIt() throws Exception {
        ArticleInfo page = read(partyNews(), 0).get();
        String src = server.baseUrl() + "art/article-12-body.png";
        // The image bridge passes the image address through to the viewer as its "image" extra.
        callBridge(page.findViewById(R.id.webView), "imagelistner", "openImage", src);
        Intent show = nextStarted();
        assertEquals(ShowWebImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(src, show.getStringExtra("image"));
        ShowWebImageActivity image = start(ShowWebImageActivity.class, show);
        ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(image.isFinishing());
    }
}
