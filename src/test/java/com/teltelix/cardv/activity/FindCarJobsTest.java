package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.lorletro.rtspplayer.RtspPlayerActivity;
import com.teltelix.cardv.DashCamsHome;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.utils.BindDeviceManager;
import com.teltelix.cardv4g.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;

/** Jobs D13, D14: find the car (FindCarActivity) from the home list's row menu; wake it / open its live view. */
@RunWith(StandInRunner.class)
public class FindCarJobsTest {
    static final String MOBILE = "13900013013";

    FindCarActivity openFindCar(String deviceId) {
        DashCamsHome.onMobileData();
        String uid = DashCamsHome.login(MOBILE);
        DashCamsHome.cloudDevice(deviceId, "停着的车", uid);
        Intent intent = DashCamsHome.rowMenu(DashCamsHome.open(), deviceId, R.id.findcar);
        assertEquals(FindCarActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FindCarActivity.class, intent).setup().get();
    }

    @Test
    public void carMarkerMyPositionWalkRouteAndNavigation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        FindCarActivity find = openFindCar("CV1301300001");
        Phone.waitFor(() -> find.carLatLng != null);
        // The device's fix N:3130.8800 E:12128.5700, as the cloud relayed it.
        assertEquals(31.51, find.carLatLng.latitude, 0.01);
        assertEquals(121.48, find.carLatLng.longitude, 0.01);
        assertEquals(find.getString(R.string.begain_navi), find.naviBtn.getText().toString());

        // My position arrives: both are framed and the walking route is asked of AMap's cloud, which
        // is out of reach here: it answers an error at once or never, so the test hands that error on.
        Location me = new Location(LocationManager.GPS_PROVIDER);
        me.setLatitude(31.50);
        me.setLongitude(121.47);
        me.setAccuracy(5);
        me.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) find.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(me);
        Phone.waitFor(() -> find.myLatLng != null);
        find.onWalkRouteSearched(null, 1802);
        assertFalse(find.progressHud.isShowing());

        // No map app on this phone: the navigation chooser says so.
        find.naviBtn.performClick();
        assertEquals(find.getString(R.string.no_map), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(); // lets ButterKnife's click debounce re-arm
    }

    @Test
    public void wakeOpensTheLiveView() {
        FindCarActivity find = openFindCar("CV1301400001");
        find.weakUpBtn.performClick();
        ShadowLooper.idleMainLooper();
        Intent live = shadowOf(find).getNextStartedActivity();
        assertNotNull(live);
        assertEquals(RtspPlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("CV1301400001", live.getStringExtra("DeviceId"));
        assertEquals("CV1301400001", BindDeviceManager.getSingleton().getSelectModel().getDevice_id());
    }
}
