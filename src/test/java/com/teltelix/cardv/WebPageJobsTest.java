package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.teltelix.cardv.activity.HuoDongActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInRunner;

/** J5 the "+" menu's events page, J6 the in-app web page: the mall and the page's photo chooser. */
@RunWith(StandInRunner.class)
public class WebPageJobsTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T started(Class<T> cls) {
        ActivityController<T> c = PersonTab.started(cls);
        screens.add(c);
        return c.get();
    }

    private FristMainActivity main() {
        FristMainActivity main = PersonTab.openMain();
        screens.add(PersonTab.mainScreen);
        return main;
    }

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
        if (!(me instanceof PersonContentFragment)) {
            me = PersonTab.login(main, "13900001920");
        }
        PersonTab.click(me.getView().findViewById(R.id.shooping_mall_btn));
        return started(MediaDetailActivity.class);
    }

    // J5: the events page shows the home page link the cloud gives.
    @Test
    public void eventsPageShowsTheServersHomePage() {
        FristMainActivity main = main();
        main.findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.f_D).performClick();
        HuoDongActivity events = started(HuoDongActivity.class);
        WebView web = webView(events.getWindow().getDecorView());
        Phone.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(StandInRunner.cloud.baseUrl() + "/", shadowOf(web).getLastLoadedUrl());
        events.findViewById(R.id.huodong_close).performClick();
        assertTrue(events.isFinishing());
    }

    // J6: the mall page's address is the one the cloud answers for the member.
    @Test
    public void mallOpensTheCloudsAddress() {
        MediaDetailActivity mall = mall();
        WebView web = webView(mall.getWindow().getDecorView());
        Phone.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(StandInRunner.cloud.baseUrl() + "/?uid=" + PersonModel.getSingleton().getUserId(),
                shadowOf(web).getLastLoadedUrl());
        assertEquals(mall.getString(R.string.close), ((TextView) mall.findViewById(R.id.backTextView)).getText().toString());
    }

    // J6: a page's file field offers the album or the camera; the picked or taken photo goes back to the page.
    @Test
    public void pagePhotoFieldTakesAlbumOrCameraPhoto() throws Exception {
        MediaDetailActivity page = mall();
        WebView web = webView(page.getWindow().getDecorView());
        Uri[][] given = new Uri[1][];
        ValueCallback<Uri[]> field = uris -> given[0] = uris;

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, field, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, album.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, given[0][0]);

        Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        shadowOf(page.getContentResolver()).registerOutputStream(Uri.parse(PhoneMediaStore.IMAGES + "/2"), stored);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, field, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        try (FileOutputStream out = new FileOutputStream(PhoneMediaStore.handedOver)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        given[0] = null;
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(1, given[0].length);
        assertEquals(PhoneMediaStore.IMAGES + "/2", given[0][0].toString());
        assertTrue(stored.size() > 0);
    }

    /**
     * The phone's media store, as far as the camera job meets it: the system hands a file:// output
     * over as a content URI (for apps of this target SDK), and it takes in a photo.
     */
    public static class PhoneMediaStore extends ContentProvider {
        static final String IMAGES = "content://media/external/images/media";
        static File handedOver;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            handedOver = new File(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse(IMAGES + "/1"));
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.parse(IMAGES + "/2");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }
}
