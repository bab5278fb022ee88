/*
 * Drives the events page and the mall page under Robolectric and checks the addresses their
 * WebViews load against StandInRunner's cloud base URL. Each test reaches its screen through
 * PersonTab helpers. Every activity controller obtained that way is recorded in screens, so
 * closeScreens can take it down after the test. The photo test calls the page's WebChromeClient
 * directly, answers the list dialog it shows, and feeds results back through the shadow activity
 * to a ValueCallback that plays the page's file field.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.teltelix.cardv.activity.HuoDongActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.PhoneGallery;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.PersonContentFragment;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInRunner;

/** J5 the "+" menu's events page, J6 the in-app web page: the mall and the page's photo chooser. */
@RunWith(StandInRunner.class)
public class WebPageJobsTest {
    /**
     * Controllers of every screen a test started, in start order; closeScreens walks this list so
     * no activity stays alive into the next test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            // Each controller goes through pause, stop and destroy in that order, the order the
            // activity lifecycle requires.
            c.pause().stop().destroy();
        }
    }

    /**
     * Brings up the activity through PersonTab.started, keeps its controller for teardown and
     * returns the activity so the test can read its views.
     */
    private <T extends Activity> T started(Class<T> cls) {
        ActivityController<T> c = PersonTab.started(cls);
        screens.add(c);
        return c.get();
    }

    /**
     * PersonTab keeps the main screen's controller in mainScreen; adding it here lets closeScreens
     * destroy the main screen too.
     */
    private FristMainActivity main() {
        FristMainActivity main = PersonTab.openMain();
        screens.add(PersonTab.mainScreen);
        return main;
    }

    /**
     * Depth-first search for the first WebView in a view tree, returning null when there is none.
     * The loop condition checks instanceof before casting, so a leaf that is not a WebView ends
     * that branch at once.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The mall as the "me" tab opens it: its address comes from the cloud for the member. */
    private MediaDetailActivity mall() {
        FristMainActivity main = main();
        Fragment me = PersonTab.select(main);
        // If the selected tab is not the signed-in person page, the test logs in first so the mall
        // button exists; login returns the fragment shown afterwards.
        if (!(me instanceof PersonContentFragment)) {
            me = PersonTab.login(main, "13900001920");
        }
        // The tap should ask for MediaDetailActivity, which started then brings up and returns.
        PersonTab.click(me.getView().findViewById(R.id.shooping_mall_btn));
        return started(MediaDetailActivity.class);
    }

    // J5: the events page shows the home page link the cloud gives.
    @Test
    public void eventsPageShowsTheServersHomePage() {
        FristMainActivity main = main();
        main.findViewById(R.id.add).performClick();
        // Idling the main looper runs what the add click posted, so the menu's f_D item exists
        // before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.f_D).performClick();
        HuoDongActivity events = started(HuoDongActivity.class);
        WebView web = webView(events.getWindow().getDecorView());
        // The page may load only after the cloud answers, so the test waits until the shadow
        // WebView has recorded any URL before comparing.
        Phone.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The events page loads the cloud's root with a trailing slash: a base of X gives X + "/".
        assertEquals(StandInRunner.cloud.baseUrl() + "/", shadowOf(web).getLastLoadedUrl());
        events.findViewById(R.id.huodong_close).performClick();
        // The close button must finish the activity.
        assertTrue(events.isFinishing());
    }

    // J6: the mall page's address is the one the cloud answers for the member.
    @Test
    public void mallOpensTheCloudsAddress() {
        MediaDetailActivity mall = mall();
        WebView web = webView(mall.getWindow().getDecorView());
        Phone.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The mall URL adds the signed-in member's id as a uid query parameter to the cloud's
        // root; a user id of 42 would give base + "/?uid=42".
        assertEquals(StandInRunner.cloud.baseUrl() + "/?uid=" + PersonModel.getSingleton().getUserId(),
                shadowOf(web).getLastLoadedUrl());
        assertEquals(mall.getString(R.string.close), ((TextView) mall.findViewById(R.id.backTextView)).getText().toString());
    }

    // J6: a page's file field offers the album or the camera; the picked or taken photo goes back to the page.
    @Test
    public void pagePhotoFieldTakesAlbumOrCameraPhoto() throws Exception {
        MediaDetailActivity page = mall();
        WebView web = webView(page.getWindow().getDecorView());
        // A one-element array lets the lambda store the Uri array the page hands back, since a
        // lambda can only capture effectively final locals.
        Uri[][] given = new Uri[1][];
        ValueCallback<Uri[]> field = uris -> given[0] = uris;

        // Calling onShowFileChooser directly plays the page's file input being tapped; the chooser
        // params are passed as null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, field, null);
        // Item 0 of the dialog is the album choice, which must start a chooser intent for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A RESULT_OK reply whose data is the picked content URI must reach the callback as its
        // only element.
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, given[0][0]);

        // PhoneGallery starts with no images; its scanned map is used below to find the file
        // behind the camera's output URI.
        PhoneGallery.install(new ArrayList<>());
        Uri inserted = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "200");
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The test expects the app's media store insert to yield this URI, and the registered
        // stream collects whatever the app writes to it.
        shadowOf(page.getContentResolver()).registerOutputStream(inserted, stored);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, field, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // Item 1 is the camera choice, which must launch ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT
        // URI.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = PhoneGallery.scanned.get(camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The test plays the camera by writing a 640x480 JPEG at quality 90 into the file behind
        // that output URI.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clearing the holder shows that the next value comes from this camera result and not from
        // the earlier album pick.
        given[0] = null;
        // The camera result carries no data intent, so the app has to use the file it asked the
        // camera to fill.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Exactly one URI, the inserted media store entry, must come back, and the photo's bytes
        // must have been written to it.
        assertEquals(1, given[0].length);
        assertEquals(inserted, given[0][0]);
        assertTrue(stored.size() > 0);
    }
}
