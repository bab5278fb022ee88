package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Jobs G1-G4: the phone's videos from the "+" menu, clipping, music or mute, publishing a video. */
@RunWith(StandInRunner.class)
public class PhoneVideoJobsTest {

    @Before
    public void onHomeWifi() {
        PhoneFiles.onHomeWifi();
    }

    @After
    public void leaveScreens() {
        PhoneFiles.closeAll();
    }

    @Test
    public void plusMenuListsDownloadedAndLockedVideos() throws IOException {
        // One recorded video, one locked video and a text file are written; the list must show
        // only the two videos.
        File recorded = PhoneFiles.video(Const.VIDEO_PATH + "2019_0315_120000.MOV");
        File locked = PhoneFiles.video(Const.LOCK_VIDEO_PATH + "2019_0316_130000.MP4");
        PhoneFiles.write(Const.VIDEO_PATH + "notes.txt", new byte[] {1});

        LocalVideoListActivity list = openVideoList(R.id.f_A);

        LocalVideo first = find(list, recorded);
        LocalVideo second = find(list, locked);
        // The recorded video is expected in section 1 and the locked one in section 2.
        assertEquals(1, first.getSection());
        assertEquals(2, second.getSection());
        assertEquals("2019年03月15日", first.getDate());
        assertEquals(View.VISIBLE, list.videoRecyler.getVisibility());
        assertEquals(list.videos.size(), list.videoRecyler.getAdapter().getItemCount());
        // Every listed name must end in a video extension, so the text file must not appear.
        for (LocalVideo video : list.videos) {
            assertTrue(video.getName().endsWith(".MOV") || video.getName().endsWith(".MP4") || video.getName().endsWith(".mp4"));
        }
    }

    @Test
    public void clipRangeFromStripIsTrimmedAndOpensPublish() throws IOException {
        ClipToVideoActivity clip = openClip("2019_0401_080000.MOV", 60000);
        // Waits for the ten frames that openClip registered to fill the strip.
        Phone.waitFor(() -> clip.frameLinearLayout.getChildCount() == 10);

        // Screen 320 px, handles 20 px: the left handle 168 px in starts the clip at 36 s.
        drag(clip.dragButtonLeft, 168);
        assertEquals("0:36", clip.startTextView.getText().toString());
        // Moving the right handle 56 px left ends the clip at 0:48, leaving 12 s after the 0:36
        // start.
        drag(clip.dragButtonRight, -56);
        assertEquals("0:48", clip.endTextView.getText().toString());
        assertEquals("0:12", clip.durationTextView.getText().toString());

        clip.editGo.performClick();
        Intent publish = PhoneFiles.next(clip, PublishVideoActivity.class);
        File out = new File(Const.CLIP_PATH + "a.MOV");
        assertEquals("file://" + out.getPath(), publish.getStringExtra("path"));
        assertTrue(out.length() > 0);
    }

    @Test
    public void wholeLongVideoIsRefusedAsClip() throws IOException {
        ClipToVideoActivity clip = openClip("2019_0401_090000.MOV", 60000);
        // Nothing is trimmed from the 60 s video, so the clip is refused with a toast and no
        // screen starts.
        clip.editGo.performClick();
        assertEquals(clip.getString(R.string.max_clip_video), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(clip).getNextStartedActivity());
    }

    @Test
    public void backgroundMusicIsMixedIntoTheClip() throws IOException {
        ClipToVideoActivity clip = openClip("2019_0402_080000.MOV", 60000);
        // A duration is registered for the clip output and for the first music track, so both
        // report 24 s.
        ShadowMediaMetadataRetriever.addMetadata(Const.CLIP_PATH + "a.MOV", MediaMetadataRetriever.METADATA_KEY_DURATION, "24000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Const.MUSIC_PATH + "/music1.mp3"), new ShadowMediaPlayer.MediaInfo(24000, 0));
        drag(clip.dragButtonLeft, 168);
        // Adapter position 1 of the music list selects music1.mp3.
        PhoneFiles.tapItem(clip.backMusicRe, 1);
        assertEquals(Const.MUSIC_PATH + "/music1.mp3", clip.musicPath);
        assertTrue(new File(clip.musicPath).length() > 0);

        clip.editGo.performClick();
        Intent publish = PhoneFiles.next(clip, PublishVideoActivity.class);
        File mixed = new File(Uri.parse(publish.getStringExtra("path")).getPath());
        // The mixed result goes to mixVideo.mov under MIX_VIDEO.
        assertEquals(new File(Const.MIX_VIDEO + "mixVideo.mov"), mixed);
        assertTrue(mixed.length() > 0);
    }

    @Test
    public void muteRemovesTheOriginalSound() throws IOException {
        // A fresh install has no mix folder yet.
        PhoneFiles.delete(new File(Const.MIX_VIDEO));
        // A 20 s video is accepted whole; the agree image toggles removeAudioFlag.
        ClipToVideoActivity clip = openClip("2019_0403_080000.MOV", 20000);
        clip.agreeImageView.performClick();
        assertTrue(clip.removeAudioFlag);

        clip.editGo.performClick();
        Intent publish = PhoneFiles.next(clip, PublishVideoActivity.class);
        File silent = new File(Uri.parse(publish.getStringExtra("path")).getPath());
        // The silent copy is written as noAudio.mov, so the mix folder deleted above must be
        // created again.
        assertEquals(new File(Const.MIX_VIDEO + "noAudio.mov"), silent);
        assertTrue(silent.length() > 0);
    }

    @Test
    public void publishedVideoReachesTheCloud() throws IOException {
        // 20 s is accepted without trimming, so the clip goes straight to the publish screen.
        ClipToVideoActivity clip = openClip("2019_0404_080000.MOV", 20000);
        clip.editGo.performClick();
        Intent intent = PhoneFiles.next(clip, PublishVideoActivity.class);
        String source = Uri.parse(intent.getStringExtra("path")).getPath();
        // A frame at time 0 is registered for the clip, and the wait below checks that a.png, the
        // cover, has bytes.
        ShadowMediaMetadataRetriever.addFrame(source, 0, PhoneFiles.bitmap());
        // The location is set before the publish screen opens, so it can show the address at
        // start.
        PhoneFiles.locatedAt(31.2397, 121.4998);
        PublishVideoActivity publish = PhoneFiles.open(PublishVideoActivity.class, intent);
        Phone.waitFor(() -> new File(Const.CLIP_PATH + "a.png").length() > 0);
        Phone.waitFor(() -> "上海市.南京东路".contentEquals(publish.locationTextView.getText()));

        View button = publish.findViewById(R.id.publish_btn);
        // Logs in only when the shared PersonModel session is not already logged in.
        if (!PersonModel.getSingleton().isLogin()) {
            button.performClick();
            PhoneFiles.login(PhoneFiles.next(publish, LoginActivity.class), "13900001604");
        }
        button.performClick();
        // With no text, publishing is refused with a toast.
        assertEquals(publish.getString(R.string.public_content_empty), ShadowToast.getTextOfLatestToast());

        // nanoTime makes the title unique, so posted finds this post only.
        String title = "G4 clip " + System.nanoTime();
        publish.sendContent.setText(title);
        button.performClick();
        Phone.waitFor(publish::isFinishing);
        CloudActions.Media posted = PhoneFiles.posted(title);
        assertEquals("1", posted.type);
        assertEquals(PersonModel.getSingleton().getUserId(), posted.uid);
        // The 20000 ms video is posted with duration "20", and the byte count must match the clip
        // file.
        assertEquals("20", posted.duration);
        assertEquals(new File(source).length(), posted.videoBytes);
        assertNotNull(posted.cover);
        assertEquals("上海市.南京东路", posted.location);
    }

    private static LocalVideoListActivity openVideoList(int menuItem) {
        FristMainActivity main = PhoneFiles.open(FristMainActivity.class, null);
        main.findViewById(R.id.add).performClick();
        main.findViewById(menuItem).performClick();
        Intent intent = PhoneFiles.next(main, LocalVideoListActivity.class);
        return PhoneFiles.open(LocalVideoListActivity.class, intent);
    }

    /** The video list as the "+" menu opens it, then the tap on the named video. */
    private static ClipToVideoActivity openClip(String name, int durationMs) throws IOException {
        File video = PhoneFiles.video(Const.VIDEO_PATH + name);
        // The duration is registered as a string of milliseconds, the form the retriever's
        // metadata takes.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        for (int i = 0; i < 10; i++) {
            // Frame times are in microseconds, in steps of durationMs / 10000 whole seconds. For
            // 60000 the step is 6, giving frames at 0, 6 000 000, and so on up to 54 000 000; a
            // duration under 10000 makes the step 0 and puts every frame at 0.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), i * (durationMs / 10000) * 1000000L, PhoneFiles.bitmap());
        }
        LocalVideoListActivity list = openVideoList(R.id.f_C);
        // The video's index in list.videos is used as its adapter position.
        PhoneFiles.tapItem(list.videoRecyler, list.videos.indexOf(find(list, video)));
        Intent intent = PhoneFiles.next(list, ClipToVideoActivity.class);
        return PhoneFiles.open(ClipToVideoActivity.class, intent);
    }

    private static LocalVideo find(LocalVideoListActivity list, File file) {
        for (LocalVideo video : list.videos) {
            if (video.getFpath().equals(file.getPath())) {
                return video;
            }
        }
        // Fails the test with the missing file's path, instead of returning null.
        throw new AssertionError(file + " not listed");
    }

    private static void drag(View handle, int dx) {
        long t = SystemClock.uptimeMillis();
        // The touch goes down at (0, 0), then moves and lifts at (dx, 0) 10 ms apart; a negative
        // dx drags the handle left.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, dx, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, dx, 0, 0));
    }
}
