/*
 * Checks the older device-file screens against the simulated cam: listing recordings and photos,
 * setting the cam's clock, showing, saving and deleting a photo, and downloading a locked video.
 * Each test first puts the phone on the cam's WiFi. The tests compare the app's lists with the
 * files in the device's folder by sorted name. A real DownloadFileService binder is registered
 * with the shadow application so that the screens' bindService calls connect. The click helper
 * runs the main looper after each click so work posted by a handler runs before the next check.
 * Tests that add files to the device remove them again.
 */
package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv.entity.Item;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.service.DownloadFileService;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInRunner;

/** Jobs E14-E16: the older device-file screens RecResourcesActivity, RecPhotoThumbNail/ViewActivity, LockVideoActivity. */
@RunWith(StandInRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LegacyDeviceFilesJobsTest {

    static List<String> names(List<? extends Item> items) {
        // Sorting makes the check independent of the order the app lists items in.
        return items.stream().map(Item::getName).sorted().collect(Collectors.toList());
    }

    static List<String> deviceFiles(String suffix) throws Exception {
        // Keeps paths ending in suffix and strips the folders, for example "CARDV/PHOTO/x.JPG"
        // becomes "x.JPG"; a name with no '/' stays whole, since lastIndexOf gives -1.
        return StandInRunner.device.getFiles().stream().filter(p -> p.endsWith(suffix))
                .map(p -> p.substring(p.lastIndexOf('/') + 1)).sorted().collect(Collectors.toList());
    }

    /** The host binds the download service for the given action, as Android would. */
    static void bindDownloadService(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        DownloadFileService service = Robolectric.setupService(DownloadFileService.class);
        intent.setPackage(app.getPackageName());
        // Registers the service's binder in the shadow application for this intent, so a later
        // bindService with a matching intent connects to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, DownloadFileService.class), service.onBind(intent));
    }

    static void click(View v) {
        v.performClick();
        // Runs work the click posted to the main looper, so its effects can be checked at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Class<?> cls) {
        // Reads from the application's shadow, so it finds starts made by any activity; it also
        // removes the intent, and it throws if nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static void pressConform() {
        Phone.clickDialogButton(RuntimeEnvironment.getApplication().getString(R.string.conform));
    }

    @Test
    public void recorderFilesSummaryAndClockSync() throws Exception {
        Phone.onCamWifi();
        // The device's clock is off; opening the screen sets it to the phone's.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + Const.host + "/?custom=1&cmd=3005&str=2020-01-01")
                .openConnection();
        // Asking for the response code sends the request; 200 shows the date was set before the
        // screen opens.
        assertEquals(200, c.getResponseCode());
        bindDownloadService(new Intent("com.teltelix.cardv.service.DownloadFileService"));
        RecResourcesActivity a = Robolectric.buildActivity(RecResourcesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecResourcesActivity.class)).setup().get();
        Phone.waitFor(() -> a.videoAdapter != null);
        assertEquals(deviceFiles(".MOV"), names(a.recorderVideoList));
        // The adapter must hold exactly the list the screen built from the device.
        assertEquals(a.recorderVideoList, a.videoAdapter.items);
        // The date set above is in the past, so a date of today shows the screen sent the phone's
        // clock.
        Phone.waitFor(() -> StandInRunner.device.getDeviceTime().toLocalDate().equals(LocalDate.now()));
        click(a.findViewById(R.id.tabItemImage));
        assertEquals(deviceFiles(".JPG").size() + a.getString(R.string.photo_unit),
                ((TextView) a.findViewById(R.id.photo_count)).getText().toString());
        click(a.findViewById(R.id.ll_layout));
        Intent thumbs = nextStarted(RecPhotoThumbNailActivity.class);
        RecPhotoThumbNailActivity t = Robolectric.buildActivity(RecPhotoThumbNailActivity.class, thumbs).setup().get();
        List<Item> shown = new ArrayList<>();
        for (int i = 0; i < t.thumbnailAdapter.getCount(); i++) {
            shown.add((Item) t.thumbnailAdapter.getItem(i));
        }
        assertEquals(deviceFiles(".JPG"), names(shown));
        // The slide menu's settings entry opens the device settings.
        click(a.findViewById(R.id.setting));
        nextStarted(SettingActivity.class);
    }

    @Test
    public void devicePhotoViewSaveAndDelete() throws Exception {
        Phone.onCamWifi();
        // Copies an existing photo under a new name, so the delete below does not remove a file
        // other tests use.
        File mine = new File(StandInRunner.device.getFolder(), "CARDV/PHOTO/2024_0116_110000_021.JPG");
        Files.copy(new File(StandInRunner.device.getFolder(), "CARDV/PHOTO/2024_0115_084500_005.JPG").toPath(), mine.toPath());
        com.teltelix.cardv.entity.Photo photo = new com.teltelix.cardv.entity.Photo();
        photo.setName(mine.getName());
        // The path is given in the device's own form, with a drive prefix and backslashes.
        photo.setFpath("A:\\CARDV\\PHOTO\\" + mine.getName());
        photo.setTime("2024/01/16 11:00:00");
        photo.setDate("2024年01月16日");
        ArrayList<com.teltelix.cardv.entity.Photo> photos = new ArrayList<>();
        photos.add(photo);
        RecPhotoThumbNailActivity t = Robolectric.buildActivity(RecPhotoThumbNailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecPhotoThumbNailActivity.class).putExtra("phont_list", photos))
                .setup().get();
        GridView grid = t.findViewById(R.id.photo_cnt);
        grid.performItemClick(null, 0, 0);
        ActivityController<RecPhotoViewActivity> c = Robolectric.buildActivity(RecPhotoViewActivity.class,
                nextStarted(RecPhotoViewActivity.class));
        RecPhotoViewActivity v = c.setup().get();
        // Save: the shown photo goes into the album.
        Phone.waitFor(() -> v.currentBitmap != null);
        File saved = new File(Const.ALBUM_PATH, mine.getName());
        click(v.findViewById(R.id.iv_imgdown));
        Phone.waitFor(() -> v.getString(R.string.store_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // With inJustDecodeBounds set, only the width and height are read from the saved JPEG.
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
        assertEquals(320, size.outWidth);
        assertEquals(240, size.outHeight);
        // Removes the album copy, so later runs do not find it already saved.
        saved.delete();
        // Delete: gone from the device, and the viewer closes.
        click(v.findViewById(R.id.iv_imgdel));
        pressConform();
        Phone.waitFor(v::isFinishing);
        // Deleting through the viewer removed the file from the device's folder.
        assertFalse(mine.exists());
    }

    @Test
    public void lockedVideosDownloadIntoTheLockFolder() throws Exception {
        Phone.onCamWifi();
        File made = new File(StandInRunner.device.getFolder(), "CARDV/MOVIE/RO/2024_0116_111000_022A.MOV");
        // 20000 zero bytes, which matches the size given to the Video below.
        Files.write(made.toPath(), new byte[20000]);
        File local = new File(Const.LOCK_VIDEO_PATH, made.getName());
        try {
            Video v = new Video();
            v.setName(made.getName());
            v.setFpath("A:\\CARDV\\MOVIE\\RO\\" + made.getName());
            v.setSize("20000");
            v.setAttr("33");
            v.setTime("2024/01/16 11:10:00");
            v.setDate("2024年01月16日");
            ArrayList<Video> locked = new ArrayList<>();
            locked.add(v);
            // Binds the service for the action the app takes from VersionInfo, so the screen's
            // bind connects.
            bindDownloadService(new Intent(VersionInfo.downloadServiceIntentName()));
            ActivityController<LockVideoActivity> c = Robolectric.buildActivity(LockVideoActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LockVideoActivity.class).putExtra("lockedVideo", locked))
                    .setup();
            LockVideoActivity a = c.get();
            Phone.waitFor(() -> a.downloadService != null);
            GridView grid = a.getGridView();
            // Waits for the grid to lay out its first cell before clicking it.
            Phone.waitFor(() -> grid.getChildCount() > 0);
            click(grid.getChildAt(0).findViewById(R.id.grid_item));
            Phone.clickDialogButton(a.getString(R.string.gaoqing_video));
            Video shown = a.lockedVideos.get(0);
            // Waits for the item's progress to reach 150 and then compares the local copy byte for
            // byte with the device file.
            Phone.waitFor(() -> shown.getProgress() == 150);
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(made.toPath()), Files.readAllBytes(local.toPath())));
            // Leaving the screen lets go of the download service.
            c.pause().stop().destroy();
            // The shadow application must have no bound service connections left after the screen
            // is destroyed.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        } finally {
            // Removes the downloaded copy and the made file even if a check failed.
            local.delete();
            made.delete();
        }
    }
}
