/*
 * Runs the live-view screen end to end under Robolectric. Each test sets up the phone's network,
 * logs in, taps the device's row on the home list, builds the RtspPlayerActivity that the row
 * starts, and usually waits for playback. The shared controller field holds that activity so the
 * @After step can take it through pause, stop and destroy. The checks cover the stream URL on the
 * cam's WiFi and through the cloud relay, retries of the port binding, resolution, recording,
 * screenshots, the map, the device's web settings page and the file list.
 */
package com.lorletro.rtspplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.teltelix.cardv.DashCamsHome;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.NewResourcesActivity;
import com.teltelix.cardv.fragment.DeviceFilesJobsTest;
import com.teltelix.cardv.fragment.HomePageFragment;
import com.teltelix.cardv.utils.BindDeviceManager;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Jobs D6-D12: the live view of a bound dash cam (RtspPlayerActivity), as the home list opens it. */
@RunWith(StandInRunner.class)
public class RemoteViewJobsTest {
    static final String MOBILE = "13900013006";
    ActivityController<RtspPlayerActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Const.host is reset because the remote test points it at the relay address.
        Const.host = Const.deviceHost;
    }

    /** Taps the home list's row of this device and opens the screen it starts. */
    RtspPlayerActivity openFromHome(String deviceId) {
        HomePageFragment host = DashCamsHome.open();
        return openRow(host, DashCamsHome.waitForRow(host, deviceId));
    }

    /**
     * The row click must start RtspPlayerActivity; the test then builds the activity from that
     * same intent, and setup runs it through to the resumed state.
     */
    RtspPlayerActivity openRow(HomePageFragment host, int row) {
        DashCamsHome.clickRow(host, row);
        Intent intent = shadowOf(host.getActivity()).getNextStartedActivity();
        assertEquals(RtspPlayerActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RtspPlayerActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * path is private, so reflection reads the stream URL the view was given.
     */
    static String streamPath(IjkVideoView view) throws Exception {
        Field path = IjkVideoView.class.getDeclaredField("path");
        path.setAccessible(true);
        return (String) path.get(view);
    }

    @Test
    public void localStreamOnTheCamWifi() throws Exception {
        RtspPlayerActivity player = playLocal();
        // The device's IP comes from a system property of the test run.
        String ip = System.getProperty("cardv.device.ip");
        // The URL asks for size 640*480; the resolution test later changes it.
        assertEquals("rtsp://" + ip + ":" + Const.rtspPort + "/xxx.mov?size=640*480", streamPath(player.videoView));
    }

    @Test
    public void remoteStreamThroughTheCloudsPortBinding() throws Exception {
        // On another WiFi the cam does not answer at the gateway: the live view wakes it and gets
        // its relay ports from the cloud.
        Phone.onWifi("HOME-WIFI", "127.0.0.2");
        String uid = DashCamsHome.login(MOBILE);
        CloudActions.Device cam = DashCamsHome.cloudDevice("CV1300600001", "远程车", uid);
        RtspPlayerActivity player = openFromHome(cam.id);
        Phone.waitFor(() -> player.videoView.isPlaying());
        // activeAt being set shows the cloud was asked to wake the cam.
        assertNotNull(cam.activeAt);
        assertEquals("rtsp://" + Const.remoteIp + ":554/xxx.mov?size=640*480", streamPath(player.videoView));
        // Once binding is done, the app's HTTP host also moves to the relay address, with the
        // device's HTTP port.
        assertEquals(Const.remoteIp + ":" + StandInRunner.device.getHttpPort(), Const.host);
    }

    @Test
    public void portBindingIsRetriedUntilTheCloudAnswers() {
        Phone.onWifi("HOME-WIFI", "127.0.0.2");
        String uid = DashCamsHome.login(MOBILE);
        CloudActions.Device cam = DashCamsHome.cloudDevice("CV1300600002", "远程车二", uid);
        HomePageFragment host = DashCamsHome.open();
        int row = DashCamsHome.waitForRow(host, cam.id);
        // Meanwhile the cam was unbound from another phone: the cloud refuses its port binding.
        StandInRunner.cloud.actions.devices.remove(cam.id);
        RtspPlayerActivity player = openRow(host, row);
        // One failed attempt so far, and nothing plays yet.
        Phone.waitFor(() -> player.bindAttempts == 1);
        assertFalse(player.videoView.isPlaying());
        // Bound again; the next try, 12 s after the first, gets the ports.
        StandInRunner.cloud.actions.devices.put(cam.id, cam);
        // Moves the main looper's clock on by 12 s so the scheduled retry runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        Phone.waitFor(() -> player.videoView.isPlaying());
        // The count is still 1 after the retry succeeds.
        assertEquals(1, player.bindAttempts);
        assertNotNull(cam.activeAt);
    }

    RtspPlayerActivity playLocal() {
        Phone.onCamWifi();
        DashCamsHome.login(MOBILE);
        RtspPlayerActivity player = openFromHome("CV0000000001");
        Phone.waitFor(() -> player.videoView.isPlaying());
        return player;
    }

    @Test
    public void resolutionChangeRestartsTheStreamAtTheNewSize() throws Exception {
        RtspPlayerActivity player = playLocal();
        // The enlarge button and then a landscape configuration change come first; only after them
        // is the resolution button expected to be visible.
        player.findViewById(R.id.iv_buttom_enlarge).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.VISIBLE, player.resolutionButton.getVisibility());
        player.resolutionButton.performClick();
        ListView items = player.findViewById(R.id.resolution_listview);
        // populateItems lays out the ListView's rows under Robolectric, so getChildAt(1) returns a
        // row to click.
        shadowOf(items).populateItems();
        // Row 1 is the 848*480 choice; picking it restarts the stream at that size, relabels the
        // button and closes the menu.
        items.performItemClick(items.getChildAt(1), 1, 1);
        Phone.waitFor(() -> player.videoView.isPlaying());
        assertTrue(streamPath(player.videoView).endsWith("?size=848*480"));
        assertEquals("高清", player.resolutionButton.getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.resolution_menu).getVisibility());
    }

    @Test
    public void recordingStartsAndStopsOnTheDevice() {
        // The device's recording state is saved here and put back at the end.
        boolean was = StandInRunner.device.isRecording();
        RtspPlayerActivity player = playLocal();
        // The cam records, as the app saw when it connected (its connect set-up then keeps the
        // record switch on, which a start request needs).
        StandInRunner.device.setRecording(true);
        DeviceSingleton.getSingleton().isRecording = true;
        DeviceSingleton.getSingleton().recordSwitchOn = true;
        // With recording on, the first click stops it on both the device and the app side; the
        // second click starts it again and selects the button.
        player.recordButton.performClick();
        Phone.waitFor(() -> !StandInRunner.device.isRecording() && !DeviceSingleton.getSingleton().isRecording);
        assertFalse(player.recordButton.isSelected());
        player.recordButton.performClick();
        Phone.waitFor(() -> StandInRunner.device.isRecording() && player.recordButton.isSelected());
        StandInRunner.device.setRecording(was);
    }

    @Test
    public void screenshotGoesToTheAlbum() {
        RtspPlayerActivity player = playLocal();
        // Robolectric has no GPU compositor to give the TextureView its surface; the test hands it one.
        TextureView texture = (TextureView) player.videoView.getChildAt(0);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        // Calls the listener by hand with the new surface and the view's size.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        int before = albumPictures();
        player.findViewById(R.id.screen_shots_btn).performClick();
        // Exactly one new .png appears in the album folder.
        assertEquals(before + 1, albumPictures());
    }

    static int albumPictures() {
        String[] names = new File(Const.ALBUM_PATH).list((dir, name) -> name.endsWith(".png"));
        // list returns null when the folder does not exist, and that counts as 0 pictures.
        return names == null ? 0 : names.length;
    }

    @Test
    public void carOnTheMapAndMyPosition() {
        // The permissions are granted before the activity starts, so its location set-up already
        // finds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        RtspPlayerActivity player = playLocal();
        AMap map = ((MapView) player.findViewById(R.id.map)).getMap();
        Phone.waitFor(() -> player.carLatLng != null);
        // The device's fix N:3130.8800 E:12128.5700; the map centres on it.
        assertEquals(31.51, player.carLatLng.latitude, 0.01);
        assertEquals(player.carLatLng.latitude, map.getCameraPosition().target.latitude, 1e-4);
        LocationManager lm = (LocationManager) player.getSystemService(Context.LOCATION_SERVICE);
        Location me = new Location(LocationManager.GPS_PROVIDER);
        me.setLatitude(31.2);
        me.setLongitude(121.4);
        me.setAccuracy(5);
        me.setTime(System.currentTimeMillis());
        // Feeds a GPS fix through the shadowed LocationManager, and the map's own location is then
        // set from it.
        shadowOf(lm).simulateLocation(me);
        Phone.waitFor(() -> map.getMyLocation() != null);
        // The location button recentres the camera on the phone's own position.
        player.findViewById(R.id.location_btn).performClick();
        assertEquals(map.getMyLocation().getLatitude(), map.getCameraPosition().target.latitude, 1e-4);
    }

    @Test
    public void deviceWebSettingsPageIsFetchedAndOpened() {
        RtspPlayerActivity player = playLocal();
        View settings = player.findViewById(R.id.img_right);
        assertEquals(View.VISIBLE, settings.getVisibility());
        // The settings page path for the selected model arrives asynchronously; the click is made
        // only once it is known.
        Phone.waitFor(() -> BindDeviceManager.getSingleton().getSelectModel().getSettingHtmlPagePath() != null);
        settings.performClick();
        Intent page = shadowOf(player).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("mediaUrl");
        // Appending ":80" supplies a port when Const.host has none: "h" splits to [h, 80], while
        // "h:8080" splits to [h, 8080, 80], so host[1] is 8080.
        String[] host = (Const.host + ":80").split(":");
        assertTrue(url, url.endsWith("/www/index.html?ip=" + host[0] + "&port=" + host[1]));
        assertTrue(new File(url.substring("file://".length(), url.indexOf('?'))).isFile());
        MediaDetailActivity shown = Robolectric.buildActivity(MediaDetailActivity.class, page).setup().get();
        WebView web = findWebView(shown.getWindow().getDecorView());
        // The detail screen loads that exact URL into its WebView.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Depth-first search through the view tree; returns the first WebView found, or null.
     */
    static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void deviceFileListOpensAndStopsTheStream() throws Exception {
        RtspPlayerActivity player = playLocal();
        player.findViewById(R.id.video_list_btn).performClick();
        // Opening the file list stops playback first.
        assertFalse(player.videoView.isPlaying());
        Intent files = shadowOf(player).getNextStartedActivity();
        assertEquals(NewResourcesActivity.class.getName(), files.getComponent().getClassName());
        // DeviceFilesJobsTest checks the listing itself.
        DeviceFilesJobsTest.listsTheDevicesFiles(files);
        // Back from the file list, the live view plays again.
        controller.pause().stop().restart().start().resume();
        Phone.waitFor(() -> player.videoView.isPlaying());
        // The restarted stream is again an RTSP URL.
        assertTrue(streamPath(player.videoView).startsWith("rtsp://"));
    }
}
