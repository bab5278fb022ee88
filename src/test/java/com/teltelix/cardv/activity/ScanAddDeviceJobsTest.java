package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teltelix.cardv.DashCamsHome;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.HomePageFragment;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Job D2: add a device from the home page's "+": QR code in an album picture, typed id, torch. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAddDeviceJobsTest {
    /**
     * The account each test logs in with before opening the home page.
     */
    static final String MOBILE = "13900013002";

    HomePageFragment home;
    ShadowActivity.IntentForResult scanIntent;

    /** Logged in, the home page's "+" opens the scanner for a result. */
    ScanCustomActivity openScanner() {
        DashCamsHome.onMobileData();
        DashCamsHome.login(MOBILE);
        home = DashCamsHome.open();
        home.getView().findViewById(R.id.publish).performClick();
        // Capturing the intent with its request code lets boundAndListed return the scanner's
        // result to the same request later.
        scanIntent = shadowOf(home.getActivity()).getNextStartedActivityForResult();
        assertEquals(ScanCustomActivity.class.getName(), scanIntent.intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and becoming visible, so its
        // views and listeners exist before any click.
        return Robolectric.buildActivity(ScanCustomActivity.class, scanIntent.intent).setup().get();
    }

    static File qrPicture(String text) throws Exception {
        // A 240×240 module matrix is copied pixel by pixel into a bitmap: set modules become black
        // and the rest white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // mkdirs covers a missing Pictures directory; the file name embeds the encoded text, so
        // different codes write different files.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "qr_" + text + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the decoder sees exactly
            // the drawn modules.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The scanner's bind reply went back to the home page, which lists the new device. */
    void boundAndListed(ScanCustomActivity scan, String id, String name) {
        Phone.waitFor(() -> scan.isFinishing());
        // The cloud keys bound devices by id; the record must carry the chosen name and the
        // logged-in user's id.
        CloudActions.Device d = StandInRunner.cloud.actions.devices.get(id);
        assertEquals(name, d.name);
        assertEquals(PersonModel.getSingleton().getUserId(), d.uid);
        assertEquals(scan.getString(R.string.bind_device_success), ShadowToast.getTextOfLatestToast());
        ShadowActivity shadowScan = shadowOf(scan);
        // Robolectric does not pass a finished activity's result on by itself, so the scanner's
        // result code and intent are delivered to the home activity explicitly.
        shadowOf(home.getActivity()).receiveResult(scanIntent.intent, shadowScan.getResultCode(), shadowScan.getResultIntent());
        // rowOf returns a negative number until the home list shows the device.
        Phone.waitFor(() -> DashCamsHome.rowOf(home, id) >= 0);
    }

    @Test
    public void qrCodeFromAnAlbumPictureBindsTheDevice() throws Exception {
        ScanCustomActivity scan = openScanner();
        scan.findViewById(R.id.txt_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.fromFile(qrPicture("CV1300200001"));
        // The chosen picture comes back as the picker's result data, as a file URI.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // The text decoded from the picture becomes the scanner's deviceName before any dialog is
        // answered.
        assertEquals("CV1300200001", scan.deviceName);
        DashCamsHome.answerDialog("扫码的车", scan.getString(R.string.conform));
        boundAndListed(scan, "CV1300200001", "扫码的车");
    }

    @Test
    public void typedDeviceIdBindsTheDevice() {
        ScanCustomActivity scan = openScanner();
        // Typing an id asks two things in order: first the device id, then its name.
        scan.findViewById(R.id.scan_left_view).performClick();
        DashCamsHome.answerDialog("CV1300200002", scan.getString(R.string.conform));
        DashCamsHome.answerDialog("手输的车", scan.getString(R.string.conform));
        boundAndListed(scan, "CV1300200002", "手输的车");
    }

    @Test
    public void nameOverEightCharactersIsRefused() {
        ScanCustomActivity scan = openScanner();
        scan.findViewById(R.id.scan_left_view).performClick();
        DashCamsHome.answerDialog("CV1300200003", scan.getString(R.string.conform));
        // "九个字的名字太长了" has nine characters, one over the limit, so the scanner refuses it, binds
        // nothing and stays open.
        DashCamsHome.answerDialog("九个字的名字太长了", scan.getString(R.string.conform));
        assertEquals(scan.getString(R.string.input_device_name_too_long), ShadowToast.getTextOfLatestToast());
        assertNull(StandInRunner.cloud.actions.devices.get("CV1300200003"));
        assertFalse(scan.isFinishing());
    }

    @Test
    public void torchTurnsOnAndOff() {
        ScanCustomActivity scan = openScanner();
        // isScanning is static and can carry over from earlier tests, so the test compares against
        // the value read here rather than a fixed one.
        boolean before = ScanCustomActivity.isScanning;
        scan.findViewById(R.id.scan_right_view).performClick();
        assertTrue(ScanCustomActivity.isScanning != before);
        scan.findViewById(R.id.scan_right_view).performClick();
        assertEquals(before, ScanCustomActivity.isScanning);
    }
}
