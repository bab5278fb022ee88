package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.ImagePagerActivity;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Jobs G5-G7: pick photos from the "+" menu or take one, preview and tick them, publish them. */
@RunWith(StandInRunner.class)
public class PhonePhotoJobsTest {
    /**
     * Filled in write order, so index 9 is the last file written; the grid is expected to show
     * that one first.
     */
    private final List<File> gallery = new ArrayList<>();

    @Before
    public void phoneWithTenPictures() throws IOException {
        PhoneFiles.onHomeWifi();
        String camera = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        for (int i = 0; i < 10; i++) {
            // nanoTime in each name keeps the ten file names distinct from each other and from
            // files left by earlier tests.
            gallery.add(PhoneFiles.jpeg(camera + "IMG_" + System.nanoTime() + ".jpg"));
        }
        // Installed before any screen opens, so the grid's first MediaStore query already sees all
        // ten files.
        PhoneGallery.install(gallery);
    }

    @After
    public void leaveScreens() {
        // Destroys every screen the test opened, newest first, so no screen outlives its test.
        PhoneFiles.closeAll();
    }

    @Test
    public void picksAtMostNinePhotos() {
        LocalPhotoListActivity grid = openPhotoList();
        // Newest first, after the camera cell.
        assertEquals(gallery.get(9).getPath(), grid.photos.get(0).getFpath());
        // Nine ticks reach the cap shown as "(9/9)"; the tenth tick after them is refused with a
        // toast, and the selection stays at 9.
        for (int i = 0; i < 9; i++) {
            tick(grid, i);
        }
        assertEquals(grid.getString(R.string.finish_select_photo) + "(9/9)", grid.finishButton.getText().toString());
        tick(grid, 9);
        assertEquals(grid.getString(R.string.max_photo_select), ShadowToast.getTextOfLatestToast());
        assertEquals(9, LocalPhotoListActivity.selectedPhotos.size());

        grid.finishButton.performClick();
        // next asserts that the started screen is PublishPhotoActivity.
        PhoneFiles.next(grid, PublishPhotoActivity.class);
    }

    @Test
    public void finishWithoutPhotosIsRefused() {
        LocalPhotoListActivity grid = openPhotoList();
        // Nothing is ticked, so finishing is refused with a toast instead of starting a screen.
        grid.finishButton.performClick();
        assertEquals(grid.getString(R.string.select_least_one), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraShotIsAddedAndSelected() throws IOException {
        LocalPhotoListActivity grid = openPhotoList();
        // Adapter position 0 is the camera cell, so tapping it starts the capture intent; the
        // expected class is null because that intent names no screen of the app.
        PhoneFiles.tapItem(grid.photoList, 0);
        Intent capture = PhoneFiles.next(grid, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes the shot where it was asked to (the system made the file:// output a
        // MediaStore item).
        File shot = PhoneGallery.scanned.get(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A real JPEG is written at the camera output path before the result arrives, so the grid
        // has a readable file to list.
        PhoneFiles.jpeg(shot.getPath());
        // The result carries no data intent, so the only link to the shot is the output URI the
        // grid put in its request.
        shadowOf(grid).receiveResult(capture, Activity.RESULT_OK, null);

        assertEquals(shot.getPath(), grid.photos.get(0).getFpath());
        // The ten gallery photos plus the new shot make 11.
        assertEquals(11, grid.photos.size());
        assertEquals(shot.getPath(), LocalPhotoListActivity.selectedPhotos.get(0).getFpath());
    }

    @Test
    public void previewTicksPhotosOnAndOff() {
        LocalPhotoListActivity grid = openPhotoList();
        // Grid photo 0 is ticked, then adapter position 1, which holds that same photo behind the
        // camera cell, is tapped to open the pager on it.
        tick(grid, 0);
        PhoneFiles.tapItem(grid.photoList, 1);
        ImagePagerActivity pager = PhoneFiles.open(ImagePagerActivity.class, PhoneFiles.next(grid, ImagePagerActivity.class));
        // TextWatch keeps only the "(n/9)" part of the label, so the test does not depend on the
        // translated words before it.
        TextWatch count = new TextWatch(pager, R.id.selectNumTextView);
        assertEquals("(1/9)", count.tail());

        ViewPager pages = pager.findViewById(R.id.pager);
        View select = pager.findViewById(R.id.selectView);
        // Page 2 is ticked, taking the count to "(2/9)", and then page 0 is unticked, taking it
        // back to "(1/9)".
        pages.setCurrentItem(2);
        select.performClick();
        assertEquals("(2/9)", count.tail());
        pages.setCurrentItem(0);
        select.performClick();
        assertEquals("(1/9)", count.tail());

        // The list screen follows: only the third photo is chosen now.
        assertEquals(1, LocalPhotoListActivity.selectedPhotos.size());
        // Newest first means grid photo 2 is gallery index 9 - 2 = 7, the one photo still ticked.
        assertEquals(gallery.get(7).getPath(), LocalPhotoListActivity.selectedPhotos.get(0).getFpath());
        assertTrue(grid.finishButton.getText().toString().endsWith("(1/9)"));

        // Tapping the count label closes the pager; the grid's finish button then opens the
        // publish screen.
        pager.findViewById(R.id.selectNumTextView).performClick();
        assertTrue(pager.isFinishing());
        grid.finishButton.performClick();
        PhoneFiles.next(grid, PublishPhotoActivity.class);
    }

    @Test
    public void previewOfGivenImageAddressesTicksThem() {
        String[] urls = {Uri.fromFile(gallery.get(0)).toString(), Uri.fromFile(gallery.get(1)).toString()};
        ImagePagerActivity pager = PhoneFiles.open(ImagePagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ImagePagerActivity.class).putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls));
        pager.findViewById(R.id.selectView).performClick();
        assertEquals("(1/9)", new TextWatch(pager, R.id.selectNumTextView).tail());
    }

    @Test
    public void publishedPhotosReachTheCloud() {
        LocalPhotoListActivity grid = openPhotoList();
        // Two photos are ticked. The publish adapter below reports 3 items, one more than the
        // selection.
        tick(grid, 0);
        tick(grid, 3);
        grid.finishButton.performClick();
        // The location is set before the publish screen opens, so its address lookup finds it at
        // start.
        PhoneFiles.locatedAt(39.9087, 116.3975);
        PublishPhotoActivity publish = PhoneFiles.open(PublishPhotoActivity.class, PhoneFiles.next(grid, PublishPhotoActivity.class));
        // Waits for the screen to show the address for that location, which is compared as a fixed
        // string.
        Phone.waitFor(() -> "北京市.东长安街".contentEquals(publish.addressTextView.getText()));
        assertEquals(3, publish.photoAdapter.getItemCount());

        View submit = publish.findViewById(R.id.txt_right);
        // Logs in only when the shared PersonModel session is not already logged in, for example
        // from an earlier test.
        if (!PersonModel.getSingleton().isLogin()) {
            submit.performClick();
            PhoneFiles.login(PhoneFiles.next(publish, LoginActivity.class), "13900001607");
        }
        submit.performClick();
        // With no text, submitting is refused with a toast.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the title unique, so posted finds this post and not one left by another
        // run.
        String text = "G7 photos " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.send_content)).setText(text);
        submit.performClick();
        CloudActions.Media posted = PhoneFiles.posted(text);
        // A photo post has type "0", and the video publish test expects "1".
        assertEquals("0", posted.type);
        assertEquals(PersonModel.getSingleton().getUserId(), posted.uid);
        assertEquals(2, posted.images.size());
        assertEquals("北京市.东长安街", posted.location);
        // The screen closes itself once the post is done.
        Phone.waitFor(publish::isFinishing);
    }

    private static LocalPhotoListActivity openPhotoList() {
        // Opened with a null intent, as a launch with no extras.
        FristMainActivity main = PhoneFiles.open(FristMainActivity.class, null);
        main.findViewById(R.id.add).performClick();
        main.findViewById(R.id.f_B).performClick();
        LocalPhotoListActivity grid = PhoneFiles.open(LocalPhotoListActivity.class, PhoneFiles.next(main, LocalPhotoListActivity.class));
        // Waits until the adapter holds one cell more than the photo list, the camera cell, and at
        // least the ten written photos are loaded.
        Phone.waitFor(() -> grid.photoAdapter.getItemCount() == grid.photos.size() + 1 && grid.photos.size() >= 10);
        return grid;
    }

    /** The check mark on the grid's photo at this index (after the camera cell). */
    private static void tick(LocalPhotoListActivity grid, int photo) {
        // The +1 skips the camera cell at position 0, so photo index i is at adapter position i +
        // 1.
        PhoneFiles.itemView(grid.photoList, photo + 1).findViewById(R.id.checkPhotoView).performClick();
    }

    /** The "(n/9)" end of a label. */
    private static final class TextWatch {
        private final android.widget.TextView view;

        TextWatch(Activity activity, int id) {
            view = activity.findViewById(id);
        }

        String tail() {
            String text = view.getText().toString();
            // The text from the last '(' on, so "Done(2/9)" gives "(2/9)"; a label without '('
            // makes lastIndexOf return -1, and substring then throws.
            return text.substring(text.lastIndexOf('('));
        }
    }
}
