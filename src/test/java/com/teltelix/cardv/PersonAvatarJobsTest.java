/*
 * Drives the avatar change on the user info screen through both picture sources and checks what
 * reaches the cloud. Each test logs in a new mobile number, opens the info screen through
 * PersonProfileJobsTest.openUserInfo and picks a source from the dialog. It then plays the
 * gallery, camera and crop screens itself by answering their started intents with receiveResult.
 * photo writes the picture those screens would hold, and download reads the uploaded avatar back
 * from the cloud's base URL. Each getNextStartedActivityForResult must come after the step that
 * starts that screen.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.teltelix.cardv.activity.ModifyUserInfoActivity;
import com.teltelix.cardv.activity.PhoneGallery;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.PersonContentFragment;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Job I4: the avatar from the gallery or the camera, cropped and uploaded. */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonAvatarJobsTest {

    /**
     * Fetches the bytes at url and decodes them into a Bitmap, so the test can check the size and
     * pixels of what the cloud stored.
     */
    static Bitmap download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A picture as the phone's camera or gallery holds it. */
    static void photo(File file) throws Exception {
        // A 400 by 300 image in a single red, written as JPEG at quality 90; one color lets the
        // later pixel check survive scaling and recompression.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        // FileOutputStream needs the parent folder to exist, and the DCIM folder or the camera's
        // output folder may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000111");
        CloudActions.User user = PersonLoginJobsTest.cloudUser("13900000111");
        ActivityController<ModifyUserInfoActivity> screen = PersonProfileJobsTest.openUserInfo(content);
        ModifyUserInfoActivity info = screen.get();
        PersonTab.click(info.findViewById(R.id.change_avter_btn));
        // Item 0 of the source dialog is the gallery, which the screen opens with
        // ACTION_GET_CONTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery hands back a picture, the crop screen a 184 px square of it.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/road.jpg");
        photo(picture);
        // The info screen is paused while the gallery and crop screens are in front, and it is
        // resumed only after both results, as on a phone.
        screen.pause();
        // The gallery answers with the picture's file Uri, and the screen passes that Uri on to
        // the crop intent checked below.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // Plays the crop screen: the picture is scaled to the outputX by outputY the app asked for
        // (0 if an extra is missing) and returned as the data extra. With 184 asked, the 400 by
        // 300 picture becomes 184 by 184.
        Bitmap square = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(new FileInputStream(picture)),
                crop.intent.getIntExtra("outputX", 0), crop.intent.getIntExtra("outputY", 0), true);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
        screen.resume();
        // The upload is done once the cloud record has an icon path and the app's model points at
        // the base URL plus that path.
        Phone.waitFor(() -> !user.icon.isEmpty() && (StandInRunner.cloud.baseUrl() + user.icon).equals(PersonModel.getSingleton().getIconUrl()));
        assertEquals(info.getString(R.string.modify_avter_success), ShadowToast.getTextOfLatestToast());
        Bitmap stored = download(StandInRunner.cloud.baseUrl() + user.icon);
        // A size of 184 by 184 shows that the cropped square was uploaded, not the 400 by 300
        // original. Pixel 92,92 is its middle, and its red stays above 150 after compression (the
        // source red is 200).
        assertEquals(184, stored.getWidth());
        assertEquals(184, stored.getHeight());
        assertTrue(Color.red(stored.getPixel(92, 92)) > 150);
    }

    @Test
    public void avatarFromCameraCropsTheShotAndCancelUploadsNothing() throws Exception {
        // The camera branch runs with mounted external storage, and PhoneGallery starts with no
        // pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneGallery.install(new ArrayList<>());
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000112");
        ModifyUserInfoActivity info = PersonProfileJobsTest.openUserInfo(content).get();
        PersonTab.click(info.findViewById(R.id.change_avter_btn));
        // Item 1 of the source dialog is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.intent.getAction());
        // The camera intent's output extra is the Uri the shot must be written to.
        // PhoneGallery.scanned maps that Uri to its file, and photo writes the shot into it as the
        // camera would.
        File output = PhoneGallery.scanned.get(shot.intent.<Uri>getParcelableExtra("output"));
        photo(output);
        // The camera answers RESULT_OK with an empty intent, so the picture exists only in the
        // output file, and the crop request is built from that file.
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(output), crop.intent.getData());
        // Cancelling the crop must show the cancel toast and upload nothing.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(info.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        Phone.waitFor(() -> true);
        // The cloud record's icon stays empty, so no upload reached it.
        assertEquals("", PersonLoginJobsTest.cloudUser("13900000112").icon);
    }

}
