/*
 * Tests that a tapped push notification opens the right screen and that its follow-up actions
 * work, and that the back key on the main and login screens only warns. Notifications go through
 * the real receiver by broadcast, and the intent it starts is then used to build the activity.
 * Results are checked against the server's recorded state.
 */
package com.valletro.dagan.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.entity.param.CommentParam;
import com.valletro.dagan.module.account.activity.LoginActivity;
import com.valletro.dagan.module.main.activity.ArticleInfoJpush;
import com.valletro.dagan.module.weibo.activity.WbDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import partyservice.State;

public class PushAndBackTest extends AppTestCase {

    /** The push service's part: the user opens a notification carrying these extras. */
    private static Intent openNotification(String extras) {
        // Sent through the application like a real broadcast, so whatever receiver is registered
        // for this action and category handles it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory("com.valletro.dagan")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextStarted();
        assertNotNull(started);
        // Because it is started from a receiver, the activity must ask for a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    @Test
    public void anArticleNotificationOpensTheArticle() {
        login(MEMBER, PASSWORD);
        ArticleInfoJpush article = start(ArticleInfoJpush.class,
                openNotification("{\"article\":{\"id\":1,\"catid\":32,\"title\":\"建党动态第1期\"}}"));
        assertEquals("建党动态第1期", ((TextView) article.findViewById(R.id.textHeadTitle)).getText().toString());
        // The page loads a URL for the article id given in the notification.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("articleId=1"));
        // 列表有一个空的头部和一个底部状态栏
        ListView comments = listIn(article.findViewById(R.id.listView));
        // The header and footer account for two rows, so a count above 2 means comments have
        // arrived; item 1 is the first comment.
        await(() -> comments.getAdapter().getCount() > 2);
        assertEquals("写得很好", ((CommentParam) comments.getAdapter().getItem(1)).content);

        click(article, R.id.dig);
        click(article, R.id.collect);
        // Both taps are confirmed through the server's state, not the screen.
        await(() -> State.mark(server.state().articleDigs, 1, 1) != null
                && State.mark(server.state().articleCollects, 1, 1) != null);

        TextView content = article.findViewById(R.id.content);
        content.setText("认真学习");
        // Pressing Enter on the comment field submits it.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitToast("回复成功");
        // The comment must be stored for article 1 under uid 1, the logged-in member.
        assertTrue(server.state().comments.stream().anyMatch(c -> c.aid == 1 && c.uid == 1 && c.content.equals("认真学习")));
    }

    @Test
    public void aReplyNotificationOpensThePost() {
        login(MEMBER, PASSWORD);
        // Only the post id comes in the push; the await below waits for the post's text to be
        // loaded.
        WbDetailActivity post = start(WbDetailActivity.class, openNotification("{\"tweet\":{\"tid\":3}}"));
        assertEquals("新的回复", ((TextView) post.findViewById(R.id.textHeadTitle)).getText().toString());
        TextView content = post.findViewById(R.id.info_tv_content);
        await(() -> content.getText().length() > 0);
        assertEquals("读书分享会推荐书目", content.getText().toString());
    }

    private static void back(Activity activity) {
        // Both down and up are sent, as a real key press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A second back within two seconds would end the process, so each back here comes later.
     * Other keys, such as volume, are left to their default handling.
     */
    @Test
    public void backWarnsBeforeLeavingForTwoSecondsAndOtherKeysKeepTheirDefault() {
        String warning = RuntimeEnvironment.getApplication().getString(R.string.exit_app);
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(LoginActivity.class).setup().get()};
        for (Activity screen : screens) {
            for (int i = 0; i < 2; i++) {
                ShadowToast.reset();
                back(screen);
                assertEquals(warning, ShadowToast.getTextOfLatestToast());
                assertFalse(screen.isFinishing());
                // Advances the looper clock by two seconds, so the next back falls outside the
                // window and warns again instead of leaving.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            }
        }
        // A false result means the activity did not consume the volume key.
        assertFalse(screens[0].onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
