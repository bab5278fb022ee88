/*
 * Robolectric tests for the video player screen in three cases: a cloud page's JavaScript "play"
 * call, videos on the phone, and videos on the dashcam. Before each test, the phone is put on home
 * WiFi and an empty PhoneGallery is installed. For phone videos, the tests write a tiny MP4 and
 * check sharing through a chooser, and deletion after a confirm dialog. For device videos, the
 * test registers itself on EventBus, and onFileOperation stores the FileOperationTool the player
 * posts in requested. After each test, all screens are closed and this object is unregistered from
 * EventBus.
 */
package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv.entity.FileOperationTool;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.MJsCallBack;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Job G11: NewPlayVideoActivity, from a cloud page's "play" link, and on phone and device videos. */
@RunWith(StandInRunner.class)
public class PhonePlayVideoJobsTest {
    /**
     * Null until onFileOperation receives the player's post in the device test.
     */
    private FileOperationTool requested;

    @Before
    public void onHomeWifi() {
        PhoneFiles.onHomeWifi();
        // An empty list, so any MediaStore query made by these screens returns no rows.
        PhoneGallery.install(new ArrayList<>());
    }

    @After
    public void leaveScreens() {
        PhoneFiles.closeAll();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pageVideoPlaysAndGoesFullScreen() {
        CloudActions.Media post = new CloudActions.Media();
        post.id = "16011";
        post.uid = "9001";
        post.type = "1";
        post.title = "G11 video";
        post.time = StandInRunner.cloud.actions.now();
        post.video = "/files/g11.mp4";
        StandInRunner.cloud.actions.media.put(post.id, post);
        MediaDetailActivity page = PhoneFiles.open(MediaDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaDetailActivity.class)
                        .putExtra(MediaDetailActivity.EXTRA_MEDIA_URL, StandInRunner.cloud.baseUrl() + "/h/tag/1.jsp"));
        // The page's "play" link: android.playVedio(title, video URL).
        MJsCallBack bridge = (MJsCallBack) shadowOf(page.mWebView).getJavascriptInterface("android");
        bridge.playVedio(post.title, StandInRunner.cloud.baseUrl() + post.video);

        NewPlayVideoActivity player = PhoneFiles.open(NewPlayVideoActivity.class, PhoneFiles.next(page, NewPlayVideoActivity.class));
        // Waits until the player is playing; store and delete stay hidden for this video.
        Phone.waitFor(() -> player.mediaPlayer.isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.store_view).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.delete_view).getVisibility());

        // The enlarge button only requests landscape. Robolectric does not turn the phone itself,
        // so rotate delivers the configuration change that the screen handles.
        player.findViewById(R.id.enlargeBtn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        PhoneFiles.rotate(player, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.VISIBLE, player.findViewById(R.id.top_landscape_control).getVisibility());
        // The fullscreen bit of the window flags must be set in landscape.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        player.findViewById(R.id.landscape_back_view).performClick();
        // Back from landscape requests portrait; after the rotation, the landscape controls hide
        // and the fullscreen bit is cleared, so the masked value is 0.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        PhoneFiles.rotate(player, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.GONE, player.findViewById(R.id.top_landscape_control).getVisibility());
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void phoneVideoIsSharedAsCompressedCopy() throws IOException {
        File file = PhoneFiles.video(Const.VIDEO_PATH + "2019_0901_080000.MOV");
        // The duration is registered for the compressed copy's path, which has the same base name
        // under TEMP_VIDEO with .mp4 in place of .MOV.
        ShadowMediaMetadataRetriever.addMetadata(Const.TEMP_VIDEO + "2019_0901_080000.mp4",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        NewPlayVideoActivity player = PhoneFiles.open(NewPlayVideoActivity.class, playerIntent(file.getPath(), true));
        // For a phone video, the store button shares the file.
        player.findViewById(R.id.store_view).performClick();

        // A null expected class skips the screen-class check, since a chooser names no screen of
        // the app.
        Intent chooser = PhoneFiles.next(player, null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual SEND intent is inside the chooser's EXTRA_INTENT, and its EXTRA_STREAM URI
        // points at the copy.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File shared = new File(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        assertEquals(new File(Const.TEMP_VIDEO + "2019_0901_080000.mp4").getPath(), shared.getPath());
        // The copy has the same length as the source, the 28 bytes that PhoneFiles.video writes.
        assertEquals(file.length(), shared.length());
    }

    @Test
    public void phoneVideoWithoutDurationIsStillShared() throws IOException {
        // No duration is registered for this video, and the chooser must still open.
        File file = PhoneFiles.video(Const.VIDEO_PATH + "2019_0904_080000.MOV");
        NewPlayVideoActivity player = PhoneFiles.open(NewPlayVideoActivity.class, playerIntent(file.getPath(), true));
        player.findViewById(R.id.store_view).performClick();

        Intent chooser = PhoneFiles.next(player, null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void phoneVideoIsDeletedAfterConfirming() throws IOException {
        File file = PhoneFiles.video(Const.VIDEO_PATH + "2019_0902_080000.MOV");
        NewPlayVideoActivity player = PhoneFiles.open(NewPlayVideoActivity.class, playerIntent(file.getPath(), true));
        player.findViewById(R.id.delete_view).performClick();
        // Cancel leaves the file in place; only the conform button deletes it and closes the
        // screen.
        Phone.clickDialogButton(player.getString(R.string.cancel));
        assertTrue(file.exists());

        player.findViewById(R.id.delete_view).performClick();
        Phone.clickDialogButton(player.getString(R.string.conform));
        assertFalse(file.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void deviceVideoIsHandedToTheDownloader() {
        // Registered only here, so that onFileOperation receives the player's post; leaveScreens
        // unregisters it.
        EventBus.getDefault().register(this);
        NewPlayVideoActivity player = PhoneFiles.open(NewPlayVideoActivity.class,
                playerIntent("A:\\CARDV\\MOVIE\\2019_0903_080000.MOV", false));
        assertEquals(player.getString(R.string.store_password),
                ((android.widget.TextView) player.findViewById(R.id.storeTextView)).getText().toString());
        player.findViewById(R.id.store_view).performClick();
        // The request carries operation type 1 and the device path exactly as the player received
        // it.
        assertEquals(1, requested.getOperationType());
        assertEquals("A:\\CARDV\\MOVIE\\2019_0903_080000.MOV", requested.getItem().getFpath());
    }

    /** Stands for the device file browser that downloads what the player asks for. */
    @Subscribe
    public void onFileOperation(FileOperationTool tool) {
        requested = tool;
    }

    /** The player's own extras: a Video, and whether it comes from the cloud. */
    private static Intent playerIntent(String path, boolean onPhone) {
        Video video = new Video();
        video.setFpath(path);
        // The name is the part after the last '/' for a phone path or the last '\' for a device
        // path: "A:\CARDV\MOVIE\2019_0903_080000.MOV" gives "2019_0903_080000.MOV".
        video.setName(path.substring(path.lastIndexOf(onPhone ? '/' : '\\') + 1));
        video.islocalVideo = onPhone;
        Bundle extras = new Bundle();
        extras.putSerializable(NewPlayVideoActivity.VIDEO_MODEL_KEY, video);
        // Both kinds are passed with VIDEO_FROM_SERVER_KEY false; only islocalVideo tells a phone
        // video from a device one.
        extras.putBoolean(NewPlayVideoActivity.VIDEO_FROM_SERVER_KEY, false);
        return new Intent(RuntimeEnvironment.getApplication(), NewPlayVideoActivity.class).putExtras(extras);
    }
}
