/*
 * Exercises the app's video players and its full-screen photo pager under Robolectric, against the
 * recordings and photos in StandInRunner.device's folder, and checks what the screens show and
 * what is left on the device and the phone afterwards. Most tests open the browser fragment with
 * open(), tap a cell, then take the started screen with start(), which pops the next started
 * intent and builds that activity from it. playARecordingOnTheDevice builds its player directly
 * instead. Phone copies of device videos come from copyToPhone. After each test, teardown is
 * handed to DeviceFilesJobsTest's close().
 */
package com.teltelix.cardv.fragment;

import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.click;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.deviceFile;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.grid;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.open;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.pressDialogButton;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.tapCell;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorletro.rtspplayer.IjkVideoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.activity.CaptureImagePagerActivity;
import com.teltelix.cardv.activity.ExoPlayVideoActivity;
import com.teltelix.cardv.activity.IJkMediaPlayerActivity;
import com.teltelix.cardv.activity.PhoneGallery;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInRunner;

/** Jobs E8-E12: the players and the full-screen photos opened from ResGroupFragment. */
@RunWith(StandInRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DevicePlayersJobsTest {

    /**
     * Each call consumes one intent from the application's queue of started activities and fails
     * if that intent names another class; building from that same intent passes on the extras the
     * app put on it, and setup() takes the activity through to resumed.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    /**
     * Copies a device recording from CARDV/MOVIE into Const.VIDEO_PATH under the same name,
     * creating the phone directory first; Files.copy throws if the phone already holds a file of
     * that name, so the copy must be gone before the same name is copied again.
     */
    static File copyToPhone(String name) throws Exception {
        File local = new File(Const.VIDEO_PATH, name);
        local.getParentFile().mkdirs();
        Files.copy(new File(StandInRunner.device.getFolder(), "CARDV/MOVIE/" + name).toPath(), local.toPath());
        return local;
    }

    /**
     * Teardown reuses DeviceFilesJobsTest's close() on a fresh instance rather than repeating it
     * here.
     */
    @org.junit.After
    public void close() {
        new DeviceFilesJobsTest().close();
    }

    @Test
    public void playARecordingOnTheDevice() {
        // FilePath is an http URL on Const.host, so the phone is put on the cam's WiFi before the
        // player is built.
        Phone.onCamWifi();
        String name = "2024_0115_084000_002A.MOV";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IJkMediaPlayerActivity.class)
                .putExtra("FileName", name).putExtra("FilePath", "http://" + Const.host + "/CARDV/MOVIE/" + name);
        ActivityController<IJkMediaPlayerActivity> c = Robolectric.buildActivity(IJkMediaPlayerActivity.class, intent).setup();
        IJkMediaPlayerActivity a = c.get();
        IjkVideoView player = a.findViewById(R.id.video_view);
        Phone.waitFor(player::isPlaying);
        // The device's playback value is checked after each step: one value once playing, another
        // after the pause, another after resuming, and a last one once the recording ends.
        assertEquals("0,1", StandInRunner.device.getPlayback());
        // The title shows the hour from the file name, and the stand-in reports a 60 s recording.
        assertEquals(a.getString(R.string.am) + 8 + a.getString(R.string.hour),
                ((TextView) a.findViewById(R.id.media_title_time)).getText().toString());
        // The 60 s length is shown as minutes and seconds, 01:00.
        assertEquals("01:00", ((TextView) a.findViewById(R.id.media_player_overlay_length)).getText().toString());
        click(a.findViewById(R.id.media_player_overlay_play));
        Phone.waitFor(() -> !player.isPlaying());
        assertEquals("-2,1", StandInRunner.device.getPlayback());
        click(a.findViewById(R.id.media_player_overlay_play));
        Phone.waitFor(player::isPlaying);
        assertEquals("-1,1", StandInRunner.device.getPlayback());
        // Advancing the main looper's clock by 61 s runs one second past the 60 s recording, so
        // the player reaches its end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Phone.waitFor(() -> "-3,1".equals(StandInRunner.device.getPlayback()));
        assertFalse(player.isPlaying());
        // The player was built here, so the test walks it through pause, stop and destroy itself.
        c.pause().stop().destroy();
    }

    @Test
    public void devicePhotosFullScreenSaveAndDelete() throws Exception {
        // The test works on its own copy of an existing photo under a new name, so the delete at
        // the end removes only that copy.
        File mine = new File(StandInRunner.device.getFolder(), "CARDV/PHOTO/2024_0116_094000_015.JPG");
        Files.copy(new File(StandInRunner.device.getFolder(), "CARDV/PHOTO/2024_0115_083500_004.JPG").toPath(), mine.toPath());
        ResGroupFragment f = open();
        click(f.getView().findViewById(R.id.picture_item));
        // The Photo the browser built for the copy is found by name; tapping its cell must start
        // CaptureImagePagerActivity, whose indicator shows that name.
        Photo photo = f.photos.stream().filter(p -> p.getName().equals(mine.getName())).findFirst().get();
        tapCell(grid(f.pullRefreshPhotoView), photo);
        CaptureImagePagerActivity a = start(CaptureImagePagerActivity.class).get();
        assertEquals(mine.getName(), ((TextView) a.findViewById(R.id.indicator)).getText().toString());
        // Save: the shown photo is copied into the album.
        Phone.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(photo.pathOnSever()).exists());
        File saved = new File(Const.ALBUM_PATH, mine.getName());
        click(a.findViewById(R.id.local_shared));
        Phone.waitFor(() -> a.getString(R.string.store_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The album copy must match the device photo byte for byte; it is then removed so it does
        // not stay in the album.
        assertTrue(Arrays.equals(Files.readAllBytes(mine.toPath()), Files.readAllBytes(saved.toPath())));
        saved.delete();
        // Delete: gone from the device and from the browser's list.
        click(a.findViewById(R.id.local_imgdel));
        pressDialogButton(R.string.conform);
        // The fragment's list is awaited because the delete finishes asynchronously; the pager's
        // page count must then equal the list's new size.
        Phone.waitFor(() -> !f.photos.contains(photo));
        assertFalse(StandInRunner.device.getFiles().contains("/CARDV/PHOTO/" + mine.getName()));
        assertEquals(f.photos.size(), ((android.support.v4.view.ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void playAPhoneVideoThenDeleteIt() throws Exception {
        ResGroupFragment f = open();
        File local = copyToPhone("2024_0115_083000_001B.MOV");
        // Tapping the phone title switches the browser to the phone's own videos, where
        // localVideoAdapter lists the copied file.
        click(f.phoneTitle);
        Item item = f.localVideoAdapter.items.stream().filter(x -> x.getName().equals(local.getName())).findFirst().get();
        tapCell(grid(f.pullRefreshVideoView), item);
        ActivityController<ExoPlayVideoActivity> c = start(ExoPlayVideoActivity.class);
        ExoPlayVideoActivity a = c.get();
        SeekBar bar = a.findViewById(R.id.player_overlay_seekbar);
        // A positive max together with a positive progress shows that the media has loaded and
        // playback has moved past its start.
        Phone.waitFor(() -> bar.getMax() > 0 && bar.getProgress() > 0);
        // Pause, then play on.
        click(a.findViewById(R.id.playControlBtn));
        // Pausing shows the play button and pressing it hides it again; both checks run straight
        // after the click.
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.play_video_btn).getVisibility());
        click(a.findViewById(R.id.play_video_btn));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.play_video_btn).getVisibility());
        // Delete the video being played.
        click(a.findViewById(R.id.delete_view));
        pressDialogButton(R.string.conform);
        // Confirming the delete finishes the player, removes the phone file and drops the item
        // from the adapter, all checked without waiting.
        assertTrue(a.isFinishing());
        assertFalse(local.exists());
        assertFalse(f.localVideoAdapter.items.contains(item));
        c.pause().stop().destroy();
    }

    @Test
    public void deleteADownloadedDeviceVideoFromThePlayer() throws Exception {
        // An 8192-byte recording is made on the device and copied to the phone, so the video
        // exists in both places when the player opens.
        File made = deviceFile("CARDV/MOVIE/2024_0116_095000_016A.MOV", 8192);
        ResGroupFragment f = open();
        File local = copyToPhone(made.getName());
        try {
            Video v = video(f, made.getName());
            tapCell(grid(f.pullRefreshVideoView), v);
            // This dialog choice leads to ExoPlayVideoActivity, which start() then asserts.
            pressDialogButton(R.string.gaoqing_play);
            ActivityController<ExoPlayVideoActivity> c = start(ExoPlayVideoActivity.class);
            click(c.get().findViewById(R.id.delete_view));
            pressDialogButton(R.string.conform);
            // Deleting from this player reaches the device, so the test waits for the screen to
            // finish before checking the device's file list and the fragment's localVideos.
            Phone.waitFor(c.get()::isFinishing);
            assertFalse(StandInRunner.device.getFiles().contains("/CARDV/MOVIE/" + made.getName()));
            assertFalse(f.localVideos.contains(v));
            c.pause().stop().destroy();
        } finally {
            // Removes the phone copy even when an assertion fails.
            local.delete();
        }
    }

    @Test
    public void sharePhoneVideo() throws Exception {
        ResGroupFragment f = open();
        File local = copyToPhone("2024_0115_083000_001A.MOV");
        try {
            click(f.phoneTitle);
            Item item = f.localVideoAdapter.items.stream().filter(x -> x.getName().equals(local.getName())).findFirst().get();
            tapCell(grid(f.pullRefreshVideoView), item);
            ActivityController<ExoPlayVideoActivity> c = start(ExoPlayVideoActivity.class);
            // The phone's media database, as it takes rows from an app built for SDK 23.
            PhoneGallery.install(new ArrayList<>());
            // The platform's media parser reads the shared copy's length.
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
                    new File(Const.TEMP_VIDEO, "2024_0115_083000_001A.mp4").getAbsolutePath(),
                    android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
            // Tapping store_view on this phone video, with the network switch below, must end in a
            // chooser started from the application.
            click(c.get().findViewById(R.id.store_view));
            // The app has turned mobile data on; the phone reports the switch.
            onMobileData();
            // The one-element array lets the polling lambda keep the intent it took, since a
            // lambda cannot assign a local variable.
            Intent[] chooser = new Intent[1];
            Phone.waitFor(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
            Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The shared stream's Uri path is read as a file and must match the phone copy byte
            // for byte.
            File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            assertTrue(Arrays.equals(Files.readAllBytes(local.toPath()), Files.readAllBytes(shared.toPath())));
            c.pause().stop().destroy();
        } finally {
            local.delete();
            // Puts the phone back on the cam's WiFi and resets ToogleWifiTool's netStatus to -1,
            // the value DeviceTab.newProcess also gives it, so later tests do not see the
            // mobile-data state.
            Phone.onCamWifi();
            com.teltelix.cardv.utils.ToogleWifiTool.getInstance().netStatus = -1;
        }
    }

    /** The phone leaves the cam's WiFi for mobile data, and says so. */
    static void onMobileData() {
        // Reports mobile as connected and WiFi as disconnected through the shadow
        // ConnectivityManager, with mobile as the active network.
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // The broadcast carries the mobile info; idling the main looper runs the app's receivers
        // before this method returns.
        context.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, mobile));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadFromThePlayerWhenNotOnThePhone() throws Exception {
        // An 8192-byte recording is made on the device, with a phone copy of it.
        File made = deviceFile("CARDV/MOVIE/2024_0116_096000_017A.MOV", 8192);
        ResGroupFragment f = open();
        File local = copyToPhone(made.getName());
        try {
            Video v = video(f, made.getName());
            tapCell(grid(f.pullRefreshVideoView), v);
            pressDialogButton(R.string.gaoqing_play);
            ActivityController<ExoPlayVideoActivity> c = start(ExoPlayVideoActivity.class);
            // The phone's copy is removed (e.g. with a file manager) while the player is open.
            local.delete();
            // With the phone copy gone, store_view fetches the recording from the device; the test
            // waits for the Video's progress to reach 150.
            click(c.get().findViewById(R.id.store_view));
            Phone.waitFor(() -> v.getProgress() == 150);
            // The download must recreate the phone file at the same path with the device's exact
            // bytes.
            assertTrue(Arrays.equals(Files.readAllBytes(made.toPath()), Files.readAllBytes(local.toPath())));
            c.pause().stop().destroy();
        } finally {
            // Removes both the phone copy and the device recording, whatever the outcome.
            local.delete();
            made.delete();
        }
    }
}
