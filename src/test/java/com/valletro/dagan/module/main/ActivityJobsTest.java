/*
 * Exercises the party-activity screens: the paged and filtered activity list, and an activity's
 * page with its web body and member grids. It also covers likes, comments, reply threads, refusals
 * for guests, and sharing to WeChat or the clipboard. Screens are reached by clicking and then
 * starting the captured intent. Lists are read through the private helpers, which idle the main
 * looper and rebuild each row from the adapter, so the text always reflects the latest data.
 * openFirstActivity and openThreadOfComment3 set the shared starting point: activity 1 and its
 * comment 3 from the server's seeded state.
 */
package com.valletro.dagan.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ActParam;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.main.activity.ActInfo;
import com.valletro.dagan.module.main.activity.ActList;
import com.valletro.dagan.module.main.activity.ActReplyInfo;
import com.valletro.dagan.module.main.activity.ShowWebImageActivity;
import com.valletro.dagan.module.weibo.activity.WbPersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ActivityJobsTest extends AppTestCase {

    /**
     * The public page address of activity 1; the loaded web page, both WeChat shares and the
     * copied link must all carry exactly this address.
     */
    private static final String LINK = "http://www.party.example/DGSQ-party-http/party/actInfo?actid=1";

    @Test
    public void browseTheActivityList() {
        login(MEMBER, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.menuGrid)).performItemClick(null, 6, 6);
        ActList acts = start(ActList.class, nextStarted());
        ListView list = listOf(acts);

        // The first page of the list holds ten data rows; rows skips the header and footer views.
        await(() -> rows(list).size() == 10);
        View first = rows(list).get(0);
        assertEquals("三会一课：支部党员大会", text(first, R.id.title));
        assertEquals("参与人数: 3", text(first, R.id.tag3));
        assertTrue(text(first, R.id.date).startsWith("2024-05-10 "));
        // The footer offers to load more while pages remain.
        assertEquals("加载更多", footer(list));
        // Selecting the second-to-last position scrolls the list to its end and pulls the next
        // page; with one more activity on the server the list reaches 11 rows and the footer says
        // there is nothing more.
        list.setSelection(list.getCount() - 2);
        await(() -> rows(list).size() == 11);
        assertEquals("没有更多数据了", footer(list));

        click(acts, R.id.tv_option3);
        // Each option tab narrows the list to one type of activity, and the test waits for the
        // exact titles the server returns for that filter.
        await(() -> titles(list).equals(List.of("其他活动：读书分享会")));
        click(acts, R.id.tv_option2);
        await(() -> titles(list).equals(List.of("主题党日：社区清洁", "主题党日：走访老党员")));
        EditText search = acts.findViewById(R.id.searchContent);
        search.setText("老党员");
        // The search runs from the keyboard's search action on the text field, not from a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> titles(list).equals(List.of("主题党日：走访老党员")));

        // The first data row is clicked at position 1 because the list's header takes position 0.
        list.performItemClick(rows(list).get(0), 1, 0);
        Intent open = nextStarted();
        assertEquals(ActInfo.class.getName(), open.getComponent().getClassName());
        // The started intent carries the chosen activity as a serialized ActParam under the key
        // "act" inside the "data" bundle; id 4 is the activity the search left.
        assertEquals(4, ((ActParam) open.getBundleExtra("data").getSerializable("act")).id);
    }

    @Test
    public void openAnActivityPage() throws Exception {
        login(MEMBER, PASSWORD);
        ActInfo act = openFirstActivity();

        assertEquals("三会一课：支部党员大会", text(act.getWindow().getDecorView(), R.id.textHeadTitle));
        WebView web = act.findViewById(R.id.webView);
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());
        // The big like icon is shown unfocused because the member has not liked activity 1 yet.
        assertEquals(R.drawable.icon_digs_big, digIcon(act));
        GridView members = act.findViewById(R.id.members);
        GridView others = act.findViewById(R.id.otherMembers);
        // The two grids fill from separate server data, so the test waits until both show their
        // expected names.
        await(() -> names(members).equals(List.of("张明", "王磊")) && names(others).equals(List.of("李华")));
        // Calls the page's imagelistner JavaScript bridge directly with an image address, as the
        // web body would when an image is tapped, and expects the image viewer to open.
        callBridge(web, "imagelistner", "openImage", server.baseUrl() + "art/act-1.png");
        assertEquals(ShowWebImageActivity.class.getName(), nextStarted().getComponent().getClassName());

        others.performItemClick(cells(others).get(0), 0, 0);
        // Tapping a cell in the other-members grid passes that member's uid as an extra; the first
        // cell there is uid 2.
        assertEquals(2, nextStarted().getIntExtra("uid", -1));
        members.performItemClick(cells(members).get(1), 1, 1);
        Intent person = nextStarted();
        assertEquals(WbPersonActivity.class.getName(), person.getComponent().getClassName());
        WbPersonActivity page = start(WbPersonActivity.class, person);
        TextView nickName = page.findViewById(R.id.nickName);
        // The person screen loads its nickname from the server, so the test waits for it.
        await(() -> nickName.getText().toString().equals("王磊"));
    }

    @Test
    public void likeAndCommentOnAnActivity() {
        login(MEMBER, PASSWORD);
        ActInfo act = openFirstActivity();
        ListView list = listOf(act);

        // The second option tab lists the people who liked the activity.
        click(act, R.id.tv_option2);
        await(() -> names(list).equals(List.of("李华")));
        click(act, R.id.dig);
        // Liking puts the current user at the top of that list, switches the icon to its focused
        // form, and records a mark with ref 1 and uid 1 on the server.
        await(() -> names(list).equals(List.of("张明", "李华")));
        assertEquals(R.drawable.icon_digs_big_focus, digIcon(act));
        assertTrue(server.state().actDigs.stream().anyMatch(m -> m.ref == 1 && m.uid == 1));

        click(act, R.id.tv_option1);
        // The first option tab lists the comments, starting with the one seeded for activity 1.
        await(() -> contents(list).equals(List.of("准时参加")));
        EditText content = act.findViewById(R.id.content);
        content.setText("按时到场");
        pressEnter(content);
        awaitToast("回复成功");
        // A new comment goes to the top of the list, and the input is cleared after it is sent.
        await(() -> contents(list).equals(List.of("按时到场", "准时参加")));
        assertEquals("", content.getText().toString());
        assertTrue(server.state().comments.stream().anyMatch(c -> c.actid == 1 && c.uid == 1 && c.content.equals("按时到场")));
    }

    @Test
    public void aGuestIsToldToLogInAndABlankCommentIsRefused() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) guest.findViewById(R.id.menuGrid)).performItemClick(null, 6, 6);
        // A guest tapping the activity-list cell gets only a toast; no screen starts.
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        login(MEMBER, PASSWORD);
        ActInfo act = openFirstActivity();
        EditText content = act.findViewById(R.id.content);
        content.setText("  ");
        pressEnter(content);
        // Input made only of spaces counts as empty and is refused locally.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // 在别处退出登录后，页面还开着
        EntityConstants.clearUser();
        // The toast is reset so that the next assertion cannot pass on a toast shown earlier.
        ShadowToast.reset();
        content.setText("游客留言");
        pressEnter(content);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(act, R.id.dig);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        // Half a second of looper time lets any request that slipped through finish, so the counts
        // below show that nothing reached the server: activity 1 keeps its single comment and the
        // likes stay at the one the server already held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, server.state().comments.stream().filter(c -> c.actid == 1).count());
        assertEquals(1, server.state().actDigs.size());
    }

    @Test
    public void replyInACommentThreadAndDeleteTheReply() {
        login(MEMBER, PASSWORD);
        ActReplyInfo thread = openThreadOfComment3();
        // The delete button stays hidden because comment 3 belongs to another user.
        assertEquals(View.GONE, thread.findViewById(R.id.delete).getVisibility());
        ListView replies = thread.findViewById(R.id.child);

        type(thread, R.id.addContent, "收到");
        click(thread, R.id.send);
        awaitToast("回复成功");
        assertEquals(List.of("收到"), contents(replies));
        // The header's reply counter goes up with each reply posted in the thread.
        assertEquals("1", text(thread.getWindow().getDecorView(), R.id.replay));
        assertEquals(1, server.state().comments.stream().filter(c -> c.parentid == 3 && c.uid == 1).count());

        // Tapping the member's own reply asks whether to delete it; after "是" the reply disappears
        // from the list and the server, and the counter drops back to 0.
        replies.performItemClick(replies.getAdapter().getView(0, null, replies), 0, 0);
        clickDialogButton("是");
        awaitToast("删除成功");
        assertEquals(List.of(), contents(replies));
        assertEquals("0", text(thread.getWindow().getDecorView(), R.id.replay));
        assertTrue(server.state().comments.stream().noneMatch(c -> c.parentid == 3));
    }

    @Test
    public void deletingYourOwnCommentClosesItsThread() {
        // Logging in as the author of comment 3 makes its delete button available.
        login("13800000003", "111111");
        ActReplyInfo thread = openThreadOfComment3();
        click(thread, R.id.delete);
        // Answering "否" leaves the comment on the server.
        clickDialogButton("否");
        assertTrue(server.state().comments.stream().anyMatch(c -> c.id == 3));

        click(thread, R.id.delete);
        clickDialogButton("是");
        awaitToast("删除成功");
        // Deleting the thread's own comment finishes the thread screen.
        assertTrue(thread.isFinishing());
        assertTrue(server.state().comments.stream().noneMatch(c -> c.id == 3));
    }

    @Test
    public void shareAnActivity() throws Exception {
        login(MEMBER, PASSWORD);
        // WeChat is installed before the page opens so that the share targets can be reached.
        installWeChat();
        ActInfo act = openFirstActivity();

        click(act, R.id.btnShare);
        clickDialogButton("微信好友");
        // The share request is rebuilt from the extras of the intent handed to WeChat, which lets
        // the test read its scene, title and web address.
        SendMessageToWX.Req friend = new SendMessageToWX.Req(nextStarted().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals("三会一课：支部党员大会", friend.message.title);
        assertEquals(LINK, ((WXWebpageObject) friend.message.mediaObject).webpageUrl);

        click(act, R.id.btnShare);
        clickDialogButton("朋友圈");
        Intent toWeChat = nextStarted();
        // The moments share is sent to the WeChat package, like the friend share.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req moments = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals("三会一课：支部党员大会", moments.message.title);
        assertEquals(LINK, ((WXWebpageObject) moments.message.mediaObject).webpageUrl);

        click(act, R.id.btnShare);
        clickDialogButton("复制链接");
        // Copying puts the bare page address on the clipboard and confirms it with a toast.
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getText().toString());
        assertEquals("已复制链接到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    /** 从活动列表第一行（活动 1）打开活动页 */
    private static ActInfo openFirstActivity() {
        // The activity list is built directly, not through the home menu.
        ActList acts = Robolectric.buildActivity(ActList.class).setup().get();
        ListView list = listOf(acts);
        await(() -> !rows(list).isEmpty());
        list.performItemClick(rows(list).get(0), 1, 0);
        return start(ActInfo.class, nextStarted());
    }

    /** 活动 1 的评论页签里点开王磊的评论（id 3） */
    private static ActReplyInfo openThreadOfComment3() {
        ActInfo act = openFirstActivity();
        ListView comments = listOf(act);
        click(act, R.id.tv_option1);
        await(() -> contents(comments).equals(List.of("准时参加")));
        // The click goes to the row's content view, which is what opens the thread.
        rows(comments).get(0).findViewById(R.id.content).performClick();
        return start(ActReplyInfo.class, nextStarted());
    }

    private static void pressEnter(View view) {
        // Only the key-down of Enter is sent; idling the main looper then runs whatever the key
        // handler posted.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int digIcon(ActInfo act) {
        // Returns the resource id the icon's drawable was created from, so tests can tell the
        // plain and focused icons apart.
        return shadowOf(((ImageView) act.findViewById(R.id.dig)).getDrawable()).getCreatedFromResId();
    }

    /** 下拉刷新列表里的 ListView */
    private static ListView listOf(Activity activity) {
        return listIn(activity.findViewById(R.id.listView));
    }

    /** 列表的数据行（不含头尾），由列表的适配器建出 */
    private static List<View> rows(ListView list) {
        // Pending work on the main looper runs first, so the adapter already holds any data that
        // has just arrived.
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // With one header, one footer and 12 adapter entries, the loop reads positions 1 to 10,
        // which are the 10 data rows.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static List<View> cells(GridView grid) {
        List<View> cells = new ArrayList<>();
        // A grid with no adapter yet yields an empty list instead of throwing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            cells.add(grid.getAdapter().getView(i, null, grid));
        }
        return cells;
    }

    private static List<String> titles(ListView list) {
        return texts(rows(list), R.id.title);
    }

    private static List<String> contents(ListView list) {
        return texts(rows(list), R.id.content);
    }

    /** 点赞列表里的名字 */
    private static List<String> names(ListView list) {
        return texts(rows(list), R.id.name);
    }

    /** 成员格子里的名字 */
    private static List<String> names(GridView grid) {
        // cells does not idle the looper, so this overload does it before reading the grid.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(cells(grid), R.id.screen_member_name);
    }

    private static List<String> texts(List<View> views, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.add(text(view, id));
        }
        return texts;
    }
}
