/*
 * Tests the phone-side file screens: the local files chooser, the grid of recordings and clips
 * with select-all and delete, the date-grouped photo grid, and the single-photo viewer's share and
 * delete. Each test writes files through PhoneFiles, opens the chooser, taps one of its entries,
 * and then opens the activity it started through PhoneFiles.next and PhoneFiles.open. Grid items
 * are found by file path with position() and tapped with tapCell. @Before sets home Wi-Fi and an
 * empty gallery list, and @After closes every opened screen, so no screen carries over into the
 * next test.
 */
package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.Photo;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;

/** Jobs G8-G10: the local files chooser, phone videos and clips, saved photos, one photo. */
@RunWith(StandInRunner.class)
public class LocalResourceJobsTest {

    @Before
    public void onHomeWifi() {
        // Every test runs on home Wi-Fi with an empty gallery list installed.
        PhoneFiles.onHomeWifi();
        PhoneGallery.install(new ArrayList<>());
    }

    @After
    public void leaveScreens() {
        // Runs after failed tests too, so no opened screen outlives its test.
        PhoneFiles.closeAll();
    }

    @Test
    public void selectedVideosAndClipsAreDeleted() throws IOException {
        // Recordings go under VIDEO_PATH and clips under CLIP_PATH; the .mp4 added below sits in
        // the video folder but is not listed.
        File first = PhoneFiles.video(Const.VIDEO_PATH + "2019_0501_100000.MOV");
        File kept = PhoneFiles.video(Const.VIDEO_PATH + "2019_0501_110000.MOV");
        File clip = PhoneFiles.video(Const.CLIP_PATH + "2019_0501_120000.MOV");
        PhoneFiles.video(Const.VIDEO_PATH + "2019_0501_130000.mp4");
        LocalVideoThumbNailActivity videos = PhoneFiles.open(LocalVideoThumbNailActivity.class,
                PhoneFiles.next(chooser(R.id.local_video), LocalVideoThumbNailActivity.class));
        // Recordings are grouped in section 1 and clips in section 2.
        assertEquals(1, video(videos, first).getSection());
        assertEquals(2, video(videos, clip).getSection());
        assertEquals(-1, position(videos.adapter, Const.VIDEO_PATH + "2019_0501_130000.mp4"));

        // The right image button turns on selection mode, which shows the bottom bar.
        videos.findViewById(R.id.img_right).performClick();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.bottom_bar).getVisibility());
        TextView selectAll = videos.findViewById(R.id.txt_right);
        // txt_right toggles between select all and select none; its label switches to select_none
        // after the first click, and the second click clears the selection.
        selectAll.performClick();
        assertTrue(videos.adapter.allSelected());
        assertEquals(videos.getString(R.string.select_none), selectAll.getText().toString());
        selectAll.performClick();
        assertEquals(0, videos.adapter.getSelectedItems().size());

        // In selection mode, tapping a cell adds it to the selection instead of playing it.
        tapCell(videos.getGridView(), position(videos.adapter, first.getPath()));
        tapCell(videos.getGridView(), position(videos.adapter, clip.getPath()));
        assertEquals(2, videos.adapter.getSelectedItems().size());
        videos.findViewById(R.id.txt_delete).performClick();

        // Deletion finishes asynchronously; afterwards only the selected files are gone, the grid
        // drops them, and selection mode ends.
        Phone.waitFor(() -> !first.exists() && !clip.exists());
        assertTrue(kept.exists());
        assertEquals(-1, position(videos.adapter, first.getPath()));
        assertTrue(position(videos.adapter, kept.getPath()) >= 0);
        assertEquals(View.GONE, videos.findViewById(R.id.bottom_bar).getVisibility());

        // The last video removed outside the app: on the reload when the user is back, the grid empties.
        kept.delete();
        // The refresh flag marks the cached list as stale, so going away and coming back makes the
        // screen rescan the folder and find it empty.
        DeviceSingleton.getSingleton().localVideoNeedRefresh = true;
        PhoneFiles.awayAndBack(videos);
        assertEquals(0, videos.getGridView().getCount());
    }

    @Test
    public void savedPhotosAreGroupedByDate() throws IOException {
        PhoneFiles.jpeg(Const.ALBUM_PATH + "2018_0601_080000.jpg");
        PhoneFiles.jpeg(Const.ALBUM_PATH + "2018_0601_090000.JPG");
        PhoneFiles.jpeg(Const.ALBUM_PATH + "2018_0602_080000.jpg");
        // A .png in the album folder is written but not listed; only .jpg files are, in either
        // letter case.
        PhoneFiles.write(Const.ALBUM_PATH + "2018_0602_090000.png", new byte[] {1});
        LocalPhotoThumbNailActivity photos = openPhotos();

        Photo morning = photo(photos, "2018_0601_080000.jpg");
        Photo later = photo(photos, "2018_0601_090000.JPG");
        Photo nextDay = photo(photos, "2018_0602_080000.jpg");
        // The date comes from the file name: 2018_0601_080000 gives 2018年06月01日, and photos from
        // the same day share a section.
        assertEquals("2018年06月01日", morning.getDate());
        assertEquals(morning.getSection(), later.getSection());
        assertTrue(morning.getSection() != nextDay.getSection());
        assertEquals(-1, position(photos.thumbAdapter, Const.ALBUM_PATH + "2018_0602_090000.png"));
    }

    @Test
    public void photoIsSharedWithItsPicture() throws IOException {
        PhoneFiles.jpeg(Const.ALBUM_PATH + "2018_0701_080000.jpg");
        LocalPhotoViewActivity viewer = openViewer(openPhotos(), "2018_0701_080000.jpg");
        // Cleared first, so that the wait sees only the share this click triggers.
        OnekeyShare.lastShared = null;
        viewer.findViewById(R.id.local_shared).performClick();
        Phone.waitFor(() -> OnekeyShare.lastShared != null);
        assertNotNull(OnekeyShare.lastShared.getImageData());
    }

    @Test
    public void deletedPhotoLeavesStorageAndGrid() throws IOException {
        File file = PhoneFiles.jpeg(Const.ALBUM_PATH + "2018_0801_080000.jpg");
        LocalPhotoThumbNailActivity photos = openPhotos();
        LocalPhotoViewActivity viewer = openViewer(photos, "2018_0801_080000.jpg");
        // openViewer only peeked at this request; popping it here keeps it so the viewer's result
        // can be delivered back to the grid.
        Intent request = shadowOf(photos).getNextStartedActivityForResult().intent;

        viewer.findViewById(R.id.local_imgdel).performClick();
        // Confirms the delete dialog through its "conform" button label.
        Phone.clickDialogButton(viewer.getString(R.string.conform));
        assertFalse(file.exists());
        assertTrue(viewer.isFinishing());
        assertEquals(viewer.getString(R.string.delete_sucess), ShadowToast.getTextOfLatestToast());

        // Delivers the viewer's result to the grid as Android would on return; the grid then drops
        // the deleted photo.
        shadowOf(photos).receiveResult(request, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(-1, position(photos.thumbAdapter, Const.ALBUM_PATH + "2018_0801_080000.jpg"));
    }

    /** The local files chooser as the app opens it, then a tap on one of its two entries. */
    private static LocalResourceSelectActivity chooser(int entry) {
        // Returned so that PhoneFiles.next can read the start the tap queued on this chooser.
        LocalResourceSelectActivity chooser = PhoneFiles.open(LocalResourceSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalResourceSelectActivity.class));
        chooser.findViewById(entry).performClick();
        return chooser;
    }

    private static LocalPhotoThumbNailActivity openPhotos() {
        return PhoneFiles.open(LocalPhotoThumbNailActivity.class,
                PhoneFiles.next(chooser(R.id.local_photo), LocalPhotoThumbNailActivity.class));
    }

    private static LocalPhotoViewActivity openViewer(LocalPhotoThumbNailActivity photos, String name) {
        // Taps the photo's cell, then peeks without popping so the request stays queued for
        // callers that need it; the extra must hold the full album path.
        tapCell(photos.findViewById(R.id.collect_cnt), position(photos.thumbAdapter, Const.ALBUM_PATH + name));
        Intent intent = shadowOf(photos).peekNextStartedActivityForResult().intent;
        assertEquals(Const.ALBUM_PATH + name, intent.getStringExtra(LocalPhotoViewActivity.IMG_PATH_EXTRA));
        return PhoneFiles.open(LocalPhotoViewActivity.class, intent);
    }

    private static void tapCell(GridView grid, int position) {
        // -1 means the path was not in the grid, so the test stops here instead of tapping a wrong
        // cell.
        assertTrue(position >= 0);
        // The cell view comes from the adapter itself rather than from the grid's laid-out
        // children, and the position doubles as the row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static LocalVideo video(LocalVideoThumbNailActivity videos, File file) {
        // A path missing from the grid gives position -1, and getItem then fails.
        return (LocalVideo) videos.adapter.getItem(position(videos.adapter, file.getPath()));
    }

    private static Photo photo(LocalPhotoThumbNailActivity photos, String name) {
        return (Photo) photos.thumbAdapter.getItem(position(photos.thumbAdapter, Const.ALBUM_PATH + name));
    }

    /** Where the file is in the grid, or -1; album photos are known by their name only. */
    private static int position(Adapter adapter, String path) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // A Photo with no fpath is matched as ALBUM_PATH + its name, so "x.jpg" matches
            // ALBUM_PATH + "x.jpg"; every other item is cast to Item and matched by its fpath.
            String itemPath = item instanceof Photo && ((Photo) item).getFpath() == null
                    ? Const.ALBUM_PATH + ((Photo) item).getName() : ((com.teltelix.cardv.entity.Item) item).getFpath();
            if (path.equals(itemPath)) {
                return i;
            }
        }
        return -1;
    }
}
