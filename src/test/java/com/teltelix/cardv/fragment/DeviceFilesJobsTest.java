/*
 * Opens NewResourcesActivity with DownloadFileService bound by hand, takes its ResGroupFragment,
 * and checks the fragment's lists and actions against the files in StandInRunner.device's folder.
 * deviceFile and deviceNames write and read that folder directly; names sorts item names so lists
 * compare in any order. tapCell, click and pressDialogButton drive the grid and dialogs and then
 * run the main looper, so results can be asserted straight away. The static opened controller
 * lives from open to close, and BackgroundDownloadJobsTest reads and clears it too. Files a test
 * puts on the card or in Const.VIDEO_PATH are deleted in finally blocks, keeping the card listing
 * the same for other tests.
 */
package com.teltelix.cardv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.activity.NewResourcesActivity;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.service.DownloadFileService;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;

/** Jobs E1-E6: the recorder's files in ResGroupFragment, as NewResourcesActivity hosts it. */
@RunWith(StandInRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DeviceFilesJobsTest {

    /** The device's file names in one folder of its card (MOVIE, MOVIE/RO, PHOTO, GPS). */
    static List<String> deviceNames(String dir) throws Exception {
        // Only direct children of the folder count: "/CARDV/MOVIE/RO/x.MOV" leaves "RO/x.MOV",
        // which still has a '/', so deviceNames("MOVIE") skips locked videos.
        String prefix = "/CARDV/" + dir + "/";
        return StandInRunner.device.getFiles().stream().filter(p -> p.startsWith(prefix)
                && p.indexOf('/', prefix.length()) < 0).map(p -> p.substring(prefix.length())).sorted()
                .collect(Collectors.toList());
    }

    static List<String> names(List<? extends Item> items) {
        // Both sides are sorted, so assertEquals does not depend on the order the app lists its
        // items in.
        return items.stream().map(Item::getName).sorted().collect(Collectors.toList());
    }

    /** A file of the given size put on the device's card. */
    static File deviceFile(String path, int size) throws Exception {
        File f = new File(StandInRunner.device.getFolder(), path);
        // The file is size zero bytes; Files.write does not create missing parent folders, so the
        // folder must already exist on the card.
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** The host binds the app's download service as Android would. */
    static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs the service's creation; the shadow then answers a bindService for the
        // download intent within the app's package with this instance's binder.
        DownloadFileService service = Robolectric.setupService(DownloadFileService.class);
        Intent intent = new Intent(VersionInfo.downloadServiceIntentName()).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DownloadFileService.class), service.onBind(intent));
    }

    /**
     * Set by open and cleared by close; BackgroundDownloadJobsTest uses it the same way.
     */
    static org.robolectric.android.controller.ActivityController<NewResourcesActivity> opened;

    /** Closes the browser the test opened (it leaves EventBus and the download service). */
    @org.junit.After
    public void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /** Opens the file browser as RtspPlayerActivity does and waits for the device's list. */
    static ResGroupFragment open() {
        Phone.onCamWifi();
        return open(new Intent(RuntimeEnvironment.getApplication(), NewResourcesActivity.class));
    }

    /** Opens the file browser from the intent that started it and waits for the device's list. */
    static ResGroupFragment open(Intent intent) {
        bindDownloadService();
        // setup takes the activity through creation to resumed and visible before the fragment is
        // looked up.
        opened = Robolectric.buildActivity(NewResourcesActivity.class, intent).setup();
        NewResourcesActivity a = opened.get();
        ResGroupFragment f = (ResGroupFragment) a.getFragmentManager().findFragmentById(R.id.resContent);
        // Both pull views start a refresh; wait until the device's replies are all in.
        Phone.waitFor(() -> f.lastRefreshTime > 0 && f.downloadService != null
                && com.teltelix.cardv.application.CarDvApplication.instance.serviceEnabled);
        return f;
    }

    /** The file browser that this intent opens lists the device's photos. */
    public static void listsTheDevicesFiles(Intent intent) throws Exception {
        try {
            assertEquals(deviceNames("PHOTO"), names(open(intent).photos));
        } finally {
            // close is an instance method, so a new instance runs it; it only touches the static
            // opened.
            new DeviceFilesJobsTest().close();
        }
    }

    static void click(View v) {
        v.performClick();
        // Idling the main looper runs whatever the click posted, so callers can assert straight
        // after.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the cell of a grid showing the item (its thumbnail, which takes the taps). */
    static void tapCell(GridView grid, Item item) {
        Phone.waitFor(() -> grid.getChildCount() > 0);
        // The position comes from the adapter's item list, so it holds whether or not the cell is
        // on screen.
        int pos = ((com.teltelix.cardv.adapter.SelectableItemAdapter) grid.getAdapter()).items.indexOf(item);
        grid.setSelection(pos);
        // setSelection scrolls to the item, and measuring and laying out at the grid's own size
        // makes the grid build the cells for that position before getChildAt.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        // Child index is position minus first visible: position 14 with 12 first visible gives
        // child 2.
        View cell = grid.getChildAt(pos - grid.getFirstVisiblePosition());
        View thumb = cell.findViewById(R.id.grid_item);
        // Cells with a grid_item view take the tap there; otherwise the grid's item click is
        // fired, followed by the same looper idle.
        if (thumb != null) {
            click(thumb);
        } else {
            grid.performItemClick(cell, pos, pos);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Presses the button with this text in the latest dialog. */
    static void pressDialogButton(int textId) {
        Phone.clickDialogButton(RuntimeEnvironment.getApplication().getString(textId));
    }

    static GridView grid(View pullView) {
        // The pull-to-refresh wrapper holds the GridView as its refreshable view.
        return (GridView) ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) pullView).getRefreshableView();
    }

    @Test
    public void browseVideosPhotosLockedAndGpsLogs() throws Exception {
        ResGroupFragment f = open();
        // By default localVideos holds only front-camera videos, names ending in A.MOV.
        List<String> front = deviceNames("MOVIE").stream().filter(n -> n.endsWith("A.MOV")).collect(Collectors.toList());
        assertEquals(front, names(f.localVideos));
        assertEquals(deviceNames("PHOTO"), names(f.photos));
        assertEquals(deviceNames("MOVIE/RO"), names(f.recordVideos));
        // GPS logs are loaded when their tab is clicked, so gpsItems is awaited before comparing.
        click(f.getView().findViewById(R.id.gps_item));
        Phone.waitFor(() -> f.gpsItems != null);
        assertEquals(deviceNames("GPS"), names(f.gpsItems));
        // The GPS adapter splits the logs into one or two groups, and their children together must
        // equal the item count.
        assertEquals(f.gpsItems.size(), f.gpsAdapter.getChildrenCount(0) + (f.gpsAdapter.getGroupCount() > 1
                ? f.gpsAdapter.getChildrenCount(1) : 0));
    }

    @Test
    public void pullToRefreshAsksTheDeviceOnlyAfterAMinute() throws Exception {
        ResGroupFragment f = open();
        File added = deviceFile("CARDV/PHOTO/2024_0116_101010_020.JPG", 2048);
        try {
            // Just after open, lastRefreshTime is recent, so this pull finishes without the new
            // photo.
            f.pullRefreshPhotoView.setRefreshing();
            Phone.waitFor(() -> !f.pullRefreshPhotoView.isRefreshing());
            assertFalse(names(f.photos).contains(added.getName()));
            // A minute later (the rule reads the wall clock, which Robolectric does not move).
            f.lastRefreshTime -= 61000;
            f.pullRefreshPhotoView.setRefreshing();
            Phone.waitFor(() -> names(f.photos).contains(added.getName()));
            assertEquals(deviceNames("PHOTO"), names(f.photos));
        } finally {
            added.delete();
        }
    }

    @Test
    public void frontAndRearCameraVideos() throws Exception {
        // A rear locked video is added so the locked page has a B.MOV to show after its switch.
        File lockedRear = deviceFile("CARDV/MOVIE/RO/2024_0116_093000_014B.MOV", 4096);
        try {
            ResGroupFragment f = open();
            assertEquals(View.VISIBLE, f.toggleVideoBtnFirst.getVisibility());
            // The first toggle shows rear videos (B.MOV) and its label becomes behind_video; the
            // second toggle brings back front ones.
            click(f.toggleVideoBtnFirst);
            List<String> rear = deviceNames("MOVIE").stream().filter(n -> n.endsWith("B.MOV")).collect(Collectors.toList());
            assertEquals(rear, names(f.localVideos));
            assertEquals(f.getString(R.string.behind_video), f.toggleVideoBtnFirst.getText().toString());
            click(f.toggleVideoBtnFirst);
            assertTrue(names(f.localVideos).stream().allMatch(n -> n.endsWith("A.MOV")));
            // The locked videos' page has its own switch.
            click(f.getView().findViewById(R.id.lock_item));
            assertTrue(names(f.recordVideos).stream().allMatch(n -> n.endsWith("A.MOV")));
            // The locked page's switch changes only recordVideos; the first button's label stays
            // front_video.
            click(f.toggleVideoBtnSecond);
            assertEquals(deviceNames("MOVIE/RO").stream().filter(n -> n.endsWith("B.MOV")).collect(Collectors.toList()),
                    names(f.recordVideos));
            assertEquals(f.getString(R.string.behind_video), f.toggleVideoBtnSecond.getText().toString());
            assertEquals(f.getString(R.string.front_video), f.toggleVideoBtnFirst.getText().toString());
        } finally {
            lockedRear.delete();
        }
    }

    @Test
    public void switchBetweenRecorderAndPhone() throws Exception {
        ResGroupFragment f = open();
        File local = new File(Const.VIDEO_PATH, "20240115083000_phone.mp4");
        // mkdirs is needed as the phone's video folder may not exist yet.
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), new byte[1024]);
        try {
            // phoneTitle sets dataType to phone and puts localVideoAdapter on the video grid;
            // jlyTitle swaps back to the device and videoAdapter.
            click(f.phoneTitle);
            assertEquals(ResGroupFragment.DATA_TYPE_PHONE, f.dataType);
            assertTrue(names(f.localVideoAdapter.items).contains(local.getName()));
            assertEquals(f.localVideoAdapter, grid(f.pullRefreshVideoView).getAdapter());
            click(f.jlyTitle);
            assertEquals(ResGroupFragment.DATA_TYPE_DEVICE, f.dataType);
            assertEquals(f.videoAdapter, grid(f.pullRefreshVideoView).getAdapter());
        } finally {
            local.delete();
        }
    }

    @Test
    public void selectAndDeleteOnTheDevice() throws Exception {
        File made = deviceFile("CARDV/MOVIE/2024_0116_090000_011A.MOV", 4096);
        ResGroupFragment f = open();
        com.teltelix.cardv.entity.Video v = f.localVideos.stream().filter(x -> x.getName().equals(made.getName()))
                .findFirst().get();
        // rightText turns on select mode, so a cell tap selects the item instead of opening its
        // dialog.
        click(f.rightText);
        assertTrue(f.isSelectMode);
        tapCell(grid(f.pullRefreshVideoView), v);
        assertEquals(1, f.videoAdapter.getSelectedItems().size());
        // In select mode video_item deletes the selection once conform is pressed; the item
        // leaving localVideos shows the device answered, and then the card is checked.
        click(f.getView().findViewById(R.id.video_item));
        pressDialogButton(R.string.conform);
        Phone.waitFor(() -> !f.localVideos.contains(v));
        assertFalse(StandInRunner.device.getFiles().contains("/CARDV/MOVIE/" + made.getName()));
    }

    @Test
    public void selectAndDeleteOnThePhone() throws Exception {
        ResGroupFragment f = open();
        File local = new File(Const.VIDEO_PATH, "20240115090000_del.mp4");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), new byte[1024]);
        click(f.phoneTitle);
        Item item = f.localVideoAdapter.items.stream().filter(x -> x.getName().equals(local.getName())).findFirst().get();
        click(f.rightText);
        tapCell(grid(f.pullRefreshVideoView), item);
        assertEquals(1, f.localVideoAdapter.getSelectedItems().size());
        click(f.getView().findViewById(R.id.video_item));
        pressDialogButton(R.string.conform);
        // Deleting on the phone is checked right after the dialog, with no wait.
        assertFalse(local.exists());
        assertFalse(f.localVideoAdapter.items.contains(item));
    }

    @Test
    public void saveSelectedPhotosToTheAlbum() throws Exception {
        ResGroupFragment f = open();
        click(f.getView().findViewById(R.id.picture_item));
        Photo photo = (Photo) f.photos.get(0);
        // Waits for the photo's thumbnail to be in ImageLoader's disk cache under the path
        // pathOnSever gives before selecting it.
        Phone.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(photo.pathOnSever()).exists());
        click(f.rightText);
        tapCell(grid(f.pullRefreshPhotoView), photo);
        // In select mode picture_item acts on the selected photo, which must land in
        // Const.ALBUM_PATH with the same bytes as the card's file.
        click(f.getView().findViewById(R.id.picture_item));
        File saved = new File(Const.ALBUM_PATH, photo.getName());
        assertTrue(saved.exists());
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File(StandInRunner.device.getFolder(),
                "CARDV/PHOTO/" + photo.getName()).toPath()), Files.readAllBytes(saved.toPath())));
        saved.delete();
    }

    /**
     * get() throws when the name is not listed, so a test fails at the lookup rather than later.
     */
    static com.teltelix.cardv.entity.Video video(ResGroupFragment f, String name) {
        return f.localVideos.stream().filter(x -> x.getName().equals(name)).findFirst().get();
    }

    @Test
    public void downloadASelectedVideoWithProgress() throws Exception {
        // 300 << 10 is 307200 bytes.
        File made = deviceFile("CARDV/MOVIE/2024_0116_091000_012A.MOV", 300 << 10);
        ResGroupFragment f = open();
        File local = new File(Const.VIDEO_PATH, made.getName());
        try {
            com.teltelix.cardv.entity.Video v = video(f, made.getName());
            click(f.rightText);
            tapCell(grid(f.pullRefreshVideoView), v);
            // With the video selected, picture_item starts its download.
            click(f.getView().findViewById(R.id.picture_item));
            // Both the progress value and the idle flag are awaited before the bytes are compared.
            Phone.waitFor(() -> v.getProgress() == 150 && DownloadFileService.idle);
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(made.toPath()), Files.readAllBytes(local.toPath())));
            // After a finished download no .tmp partial is left beside the file.
            assertFalse(new File(local.getPath() + ".tmp").exists());
        } finally {
            local.delete();
            made.delete();
        }
    }

    @Test
    public void cancelADownload() throws Exception {
        File made = deviceFile("CARDV/MOVIE/2024_0116_092000_013A.MOV", 64 << 10);
        ResGroupFragment f = open();
        File local = new File(Const.VIDEO_PATH, made.getName());
        com.teltelix.cardv.entity.Video v = video(f, made.getName());
        GridView grid = grid(f.pullRefreshVideoView);
        try {
            // The device answers only once the user has pressed stop.
            synchronized (StandInRunner.device) {
                tapCell(grid, v);
                pressDialogButton(R.string.gaoqing_video);
                Phone.waitFor(() -> v.getProgress() == 0);
                // The stop button is in the video's own cell, found by its position minus the
                // first visible one.
                View stop = grid.getChildAt(v.getPosition() - grid.getFirstVisiblePosition()).findViewById(R.id.video_stop);
                assertEquals(View.VISIBLE, stop.getVisibility());
                click(stop);
                pressDialogButton(R.string.conform);
            }
            // Once the monitor is released the cancelled download settles on this progress value,
            // with the service idle and no file or partial left.
            Phone.waitFor(() -> v.getProgress() == 200);
            assertTrue(DownloadFileService.idle);
            assertFalse(local.exists());
            assertFalse(new File(local.getPath() + ".tmp").exists());
        } finally {
            made.delete();
        }
    }

    @Test
    public void playADeviceVideoAsTheSettingSays() throws Exception {
        ResGroupFragment f = open();
        Application app = RuntimeEnvironment.getApplication();
        com.teltelix.cardv.entity.Video v = f.localVideos.get(0);
        GridView grid = grid(f.pullRefreshVideoView);
        // With download_big_file false, gaoqing_video streams the card's file over http from
        // Const.host in IJkMediaPlayerActivity.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("download_big_file", false).commit();
        tapCell(grid, v);
        pressDialogButton(R.string.gaoqing_video);
        Intent online = shadowOf(app).getNextStartedActivity();
        assertEquals(com.teltelix.cardv.activity.IJkMediaPlayerActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("http://" + Const.host + "/CARDV/MOVIE/" + v.getName(), online.getStringExtra("FilePath"));
        // The preference is removed so later tests see its default.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().remove("download_big_file").commit();
        // With a complete copy on the phone, that copy is played.
        File local = new File(Const.VIDEO_PATH, v.getName());
        local.getParentFile().mkdirs();
        // With an exact copy in the phone's video folder, the dialog offers gaoqing_play, which
        // opens ExoPlayVideoActivity with the Video in "videoModel".
        Files.copy(new File(StandInRunner.device.getFolder(), "CARDV/MOVIE/" + v.getName()).toPath(), local.toPath());
        try {
            tapCell(grid, v);
            pressDialogButton(R.string.gaoqing_play);
            Intent played = shadowOf(app).getNextStartedActivity();
            assertEquals(com.teltelix.cardv.activity.ExoPlayVideoActivity.class.getName(), played.getComponent().getClassName());
            assertEquals(v.getName(), ((com.teltelix.cardv.entity.Video) played.getSerializableExtra("videoModel")).getName());
        } finally {
            local.delete();
        }
    }

    @Test
    public void onlyOneVideoIsDownloadedAtATime() throws Exception {
        ResGroupFragment f = open();
        click(f.rightText);
        tapCell(grid(f.pullRefreshVideoView), f.localVideos.get(0));
        tapCell(grid(f.pullRefreshVideoView), f.localVideos.get(1));
        // Two selected videos are refused with the download_file_too_much toast; the service stays
        // idle and no local file appears.
        click(f.getView().findViewById(R.id.picture_item));
        assertEquals(f.getString(R.string.download_file_too_much), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadFileService.idle);
        assertFalse(new File(Const.VIDEO_PATH, f.localVideos.get(0).getName()).exists());
    }

    @Test
    public void aDeleteTheDeviceRefusesKeepsTheItem() throws Exception {
        File made = deviceFile("CARDV/MOVIE/2024_0116_097000_018A.MOV", 4096);
        ResGroupFragment f = open();
        com.teltelix.cardv.entity.Video v = video(f, made.getName());
        // The file goes from the card by other means (the recorder's loop recording).
        made.delete();
        click(f.rightText);
        tapCell(grid(f.pullRefreshVideoView), v);
        click(f.getView().findViewById(R.id.video_item));
        pressDialogButton(R.string.conform);
        // The device's answer comes later, so the wait is for the delete_failed toast, after which
        // the item must still be listed.
        Phone.waitFor(() -> f.getString(R.string.delete_failed).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(f.localVideos.contains(v));
    }
}
