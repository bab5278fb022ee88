package com.teltelix.cardv.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.util.List;

/**
 * Thin layer over WifiManager: switching Wi-Fi on, scanning, saved networks and connecting.
 * SSIDs are passed without quotes unless a method says otherwise.
 */
public class WifiAdmin {
    private final WifiManager wifiManager;
    private List<WifiConfiguration> configurations;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Returns true when Wi-Fi was off and is being switched on (the state broadcast follows), false
     * when it is already on.
     */
    public boolean openWifi() {
        return !wifiManager.isWifiEnabled() && wifiManager.setWifiEnabled(true);
    }

    public void startScan() {
        wifiManager.startScan();
    }

    public List<ScanResult> getWifiList() {
        return wifiManager.getScanResults();
    }

    /** Reloads the saved networks that IsConfiguration looks in. */
    public void updateConfiguration() {
        configurations = wifiManager.getConfiguredNetworks();
    }

    /**
     * quotedSsid as WifiConfiguration holds it ("\"name\""). Returns its network id, -1 when it is
     * not saved, or -2 when the saved networks cannot be read (Wi-Fi off).
     */
    public int IsConfiguration(String quotedSsid) {
        updateConfiguration();
        if (configurations == null) {
            return -2;
        }
        for (WifiConfiguration configuration : configurations) {
            if (quotedSsid.equals(configuration.SSID)) {
                return configuration.networkId;
            }
        }
        return -1;
    }

    /** Saves a WPA network for ssid if the scan saw it. Returns the new network id or -1. */
    public int AddWifiConfig(List<ScanResult> scanResults, String ssid, String password) {
        for (ScanResult result : scanResults) {
            if (result.SSID.equals(ssid)) {
                WifiConfiguration configuration = new WifiConfiguration();
                configuration.SSID = "\"" + ssid + "\"";
                configuration.preSharedKey = "\"" + password + "\"";
                return wifiManager.addNetwork(configuration);
            }
        }
        return -1;
    }

    public boolean ConnectWifi(int netId) {
        return wifiManager.enableNetwork(netId, true);
    }

    /** Connects to a saved network; nothing happens if ssid is not saved. */
    public void connectSSID(String ssid) {
        WifiConfiguration configuration = getConfiguration(ssid);
        if (configuration != null) {
            wifiManager.enableNetwork(configuration.networkId, true);
            wifiManager.reconnect();
        }
    }

    /** The saved configuration of ssid, or null. */
    public WifiConfiguration getConfiguration(String ssid) {
        List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration configuration : saved) {
                if (("\"" + ssid + "\"").equals(configuration.SSID)) {
                    return configuration;
                }
            }
        }
        return null;
    }

    /** The current network's SSID without quotes. */
    public String getCurretnSSID() {
        return wifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }

    /** The DHCP gateway as dotted text ("0.0.0.0" when there is none). */
    public String geteWayIps() {
        return Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
    }

    public void disconnectWifi(int netId) {
        wifiManager.disableNetwork(netId);
        wifiManager.disconnect();
    }

    /** Removes a saved network. listener is not used (callers pass null). */
    public void forget(int netId, Object listener) {
        wifiManager.removeNetwork(netId);
        wifiManager.saveConfiguration();
    }
}
