/*
 * Covers two screens reached from the home page: the letter form, submitted to the test server,
 * and the QR scanner, which is fed made-up preview frames. The letter test checks validation
 * first, then enters date and time through the library's picker dialogs, confirms, and compares
 * the stored letter field by field. For the scanner, qrFrame draws a QR matrix into an NV21 buffer
 * the size of the camera's preview, and the activity's private camera field is read by reflection
 * so that its shadow can deliver that frame to the preview callback.
 */
package com.valletro.dagan.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialPickerLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valletro.dagan.AppTestCase;
import com.valletro.dagan.R;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.main.activity.ActivityGood;
import com.valletro.dagan.module.main.activity.ActivityZxing;
import com.valletro.dagan.module.main.activity.LetterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import partyservice.State;

public class LetterZxingTest extends AppTestCase {

    /** The picker dialog shown now (the date picker and then the time picker share one tag). */
    private static DialogFragment picker(LetterActivity letter) {
        // Once the date picker is done, this same lookup returns the time picker, so callers look
        // it up again rather than keeping the first result.
        return (DialogFragment) letter.getSupportFragmentManager().findFragmentByTag("date_picker");
    }

    private static void done(DialogFragment picker) {
        // The done button's id comes from the picker library's own R class, and idling runs the
        // dismissal and shows whatever dialog follows.
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void writeALetterToTheSecretary() {
        login(MEMBER, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.foot_bar_account);
        click(main, R.id.letter);
        LetterActivity letter = start(LetterActivity.class, nextStarted());
        assertEquals("书记信箱", ((TextView) letter.findViewById(R.id.textHeadTitle)).getText().toString());

        type(letter, R.id.person, "王芳、李强");
        type(letter, R.id.desc, "楼道堆放杂物");
        click(letter, R.id.submit);
        // The place is still empty, so submitting only shows the place toast and sends nothing.
        assertEquals("请输入事发地点", ShadowToast.getTextOfLatestToast());

        type(letter, R.id.place, "和平里一街3号");
        click(letter, R.id.chooseTime);
        CalendarDatePickerDialogFragment date = (CalendarDatePickerDialogFragment) picker(letter);
        // The month argument is zero-based, so month 4 appears as 05 in the time field.
        date.onDayOfMonthSelected(2024, 4, 12);
        done(date);
        DialogFragment time = picker(letter);
        ((RadialPickerLayout) time.getView().findViewById(com.codetroopers.betterpickers.R.id.time_picker)).setTime(9, 30);
        done(time);
        assertEquals("2024-05-12 09:30", ((TextView) letter.findViewById(R.id.time)).getText().toString());
        // Picking the time stores nothing on the server; a letter is sent only after the
        // confirmation dialog.
        assertTrue(server.state().letters.isEmpty());

        click(letter, R.id.submit);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickDialogButton("是");
        // After the dialog is accepted, the activity finishes, and the stored letter carries user
        // 1 and its fields in the order place, person, time, description.
        assertTrue(letter.isFinishing());

        State.Letter stored = server.state().letters.get(0);
        assertEquals(1, stored.uid);
        assertEquals(Arrays.asList("和平里一街3号", "王芳、李强", "2024-05-12 09:30", "楼道堆放杂物"),
                Arrays.asList(stored.place, stored.person, stored.time, stored.desc));
    }

    /** An NV21 preview frame of the camera's preview size showing a QR code of the text. */
    private static byte[] qrFrame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // An NV21 buffer holds width*height luma bytes followed by half as many interleaved chroma
        // bytes, so a 640x480 preview needs 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the colour half stays grey. The loops below overwrite only the
        // luma bytes.
        Arrays.fill(frame, (byte) 128);
        // Centres the matrix; for a 640x480 preview and a 300-wide matrix, left is 170 and top is
        // 90.
        int left = (size.width - qr.getWidth()) / 2;
        int top = (size.height - qr.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int qx = x - left;
                int qy = y - top;
                // Pixels outside the matrix are written as white. The index y*width+x stays below
                // width*height, so it never reaches the chroma half.
                boolean dark = qx >= 0 && qy >= 0 && qx < qr.getWidth() && qy < qr.getHeight() && qr.get(qx, qy);
                frame[y * size.width + x] = dark ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    private static Camera camera(ActivityZxing zxing) throws Exception {
        // Reading the private "camera" field by name throws NoSuchFieldException if the field is
        // renamed.
        Field field = ActivityZxing.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(zxing);
    }

    @Test
    public void scanAGoodsCodeOpensTheGoods() throws Exception {
        login(MEMBER, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btnRight);
        ActivityZxing zxing = start(ActivityZxing.class, nextStarted());
        Camera camera = camera(zxing);
        assertTrue(shadowOf(camera).isPreviewing());

        // A code that is not a goods code is only shown in a toast, and no screen is started.
        shadowOf(camera).invokePreviewCallback(qrFrame(camera, "https://party.example/join"));
        assertEquals("https://party.example/join", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // A goods code starts ActivityGood, and the scanner finishes and releases its camera.
        shadowOf(camera).invokePreviewCallback(qrFrame(camera, "GOODS-0001"));
        Intent goods = nextStarted();
        assertEquals(ActivityGood.class.getName(), goods.getComponent().getClassName());
        assertTrue(zxing.isFinishing());
        assertTrue(shadowOf(camera).isReleased());

        ActivityGood good = start(ActivityGood.class, goods);
        TextView name = good.findViewById(R.id.name);
        // The goods name arrives from the server, so the test waits until the field is non-empty
        // before comparing.
        await(() -> name.getText().length() > 0);
        assertEquals("党徽", name.getText().toString());
    }
}
