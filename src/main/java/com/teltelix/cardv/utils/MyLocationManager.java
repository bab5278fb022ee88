/*
 * Singleton that takes the last known position from the network or GPS provider and turns it into
 * an address through the Baidu map reverse-geocoder, run in an AsyncTask. Call setLocationResult
 * before begainLocation. The listener then gets isLocation followed by locationSuccess with the
 * address, or gets locationFailed when there is no enabled provider or no cached fix. A failed
 * request or a failed parse reports nothing after isLocation. The response text and the address
 * are kept in fields shared by the task and the Handler.
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.teltelix.cardv.application.CarDvApplication;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//定位管理器,当GPS,location不可访问时,定位失败
public class MyLocationManager {
	//回调定位结果
	public interface LocationResult{
		public void locationCity(int locationStatus,String city);
	}
	/**
	 * Status codes passed as the first argument of locationCity.
	 */
	public static final int BegainLocation = 0;
	public static final int isLocation = 1;
	public static final int locationFailed = 2;
	public static final int locationSuccess = 3;

	LocationResult locationResult;
	private LocationManager locationManager;
	private String provider;
	private Location location;
	/**
	 * Written in doInBackground and read in onPostExecute. It is null after a failed request.
	 */
	private String responseText = null;
    /**
     * Address built by onPostExecute. The Handler reports success only while it is non-null.
     */
    String city = null;
    private int locationStatus = 0;
    /**
     * Created eagerly. The private constructor leaves this as the only instance.
     */
    private static MyLocationManager myLocationManager = new MyLocationManager();
	private MyLocationManager(){}
	public static MyLocationManager getInstance(){
		return myLocationManager;
	}
	/**
	 * The LocationManager is fetched once from the application. The provider is chosen again on
	 * every call, so providers switched on or off since the last call are taken into account.
	 */
	private void initLocation() {
		//创建位置管理器
		if(locationManager == null){
			//获取LocationManager实例
			locationManager = (LocationManager) CarDvApplication.instance.getSystemService(Context.LOCATION_SERVICE);
		}
		provider = judgeProvider(locationManager);
	}
	//判断provider是否可用
	private String judgeProvider(LocationManager locationManager) {
		// getProviders(true) lists only enabled providers. Network is preferred over GPS, and null
		// means neither is enabled.
		List<String> providers = locationManager.getProviders(true);
		if(providers.contains(LocationManager.NETWORK_PROVIDER)){
			return LocationManager.NETWORK_PROVIDER;
		}else if(providers.contains(LocationManager.GPS_PROVIDER)){
			return LocationManager.GPS_PROVIDER;
		}else{
			return null;
		}
	}
	//开始请求位置
	public void begainLocation(){
        initLocation();
    	if(provider != null){
    		LocationResult locationResult = getLocationResult();
			// Only the cached fix is read and no new updates are requested, so a device without a
			// cached fix fails even with a provider on.
			location = locationManager.getLastKnownLocation(provider);
			if(location != null){
				if(locationResult != null){
					locationResult.locationCity(isLocation,"");
				}
				//获取地址
				getLocation(location);
			}else {
				if(locationResult != null){
					locationResult.locationCity(locationFailed,"");
				}
			}
    	}else{
    		if(this.locationResult != null){
				this.locationResult.locationCity(locationFailed,"");
			}
    	}
	}
    // 发送请求 得到位置
        public void getLocation(Location location) {
            String latitude = location.getLatitude()+"";
            String longitude = location.getLongitude()+"";
            String requestUrl = Const.cloudBaiduMap + "/geocoder/v2/";
			String ak = "YOUR_BAIDU_AK";
            // callback=renderReverse asks for a JSONP-wrapped reply, which onPostExecute unwraps.
            // The location is sent as "latitude,longitude".
            String params =  "?" + "ak=" + ak + "&callback=renderReverse&location="+latitude+","+longitude+"&output=json&pois=0";
            String url = requestUrl + params;
            // Each call starts a new task. All tasks write the same responseText and city fields.
            new MyAsyncTask(url).execute();
        }
        class MyAsyncTask extends AsyncTask<Void, Void, Void> {
			String url = null;
			String address = null;
            // 发送 okhttp 请求, 得到String类型的结果
            OkHttpClient client = new OkHttpClient();
            public MyAsyncTask(String url){
                this.url = url;
            }
            String run(String url) throws IOException {
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                Response response = client.newCall(request).execute();
                // For a non-2xx reply the body is closed and an IOException is thrown, which
                // doInBackground turns into a null responseText.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("Unexpected code " + response);
                }
                    return response.body().string();
			}
			// 发送
            @Override
            protected Void doInBackground(Void... params) {
				try {
					responseText = run(url);
				} catch (IOException e) {
					responseText = null;

				}
				return null;
			}
			// 解析, 设置地址名称
            @Override
            protected void onPostExecute(Void v) {
				try {
					if (responseText != null) {
						// Turns renderReverse&&renderReverse({...}) into {...} by removing the
						// prefix and every parenthesis in the text.
						responseText = responseText.replace("renderReverse" + "" + "&&renderReverse", "");
						responseText = responseText.replace("(", "");
						responseText = responseText.replace(")", "");
						JSONObject jsonObj = new JSONObject(responseText);
						JSONObject result = jsonObj.getJSONObject("result");
						// 地址
						city = result.getString("formatted_address");
						JSONObject componss = result.getJSONObject("addressComponent");
						String cityName = componss.getString("city");
						String provincename = componss.getString("province");
						String streetName = componss.getString("street");
						// 市级相等,就只添加省
						if (cityName.equals(provincename)) {
							city = provincename + "." + streetName;
						} else {
							city = provincename + cityName + "." + streetName;
						}

						// If this key is missing, getString throws JSONException and no success is
						// sent, even though city is already set.
						String cityDecr = result.getString("sematic_description");

						Message message = mHandler.obtainMessage();
						message.what = locationSuccess;
						mHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onPostExecute(v);
            }
        }
        public LocationResult getLocationResult() {return locationResult;}
    public void setLocationResult(LocationResult locationResult) {this.locationResult = locationResult;}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class,
	 * because the singleton is created during class initialization.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == locationSuccess){
				// Success is dropped when no listener is set or no address was built.
				if(MyLocationManager.this.locationResult != null && city != null){
					MyLocationManager.this.locationResult.locationCity(locationSuccess,city);
				}
			}
		}
	};

}
