/*
 * Shows where a bound vehicle is on a 2D map next to the phone's own position, draws a walking
 * route between the two, and offers navigation through installed map apps. onCreate reads the
 * device model from the intent, sets up the map and asks the server for the car's position. Map
 * camera framing depends on two shared fields: myLatLng, set from the location button, and
 * carLatLng, set by showCarLocation. Once both are known, fitBothPoints frames them and starts a
 * walk-route search, whose callback clears the map and draws the first returned path. The MapView
 * lifecycle calls must be forwarded from the activity's own.
 */
package com.teltelix.cardv.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.share.ShareSearch;
import com.lorletro.rtspplayer.RtspPlayerActivity;
import com.teltelix.cardv.amapOverlay.WalkRouteOverlay;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.CarLocationRequest;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.utils.BindDeviceManager;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.util.ArrayList;

public class FindCarActivity extends BaseActivity
        implements AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener,
        RouteSearch.OnRouteSearchListener,
        ShareSearch.OnShareSearchListener {
    static final String TAG7 = FindCarActivity.class.getSimpleName();

   private AMap aMap;
   private MyLocationStyle locationStyle;
   private RouteSearch routeSearch;
   /**
    * Phone position; stays null until the location button is pressed while the map already has a
    * fix.
    */
   LatLng myLatLng;
   /**
    * Car position; null until showCarLocation runs, and the navigation button re-requests it while
    * it is still null.
    */
   LatLng carLatLng;
   /**
    * Device this screen is about, read from the DEVICE_MODEL_KEY intent extra; the car-location
    * request and the video button both use its device id.
    */
   private BindDeviceModel deviceModel;

   public static final String DEVICE_MODEL_KEY = "DeviceModel";
   @BindView(R.id.map) MapView mapView;
    @BindView(R.id.location_btn)ImageButton locationBtn;
    @BindView(R.id.navi_btn)Button naviBtn;
    @BindView(R.id.weakup_btn)Button weakUpBtn;
    private WalkRouteResult walkRouteResult;
    CustomerDialog customerDialog;
    private ShareSearch shareSearch;
    private final int ROUTE_TYPE_WALK = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the bound views exist;
        // mapView.onCreate must run before initMap because initMap reads the map from it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.driving_record_layout);
        ButterKnife.bind(this);
        deviceModel = (BindDeviceModel)getIntent().getSerializableExtra(DEVICE_MODEL_KEY);
        locationBtn.setVisibility(View.VISIBLE);
        weakUpBtn.setVisibility(View.VISIBLE);
        naviBtn.setVisibility(View.VISIBLE);
        initBackButton();
        setTitleText("爱车所在位置");
        mapView.onCreate(savedInstanceState);

        initMap();
        requestCarLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The AMap MapView needs each activity lifecycle event forwarded to it; the resume, pause,
     * save and destroy overrides do only that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * One handler for all three buttons, chosen by view id.
     */
    @OnClick({R.id.location_btn, R.id.weakup_btn, R.id.navi_btn})public void onClick(View view){
        switch (view.getId()){
            case R.id.location_btn:
                // getMyLocation is null until the map's location layer has produced a fix, in
                // which case the press does nothing.
                Location location = mapView.getMap().getMyLocation();
                if (location == null){
                    break;
                }
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                focusOnMyLocation();
                break;
            case R.id.weakup_btn:
                // The device is recorded as the selected one in BindDeviceManager before the
                // player opens, and its id is passed as the "DeviceId" extra.
                BindDeviceManager.getSingleton().setSelectModel(deviceModel);
                Intent intent = new Intent(FindCarActivity.this, RtspPlayerActivity.class);
                intent.putExtra("DeviceId", deviceModel.getDevice_id());
                startActivity(intent);
                break;
            case R.id.navi_btn:
                // Without a car position there is nothing to navigate to, so the press retries the
                // server request instead of opening the chooser.
                if (carLatLng == null){
                    requestCarLocation();
                }else {
                    showNaviChooser();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The aMap null check keeps the location style and location listener from being set twice, but
     * listeners and the RouteSearch are created on every call.
     */
    private void initMap(){
        if (aMap == null){
            aMap = mapView.getMap();
            locationStyle = new MyLocationStyle();
            // Location updates are requested every 2000 ms.
            locationStyle.interval(2000L);
            locationStyle.myLocationType(6);
            locationStyle.showMyLocation(true);
            aMap.setMyLocationStyle(locationStyle);

            aMap.setMyLocationEnabled(true);
            aMap.setOnMyLocationChangeListener(new LocationUpdateListener(this));

            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        registerMapListeners();
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    private NetworkRequest buildInternetRequest(String requestText) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return builder.build();
    }

    private ConnectivityManager.NetworkCallback createNetworkCallback(String googleBaiduAmapBdy) {
        return new NetworkAvailableCallback(this);
    }

    /**
     * When a non-zero car position is known, both points are framed; otherwise the camera centres
     * on the phone at zoom 15. Callers must set myLatLng first, since the else branch reads it.
     */
    final void focusOnMyLocation(){
        if (carLatLng != null && carLatLng.latitude != 0.0 && carLatLng.longitude != 0.0){
            fitBothPoints();
        }else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLatLng.latitude, myLatLng.longitude), 15.0F));
        }
    }
    /**
     * Does nothing without a device model; otherwise the progress HUD is shown and the request is
     * posted with the device id, and the result goes to FindCarLocationCallback with this
     * activity.
     */
    private void requestCarLocation(){
        if (deviceModel != null){
            progressHud.show();
            CarLocationRequest request = new CarLocationRequest("2054", deviceModel.getDevice_id());
            CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST,
                    new FindCarLocationCallback(this));
        }
    }
    /**
     * Package-private entry point that records the car position and drops a car-icon marker there
     * before moving the camera.
     */
    void showCarLocation(LatLng latLng){
        carLatLng = latLng;
        MarkerOptions options = new MarkerOptions().position(latLng).title("车辆位置");
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.car_icon)));
        aMap.addMarker (options);

        // With both positions known, fitBothPoints frames them and also starts the walk-route
        // search; otherwise the camera centres on the car at zoom 15.
        if (myLatLng != null) {
            fitBothPoints();
        }else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0F));
        }
    }

    /**
     * Builds bounds centred on the midpoint of the two points and extending a full distance in
     * each direction, so the box is twice the span. Example: car (30.0, 120.0), phone (30.2,
     * 120.1) gives latDis 0.2, lngDis 0.1, centre (30.1, 120.05), southwest (29.9, 119.95),
     * northeast (30.3, 120.15). Both positions must be non-null.
     */
    private void fitBothPoints() {
        double latDis;
        double latMin;
        double lngDis;
        double lngMin;
        double carLat = carLatLng.latitude;
        double carLng = carLatLng.longitude;
        double myLat = myLatLng.latitude;
        double myLng = myLatLng.longitude;
        latDis = carLat - myLat;
        latDis = latDis < 0 ? -latDis : latDis;

        lngDis = carLng - myLng;
        lngDis = lngDis < 0 ? - lngDis : lngDis;

        latMin = carLat > myLat ? myLat : carLat;
        lngMin = carLng > myLng ? myLng : carLng;

        double addLat = latMin + latDis/2;
        double addLng = lngMin + lngDis /2;

        LatLng southwest = new LatLng(addLat - latDis, addLng - lngDis);
        LatLng northeast = new LatLng(addLat + latDis, addLng + lngDis);
        try {
            // The 15 passed here is the padding around the bounds, not a zoom level. Any exception
            // from the camera move is printed and route planning still runs.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southwest, northeast), 15));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mode 3 is the only one planWalkRoute acts on; 0 is passed through as the walk query
        // mode.
        planWalkRoute(3,0);
    }

    private void registerMapListeners(){
        aMap.setOnMapClickListener((AMap.OnMapClickListener) this);
        aMap.setOnMarkerClickListener((AMap.OnMarkerClickListener) this);
        aMap.setOnInfoWindowClickListener((AMap.OnInfoWindowClickListener) this);
        aMap.setInfoWindowAdapter((AMap.InfoWindowAdapter) this);
    }
    /**
     * Both adapter methods return null, which leaves the map to draw its default info window.
     */
    @Override public View getInfoContents(Marker marker) {
        return null;
    }

    @Override public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Returning false leaves the map's default marker-click handling in place.
     */
    @Override public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override public void onMapClick(LatLng latLng) {

    }

    /**
     * Needs both positions and does nothing if either is missing. The HUD shown here is dismissed
     * in onWalkRouteSearched.
     */
    public void planWalkRoute(int travelMode,
                              int walkRouteSearchedMode) {
        if (myLatLng == null || carLatLng == null){

        }else {
            progressHud.show();
            LatLonPoint fromPoint = new LatLonPoint(myLatLng.latitude, myLatLng.longitude);
            LatLonPoint toPoint = new LatLonPoint(carLatLng.latitude, carLatLng.longitude);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
            if (travelMode == 3){// 步行路径规划
                RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo,
                        walkRouteSearchedMode);
                routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
            }
        }

    }
    @Override public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    /**
     * The HUD is dismissed and the map is cleared on every result, removing the car marker too; a
     * path is drawn only when errorCode is 1000 and at least one path came back.
     */
    @Override public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        dismissHud();
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {

                    walkRouteResult = result;
                    // Only the first returned path is drawn; the overlay draws it from the
                    // result's start and target points and then zooms the camera to fit it.
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay =
                            new WalkRouteOverlay(this, aMap, walkPath,
                            walkRouteResult.getStartPos(),
                            walkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();

                } else if (result != null && result.getPaths() == null) {

                }

            }
        }
    }

    private boolean isAppInstalled(String appPackage){
        // An app counts as installed when the package manager knows its package.
        try {
            getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private static final String BAIDU_INSTALL_KEY = "BAIDUAPP_INSTALL";
    private static final String AMAP_INSTALL_KEY = "AMAPAPP_INSTALL";

    /**
     * Checks the two map apps' packages in a fixed order, so the list order, and therefore the
     * dialog item indexes, follow that order.
     */
    private ArrayList<String> listInstalledMaps() {
        ArrayList<String> installedMaps = new ArrayList<>();
        if (isAppInstalled("com.baidu.BaiduMap")) {
            installedMaps.add(getResources().getString(R.string.use_baidumap));
        }

        if (isAppInstalled("com.autonavi.minimap")){
            installedMaps.add(getResources().getString(R.string.use_gaodemap));
        }

        return installedMaps;
    }

    private void showNaviChooser() {
        ArrayList<String> naviNames =  listInstalledMaps();

        // With no supported map app installed, a toast is shown and no dialog opens.
        if (naviNames.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.no_map), Toast.LENGTH_LONG).show();
            return;
        }

        String[] items = naviNames.toArray(new String[naviNames.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.begain_navi));
        // The listener receives the same label list, so a clicked item index can be mapped back to
        // the app it names.
        builder.setItems(items, new NavigationDialogClickListener(this, naviNames));
        builder.show();
    }

    @Override public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }
    private void requestShareRoute(){
        LatLonPoint start = new LatLonPoint(myLatLng.latitude, myLatLng.longitude);
        LatLonPoint end = new LatLonPoint(carLatLng.latitude, carLatLng.longitude);
        ShareSearch.ShareFromAndTo fromAndTo = new ShareSearch.ShareFromAndTo(start, end);
        ShareSearch.ShareWalkRouteQuery fromAndTo1 =
                new ShareSearch.ShareWalkRouteQuery(fromAndTo, 0);
        try {
            shareSearch.searchWalkRouteShareUrl(fromAndTo1);
            progressHud.show();
        } catch (AMapException e) {
            e.printStackTrace();
            Log.i(TAG7, " AMapException : " + e.toString() + " ErrorCode : " + e.getErrorCode());
        }

    }

    /**
     * Every share-URL callback only dismisses the HUD; the returned URL and code are not used.
     */
    @Override public void onPoiShareUrlSearched(String s, int i) {
        dismissHud();
    }

    @Override public void onLocationShareUrlSearched(String s, int i) {
        dismissHud();
    }

    @Override public void onNaviShareUrlSearched(String s, int i) {
        dismissHud();
    }

    @Override public void onBusRouteShareUrlSearched(String s, int i) {
        dismissHud();
    }

    @Override public void onWalkRouteShareUrlSearched(String s, int i) {
        dismissHud();
    }

    @Override public void onDrivingRouteShareUrlSearched(String s, int i) {
        dismissHud();
    }
}
