/*
 * Shows a recorded driving track on an AMap 2D map for the GPS file named by the FilePath and
 * FileName extras. When a decoded copy already exists under GPS_DOWNLOAD_PATH, it is parsed on a
 * background thread; otherwise GpsDownloadThread fetches it from the camera host. decodeGpsFile
 * turns the raw file at sourcePath into that cached copy. parseGpsRecords filters the records,
 * collects their coordinates and posts exactly one outcome: draw the route, show the car's
 * location, or show a no-data toast. mainHandler is the bridge back to the UI thread for all
 * worker results.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.teltelix.cardv.entity.GPSRecordModel;
import com.teltelix.cardv.entity.ParsingGPSFile;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv4g.R;

import compression.codec.decoder.GpsFileDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

public class DrivingRecordActivity extends BaseActivity {
    private static final String LOG_TAG = "DrivingRecordActivity";
    private MapView mapView;
    AMap aMap;
    /**
     * Coordinates of the filtered records in record order; records without a coordinate are left
     * out.
     */
    ArrayList<LatLng> points;
    ArrayList<LatLng> trackPoints;
    ArrayList<LatLng> routePoints;

    String recordName;
    String filePath;
    String fileName;
    private String localGpsPath;
    private ParsingGPSFile gpsParser;
    private Thread downloadThread;
    Handler mainHandler;
    private ArrayList<GPSRecordModel> recordModels;

    /**
     * Raw file read by decodeGpsFile; it must be set before that method runs.
     */
    String sourcePath;
    InputStream inputStream = null;
    OutputStream outputStream = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driving_record_layout);
        initBackButton();
        setTitleText("行车轨迹");

        // Created on the main thread in onCreate, so runnables posted from worker threads run on
        // the UI thread.
        mainHandler = new Handler();
        filePath = getIntent().getStringExtra("FilePath");
        fileName = getIntent().getStringExtra("FileName");

        mapView = (MapView) findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before setupMap reads its map.
        mapView.onCreate(savedInstanceState);
        setupMap();
        // Same path decodeGpsFile writes to, so a finished decode becomes the cached copy for the
        // next open.
        localGpsPath = Const.GPS_DOWNLOAD_PATH + fileName;
        File gpsFile = new File(localGpsPath);
        if (gpsFile.exists()) {
            // 读取文件
            loadLocalGps();
        } else {
            // 下载GPS文件
            downloadGps();
        }

    }

    /**
     * 初始化地图
     */
    private void setupMap() {
        // The guard keeps a repeat call from resetting the camera zoom.
        if (aMap == null) {
            aMap = mapView.getMap();
            CameraUpdate update = CameraUpdateFactory.zoomTo(18.0F);
            aMap.moveCamera(update);
        }
    }

    /**
     * 下载GPS文件到本地
     */
    private void downloadGps() {
        String[] tmps = filePath.split("\\:");
        String replaceStr = tmps[tmps.length - 1].replaceAll("\\\\", "/");
        String url = "http://" + Const.host + replaceStr;

        progressHud.setLabel("正在下载数据...");
        // Cancellable so the user can dismiss the spinner while the download runs.
        progressHud.setCancellable(true);
        progressHud.show();

        // 开启下载
        downloadThread = new GpsDownloadThread(this, url);
        downloadThread.start();
    }

    // 解码GPS源文件
    final void decodeGpsFile() {
        String src = sourcePath;
        String dest_gps = Const.GPS_DOWNLOAD_PATH + fileName;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {

            File srcFile = new File(src);
            File dest = new File(dest_gps);
            GpsFileDecoder decoder = new GpsFileDecoder();
            inputStream = new BufferedInputStream(new FileInputStream(srcFile));
            outputStream = new BufferedOutputStream(new FileOutputStream(dest));

            // The first 5 bytes are the header, checked by the decoder before any size is read.
            byte[] header = new byte[5];
            inputStream.read(header, 0, 5);
            decoder.checkHeader(header);

            // The next 8 bytes give the decoded size, low byte first: byte i is shifted left by
            // 8·i. For example, bytes 0x10 0x27 followed by six zeros give 0x2710 = 10000; a -1
            // from end of stream sets every bit from its position up.
            long size = 0;
            for (int i = 0; i < 8; i++) {
                int b = inputStream.read();
                size |= (long) b << i * 8;
            }

            decoder.decodeStream(inputStream, outputStream, size);
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            // Both streams are flushed and closed before the refresh is posted, so the cached file
            // is complete when it is read.
            mainHandler.post(new RefreshRouteRunnable(this));

        } catch (Exception e) {
            // Any failure in the header check, size read or decode lands here.
            e.printStackTrace();
            Tools.closeQuietly(outputStream);
            Tools.closeQuietly(inputStream);
            // A partly decoded file would be taken for the cached track on the next open.
            new File(dest_gps).delete();
            mainHandler.post(new NoDataToastRunnable(this));
        }


    }

    /**
     * 如果本地有GPS文件，地图上绘画路线
     */
    final void loadLocalGps() {
        String text = getResources().getString(R.string.wait_along);
        progressHud.setLabel(text);
        progressHud.show();

        // Parsing runs on a new thread; the map is only updated through mainHandler posts.
        Thread thread = new Thread(new UpdateMapRunnable(this));
        thread.start();
    }

    /**
     * Touches no views itself; every UI step is posted to mainHandler, so it may run off the main
     * thread.
     */
    final void parseGpsRecords() {
        gpsParser = new ParsingGPSFile(localGpsPath);
        recordModels = filterRecords(gpsParser.recordModels);
        // The branch below counts filtered records, not points, so records with a null coordinate
        // still count; drawing the route also needs at least one point.
        int sizeOfRecords = recordModels.size();
        points = new ArrayList<>();
        for (int i = 0; i < recordModels.size(); i++) {
            GPSRecordModel recordModel = recordModels.get(i);
            LatLng latLng = recordModel.getmCoordinate();
            if (latLng != null) {
                points.add(latLng);
            }
        }

        // car's trace and time
        if (sizeOfRecords > 1 && !points.isEmpty()) {
            // Sorted copies: their first and last points give the south-west and north-east
            // corners of the route's bounds, whichever way the route runs.
            trackPoints = sortByLatitude();
            routePoints = sortByLongitude();
            mainHandler.post(new DrawRouteRunnable(this));
        } else if (sizeOfRecords == 1 && !points.isEmpty()) {
            mainHandler.post(new CarLocationRunnable(this));
        } else {
            mainHandler.post(new NoDataToastRunnable(this));
        }
    }


    /**
     * 过滤GPSRecord，去除聚集时间过长,连续抖动时间过长的无效数据点
     */
    private ArrayList<GPSRecordModel> filterRecords(ArrayList<GPSRecordModel> gpsRecordModels) {
        // Keeps the first dated record and then each record more than 10 s after the last kept
        // one; records without a date are dropped. For example, times of 0, 5, 12, 20 and 25 s
        // keep 0, 12 and 25, since 20 is only 8 s after 12. The speed average uses every input
        // record, dated or not, with integer division.
        ArrayList<GPSRecordModel> results = new ArrayList<>();
        if (gpsRecordModels.size() == 0) {
            return results;
        }

        int sum_speed = 0;
        int max_speed = 0;
        Date lastRecord = null;
        for (int i = 0; i < gpsRecordModels.size(); i++) {
            GPSRecordModel model = gpsRecordModels.get(i);
            int speed = model.speedNum();
            if (speed > max_speed)
                max_speed = speed;
            sum_speed += speed;

            if (model.formateDate() != null) {
                if (lastRecord == null) {
                    lastRecord = model.formateDate();
                    results.add(model);
                } else {
                    float during = (model.formateDate().getTime() - lastRecord.getTime()) / 1000f;
                    if (during > 10) {
                        lastRecord = model.formateDate();
                        results.add(model);
                    }
                }

            }
        }

        // 移除无效轨迹
        int avg_speed = sum_speed / gpsRecordModels.size();
        Log.i(LOG_TAG, " MaxSpeed :" + max_speed + " AverageSpeed: " + avg_speed);

        // For example, speeds of 2, 4 and 6 give 12 / 3 = 4, so only the first input record is
        // kept, whether or not it has a date.
        if (avg_speed < 5) {
            results.clear();
            results.add(gpsRecordModels.get(0));
        }

        return results;
    }

    /**
     * Bubble sort on a copy, so points keeps its order; it takes quadratic time in the number of
     * points.
     */
    private ArrayList<LatLng> sortByLatitude() {
        ArrayList<LatLng> arrayList = new ArrayList<>(points);
        for (int i = 0; i < arrayList.size(); i++) {
            for (int j = 0; j < arrayList.size() - 1 - i; j++) {
                if (arrayList.get(j).latitude > arrayList.get(j + 1).latitude) { //交换
                    LatLng temp = arrayList.get(j);
                    arrayList.set(j, arrayList.get(j + 1));
                    arrayList.set(j + 1, temp);
                }
            }
        }
        return arrayList;
    }

    private ArrayList<LatLng> sortByLongitude() {
        ArrayList<LatLng> arrayList = new ArrayList<>(points);
        for (int i = 0; i < arrayList.size(); i++) {
            for (int j = 0; j < arrayList.size() - 1 - i; j++) {
                if (arrayList.get(j).longitude > arrayList.get(j + 1).longitude) { //交换
                    LatLng temp = arrayList.get(j);
                    arrayList.set(j, arrayList.get(j + 1));
                    arrayList.set(j + 1, temp);
                }
            }
        }
        return arrayList;
    }
}
