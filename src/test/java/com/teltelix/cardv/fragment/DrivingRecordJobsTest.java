/*
 * Checks that a trip log opened from the device's CARDV/GPS folder is framed on
 * DrivingRecordActivity's map, and that logs which are cut short, do not decode or cannot be saved
 * bring up the no-data toast instead. tripTrackFromTheGpsTab walks the GPS tab's expandable list
 * to the log and clicks it; the other tests build the activity straight from tripIntent.
 * noDataShownFor writes the log, waits for the toast, then removes the log and its phone copies.
 * The map checks read the AMap camera target and compare it with the middle of the track's bounds.
 */
package com.teltelix.cardv.fragment;

import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.click;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.activity.DrivingRecordActivity;
import com.teltelix.cardv.entity.GPSItem;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.LZMAOutputStream;

import standin.StandInRunner;

/** Job E13: a trip's GPS track, from the GPS tab of ResGroupFragment to DrivingRecordActivity's map. */
@RunWith(StandInRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class DrivingRecordJobsTest {

    /** The stand-in's track runs from N 31deg30.50' E 121deg28.00' to N 31deg30.88' E 121deg28.57'. */
    static void assertFramesTheTrack(DrivingRecordActivity a) {
        // The camera is polled until its latitude lies within 0.01 of 31.5115, which is 31 +
        // 30.69/60, 30.69' being the midpoint of 30.50' and 30.88'; the longitude midpoint is
        // 28.285', between 28.00' and 28.57'.
        AMap map = ((MapView) a.findViewById(R.id.map)).getMap();
        Phone.waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 31.5115) < 0.01);
        LatLng centre = map.getCameraPosition().target;
        assertEquals(31 + 30.69 / 60, centre.latitude, 0.01);
        assertEquals(121 + 28.285 / 60, centre.longitude, 0.01);
    }

    @org.junit.After
    public void close() {
        new DeviceFilesJobsTest().close();
    }

    @Test
    public void tripTrackFromTheGpsTab() throws Exception {
        // The test works on a copy of an existing log under a new name; decoded is where the
        // phone's decoded copy of that log is expected.
        File mine = new File(StandInRunner.device.getFolder(), "CARDV/GPS/2024_0116_100000.GPS");
        Files.copy(new File(StandInRunner.device.getFolder(), "CARDV/GPS/2024_0115_083000.GPS").toPath(), mine.toPath());
        File decoded = new File(Const.GPS_DOWNLOAD_PATH, mine.getName());
        try {
            ResGroupFragment f = open();
            click(f.getView().findViewById(R.id.gps_item));
            // gpsAdapter stays null until the GPS tab has loaded its list, so the test waits for
            // it.
            Phone.waitFor(() -> f.gpsAdapter != null);
            ExpandableListView list = f.gpsExpandableList;
            int group = 0;
            int child = -1;
            // Groups are searched in order until a child's name matches; the loop's update runs
            // once more after the matching group, so group ends one past it, e.g. a match in group
            // 2 leaves group at 3, which the decrement brings back to 2.
            for (; child < 0; group++) {
                for (int c = 0; c < f.gpsAdapter.getChildrenCount(group); c++) {
                    if (((GPSItem) f.gpsAdapter.getChild(group, c)).getName().equals(mine.getName())) {
                        child = c;
                    }
                }
            }
            group--;
            // The group is expanded and the looper idled so its children are laid out, letting the
            // packed child position map to a flat list position for the click.
            list.expandGroup(group);
            shadowOf(Looper.getMainLooper()).idle();
            long packed = ExpandableListView.getPackedPositionForChild(group, child);
            int flat = list.getFlatListPosition(packed);
            // The child index is passed as the item id.
            list.performItemClick(null, flat, child);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DrivingRecordActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<DrivingRecordActivity> c = Robolectric.buildActivity(DrivingRecordActivity.class, intent).setup();
            assertFramesTheTrack(c.get());
            // Opening the trip must leave a decoded copy in GPS_DOWNLOAD_PATH.
            assertTrue(decoded.exists());
            c.pause().stop().destroy();
            // Opened again, the decoded copy on the phone is drawn even with the log gone from the device.
            mine.delete();
            // The same intent builds a new screen, which must frame the same track from the phone
            // copy alone.
            c = Robolectric.buildActivity(DrivingRecordActivity.class, intent).setup();
            assertFramesTheTrack(c.get());
            c.pause().stop().destroy();
        } finally {
            // Removes the device copy, the decoded copy and the name with GPS replaced by 7z;
            // replace changes every GPS in the name, and here only the extension has it.
            mine.delete();
            decoded.delete();
            new File(Const.GPS_DOWNLOAD_PATH, mine.getName().replace("GPS", "7z")).delete();
        }
    }

    /** The screen for the trip log of this name on the device's card, as the GPS tab starts it. */
    private static Intent tripIntent(String name) {
        // FilePath uses the A: drive form with backslash separators, each written as a doubled
        // backslash in the Java literal.
        return new Intent(RuntimeEnvironment.getApplication(), DrivingRecordActivity.class)
                .putExtra("FilePath", "A:\\CARDV\\GPS\\" + name).putExtra("FileName", name);
    }

    /** Opens the trip of this log on the device and waits for the no-data notice; true if a decoded copy stayed. */
    private static boolean noDataShownFor(String name, byte[] log) throws Exception {
        File mine = new File(StandInRunner.device.getFolder(), "CARDV/GPS/" + name);
        // Files.write replaces any file of that name, so the log holds exactly these bytes.
        Files.write(mine.toPath(), log);
        File decoded = new File(Const.GPS_DOWNLOAD_PATH, name);
        try {
            Phone.onCamWifi();
            ActivityController<DrivingRecordActivity> c = Robolectric.buildActivity(DrivingRecordActivity.class, tripIntent(name)).setup();
            Phone.waitFor(() -> "未找到可用数据".equals(ShadowToast.getTextOfLatestToast()));
            c.pause().stop().destroy();
            // The return value is taken before the finally block deletes the decoded copy, so it
            // reports whether one was left after the screen closed.
            return decoded.exists();
        } finally {
            mine.delete();
            decoded.delete();
            new File(Const.GPS_DOWNLOAD_PATH, name.replace("GPS", "7z")).delete();
        }
    }

    @Test
    public void tripLogCutShortShowsNoData() throws Exception {
        // The cam lost power while writing the log: its header claims 512 characters, the file holds fewer.
        byte[] text = "{\"HeadSize\":512,\"TotalItem\":0}".getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The uncompressed size is given as text.length, 30 bytes, against the 512 that HeadSize
        // claims; try-with-resources closes the stream, ending it before toByteArray reads it.
        try (OutputStream out = new LZMAOutputStream(log, new LZMA2Options(), text.length)) {
            out.write(text);
        }
        // Only the toast matters here; whether a decoded copy stayed is not checked.
        noDataShownFor("2024_0117_100000.GPS", log.toByteArray());
    }

    @Test
    public void tripLogThatDoesNotDecodeShowsNoDataAndLeavesNoCopy() throws Exception {
        // A valid header and size (100 characters), then bytes that are no LZMA data.
        byte[] log = new byte[64];
        log[0] = 0x5D;
        log[3] = 1;
        log[5] = 100;
        Arrays.fill(log, 13, log.length, (byte) 0x55);
        // Unlike the cut-short case, this test asserts that a failed decode leaves no decoded copy
        // behind.
        assertFalse(noDataShownFor("2024_0118_100000.GPS", log));
    }

    @Test
    public void tripThatCannotBeSavedShowsNoData() throws Exception {
        // A directory is made at the decoded copy's name plus .tmp, so no file can be created at
        // that path; being empty, it can be removed with delete().
        File blocked = new File(Const.GPS_DOWNLOAD_PATH, "2024_0119_100000.GPS.tmp");
        blocked.mkdirs();
        try {
            noDataShownFor("2024_0119_100000.GPS", new byte[64]);
        } finally {
            blocked.delete();
        }
    }

    @Test
    public void tripThatTurnsBackIsFramedWhole() throws Exception {
        // North-east for five minutes of arc, then back past the start to its south-west.
        StringBuilder fixes = new StringBuilder();
        // out rises by 0.5 for i 0 to 10, reaching 5, then falls by 0.6 per step to 5 - 5.4 = -0.4
        // at i = 19, so latitude minutes run 29.6 to 35 and longitude minutes 27.6 to 33.
        for (int i = 0; i < 20; i++) {
            double out = i <= 10 ? 0.5 * i : 5 - 0.6 * (i - 10);
            // %07.4f pads the minutes to seven characters, so 30 + 0 prints as 30.0000 right after
            // the degree digits; fixes are 30 s apart in both the epoch count and the clock field,
            // with i/2 minutes and i%2*30 seconds.
            fixes.append(String.format(Locale.ROOT, "%d 2024/01/20 10:%02d:%02d N:31%07.4f E:121%07.4f 40km/h\n",
                    1705716000 + 30 * i, i / 2, i % 2 * 30, 30 + out, 28 + out));
        }
        // Stop lies 570 s after Start, nineteen 30 s steps, matching the Driving time; the head
        // built next measures itself with 000 reserving three digits for HeadSize, so its value,
        // the header's length plus one, is right only while that number has three digits.
        String rest = ",\"TotalItem\":20,\"DateTime\":{\"Start\":1705716000,\"Stop\":1705716570},\"CarNumber\":\"A12345\","
                + "\"Distance\":1.2,\"speed\":{\"MaxSpeed\":40,\"MinSpeed\":40,\"AverSpeed\":40},"
                + "\"Behavior\":{\"Acceleration\":0,\"Deceleration\":0,\"SharpTurn\":0},"
                + "\"Time\":{\"Driving\":570,\"IdleSpeed\":0,\"Stall\":0}}";
        // HeadSize is the header's length plus one.
        String head = "{\"HeadSize\":" + (("{\"HeadSize\":000" + rest).length() + 1) + rest;
        Phone.onCamWifi();
        // The decoded copy is written straight to GPS_DOWNLOAD_PATH and nothing goes to the device
        // folder, so the map is drawn from the phone copy.
        File decoded = new File(Const.GPS_DOWNLOAD_PATH, "2024_0120_100000.GPS");
        decoded.getParentFile().mkdirs();
        Files.write(decoded.toPath(), (head + fixes).getBytes(StandardCharsets.US_ASCII));
        try {
            ActivityController<DrivingRecordActivity> c = Robolectric.buildActivity(DrivingRecordActivity.class,
                    tripIntent(decoded.getName())).setup();
            AMap map = ((MapView) c.get().findViewById(R.id.map)).getMap();
            // The middle of the bounds, 29.6' to 35' north and 27.6' to 33' east, not of the first and last fix.
            Phone.waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - (31 + 32.3 / 60)) < 0.01);
            // The middles are 32.3' and 30.3'; the first and last fix alone would give 29.8' of
            // latitude instead.
            assertEquals(121 + 30.3 / 60, map.getCameraPosition().target.longitude, 0.01);
            c.pause().stop().destroy();
        } finally {
            decoded.delete();
        }
    }
}
