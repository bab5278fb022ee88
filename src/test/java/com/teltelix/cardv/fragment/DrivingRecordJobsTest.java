package com.teltelix.cardv.fragment;

import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.click;
import static com.teltelix.cardv.fragment.DeviceFilesJobsTest.open;
import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
        File mine = new File(StandInRunner.device.getFolder(), "CARDV/GPS/2024_0116_100000.GPS");
        Files.copy(new File(StandInRunner.device.getFolder(), "CARDV/GPS/2024_0115_083000.GPS").toPath(), mine.toPath());
        File decoded = new File(Const.GPS_DOWNLOAD_PATH, mine.getName());
        try {
            ResGroupFragment f = open();
            click(f.getView().findViewById(R.id.gps_item));
            Phone.waitFor(() -> f.gpsAdapter != null);
            ExpandableListView list = f.gpsExpandableList;
            int group = 0;
            int child = -1;
            for (; child < 0; group++) {
                for (int c = 0; c < f.gpsAdapter.getChildrenCount(group); c++) {
                    if (((GPSItem) f.gpsAdapter.getChild(group, c)).getName().equals(mine.getName())) {
                        child = c;
                    }
                }
            }
            group--;
            list.expandGroup(group);
            shadowOf(Looper.getMainLooper()).idle();
            long packed = ExpandableListView.getPackedPositionForChild(group, child);
            int flat = list.getFlatListPosition(packed);
            list.performItemClick(null, flat, child);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(DrivingRecordActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<DrivingRecordActivity> c = Robolectric.buildActivity(DrivingRecordActivity.class, intent).setup();
            assertFramesTheTrack(c.get());
            assertTrue(decoded.exists());
            c.pause().stop().destroy();
            // Opened again, the decoded copy on the phone is drawn even with the log gone from the device.
            mine.delete();
            c = Robolectric.buildActivity(DrivingRecordActivity.class, intent).setup();
            assertFramesTheTrack(c.get());
            c.pause().stop().destroy();
        } finally {
            mine.delete();
            decoded.delete();
            new File(Const.GPS_DOWNLOAD_PATH, mine.getName().replace("GPS", "7z")).delete();
        }
    }

    @Test
    public void tripLogCutShortShowsNoData() throws Exception {
        // The cam lost power while writing the log: its header claims 512 characters, the file holds fewer.
        File mine = new File(StandInRunner.device.getFolder(), "CARDV/GPS/2024_0117_100000.GPS");
        byte[] text = "{\"HeadSize\":512,\"TotalItem\":0}".getBytes(StandardCharsets.US_ASCII);
        try (OutputStream out = new LZMAOutputStream(new FileOutputStream(mine), new LZMA2Options(), text.length)) {
            out.write(text);
        }
        File decoded = new File(Const.GPS_DOWNLOAD_PATH, mine.getName());
        try {
            Phone.onCamWifi();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrivingRecordActivity.class)
                    .putExtra("FilePath", "A:\\CARDV\\GPS\\" + mine.getName()).putExtra("FileName", mine.getName());
            ActivityController<DrivingRecordActivity> c = Robolectric.buildActivity(DrivingRecordActivity.class, intent).setup();
            Phone.waitFor(() -> "未找到可用数据".equals(ShadowToast.getTextOfLatestToast()));
            c.pause().stop().destroy();
        } finally {
            mine.delete();
            decoded.delete();
            new File(Const.GPS_DOWNLOAD_PATH, mine.getName().replace("GPS", "7z")).delete();
        }
    }
}
