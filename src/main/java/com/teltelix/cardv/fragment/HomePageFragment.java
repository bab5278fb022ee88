/*
 * Home page listing devices under a banner, with pull-to-refresh. onCreateView binds the views and
 * loads the saved BindDeviceResponse from Const.BIND_FILE_PATH, or an empty one, into
 * BindDeviceManager. It then installs HomeRefreshListener, starts an automatic refresh and
 * registers with EventBus. Device lists reach showDeviceList, which rebuilds the adapter and the
 * banner header. Tapping an item opens the device menu for a server-bound device, or else a dialog
 * asking for a device name. Binding, unbinding and device queries go through CustomOkHttp and
 * NetworkGet with callback classes holding this fragment, and login and unbind events arrive on
 * the main thread.
 */
package com.teltelix.cardv.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.hzy.lib7z.Z7Extractor;
import com.teltelix.cardv.adapter.BindDeviceAdapter;
import com.teltelix.cardv.entity.LoginStatus;
import com.teltelix.cardv.entity.UnBindMessage;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseNewUidRequest;
import com.teltelix.cardv.http.requestbean.BindDeviceRequest;
import com.teltelix.cardv.http.requestbean.UnBindDeviceRequest;
import com.teltelix.cardv.http.responsebean.BannerModel;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.http.responsebean.BindDeviceResponse;
import com.teltelix.cardv.utils.BindDeviceManager;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.utils.XRefreshViewTool;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.RefreshHeadView;
import com.teltelix.cardv.view.ViewFlow;
import com.teltelix.cardv4g.R;
import com.youth.banner.Banner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment {
    private static final String TAG = "HomePageFragment";
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";
    /**
     * onActivityResult only handles results that carry this request code, 111.
     */
    public static int BIND_REQUEST_CODE = 111;

    @BindView(R.id.homepage_listView)
    ListView listView;
    @BindView(R.id.refreshView)
    XRefreshView refreshView;

    private String param1;
    private String param2;
    BindDeviceAdapter adapter;
    private OnFragmentInteractionListener listener;
    /**
     * Rebuilt on every setupBanner call, with one BannerModel per image id.
     */
    private ArrayList<BannerModel> banners;
    private ViewFlow viewFlow;
    private LinearLayout bannerView;
    RealTimeFragment realTimeFragment;
    BindDeviceResponse bindResponse;
    /**
     * Name dialog from the last tap on a device that is not bound to the server.
     */
    CustomerDialog inputDialog;
    /**
     * When null or not bound to the server, showDeviceList builds the adapter with showUnbind
     * true.
     */
    BindDeviceModel selectedDevice;
    /**
     * Index into adapter.getDevices(), i.e. the list position minus the banner header row;
     * onUnBind removes this entry.
     */
    int selectedPosition;

    boolean bindRequested;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomePageFragment.
     */
    public static HomePageFragment newInstance(String param1, String param2) {
        // Arguments travel in the Bundle so they are kept when the fragment is re-created;
        // onCreate reads them back.
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(PARAM1_KEY);
            param2 = getArguments().getString(PARAM2_KEY);
        }
        Log.i(TAG, "STORE_DIRECTORY " + Const.STORE_DIRECTORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, view);
        rootView = view;

        setTitle(getResources().getString(R.string.home_page_title));

        TextView publishView = getPublishView();
        publishView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.add_device, 0, 0);
        // The title bar's publish view becomes the add-device button, with clicks handled by
        // ScanCustomClickListener.
        publishView.setOnClickListener(new ScanCustomClickListener(this));

        XRefreshViewTool.disableXRefreshViewLog();
        // Only pull-down refresh is used; loading more at the bottom is off.
        refreshView.setPullLoadEnable(false);
        refreshView.setPullRefreshEnable(true);
        refreshView.setMoveForHorizontal(true);
        RefreshHeadView headView = new RefreshHeadView(getActivity());
        refreshView.setCustomHeaderView(headView);
        // The disconnect layout is shown when the list is empty, and clicks on it go to
        // HomeLoginClickListener.
        refreshView.setEmptyView(R.layout.disconnect_net_layout);
        refreshView.getEmptyView().setOnClickListener(new HomeLoginClickListener(this));


        // The cached response is used when readable, otherwise an empty response with an empty
        // records list, so BindDeviceManager gets a non-null value here.
        BindDeviceResponse object = (BindDeviceResponse) Utils.readObjectFromFile(Const.BIND_FILE_PATH);
        if (object == null) {
            object = new BindDeviceResponse();
            object.setRecords(new ArrayList<>());
        }
        BindDeviceManager.getSingleton().setBindDeviceResponse(object);
        refreshView.setXRefreshViewListener(new HomeRefreshListener(this));

        // Starts a refresh on its own, which goes through the HomeRefreshListener set just above.
        refreshView.setAutoRefresh(true);

        //绑定到eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }


    private void extractGpsArchive() {
        String archive = "/storage/emulated/0/carDvr/GPS/20200417_081334.7z";
        // Extracts one fixed 7z archive into the GPS folder under Const.STORE_DIRECTORY and
        // reports through UnzipStatusCallback.
        Z7Extractor.extractFile(archive, Const.STORE_DIRECTORY + "GPS", new UnzipStatusCallback(this));
    }

    public void deliverUri(Uri uri) {
        // Does nothing while detached, because onDetach clears listener.
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, otherwise attaching throws a
        // RuntimeException that names the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void showDeviceMenu(View anchor) {
        PopupMenu popup = new PopupMenu(getActivity(), anchor);
        popup.getMenuInflater().inflate(R.menu.device_setting_menu, popup.getMenu());
        popup.show();
        // Setting listeners after show() still works, since they are only used on later taps or
        // dismissal.
        popup.setOnMenuItemClickListener(new DeviceMenuItemClickListener(this));
        popup.setOnDismissListener(new DeviceMenuDismissListener(this));
    }

    //判断是否使用wifi网络
    public boolean isWifiConnected() {
        // False with no active network; true only when the active network is connected and of wifi
        // type, so connected mobile data gives false.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected() && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    final String getWifiSsid() {
        WifiManager wm = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String currentSSID = null;
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo != null) {
            try {
                // Strips the quotes around a readable SSID, e.g. "\"abc\"" becomes abc; a missing
                // WifiInfo or any exception leaves null.
                currentSSID = wifiInfo.getSSID().replaceAll("\"", "");
            } catch (Exception e) {
            }

        }
        return currentSSID;
    }

    public String getDhcpGateway(Context ctx) {
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        WifiInfo info = wm.getConnectionInfo();
        System.out.println("Wifi info----->" + info.getIpAddress());
        System.out.println("DHCP info gateway----->" + Formatter.formatIpAddress(dhcpInfo.gateway));
        System.out.println("DHCP info netmask----->" + Formatter.formatIpAddress(dhcpInfo.netmask));

        // formatIpAddress reads the int in little-endian byte order, e.g. 0x0100A8C0 gives
        // 192.168.0.1.
        return Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    public static String readRouteGateway() {
        String gatewayLine = "error";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ip route list table 0");
            BufferedReader error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line = in.readLine();
                if (line != null) {
                    gatewayLine = line.split("\\s+")[2];
                }
            } finally {
                // Both readers are closed here, and the outer finally destroys the process even
                // when reading fails.
                in.close();
                error.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return gatewayLine;
    }


    final void sendHeartBeat() {
        final String url = Const.heartBeat;

        // WifiNameCallback receives the reply to the Const.heartBeat request.
        NetworkGet.netword(getActivity(), url, new WifiNameCallback(this));

    }

    final void requestDeviceInfo() {
        final String url = Const.deviceInfo;

        NetworkGet.netword(getActivity(), url, new WifiDeviceCallback(this));
    }

    final void requestNewUid() {
        // Posts request code "2043", and BindDeviceListCallback handles the reply;
        // onActivityResult calls this after a bind result of 114.
        BaseNewUidRequest request = new BaseNewUidRequest("2043");
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new BindDeviceListCallback(this));
    }

    void showDeviceList(ArrayList<BindDeviceModel> devices) {
        // The pull refresh is stopped first, whatever list arrives.
        refreshView.stopRefresh();

        boolean showUnbind;
        // showUnbind is true unless selectedDevice exists and is bound to the server.
        if (selectedDevice == null || !selectedDevice.isBindToServer()) {
            showUnbind = true;
        } else {
            showUnbind = false;
        }
        adapter = new BindDeviceAdapter(getActivity(), devices, showUnbind);
        adapter.listener = new HomePageActionCallback(this);
        listView.setAdapter(adapter);
        // The old banner header is removed before setupBanner inflates and adds a new one, so
        // repeated refreshes keep a single header.
        listView.removeHeaderView(bannerView);
        setupBanner();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginStatus status) {
        // Any LoginStatus event restarts the pull refresh, whatever its content.
        refreshView.startRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnBind(UnBindMessage message) {
        // selectedPosition must still point at the unbound device when this event arrives, or a
        // different entry is removed.
        adapter.getDevices().remove(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only BIND_RESULT_TYPE 114 calls requestNewUid; 115, other values and a missing key (read
        // as 0) do nothing.
        if (requestCode == BIND_REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("BIND_RESULT_TYPE") == 114) {
                        requestNewUid();
                    } else if (bundle.getInt("BIND_RESULT_TYPE") == 115) {

                    }
                }
            }
        }
    }

    private void setupBanner() {
        // One BannerModel per image id, here a single banner1 image; BannerImageLoader turns each
        // into its drawable.
        int[] imageIds = {R.mipmap.banner1};
        banners = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            BannerModel model = new BannerModel();
            model.testImageId = imageIds[i];
            banners.add(model);
        }

        bannerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.homepage_banner_layout, null);
        ArrayList<BannerModel> images = banners;
        Banner banner = (Banner) bannerView.findViewById(R.id.homepage_banner);
        banner.setImageLoader(new BannerImageLoader(this));
        banner.setOnBannerClickListener(new HomeBannerClickListener(this));
        banner.setImages(images);
        banner.isAutoPlay(true);
        // Pages change every 4000 ms; the gravity value 6 is passed to the banner unchanged.
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(6);
        banner.start();
        // The header takes list position 0, which is why onDeviceItemClick subtracts one from
        // positions.
        listView.addHeaderView(bannerView);
        listView.setOnItemClickListener(new HomeItemClickListener(this));
        listView.setOnItemLongClickListener(new HomeItemLongClickListener(this));
    }

    void onDeviceItemClick(int position, View view) {
        // Example: tapping the first device row, position 1 after the header at 0, gives
        // selectedPosition 0.
        selectedPosition = position - 1;

        BindDeviceModel model = adapter.getDevices().get(selectedPosition);
        // Entries without a device id are ignored.
        if (model.getDevice_id() == null) {
            return;
        }

        // Server-bound devices get the popup menu. Others get an editable dialog prefilled with
        // the wifi name (empty when null), whose confirm button is handled by
        // DeviceNameConfirmListener.
        if (model.isBindToServer()) {
            showDeviceMenu(view);
        } else {
            String deviceName = model.getWifi_name();
            String name = deviceName == null ? "" : deviceName;

            inputDialog = new CustomerDialog(getActivity()).build()
                    .setTitle(getActivity().getString(R.string.input_device_name))
                    .setEditable(true)
                    .setInputText(name)
                    .setCancelable(true)
                    .setPositiveButton(getActivity().getString(R.string.conform), new DeviceNameConfirmListener(this, model))
                    .setNegativeButton(getActivity().getString(R.string.cancel), new HomeNoOpClickListener(this));
            inputDialog.getEditText().setHint(R.string.input_device_name_placeholder);
            inputDialog.show();
        }
    }

    void bindDevice(BindDeviceModel model) {
        // Posts code "2042" with the device id and name, passing the inherited waitHud along with
        // BindDeviceCallback.
        BindDeviceRequest request = new BindDeviceRequest("2042", model.getDevice_id(), model.getDevice_name());
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new BindDeviceCallback(this), waitHud);
    }

    private void unbindDevice(BindDeviceModel model) {
        // Posts code "2058" with the device id and two empty strings; UnbindDeviceCallback also
        // receives the model.
        UnBindDeviceRequest request = new UnBindDeviceRequest("2058", model.getDevice_id(), "", "");
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new UnbindDeviceCallback(this, model));
    }

}
