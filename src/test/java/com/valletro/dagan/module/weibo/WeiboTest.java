/*
 * Exercises the micro-blog screens of MainActivity and its follow-on activities against the test
 * server, always as logged-in user 1. Tests first add rows to the server state, then open the
 * timeline, a person's post list or a post's detail page, and drive them with real clicks,
 * synthetic touch events and popup input. The helpers share two rules. Adapter positions are
 * offset by the header and footer count, and a row is scrolled into view before any view inside it
 * is read. Each UI action is followed by idling the main looper, and results that come back over
 * the network are awaited, then checked both on screen and in server state.
 */
package com.valletro.dagan.module.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.TweetParam;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.weibo.activity.ActivitySelectImage;
import com.valletro.dagan.module.weibo.activity.WbDetailActivity;
import com.valletro.dagan.module.weibo.activity.WbPersonActivity;
import com.valletro.dagan.module.weibo.activity.WbPersonListActivity;
import com.valletro.dagan.module.weibo.adapter.Lookpicture;
import com.valletro.dagan.module.weibo.fragment.WBFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import partyservice.State;

public class WeiboTest extends AppTestCase {

    // ---------------------------------------------------------------- helpers

    /** Logs in as user 1 and opens the micro-blog tab, as the user does; waits for the first page. */
    private static MainActivity openMicroBlog() {
        // Logs in first, because the timeline and its like, comment and delete actions run as user
        // 1.
        login(MEMBER, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.foot_bar_educate);
        ListView list = list(timeline(main));
        // The header and footer alone make a count of 2, so a count above 2 means at least one
        // post has loaded.
        await(() -> list.getCount() > 2);
        return main;
    }

    private static View timeline(MainActivity main) {
        // Takes the first WBFragment attached to the activity; get() throws NoSuchElementException
        // when none is attached.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WBFragment).findFirst().get().getView();
    }

    /** The ListView inside a PullToRefreshListView (its first child is the pull header). */
    private static ListView list(View root) {
        return listIn(root.findViewById(R.id.listView));
    }

    private static ListView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    private static int rows(ListView list) {
        // Subtracts the header and footer views, so 22 entries with one of each give 20 posts.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static TweetParam item(ListView list, int row) {
        // The header count is added because getItemAtPosition counts header views as positions.
        return (TweetParam) list.getItemAtPosition(list.getHeaderViewsCount() + row);
    }

    /** Scrolls down to the end of the list, as the user does, and reads the footer there. */
    private static String footerAtTheEnd(ListView list) {
        // Each pass scrolls one list height, until the last position is on screen. The cap of 100
        // passes stops the loop if pages keep arriving.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The footer's text view is read as the last child on screen, which holds only once the
        // end has been reached.
        return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
    }

    /** The row showing the post tid, scrolled into view; null when the list does not show it. */
    private static View row(ListView list, int tid) {
        // Searches by post id instead of position, because likes, deletions and refreshes can
        // shift positions. A null result lets tests assert that a post is gone.
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            if (item instanceof TweetParam && ((TweetParam) item).tid == tid) {
                list.setSelection(p);
                shadowOf(Looper.getMainLooper()).idle();
                // The child index is the position minus the first visible position, since
                // getChildAt indexes only what is on screen.
                return list.getChildAt(p - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    /** Scrolls back to the top and pulls the list down past its header, as the user does. */
    private static void pullDown(View pullToRefresh, ListView list) {
        // The pull takes effect only from the very top, so scrolling continues until position 0 is
        // first and its top is not cut off.
        while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
            list.scrollListBy(-list.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        long t = SystemClock.uptimeMillis();
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Six moves from y = 60 to y = 310 in steps of 50, after a down at y = 10, drag 300 pixels
        // in total, far enough to pass the header.
        for (int y = 60; y <= 310; y += 50) {
            pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pullToRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 310, 0));
    }

    private static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item at position in an AdapterView (picture grid, likers' faces, comments). */
    private static void tapItem(View parent, int id, int position) {
        AdapterView<?> view = parent.findViewById(id);
        // Passes the position as the id as well, so handlers reading either value see the same
        // index.
        view.performItemClick(view.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The comment shown at index under a post. */
    private static View comment(View post, int index) {
        // The comments container is read child by child, so index 0 is the comment shown first.
        return ((ViewGroup) post.findViewById(R.id.commList)).getChildAt(index);
    }

    private static String commentText(View post, int index) {
        return text(comment(post, index), R.id.content);
    }

    private static int childCount(View parent, int id) {
        // Counts the adapter's items rather than the visible children, so cells off screen still
        // count.
        return ((AdapterView<?>) parent.findViewById(id)).getAdapter().getCount();
    }

    /** Types into the comment popup shown last and taps its send button. */
    private static PopupWindow sendInPopup(String text) {
        // Always uses the latest popup, so callers must have just opened the comment popup they
        // mean to send in.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((TextView) popup.getContentView().findViewById(R.id.popup_live_comment_edit)).setText(text);
        tap(popup.getContentView(), R.id.popup_live_comment_send);
        // The popup is returned so a test can check whether it closed after the send.
        return popup;
    }

    private static String popupHint() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(R.id.popup_live_comment_edit)).getHint().toString();
    }

    private static State.Tweet addTweet(int uid, String content, long dateline) {
        State.Tweet t = new State.Tweet();
        // Takes the next id from the state's "tweets" sequence, so added posts follow those
        // already held.
        t.tid = server.state().nextId("tweets", server.state().tweets, x -> x.tid);
        t.uid = uid;
        t.content = content;
        // Sets both timestamps to the same value, so the post counts as created and updated at
        // that moment.
        t.dateline = t.lastupdate = dateline;
        server.state().tweets.add(t);
        return t;
    }

    private static State.TweetComment lastComment(int tid) {
        // reduce((a, b) -> b) keeps the last match in list order, the comment stored most recently
        // for the post, or null when it has none.
        return server.state().tweetComments.stream().filter(c -> c.tid == tid)
                .reduce((a, b) -> b).orElse(null);
    }

    /** A picture file as the gallery would hand it over. */
    private static File picture(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A solid-colour JPEG at the given size. The tests tell pictures apart by their width and
        // height.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3333);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the cell at index of the AddPicture grid (4 cells a row). */
    private static void tapCell(View grid, int index) {
        // Cells are square and four to a row. For a grid 800 wide, a cell is 200, and index 5 is
        // tapped at x 300, y 300.
        int cell = grid.getWidth() / 4;
        float x = (index % 4) * cell + cell / 2f;
        float y = (index / 4) * cell + cell / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up land at the same point with the same time, which makes a tap rather than a
        // drag.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The gallery's part: hands the picture file back as the gallery does, under a content address. */
    private static void pickFromGallery(ActivitySelectImage select, View grid, int addCell, File file) throws IOException {
        tapCell(grid, addCell);
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The address is built from the file name's hash, so each picture gets a distinct address
        // that the resolver can be told about.
        Uri uri = Uri.parse("content://media/external/images/media/" + file.getName().hashCode());
        // Registers the file's stream, so the activity reads the picture through its content
        // resolver as it would read a gallery item.
        shadowOf(select.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        // Delivers the result to the pick intent the activity actually started, with the address
        // as its data.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void postWithPictures() throws Exception {
        MainActivity main = openMicroBlog();
        // Tapping the already selected micro-blog tab a second time starts the composer for a
        // result.
        click(main, R.id.foot_bar_educate);
        ShadowActivity.IntentForResult release = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivitySelectImage.class.getName(), release.intent.getComponent().getClassName());

        ActivitySelectImage select = start(ActivitySelectImage.class, release.intent);
        View grid = ((ViewGroup) select.findViewById(R.id.select_body)).getChildAt(1);
        File first = picture("first.jpg", 400, 300);
        File second = picture("second.jpg", 300, 400);
        // Each pick goes to the add cell, which moves one place along after each picture: cell 0
        // for the first, cell 1 for the second.
        pickFromGallery(select, grid, 0, first);
        pickFromGallery(select, grid, 1, second);
        // Tapping cell 0 removes the first picture, which is why one file remains and the stored
        // image is the 300x400 one.
        tapCell(grid, 0);
        // The surrogate pair in the text is sent as the :smile: code, as the assertions on the
        // sent content show.
        type(select, R.id.select_content, "今天天气好\uD83D\uDE00");
        click(select, R.id.btnRight);
        await(select::isFinishing);

        assertEquals("今天天气好:smile:", EntityConstants.Sender.content2);
        assertEquals(1, EntityConstants.Sender.files.size());
        State.Tweet posted = server.state().tweets.get(server.state().tweets.size() - 1);
        assertEquals("今天天气好:smile:", posted.content);
        assertEquals(1, posted.uid);
        // The new image is the second entry in the server's image list, and it is tied to the new
        // post's id.
        assertEquals(2, server.state().tweetImages.size());
        State.TweetImage image = server.state().tweetImages.get(1);
        assertEquals(posted.tid, image.tid);
        assertEquals(300, image.width);
        assertEquals(400, image.height);

        assertEquals(EntityConstants.WEIBODATA, shadowOf(select).getResultCode());
        // Hands the composer's result back to MainActivity, which puts the new post first in the
        // timeline without a reload.
        shadowOf(main).receiveResult(release.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ListView list = list(timeline(main));
        assertEquals(posted.tid, item(list, 0).tid);
        View row = row(list, posted.tid);
        assertEquals("今天天气好:smile:", text(row, R.id.info_tv_content));
        assertEquals(1, childCount(row, R.id.gv_images));
    }

    @Test
    public void postTextOnlyFromTheCentreButton() {
        MainActivity main = openMicroBlog();
        click(main, R.id.hdLayout);
        ShadowActivity.IntentForResult release = shadowOf(main).getNextStartedActivityForResult();
        ActivitySelectImage select = start(ActivitySelectImage.class, release.intent);
        click(select, R.id.btnRight);
        // Empty content is refused with a toast, and the composer stays open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        type(select, R.id.select_content, "只有文字");
        click(select, R.id.btnRight);
        await(select::isFinishing);
        State.Tweet posted = server.state().tweets.get(server.state().tweets.size() - 1);
        assertEquals("只有文字", posted.content);
        assertTrue(server.state().tweetImages.stream().noneMatch(i -> i.tid == posted.tid));
        // The result intent carries the new post as a TweetParam under "data".
        assertEquals(posted.tid, ((TweetParam) shadowOf(select).getResultIntent().getSerializableExtra("data")).tid);
    }

    @Test
    public void publicTimelineRefreshesAndPagesBack() {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 20; i++) {
            // Post i is 25 - i minutes old, so post 20, the newest, is 5 minutes old and carries
            // the :thumbsup: code.
            addTweet(3, i == 20 ? "为大家点赞:thumbsup:" : "动态" + i, now - (25 - i) * 60000L);
        }
        MainActivity main = openMicroBlog();
        ListView list = list(timeline(main));
        assertEquals(20, rows(list));
        // The three posts already on the server have ids 1 to 3, so the 20 added get ids 4 to 23,
        // and 23 is the newest.
        View newest = row(list, 23);
        assertEquals("王磊", text(newest, R.id.info_tv_name));
        assertEquals("5分钟前", text(newest, R.id.info_tv_time));
        Spanned content = (Spanned) ((TextView) newest.findViewById(R.id.info_tv_content)).getText();
        // The :thumbsup: code is drawn as exactly one ImageSpan.
        assertEquals(1, content.getSpans(0, content.length(), ImageSpan.class).length);

        footerAtTheEnd(list);
        // Reaching the end loads the older page, which holds the 3 original posts, so the count
        // goes from 20 to 23.
        await(() -> rows(list) == 23);
        assertEquals("没有更多数据了", footerAtTheEnd(list));
        View liked = row(list, 3);
        assertEquals("1", text(liked, R.id.dig));
        assertEquals(1, childCount(liked, R.id.gv_digs));
        assertEquals("1", text(liked, R.id.comment));
        assertEquals("张明：推荐得好", commentText(liked, 0));
        assertEquals(1, childCount(row(list, 2), R.id.gv_images));

        State.Tweet fresh = addTweet(1, "刚刚发的", System.currentTimeMillis());
        pullDown(timeline(main).findViewById(R.id.listView), list);
        // Pulling reloads the first page: the new post comes first, and the count stays at 20
        // instead of growing.
        await(() -> item(list, 0).tid == fresh.tid);
        assertEquals(20, rows(list));
        assertEquals("刚刚", text(row(list, fresh.tid), R.id.info_tv_time));
    }

    @Test
    public void likeAndUnlikeAPost() {
        MainActivity main = openMicroBlog();
        ListView list = list(timeline(main));
        tap(row(list, 1), R.id.dig);
        // Waits for the server's dig record for post 1 and user 1 before reading the row. Then it
        // checks that the count shows 1 and that the likers' block (rl4h) is shown with one face.
        await(() -> State.mark(server.state().tweetDigs, 1, 1) != null);
        await(() -> "1".equals(text(row(list, 1), R.id.dig)));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.rl4h).getVisibility());
        assertEquals(1, childCount(row(list, 1), R.id.gv_digs));

        tap(row(list, 1), R.id.dig);
        await(() -> "0".equals(text(row(list, 1), R.id.dig)));
        // Unliking removes the record, and the likers' block is hidden again.
        assertNull(State.mark(server.state().tweetDigs, 1, 1));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.rl4h).getVisibility());
    }

    @Test
    public void commentOnAPostAndReplyToAComment() {
        // An older comment by user 3 on post 1 gives a comment by someone else to reply to.
        State.TweetComment other = new State.TweetComment();
        other.cid = 2;
        other.tid = 1;
        other.uid = 3;
        other.content = "欢迎参加";
        other.dateline = System.currentTimeMillis() - 60000L;
        server.state().tweetComments.add(other);
        MainActivity main = openMicroBlog();
        ListView list = list(timeline(main));

        tap(row(list, 1), R.id.comment);
        assertEquals("说点什么吧", popupHint());
        // The surrogate pair is stored as the :thumbsup: code.
        PopupWindow popup = sendInPopup("说得好\uD83D\uDC4D");
        awaitToast("评论成功");
        assertFalse(popup.isShowing());
        assertEquals("说得好:thumbsup:", lastComment(1).content);
        // The new comment shows first under the post, so the older comment moves to index 1.
        assertEquals("张明：说得好:thumbsup:", commentText(row(list, 1), 0));

        // Tapping another user's comment opens the popup as a reply. The hint is that user's name
        // after "@", and the stored reply keeps the prefix and points to comment 2.
        tap(comment(row(list, 1), 1), R.id.content);
        assertEquals("@王磊", popupHint());
        ShadowToast.reset();
        sendInPopup("谢谢");
        awaitToast("评论成功");
        assertEquals("@王磊 ：谢谢", lastComment(1).content);
        assertEquals(2, lastComment(1).replyTo);
        assertEquals("张明：@王磊 ：谢谢", commentText(row(list, 1), 0));
    }

    @Test
    public void commentAgainAfterTheNetworkFailed() {
        MainActivity main = openMicroBlog();
        ListView list = list(timeline(main));
        server.setOffline(true);
        tap(row(list, 1), R.id.comment);
        PopupWindow popup = sendInPopup("说得好");
        // When the send fails, the popup stays open, so the same text can be sent again once the
        // server is back.
        awaitToast("操作异常");
        assertTrue(popup.isShowing());

        server.setOffline(false);
        // The toast is reset, so awaitToast waits for the new success toast and does not match an
        // old one.
        ShadowToast.reset();
        sendInPopup("说得好");
        awaitToast("评论成功");
        assertEquals("说得好", lastComment(1).content);
    }

    @Test
    public void deleteYourOwnCommentAndPost() {
        MainActivity main = openMicroBlog();
        ListView list = list(timeline(main));

        // Tapping your own comment asks whether to delete it. After deletion the count shows 0 and
        // the comment block (rl5) is hidden.
        tap(comment(row(list, 3), 0), R.id.content);
        clickDialogButton("是");
        awaitToast("删除成功");
        assertNull(lastComment(3));
        assertEquals("0", text(row(list, 3), R.id.comment));
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.rl5).getVisibility());

        ShadowToast.reset();
        // Deleting post 2 removes it from the server and from the list. Post 1's delete button
        // stays hidden.
        tap(row(list, 2), R.id.delete);
        clickDialogButton("是");
        awaitToast("删除成功");
        assertNull(server.state().tweet(2));
        assertNull(row(list, 2));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void viewAPostsPictures() {
        // A second image on post 2, so the viewer has two pages.
        State.TweetImage second = new State.TweetImage();
        second.id = 2;
        second.uid = 1;
        second.tid = 2;
        second.file = "art/tweet-2-2.png";
        server.state().tweetImages.add(second);
        MainActivity main = openMicroBlog();

        // Tapping the second picture opens the viewer on page 1, with the counter reading "2/2".
        tapItem(row(list(timeline(main)), 2), R.id.gv_images, 1);
        Lookpicture look = start(Lookpicture.class, nextStarted());
        ViewGroup root = (ViewGroup) ((ViewGroup) look.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) root.getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) root.getChildAt(1)).getText().toString());
        assertEquals(2, pager.getChildCount());
        // Both pictures are saved under RootWbImage by their file names, and each page then shows
        // the 96-wide bitmap.
        await(() -> new File(EntityConstants.RootWbImage, "tweet-2-1.png").exists()
                && new File(EntityConstants.RootWbImage, "tweet-2-2.png").exists());
        await(() -> shows96(pager.getChildAt(0)) && shows96(pager.getChildAt(1)));

        // Turning back to page 0 updates the counter to "1/2".
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", ((TextView) root.getChildAt(1)).getText().toString());
    }

    /** The stand-in serves its art as 96x96 pictures. */
    private static boolean shows96(View page) {
        // Casts to BitmapDrawable, so a placeholder of another drawable type throws rather than
        // returning false.
        Bitmap shown = ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap();
        return shown != null && shown.getWidth() == 96;
    }

    @Test
    public void personPageFromAFaceAndALiker() {
        MainActivity main = openMicroBlog();
        ListView list = list(timeline(main));
        // Tapping the first liker's face starts a screen with uid 1 as its extra.
        tapItem(row(list, 3), R.id.gv_digs, 0);
        assertEquals(1, nextStarted().getIntExtra("uid", 0));
        tap(row(list, 3), R.id.info_iv_head);
        Intent intent = nextStarted();
        assertEquals(WbPersonActivity.class.getName(), intent.getComponent().getClassName());

        WbPersonActivity person = start(WbPersonActivity.class, intent);
        View page = person.getWindow().getDecorView();
        await(() -> "王磊".equals(text(page, R.id.nickName)));
        assertEquals("党员", text(page, R.id.partType));
        // The expected time is formatted with the default time zone, as the screen does, so the
        // check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1716091200000L)), text(page, R.id.lastTime));
        assertEquals("2个", text(page, R.id.topic));

        click(person, R.id.topicLayout);
        WbPersonListActivity posts = start(WbPersonListActivity.class, nextStarted());
        assertEquals("王磊的动态", text(posts.getWindow().getDecorView(), R.id.textHeadTitle));
        ListView theirs = list(posts);
        await(() -> rows(theirs) == 2);
        // The person's two posts are listed newest first: 3, then 1.
        assertEquals(3, item(theirs, 0).tid);
        assertEquals(1, item(theirs, 1).tid);
    }

    /** Whether the likers' faces under a post fit in its width, none past its right edge. */
    private static boolean likersFit(View post) {
        View digs = post.findViewById(R.id.gv_digs);
        // The faces fit when they are laid out with a width greater than 0 and no wider than the
        // post view.
        return digs.getWidth() > 0 && digs.getWidth() <= post.getWidth();
    }

    @Test
    public void likersFitUnderThePostOnEachScreen() {
        MainActivity main = openMicroBlog();
        View liked = row(list(timeline(main)), 3);
        assertTrue(likersFit(liked));

        tap(liked, R.id.info_iv_head);
        WbPersonActivity person = start(WbPersonActivity.class, nextStarted());
        // Waits for the profile to load, so the posts entry opens with data.
        await(() -> "2个".equals(text(person.getWindow().getDecorView(), R.id.topic)));
        click(person, R.id.topicLayout);
        ListView theirs = list(start(WbPersonListActivity.class, nextStarted()));
        await(() -> rows(theirs) == 2);
        // The same post is checked in three places: the timeline, the person's post list and the
        // detail screen.
        assertTrue(likersFit(row(theirs, 3)));

        TweetParam tweet = new TweetParam();
        tweet.tid = 3;
        View screen = start(WbDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                WbDetailActivity.class).putExtra("tweet", tweet)).getWindow().getDecorView();
        await(() -> screen.findViewById(R.id.gv_digs).getWidth() > 0);
        assertTrue(likersFit(screen));
    }

    @Test
    public void myPostsPageBackAndTakeActions() {
        // 21 new posts plus the one user 1 already has make 22. The first page shows 20, and
        // reaching the end brings the other 2.
        for (int i = 1; i <= 21; i++) {
            addTweet(1, "我的动态" + i, System.currentTimeMillis() - (30 - i) * 60000L);
        }
        login(MEMBER, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.foot_bar_account);
        click(main, R.id.tweets);
        WbPersonListActivity mine = start(WbPersonListActivity.class, nextStarted());
        assertEquals("我的动态", text(mine.getWindow().getDecorView(), R.id.textHeadTitle));
        ListView list = list(mine);
        await(() -> rows(list) == 20);
        footerAtTheEnd(list);
        await(() -> rows(list) == 22);
        assertEquals("没有更多数据了", footerAtTheEnd(list));

        // Post 2 is user 1's own, so the row can be liked, commented on and deleted from this
        // list.
        tap(row(list, 2), R.id.dig);
        await(() -> "1".equals(text(row(list, 2), R.id.dig)));
        assertNotNull(State.mark(server.state().tweetDigs, 2, 1));
        tap(row(list, 2), R.id.comment);
        sendInPopup("补充一下");
        awaitToast("评论成功");
        assertEquals("张明：补充一下", commentText(row(list, 2), 0));
        ShadowToast.reset();
        tap(row(list, 2), R.id.delete);
        clickDialogButton("是");
        awaitToast("删除成功");
        assertNull(row(list, 2));
        assertNull(server.state().tweet(2));
    }

    @Test
    public void postDetailFromANewReply() {
        login(MEMBER, PASSWORD);
        TweetParam tweet = new TweetParam();
        tweet.tid = 3;
        WbDetailActivity detail = start(WbDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WbDetailActivity.class).putExtra("tweet", tweet));
        View screen = detail.getWindow().getDecorView();
        // Opened with only a post id, the detail screen loads the rest from the server.
        assertEquals("新的回复", text(screen, R.id.textHeadTitle));
        await(() -> "王磊".equals(text(screen, R.id.info_tv_name)));
        assertEquals("读书分享会推荐书目", text(screen, R.id.info_tv_content));
        // Post 3 is already liked by user 1, so the tap below unlikes it and removes the dig
        // record.
        assertEquals("1", text(screen, R.id.dig));
        assertEquals("张明：推荐得好", commentText(screen, 0));
        // Post 3 is not user 1's, so its delete button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.delete).getVisibility());

        tap(screen, R.id.dig);
        await(() -> "0".equals(text(screen, R.id.dig)));
        assertNull(State.mark(server.state().tweetDigs, 3, 1));
        tap(screen, R.id.comment);
        sendInPopup("好书");
        awaitToast("评论成功");
        assertEquals("张明：好书", commentText(screen, 0));
        // After the new comment, the older one moves to index 1. Deleting it removes comment 1
        // from the server and brings the count back to 1.
        tap(comment(screen, 1), R.id.content);
        clickDialogButton("是");
        await(() -> server.state().tweetComment(1) == null);
        await(() -> "1".equals(text(screen, R.id.comment)));

        tweet.tid = 2;
        WbDetailActivity own = start(WbDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WbDetailActivity.class).putExtra("tweet", tweet));
        // Post 2 is user 1's own. The delete button appears once it has loaded, and deleting the
        // post finishes the detail screen.
        await(() -> own.findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        click(own, R.id.delete);
        clickDialogButton("是");
        await(own::isFinishing);
        assertNull(server.state().tweet(2));
    }
}
