/*
 * Base class for Robolectric tests that drive real activities against a local PartyServer shared
 * by the whole test run. Each test starts with the server reset and the app's static user and HTTP
 * client cleared. Each test ends by shutting down any Picasso instance it created. Subclasses use
 * the helpers to type and click, to wait on the main looper until a background answer lands, and
 * to read the activities the app started. Other helpers act on dialogs, WebView bridges and
 * pull-to-refresh lists. Most helpers idle the main looper after acting, so posted work has run
 * before the test checks anything.
 */
package com.valletro.dagan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valletro.dagan.common.http.HttpClient;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.module.account.activity.LoginActivity;
import com.valletro.dagan.module.main.activity.ArticleInfo;
import com.valletro.dagan.module.main.presenter.ArticleInfoPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import partyservice.PartyServer;

/**
 * Runs the app's own screens against the party-service stand-in, started once on a free loopback
 * port; the app is pointed at it through the party.baseurl setting before any app class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Credentials the tests pass to login().
     */
    protected static final String MEMBER = "13800000001";
    protected static final String PASSWORD = "123456";

    /**
     * The field is static, so one server serves every test in the JVM; only its state is reset
     * between tests.
     */
    protected static final PartyServer server;

    static {
        try {
            server = PartyServer.start(0);
        } catch (IOException e) {
            // A failed start fails class initialisation, so every subclass's tests error out at
            // once.
            throw new IllegalStateException(e);
        }
        System.setProperty("party.baseurl", server.baseUrl());
    }

    @Before
    public void resetAppAndServer() throws Exception {
        // Server data is reset first, then client-side singletons, so no test sees what a previous
        // one left behind.
        server.reset();
        newProcess();
    }

    /**
     * The image loader ends with the test that made it: its batches are timed on this test's clock,
     * which the next test starts again from zero.
     */
    @After
    public void shutDownImageLoader() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso picasso;
        // What the main looper still runs may ask for an image loader again.
        while ((picasso = (Picasso) singleton.get(null)) != null) {
            // The field is cleared before shutdown so that anything run during idle gets a new
            // instance, which the next round of the loop then shuts down.
            singleton.set(null, null);
            picasso.shutdown();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As after a restart: the in-memory user and http client are gone; preferences stay. */
    protected static void newProcess() throws Exception {
        Field instance = HttpClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulls the cached HttpClient instance field, dropping whatever the previous test's client
        // held.
        instance.set(null, null);
        // uid 0 is the logged-out value that login() waits to see change.
        EntityConstants.uid = 0;
        EntityConstants.userName = "";
        EntityConstants.userFace = "";
    }

    /** Runs the main looper until the condition holds, as the app waits for the server's answer. */
    protected static void await(BooleanSupplier condition) {
        // A real-time limit of 15 seconds applies because the answers come from other threads, so
        // the Robolectric clock alone would not bring them.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs the callbacks those threads posted to the main thread before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Gives worker threads time to make progress between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    protected static void awaitToast(String text) {
        // With no toast yet the latest text is null, which never equals the expected text, so
        // waiting continues.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen, as a user does. */
    protected static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user, phone);
        type(login, R.id.pwd, password);
        click(login, R.id.submit);
        // Login counts as done once the response sets a non-zero uid.
        await(() -> EntityConstants.uid != 0);
        // Consumes the activity the login started, so later nextStarted() calls return only what
        // the test itself triggers.
        nextStarted();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button with that text in the dialog shown last. */
    protected static void clickDialogButton(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // loop keeps only exact matches; every exact match is clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        // Removes and returns the oldest start the shadow application recorded, or null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** WeChat is installed: the SDK checks the package name and its signature, then hands the request over. */
    protected static void installWeChat() throws Exception {
        // The SDK's own expected signature is read by reflection, so the fake package passes its
        // signature comparison.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * The article page's study timer (a java.util.Timer on real time) ticks once, as it does each
     * minute: by then the page has its study session from the server.
     */
    protected static void aStudyMinutePasses(ArticleInfo page) throws Exception {
        Field presenter = ArticleInfo.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ArticleInfoPresenter studies = (ArticleInfoPresenter) presenter.get(page);
        // The tick is sent only after the presenter has a study id from the server.
        await(() -> studies.studyId != 0);
        // Message 1 goes straight to the page's handler instead of waiting a real minute.
        Field handler = ArticleInfo.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(page)).sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the JavaScript bridge as the page would: only methods the WebView exposes. */
    protected static void callBridge(WebView webView, String name, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        assertNotNull(name + " is not registered", bridge);
        // getMethods includes inherited public methods; the first one with a matching name is
        // used, so overloads are not told apart.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // WebView exposes only methods that carry this annotation to JavaScript, so an
                // unannotated method would be unreachable from the page.
                assertTrue(name + "." + method + " is not exposed to the page",
                        m.isAnnotationPresent(android.webkit.JavascriptInterface.class));
                m.invoke(bridge, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + name + "." + method);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The ListView inside a pull-to-refresh list. */
    protected static ListView listIn(View pullToRefresh) {
        // Child 0 is the pull header that refreshingAfterAFailedPull checks, and child 1 is the
        // list.
        return (ListView) ((ViewGroup) pullToRefresh).getChildAt(1);
    }

    /**
     * The user scrolls the list back up to its top. A row selected before goes too, or the
     * list would scroll back to it at its next layout.
     */
    protected static void scrollToTop(ListView list) {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Each step scrolls up by half the list height, for example 400px on an 800px list, until
        // row 0 is first and its top is not cut off.
        while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
            list.scrollListBy(-list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A finger pulls the view down from below its middle far enough to refresh, and lets go. */
    protected static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // On a 1000px view the finger goes down at 600, moves to 650 and then to 1000, and lifts
        // there, a drag of 400px.
        float y = view.getHeight() * 0.6f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user pulls the list from its top while the server is offline. Once the failure shows,
     * whether the pull header still stands, as while it refreshes.
     */
    protected static boolean refreshingAfterAFailedPull(View pullToRefresh) {
        scrollToTop(listIn(pullToRefresh));
        // Clears old toasts so only the failure from this pull ends the wait.
        ShadowToast.reset();
        pull(pullToRefresh);
        awaitToast("操作异常");
        return ((ViewGroup) pullToRefresh).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** The text of a pull-to-refresh list's own footer, its last row. */
    protected static String footer(ListView list) {
        // The last row is built from the adapter rather than read from the screen, so this works
        // while the footer is scrolled out of view.
        return ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText().toString();
    }
}
