/*
 * Opens screens from intents carrying the extras they read, then checks what they show or store:
 * the clip editor's time labels and its stored clip, a photo shown from a path, the mall fragment
 * in MainSlidingActivity, feature select replacing its banners after the splash's ad fetch, and a
 * live-view host marked visible before it has a view. PhoneFiles writes files and opens
 * activities, and @After closes them. The mall test also puts Wi-Fi and the application's
 * suppress-disconnect flag back in a finally block, so the next test does not start with them
 * changed.
 */
package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.cont.Connect;
import com.teltelix.cardv.fragment.RealTimeHostFragment;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInRunner;

/** Screens nothing in the app opens, started from the extras their code reads: clip a recording, show a phone photo, the mall page. */
@RunWith(StandInRunner.class)
public class OrphanScreensJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void leaveScreens() {
        PhoneFiles.closeAll();
    }

    @Test
    public void clipVideoShowsTheRecordingsTimeAndStoresTheChosenRange() throws IOException {
        PhoneFiles.onHomeWifi();
        File video = PhoneFiles.video(Const.VIDEO_PATH + "2019_0501_080000.MOV");
        // Registers a 60000 ms duration for this path, since ShadowMediaMetadataRetriever returns
        // only metadata that has been added.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ClipVideoActivity clip = PhoneFiles.open(ClipVideoActivity.class,
                new Intent(app, ClipVideoActivity.class).putExtra("filePath", Uri.fromFile(video).toString()));
        // The start time comes from the file name.
        assertEquals("当前位置: 2019/05/01 07:59:59", ((TextView) clip.findViewById(R.id.select_time_view)).getText().toString());
        TextView begin = clip.findViewById(R.id.begain_textview);
        // The start label shows the time alone, one second before the 08:00:00 in the file name.
        assertEquals("07:59:59", begin.getText().toString());

        View left = clip.findViewById(R.id.left_cursor_button);
        long t = SystemClock.uptimeMillis();
        // Down, move and up events share one down time and drag the left cursor from x 0 to x 100,
        // which must move the start time.
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 0, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 0, 0));
        assertNotEquals("07:59:59", begin.getText().toString());

        clip.findViewById(R.id.store_clip_btn).performClick();
        // Storing the clip starts the publish screen, which receives the clip as a file URI string
        // under "path".
        Intent publish = PhoneFiles.next(clip, PublishVideoActivity.class);
        File out = new File(Uri.parse(publish.getStringExtra("path")).getPath());
        // The stored clip is written as CLIP_PATH + "a.MOV" and must not be empty.
        assertEquals(new File(Const.CLIP_PATH + "a.MOV"), out);
        assertTrue(out.length() > 0);
        // The stored clip's name holds no time: opened to clip again, the screen leaves the times out.
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ClipVideoActivity again = PhoneFiles.open(ClipVideoActivity.class,
                new Intent(app, ClipVideoActivity.class).putExtra("filePath", Uri.fromFile(out).toString()));
        // The stored clip's name holds no time, so the label stays empty.
        assertEquals("", ((TextView) again.findViewById(R.id.select_time_view)).getText().toString());
    }

    @Test
    public void localPhotoShowDisplaysThePhotoFile() throws IOException {
        PhoneFiles.onHomeWifi();
        // nanoTime keeps the file name different on each run.
        File photo = PhoneFiles.jpeg(Const.ALBUM_PATH + "show_" + System.nanoTime() + ".jpg");
        LocalPhotoShowActivity show = PhoneFiles.open(LocalPhotoShowActivity.class,
                new Intent(app, LocalPhotoShowActivity.class).putExtra("path", photo.getPath()));
        ImageView image = show.findViewById(R.id.show_img);
        // The bitmap is decoded asynchronously, so the wait is for a BitmapDrawable of the
        // expected width before the height is checked.
        Phone.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(36, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void mallLeavesTheCamsWifiAndLoadsTheCloudsHomePage() {
        DeviceSettingsJobsTest.onCamWifi(app);
        // The socket to the camera must be up before the splash runs.
        Phone.waitFor(() -> CarDvApplication.getInstance().isSocketConnected());
        PhoneFiles.open(SplashActivity.class, new Intent(app, SplashActivity.class));
        String home = StandInRunner.cloud.baseUrl() + "/";
        // The splash has fetched the home link once this matches.
        Phone.waitFor(() -> home.equals(CarDvApplication.getInstance().getHomePageLink()));

        // Kept so the test can check that the mall turned Wi-Fi off, and turn it back on
        // afterwards.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        try {
            MainSlidingActivity host = PhoneFiles.open(MainSlidingActivity.class,
                    new Intent(app, MainSlidingActivity.class).putExtra("fragment", MainSlidingActivity.FRAGMENT_MALL));
            WebView web = ((PullToRefreshWebView) host.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
            assertEquals(home, shadowOf(web).getLastLoadedUrl());
            // Loading the cloud page happens with the camera's Wi-Fi switched off.
            assertFalse(wifi.isWifiEnabled());
        } finally {
            PhoneFiles.closeAll();
            wifi.setWifiEnabled(true);
            // Clears the flag the mall left set, so later tests see disconnects again.
            CarDvApplication.instance.setSuppressDisconnect(false);
        }
    }

    @Test
    public void featureSelectRebuildsItsBannersWhenTheAdsAreUpdated() {
        Phone.onCamWifi();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("cardv_register", Connect.CARDV_REGISTER_OK).commit();
        FeatureSelectActivity select = PhoneFiles.open(FeatureSelectActivity.class, new Intent(app, FeatureSelectActivity.class));
        // The adapter is kept by reference; the wait below compares identity to detect that the
        // banners were rebuilt.
        Object before = ((com.teltelix.cardv.view.ViewFlow) select.findViewById(R.id.viewflow)).getAdapter();
        // The splash fetches the home page and ads; the app announces them with the ad-update broadcast.
        PhoneFiles.open(SplashActivity.class, new Intent(app, SplashActivity.class));
        Phone.waitFor(() -> ((com.teltelix.cardv.view.ViewFlow) select.findViewById(R.id.viewflow)).getAdapter() != before);
        // advLinks is private and read by reflection; its first link points at the cloud's tag
        // page.
        List<String> links = ReflectionHelpers.getField(select, "advLinks");
        assertEquals(StandInRunner.cloud.baseUrl() + "/h/tag/1.jsp", links.get(0));
        assertEquals(View.VISIBLE, select.findViewById(R.id.feature_mall).getVisibility());
    }

    @Test
    public void liveViewHostMarkedVisibleBeforeItsViewIsBuiltWaitsForIt() {
        // A pager marks its page visible before attaching it; the host's view then brings the live view.
        RealTimeHostFragment host = new RealTimeHostFragment();
        // Called on a fragment never attached, with no view yet; the hint must still be kept.
        host.setUserVisibleHint(true);
        assertTrue(host.getUserVisibleHint());
    }
}
