/*
 * Robolectric tests of the account area, run against a local test server whose state
 * (server.state()) each test seeds before driving the screens and inspects afterwards. Most tests
 * log in through accountTab, then open screens by clicking and passing each started intent to
 * start, so every screen is built from the intent its parent sent. The list helpers translate
 * between data rows and adapter positions, which also count the pull header and the paging footer.
 * The default time zone is swapped before each test and put back after, because the seeded dates
 * and the asserted day strings depend on it.
 */
package com.valletro.dagan.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.SharedPreferencesUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.param.UserParam;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.account.activity.AboutActivity;
import com.valletro.dagan.module.account.activity.AccountInfoActivity;
import com.valletro.dagan.module.account.activity.AddressBookList;
import com.valletro.dagan.module.account.activity.AddressInfo;
import com.valletro.dagan.module.account.activity.CollectActivity;
import com.valletro.dagan.module.account.activity.LearnActivity;
import com.valletro.dagan.module.account.activity.LearnDetailActivity;
import com.valletro.dagan.module.account.activity.LoginActivity;
import com.valletro.dagan.module.account.activity.MemberInfoActivity;
import com.valletro.dagan.module.account.activity.MemberShare;
import com.valletro.dagan.module.account.activity.PartyChangeActivity;
import com.valletro.dagan.module.account.activity.PartyPayListActivity;
import com.valletro.dagan.module.account.activity.ScoreActivity;
import com.valletro.dagan.module.account.activity.ScoreDetailActivity;
import com.valletro.dagan.module.account.activity.SettingsActivity;
import com.valletro.dagan.module.main.activity.ActInfo;
import com.valletro.dagan.module.main.activity.ActivityGood;
import com.valletro.dagan.module.main.activity.ArticleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import partyservice.State;

public class AccountAreaTest extends AppTestCase {

    /**
     * Default zone from before the test, held only between chinaTime and restoreTime so the
     * JVM-wide setting does not carry into other test classes.
     */
    private TimeZone zone;

    /** The seed's dates are midnights in China, where the app's users are. */
    @Before
    public void chinaTime() {
        // Must be read before setDefault below, or the restore would put back Shanghai.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(zone);
    }

    /**
     * Reads the server's own record, so assertions check what the server stored rather than what a
     * screen shows.
     */
    private static State.User user(int uid) {
        return server.state().user(uid);
    }

    /** Logs in, starts the main screen (answering its version prompt) and opens the account tab. */
    private static ActivityController<MainActivity> accountTab(String phone, String password) {
        login(phone, password);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The version check answers asynchronously, so its prompt is awaited before its later
        // button is pressed.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        clickDialogButton("以后再说");
        click(main.get(), R.id.foot_bar_account);
        TextView nickname = main.get().findViewById(R.id.nickname);
        // The nickname fills only after the profile request returns, so an empty field means the
        // tab is not ready yet. The controller is returned so tests can pause and resume the main
        // screen.
        await(() -> nickname.getText().length() > 0);
        return main;
    }

    /**
     * Waits until the view shows a picture of that width from the server (seed art is 96 wide).
     * Picasso hands finished loads over in batches every 200 ms of the (paused) clock.
     */
    private static void awaitPicture(ImageView view, int width) {
        await(() -> {
            // Each poll moves the paused main-looper clock 50 ms, so a batch due every 200 ms is
            // delivered within four polls once the load has finished.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Drawable d = view.getDrawable();
            // Checking the bitmap width, rather than accepting any drawable, tells the seed
            // picture (96) from the uploaded avatar (200).
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width;
        });
    }

    /** The list inside a PullToRefreshListView (its second child, below the pull header). */
    private static ListView list(Activity activity) {
        return listIn(activity.findViewById(R.id.listView));
    }

    private static int rows(ListView list) {
        // The adapter count includes header and footer views. For example, a count of 12 with one
        // header and one footer leaves 10 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i as the screen draws it. */
    private static View row(ListView list, int i) {
        // With no view to reuse, each call inflates a fresh row from the adapter's current data,
        // so calling it again after a change shows the new text.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is absent or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickRow(ListView list, int i) {
        // performItemClick takes adapter positions, so the header count is added back. Idling the
        // main looper afterwards runs whatever the click posted.
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the list's end, where the screen asks for the next page. */
    private static void scrollToEnd(ListView list) {
        // Selects the last data row; for example, one header and 10 rows gives position 10. The
        // 100 ms idle lets the list report the scroll so the screen can request the next page.
        list.setSelection(list.getHeaderViewsCount() + rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void awaitFooter(ListView list, String text) {
        // The footer text shows the paging state, and the tests wait for its all-loaded text
        // before counting rows.
        await(() -> text.equals(footer(list)));
    }

    private static String started() {
        Intent next = nextStarted();
        // Returns null when nothing was started, so a launch that never happened fails the
        // assertEquals instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Changes server state between resumes: first the nickname, which the tab must pick up, then
     * all sessions, which must log the user out.
     */
    @Test
    public void accountTabShowsTheUserAndLogsOutWhenTheSessionIsGone() {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        assertEquals("张明", text(main.get(), R.id.nickname));
        awaitPicture(main.get().findViewById(R.id.face), 96);

        // Editing the server record, then pausing and resuming, shows that the tab re-fetches the
        // profile on resume instead of keeping its first result.
        user(1).nickname = "张明明";
        main.pause().resume();
        TextView nickname = main.get().findViewById(R.id.nickname);
        await(() -> "张明明".equals(nickname.getText().toString()));

        // With every session gone, the next profile request is refused. The app must then clear
        // the local uid, show the toast, close the main screen and open login.
        server.state().sessions.clear();
        main.pause().resume();
        await(() -> EntityConstants.uid == 0);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The default "?" would come back if the key were removed, so this checks the saved
        // account name was overwritten with an empty string.
        assertEquals("", SharedPreferencesUtils.getInstance().getString("account_name", "?"));
    }

    /**
     * The device's media store: for an app targeting SDK 22 the system turns the camera's file://
     * output into a content:// one by asking it to scan the file.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Path passed to the last scan call. It is static because Robolectric creates the provider
         * instance, so the test reaches it only through the class. It is never reset, so only a
         * test that has just caused a scan should read it.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Answers every call with one fixed content Uri under EXTRA_STREAM, whatever method is
            // asked. The other overrides return empty results.
            scanned = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void changeTheAvatarWithTheCamera() throws Exception {
        // Registered under the media store authority before the screen starts, so the scan that
        // follows the camera result reaches this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.face);
        clickDialogButton("拍照");
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The camera writes to the file named in its request, so the result carries no data
        // intent. The crop request has to come from that file alone.
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop input is the same file path that was handed to the scan.
        assertEquals(MediaStoreProvider.scanned, crop.getData().getPath());

        // 裁剪程序把 300x300 的图片写到它被告知的位置
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        // The crop's output location is read from its output extra, as a crop app would.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        shadowOf(main.get()).receiveResult(crop, Activity.RESULT_OK, null);
        awaitToast("修改成功");
        // The crop wrote 300 pixels wide, yet the face must show 200 wide, matching the 200-wide
        // upload the server records.
        awaitPicture(main.get().findViewById(R.id.face), 200);

        String face = user(1).face;
        assertTrue(face, face.startsWith("files/face"));
        // The face is stored as files/ plus the upload key, so stripping that prefix gives the key
        // in the uploads map.
        State.Upload upload = server.state().uploads.get(face.substring("files/".length()));
        assertEquals(200, upload.width);
        // Both the saved preference and the in-memory field hold the full URL: the server base URL
        // plus the relative face path.
        assertEquals(server.baseUrl() + face, SharedPreferencesUtils.getInstance().getString("account_face", ""));
        assertEquals(server.baseUrl() + face, EntityConstants.userFace);
    }

    @Test
    public void changeTheAvatarFromTheGallery() {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.face);
        clickDialogButton("从相册中选择");
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Unlike the camera path, the gallery result carries its picked content Uri, which goes to
        // the crop unchanged and with no scan.
        shadowOf(main.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
    }

    @Test
    public void editTheProfile() {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.info);
        AccountInfoActivity info = start(AccountInfoActivity.class, nextStarted());
        assertEquals("张明", text(info, R.id.name));
        assertEquals("男", text(info, R.id.sex));

        type(info, R.id.name, "张小明");
        type(info, R.id.about, "楼长");
        type(info, R.id.declaration, "为人民服务");
        click(info, R.id.sexLayout);
        clickDialogButton("女");
        assertEquals("女", text(info, R.id.sex));
        // Seven digits. The save must be refused at once, before any request, so no loading dialog
        // may appear.
        type(info, R.id.phone, "1380000");
        click(info, R.id.btnSave);
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog);

        type(info, R.id.phone, "13900000001");
        click(info, R.id.btnSave);
        awaitToast("保存成功");
        assertTrue(info.isFinishing());
        State.User u = user(1);
        assertEquals("张小明", u.nickname);
        assertEquals("楼长", u.aboutme);
        assertEquals("为人民服务", u.declaration);
        assertEquals("13900000001", u.phone);
        // The female choice is stored as gender 2.
        assertEquals(2, u.gender);

        // Resuming the main screen re-fetches the profile, so the tab shows the new nickname.
        main.pause().resume();
        TextView nickname = main.get().findViewById(R.id.nickname);
        await(() -> "张小明".equals(nickname.getText().toString()));
    }

    /** From the account tab to the member record, as a member gets there: 个人资料 → 党员信息. */
    private static MemberInfoActivity memberRecord() {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.info);
        AccountInfoActivity info = start(AccountInfoActivity.class, nextStarted());
        click(info, R.id.memberInfo);
        return start(MemberInfoActivity.class, nextStarted());
    }

    @Test
    public void partyMemberRecordShowsTheFormattedFields() {
        // Each field carries its label prefix, and dates appear as year-month-day.
        MemberInfoActivity record = memberRecord();
        assertEquals("张明", text(record, R.id.name));
        assertEquals("汉族", text(record, R.id.nation));
        assertEquals("男", text(record, R.id.sex));
        assertEquals("13800000001", text(record, R.id.mobile));
        assertEquals("学历：本科", text(record, R.id.education));
        assertEquals("出生日期：1985-06-12", text(record, R.id.birth));
        assertEquals("身份证号：110101198506120011", text(record, R.id.idNumber));
        assertEquals("人员类型：正式党员", text(record, R.id.rylx));
        assertEquals("党籍状态：正常", text(record, R.id.djzt));
        assertEquals("所在党支部：第一党支部", text(record, R.id.szdzb));
        assertEquals("加入党组织日期：2009-07-01", text(record, R.id.rdsj));
        assertEquals("转正为党员日期：2010-07-01", text(record, R.id.zzsj));
        assertEquals("否为失联党员：否", text(record, R.id.sldy));
        assertEquals("否为流动党员：否", text(record, R.id.lddy));
        // The lost-contact details stay hidden for a member who is not lost, while the transfer
        // button is shown.
        assertEquals(View.GONE, record.findViewById(R.id.sldy_info).getVisibility());
        assertEquals(View.VISIBLE, record.findViewById(R.id.change).getVisibility());
    }

    @Test
    public void onlyMembersSeeTheRecordEntry() {
        // A second seeded account without a member record; its profile hides both the member entry
        // and the declaration row.
        ActivityController<MainActivity> main = accountTab("13800000002", "654321");
        click(main.get(), R.id.info);
        AccountInfoActivity info = start(AccountInfoActivity.class, nextStarted());
        assertEquals(View.GONE, info.findViewById(R.id.memberInfo).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.declarationLayout).getVisibility());
    }

    @Test
    public void shareTheMemberCard() throws Exception {
        MemberInfoActivity record = memberRecord();
        click(record, R.id.btnMemberRight);
        MemberShare share = start(MemberShare.class, nextStarted());
        assertEquals("不忘初心，牢记使命", text(share, R.id.declaration));

        // WeChat is made to look installed before the share is tapped.
        installWeChat();
        click(share, R.id.share);
        Intent wechat = nextStarted();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());

        // Rebuilds the request from the intent extras to read the scene and the image the app
        // sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req(wechat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        Bitmap card = BitmapFactory.decodeByteArray(image, 0, image.length);
        View content = share.findViewById(R.id.shareContent);
        // The shared image must match the share content view's laid-out size. The thumbnail has
        // its own fixed 115 by 205 size.
        assertEquals(content.getWidth(), card.getWidth());
        assertEquals(content.getHeight(), card.getHeight());
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(115, thumb.getWidth());
        assertEquals(205, thumb.getHeight());
    }

    @Test
    public void requestAPartyTransfer() {
        MemberInfoActivity record = memberRecord();
        click(record, R.id.change);
        awaitToast("提交成功");
        // Index 1 because the seed already holds one change. The new request must come from uid 1,
        // name the old branch and still be pending.
        State.PartyChange change = server.state().changes.get(1);
        assertEquals(1, change.uid);
        assertEquals("第一党支部", change.oldParty);
        assertTrue(change.pending);

        click(record, R.id.changeRecord);
        PartyChangeActivity records = start(PartyChangeActivity.class, nextStarted());
        ListView list = list(records);
        awaitFooter(list, "没有更多数据了");
        assertEquals(2, rows(list));
        // Formatted in the default zone set before the test, so it matches the day the app shows
        // for a request made now.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(row(list, 0), R.id.time));
        assertEquals("第一党支部", text(row(list, 0), R.id.old));
        assertEquals("2023-09-01", text(row(list, 1), R.id.time));
        assertEquals("第二党支部", text(row(list, 1), R.id.old));
        assertEquals("第一党支部", text(row(list, 1), R.id.now));
    }

    @Test
    public void partyFeeRecordsArePagedUntilThereIsNoMore() {
        // Adds ten fee records for uid 1, ids 10 to 19, each 86,400,000 ms (one day) older than
        // the one before. With the seeded records that makes 13 in all.
        for (int i = 0; i < 10; i++) {
            State.PayRecord pay = new State.PayRecord();
            pay.id = 10 + i;
            pay.uid = 1;
            pay.channel = "微信";
            pay.money = 30;
            pay.payDate = 1680000000000L - i * 86400000L;
            server.state().pays.add(pay);
        }
        MemberInfoActivity record = memberRecord();
        click(record, R.id.payRecord);
        PartyPayListActivity pays = start(PartyPayListActivity.class, nextStarted());
        ListView list = list(pays);
        // A page holds ten rows, so the footer still offers more. Row 0 is a seeded cash record,
        // newer than all the added ones.
        await(() -> rows(list) == 10);
        assertEquals("加载更多", footer(list));
        assertEquals("2024-05-05", text(row(list, 0), R.id.time));
        assertEquals("现金", text(row(list, 0), R.id.type));
        // The amount is printed as a double, so 30 shows as 30.0.
        assertEquals("30.0", text(row(list, 0), R.id.money));

        // Reaching the end loads the last three records, 13 rows in all, and the footer switches
        // to its all-loaded text.
        scrollToEnd(list);
        awaitFooter(list, "没有更多数据了");
        assertEquals(13, rows(list));
    }

    @Test
    public void myScoresAndARecordsDetail() {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.score);
        ScoreActivity scores = start(ScoreActivity.class, nextStarted());
        assertEquals("125", text(scores, R.id.score));
        assertEquals("张明", text(scores, R.id.name));
        ListView list = list(scores);
        awaitFooter(list, "没有更多数据了");
        // Scores carry a sign: a redemption subtracts and an activity adds.
        assertEquals(4, rows(list));
        assertEquals("积分兑换", text(row(list, 0), R.id.type));
        assertEquals("-10", text(row(list, 0), R.id.score));
        assertEquals("2024-05-12", text(row(list, 0), R.id.time));
        assertEquals("+30", text(row(list, 1), R.id.score));
        assertEquals("2024-05-10", text(row(list, 1), R.id.time));

        // Row 1 is the activity record. Its detail loads asynchronously and shows the activity
        // block, which opens the activity page.
        clickRow(list, 1);
        ScoreDetailActivity detail = start(ScoreDetailActivity.class, nextStarted());
        await(() -> detail.findViewById(R.id.actLayout).getVisibility() == View.VISIBLE);
        assertEquals("支部活动", text(detail, R.id.type));
        assertEquals("30", text(detail, R.id.score));
        assertEquals("三会一课：支部党员大会", text(detail, R.id.actTitle));
        assertEquals("参加人数:3", text(detail, R.id.actTag3));
        click(detail, R.id.actLayout);
        assertEquals(ActInfo.class.getName(), started());

        // Row 0, the redemption, shows the goods block instead.
        clickRow(list, 0);
        ScoreDetailActivity goods = start(ScoreDetailActivity.class, nextStarted());
        await(() -> goods.findViewById(R.id.goodLayout).getVisibility() == View.VISIBLE);
        assertEquals("党建读本", text(goods, R.id.goodTitle));
        assertEquals("学习读本一册", text(goods, R.id.goodDesc));
    }

    @Test
    public void aStudyRecordsDetailOpensItsArticle() {
        // A study record whose foreignid points at article 13. The test expects it as row 2, whose
        // detail shows the study block and opens the article.
        State.ScoreRecord x = new State.ScoreRecord();
        x.id = 9;
        x.uid = 1;
        x.eid = 3;
        x.event = "必学党课";
        x.score = 5;
        x.foreignid = 13;
        x.dateline = 1709300000000L;
        server.state().scores.add(x);
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.score);
        ScoreActivity scores = start(ScoreActivity.class, nextStarted());
        ListView list = list(scores);
        awaitFooter(list, "没有更多数据了");

        clickRow(list, 2);
        ScoreDetailActivity lesson = start(ScoreDetailActivity.class, nextStarted());
        await(() -> lesson.findViewById(R.id.learnLayout).getVisibility() == View.VISIBLE);
        assertEquals("必学党课：党章学习", text(lesson, R.id.learnTitle));
        click(lesson, R.id.learnLayout);
        assertEquals(ArticleInfo.class.getName(), started());
    }

    @Test
    public void redeemGoods() {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        // Opens the goods page straight from the main screen. Pausing main stands for leaving it,
        // so the later resume refreshes its user.
        UIHelper.showGood(main.get(), 1);
        main.pause();
        ActivityGood good = start(ActivityGood.class, nextStarted());
        await(() -> good.findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        assertEquals("党徽", text(good, R.id.name));
        assertEquals("50积分", text(good, R.id.score));
        assertEquals("价格:￥ 15.0", text(good, R.id.price));
        assertEquals("金属党徽一枚", text(good, R.id.desc));

        click(good, R.id.submit);
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        clickDialogButton("确定");
        assertTrue(good.isFinishing());
        // 125 minus the 50-point price leaves 75, and the server also lowers the stock of goods 1.
        assertEquals(75, user(1).score);
        assertEquals(4, server.state().goods(1).stock);

        // 回到个人中心，它重新取用户信息后，“我的积分”带着新积分打开
        main.resume();
        // Each poll clicks the score entry and reads the user passed along, using up that intent,
        // until the refreshed score of 75 appears. One more click then opens the screen for real.
        await(() -> {
            click(main.get(), R.id.score);
            return ((UserParam) nextStarted().getSerializableExtra("user")).score == 75;
        });
        click(main.get(), R.id.score);
        ScoreActivity scores = start(ScoreActivity.class, nextStarted());
        assertEquals("75", text(scores, R.id.score));
        ListView list = list(scores);
        awaitFooter(list, "没有更多数据了");
        assertEquals("积分兑换", text(row(list, 0), R.id.type));
        // The redemption is now the newest record, shown as -50.
        assertEquals("-50", text(row(list, 0), R.id.score));
    }

    @Test
    public void myCollections() {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        ArticleParam article = new ArticleParam();
        article.id = 5;
        article.catid = 32;
        article.title = "建党动态第5期";
        // Opens an article page and taps collect, then waits for the server to store a collect
        // mark for article 5 by uid 1.
        UIHelper.showWeb(main.get(), article, null);
        ArticleInfo page = start(ArticleInfo.class, nextStarted());
        click(page, R.id.collect);
        await(() -> State.mark(server.state().articleCollects, 5, 1) != null);

        click(main.get(), R.id.collect);
        CollectActivity collects = start(CollectActivity.class, nextStarted());
        assertEquals("我的收藏", text(collects, R.id.textHeadTitle));
        ListView list = list(collects);
        awaitFooter(list, "没有更多数据了");
        // Three collections: the new one first, then the two seeded ones.
        assertEquals(3, rows(list));
        assertEquals("建党动态第5期", text(row(list, 0), R.id.title));
        assertEquals("党建知识问答", text(row(list, 1), R.id.title));
        assertEquals("建党动态第2期", text(row(list, 2), R.id.title));

        // The like count toggles. One click shows 1 and stores a mark on the server; a second
        // shows 0 and removes it. A fresh row view is read each time so the update is seen.
        row(list, 2).findViewById(R.id.tag3).performClick();
        await(() -> "1".equals(text(row(list, 2), R.id.tag3)));
        assertTrue(State.mark(server.state().articleDigs, 2, 1) != null);
        row(list, 2).findViewById(R.id.tag3).performClick();
        await(() -> "0".equals(text(row(list, 2), R.id.tag3)));
        assertNull(State.mark(server.state().articleDigs, 2, 1));

        clickRow(list, 1);
        Intent open = nextStarted();
        assertEquals(ArticleInfo.class.getName(), open.getComponent().getClassName());
        // Row 1 opens article 16, passed in the data bundle under the article key.
        assertEquals(16, ((ArticleParam) open.getBundleExtra("data").getSerializable("article")).id);
    }

    @Test
    public void studyTimeReports() throws Exception {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        ArticleParam lesson = new ArticleParam();
        lesson.id = 14;
        lesson.catid = 54;
        lesson.title = "必学党课：党史专题";
        UIHelper.showWeb(main.get(), lesson, null);
        // Built directly from the intent so its controller stays at hand for destroying the page
        // later.
        ActivityController<ArticleInfo> page = Robolectric.buildActivity(ArticleInfo.class, nextStarted()).setup();
        // The server must hold two study entries once the lesson is open. After a minute passes,
        // the second entry's time must read 1.
        await(() -> server.state().studies.size() == 2);
        aStudyMinutePasses(page.get());
        await(() -> server.state().studies.get(1).time == 1);
        // Destroying the page ends the visit before the study list is opened.
        page.pause().stop().destroy();

        click(main.get(), R.id.learn);
        LearnActivity learn = start(LearnActivity.class, nextStarted());
        ListView list = list(learn);
        awaitFooter(list, "没有更多数据了");
        assertEquals(3, rows(list));
        assertEquals("必学党课：党史专题", text(row(list, 1), R.id.title));
        // Three minutes is the sum of the two sessions listed in the detail below, 2 and 1
        // minutes.
        assertEquals("已学习时长: 3.0分钟", text(row(list, 1), R.id.done));
        assertEquals("目标总时长: 5.0分钟", text(row(list, 1), R.id.total));
        assertEquals(8, ((ProgressBar) learn.findViewById(R.id.progressbar)).getProgress());

        EditText search = learn.findViewById(R.id.searchContent);
        search.setText("党史");
        // The search runs on the keyboard's search action, not on each change of text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(list) == 1);
        assertEquals("必学党课：党史专题", text(row(list, 0), R.id.title));

        clickRow(list, 0);
        LearnDetailActivity detail = start(LearnDetailActivity.class, nextStarted());
        assertEquals("已学习时长: 3.0分钟", text(detail, R.id.done));
        ListView sessions = detail.findViewById(R.id.listView);
        await(() -> sessions.getAdapter() != null && sessions.getAdapter().getCount() == 2);
        assertEquals("2分钟", text(row(sessions, 0), R.id.done));
        assertEquals("2024-05-01", text(row(sessions, 0), R.id.date));
        assertEquals("20:00:00-20:02:00", text(row(sessions, 0), R.id.during));
        assertEquals("1分钟", text(row(sessions, 1), R.id.done));
    }

    @Test
    public void addressBookSearchAndContact() {
        // Ten extra contacts on top of the six seeded give 16, with phones ending in 0 to 9.
        for (int i = 0; i < 10; i++) {
            State.Contact c = new State.Contact();
            c.relname = "居民" + i;
            c.phone = "1370000000" + i;
            server.state().contacts.add(c);
        }
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.addressBook);
        AddressBookList book = start(AddressBookList.class, nextStarted());
        ListView list = list(book);
        await(() -> rows(list) == 10);
        assertEquals("加载更多", footer(list));
        scrollToEnd(list);
        awaitFooter(list, "没有更多数据了");
        assertEquals(16, rows(list));

        EditText search = book.findViewById(R.id.searchContent);
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(list) == 1);
        assertEquals("陈芳", text(row(list, 0), R.id.name));
        assertEquals("13900000011", text(row(list, 0), R.id.mobile));
        assertEquals("第一党支部", text(row(list, 0), R.id.company));

        // The contact opens from the search result, so its position is 0 within the filtered list.
        clickRow(list, 0);
        AddressInfo contact = start(AddressInfo.class, nextStarted());
        assertEquals("陈芳", text(contact, R.id.name));
        assertEquals("女", text(contact, R.id.sex));
        assertEquals("20011", text(contact, R.id.qq));
        assertEquals("chenfang@example.org", text(contact, R.id.email));
        assertEquals("13900000011", text(contact, R.id.mobile));

        click(contact, R.id.mobileLayout);
        // The call option must start a call intent with a tel: Uri for the number. The copy option
        // must put the number on the clipboard and show a toast.
        clickDialogButton("直接呼叫");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());

        click(contact, R.id.mobileLayout);
        clickDialogButton("复制号码");
        assertEquals("已复制号码到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000011", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPullThatFailsEndsTheRefreshOnEachList() {
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.addressBook);
        AddressBookList book = start(AddressBookList.class, nextStarted());
        click(main.get(), R.id.collect);
        CollectActivity collects = start(CollectActivity.class, nextStarted());
        click(main.get(), R.id.learn);
        LearnActivity learn = start(LearnActivity.class, nextStarted());
        click(main.get(), R.id.info);
        AccountInfoActivity info = start(AccountInfoActivity.class, nextStarted());
        click(info, R.id.memberInfo);
        // The member record starts both the change list and the fee list.
        MemberInfoActivity record = start(MemberInfoActivity.class, nextStarted());
        click(record, R.id.changeRecord);
        PartyChangeActivity changes = start(PartyChangeActivity.class, nextStarted());
        click(record, R.id.payRecord);
        PartyPayListActivity pays = start(PartyPayListActivity.class, nextStarted());
        // Every list finishes its first load before the server goes offline, so each pull starts
        // from a fully loaded list.
        Activity[] screens = {book, collects, learn, changes, pays};
        for (Activity screen : screens) {
            awaitFooter(list(screen), "没有更多数据了");
        }

        // 断网后下拉刷新：请求失败，下拉头也要收起，才能再拉
        server.setOffline(true);
        for (Activity screen : screens) {
            // The screen's class name is the failure message, so a failing assertion names the
            // screen whose pull header stayed open.
            assertFalse(screen.getClass().getSimpleName(),
                    refreshingAfterAFailedPull(screen.findViewById(R.id.listView)));
        }
    }

    /** The texts of that view in every row, each once. */
    private static Set<String> texts(ListView list, int id) {
        // A Set drops repeats, so its size equals the row count only when no text appears twice.
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            seen.add(text(row(list, i), id));
        }
        return seen;
    }

    @Test
    public void aSearchLeftByLosingFocusPagesTheWholeList() {
        // Adds 11 contacts, 17 with the seeded six, and 11 lessons in category 54, 14 with the
        // seeded three. Phones 13700000010 to 13700000020 keep eleven digits.
        for (int i = 0; i < 11; i++) {
            State.Contact c = new State.Contact();
            c.relname = "居民" + i;
            c.phone = "137000000" + (10 + i);
            server.state().contacts.add(c);
            State.Article a = new State.Article();
            a.id = 100 + i;
            a.catid = 54;
            a.title = "党史第" + i + "讲";
            a.suggest_time = 5;
            server.state().articles.add(a);
        }
        ActivityController<MainActivity> main = accountTab(MEMBER, PASSWORD);
        click(main.get(), R.id.addressBook);
        AddressBookList book = start(AddressBookList.class, nextStarted());
        click(main.get(), R.id.learn);
        LearnActivity learn = start(LearnActivity.class, nextStarted());

        // 共 17 个联系人、14 节必学党课；搜索结果有两页，看了第一页就离开搜索框
        Object[][] cases = {{book, "居民", R.id.name, 17}, {learn, "党史", R.id.title, 14}};
        for (Object[] c : cases) {
            Activity screen = (Activity) c[0];
            String word = (String) c[1];
            int id = (int) c[2];
            ListView list = list(screen);
            await(() -> rows(list) == 10);
            EditText search = screen.findViewById(R.id.searchContent);
            search.performClick();
            search.setText(word);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The first page of matches: ten rows, all containing the word.
            await(() -> rows(list) == 10 && texts(list, id).stream().allMatch(t -> t.contains(word)));
            // Leaving the box must empty it. The list must then reload without the filter, which
            // the next wait detects by finding a row that does not match.
            search.clearFocus();
            assertEquals("", search.getText().toString());
            // 搜索框空了，列表也回到全部，翻页不再混进别的条目
            await(() -> !texts(list, id).stream().allMatch(t -> t.contains(word)));
            scrollToEnd(list);
            awaitFooter(list, "没有更多数据了");
            // After paging to the end, both the row count and the count of distinct texts must
            // equal the full total, so no search rows are mixed in or repeated.
            assertEquals(word, c[3], rows(list));
            assertEquals(word, c[3], texts(list, id).size());
        }
    }

    @Test
    public void settingsShowTheAccountItemsAndAbout() {
        // Without a login the account items are hidden.
        SettingsActivity guest = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, guest.findViewById(R.id.contentLayout).getVisibility());

        login(MEMBER, PASSWORD);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.contentLayout).getVisibility());
        click(settings, R.id.about);
        AboutActivity about = start(AboutActivity.class, nextStarted());
        assertEquals("版本 1.0", text(about, R.id.about_version));
    }

    @Test
    public void versionCheckAtStartOffersANewerBuild() {
        // The seeded version entry offers 1.2.0 with its notes, and the download button opens that
        // apk under the server's media path.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        clickDialogButton("立即下载");
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "media/dagan-1.2.0.apk", download.getDataString());
    }

    @Test
    public void versionCheckAtStartStaysQuietWhenNothingIsNewer() throws Exception {
        // Lowering the offered build to 1 makes the server's version no newer than the installed
        // one, so no prompt may appear.
        server.state().versions.get(0).build = 1;
        Robolectric.buildActivity(MainActivity.class).setup();
        // 本地服务几毫秒内就回答；等一秒，其间不应弹出提示
        long end = System.currentTimeMillis() + 1000;
        // The check runs off the main thread, so real time is waited out while the main looper is
        // idled every 10 ms to show any dialog it posts.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
