/*
 * Runs downloads through DownloadFileService while the file browser is open, using
 * DeviceFilesJobsTest's helpers and its static opened controller. One test deletes the file from
 * the card after the list was read; the other holds StandInRunner.device's monitor so the device
 * cannot answer until the user has backed out of the home screen. Each then waits for the video's
 * progress value together with the service's idle flag, and checks that neither the local file nor
 * its .tmp partial is left. close destroys the browser that DeviceFilesJobsTest.open stored, since
 * that class's @After method does not run for this class.
 */
package com.teltelix.cardv.fragment;

import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.click;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.deviceFile;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.grid;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.pressDialogButton;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.tapCell;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.video;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv.activity.FeatureSelectActivity;
import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.service.DownloadFileService;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;

/** The download service in the background: a download the device fails, and one the app's exit stops. */
@RunWith(StandInRunner.class)
public class BackgroundDownloadJobsTest {

    @After
    public void close() {
        if (DeviceFilesJobsTest.opened != null) {
            DeviceFilesJobsTest.opened.pause().stop().destroy();
            DeviceFilesJobsTest.opened = null;
        }
    }

    @Test
    public void aFileGoneFromTheCardFailsItsDownload() throws Exception {
        // 32 << 10 is 32768 bytes, a zero-filled file on the card.
        File made = deviceFile("CARDV/MOVIE/2024_0117_101000_021A.MOV", 32 << 10);
        ResGroupFragment f = DeviceFilesJobsTest.open();
        Video v = video(f, made.getName());
        // Another client removes the file after the list was read.
        assertTrue(made.delete());
        tapCell(grid(f.pullRefreshVideoView), v);
        pressDialogButton(R.string.gaoqing_video);
        // Both the progress value and DownloadFileService.idle are awaited, so the file checks
        // below run only after the service is done with the file.
        Phone.waitFor(() -> v.getProgress() == 201 && DownloadFileService.idle);
        assertFalse(new File(Const.VIDEO_PATH, made.getName()).exists());
        assertFalse(new File(Const.VIDEO_PATH, made.getName() + ".tmp").exists());
    }

    @Test
    public void leavingTheAppStopsTheRunningDownload() throws Exception {
        File made = deviceFile("CARDV/MOVIE/2024_0117_102000_022A.MOV", 64 << 10);
        ResGroupFragment f = DeviceFilesJobsTest.open();
        Video v = video(f, made.getName());
        File local = new File(Const.VIDEO_PATH, made.getName());
        FeatureSelectActivity home = Robolectric.buildActivity(FeatureSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureSelectActivity.class)).setup().get();
        try {
            // The device answers only once the user has left.
            synchronized (StandInRunner.device) {
                tapCell(grid(f.pullRefreshVideoView), v);
                pressDialogButton(R.string.gaoqing_video);
                Phone.waitFor(() -> v.getProgress() == 0);
                KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                // Back is pressed twice, and the home screen is expected to be finishing after the
                // second press.
                home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
                home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
                assertTrue(home.isFinishing());
            }
            // The wait starts after the monitor is released, letting the device answer a download
            // the app has already left.
            Phone.waitFor(() -> v.getProgress() == 200 && DownloadFileService.idle);
            assertFalse(local.exists());
        } finally {
            // The card file is removed even if an assertion fails, so later tests list the same
            // card.
            made.delete();
        }
    }
}
