/*
 * Holds one bound device's details as plain fields with getters and setters. resolutionType drives
 * three helpers that turn it into a size string, a label, or the full label list in index order.
 * parseDeviceInfo fills the identity, network and version fields from an XML document of
 * Item/Value element pairs. Data set through setters and data parsed from that report can
 * therefore live in the same instance.
 */
package com.teltelix.cardv.http.responsebean;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class BindDeviceModel implements Serializable {
    /**
     * An ID item in parseDeviceInfo also overwrites this field.
     */
    private String device_id;
    private String device_name;
    private String bind_at;
    private String user_id;
    private String wifi_name;

    //self-defined value
    private boolean connectByWiFi;
    /**
     * Serializing this model also serializes this object when it is non-null, so WebTrafficInfo
     * must itself be Serializable or writing fails with NotSerializableException.
     */
    private WebTrafficInfo webTrafficInfo;

    private String deviceVersion;
    private String settingHtmlPagePath;

    /**
     * Starts at 0 by Java default, so a fresh model reports 640*480. Any value other than 1 or 2
     * falls back to the same result.
     */
    private int resolutionType ;//0=640i,1=848i,2=1024i
    /**
     * These per-instance finals equal the list positions of the matching labels in
     * resolutionItems.
     */
    private final int RESOLUTION_TYPE_DEFAULT = 0;
    private final int RESOLUTION_TYPE_848 = 1;
    private final int RESOLUTION_TYPE_1024 = 2;

    private String httpUrl;
    private String rtspUrl;

    private boolean isBindToServer;

    private String IMEIStr;

    private String netModeStr;

    /**
     * Stays 0 until it is set, either by the setter or by a numeric SIGNAL value in
     * parseDeviceInfo.
     */
    private int signalValue;

    private String WEB_VER;
    private String SOFT_VER;
    private String KERNEL_VER;

    private String modelStr;

    private String simCatdStr;

    private String ICCIDStr;


    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getBind_at() {
        return bind_at;
    }

    public void setBind_at(String bind_at) {
        this.bind_at = bind_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isConnectByWiFi() {
        return connectByWiFi;
    }

    public void setConnectByWiFi(boolean connectByWiFi) {
        this.connectByWiFi = connectByWiFi;
    }

    public WebTrafficInfo getWebTrafficInfo() {
        return webTrafficInfo;
    }

    public void setWebTrafficInfo(WebTrafficInfo webTrafficInfo) {
        this.webTrafficInfo = webTrafficInfo;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getSettingHtmlPagePath() {
        return settingHtmlPagePath;
    }

    public void setSettingHtmlPagePath(String settingHtmlPagePath) {
        this.settingHtmlPagePath = settingHtmlPagePath;
    }

    public int getResolutionType() {
        return resolutionType;
    }

    public void setResolutionType(int resolutionType) {
        this.resolutionType = resolutionType;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    public boolean isBindToServer() {
        return isBindToServer;
    }

    public void setBindToServer(boolean bindToServer) {
        isBindToServer = bindToServer;
    }

    public String getIMEIStr() {
        return IMEIStr;
    }

    public void setIMEIStr(String IMEIStr) {
        this.IMEIStr = IMEIStr;
    }

    public String getNetModeStr() {
        return netModeStr;
    }

    public void setNetModeStr(String netModeStr) {
        this.netModeStr = netModeStr;
    }

    public int getSignalValue() {
        return signalValue;
    }

    public void setSignalValue(int signalValue) {
        this.signalValue = signalValue;
    }

    public String getWEB_VER() {
        return WEB_VER;
    }

    public void setWEB_VER(String WEB_VER) {
        this.WEB_VER = WEB_VER;
    }

    public String getSOFT_VER() {
        return SOFT_VER;
    }

    public void setSOFT_VER(String SOFT_VER) {
        this.SOFT_VER = SOFT_VER;
    }

    public String getKERNEL_VER() {
        return KERNEL_VER;
    }

    public void setKERNEL_VER(String KERNEL_VER) {
        this.KERNEL_VER = KERNEL_VER;
    }


    public String getModelStr() {
        return modelStr;
    }

    public void setModelStr(String modelStr) {
        this.modelStr = modelStr;
    }

    public String getSimCatdStr() {
        return simCatdStr;
    }

    public void setSimCatdStr(String simCatdStr) {
        this.simCatdStr = simCatdStr;
    }

    public String getICCIDStr() {
        return ICCIDStr;
    }

    public void setICCIDStr(String ICCIDStr) {
        this.ICCIDStr = ICCIDStr;
    }

    //Wifi ssid
    public String getWifi_name() {
        return wifi_name;
    }
    public void setWifi_name(String wifi_name) {
        this.wifi_name = wifi_name;
    }



    /**
     * Maps resolutionType to a width*height string: 1 gives 848*480 and 2 gives 1024*600. Any
     * other value, such as 0, 3 or -1, keeps the 640*480 default.
     */
    public String resolutionParam() {
        String result = "640*480";
        if (resolutionType == RESOLUTION_TYPE_848) {
            result = "848*480";
        } else if (resolutionType == RESOLUTION_TYPE_1024) {
            result = "1024*600";
        }
        return result;
    }

    /**
     * Uses the same mapping as resolutionParam but returns a short label: 1 and 2 select the
     * second and third labels, and every other value selects the first.
     */
    public String resolutionDes() {
        String result = "流畅";
        if (resolutionType == RESOLUTION_TYPE_848) {
            result = "高清";
        } else if (resolutionType == RESOLUTION_TYPE_1024) {
            result = "超高清";
        }
        return result;
    }

    /**
     * Builds a new list on each call in which index i is the label for resolutionType i. A
     * selected list position can therefore be passed straight to setResolutionType.
     */
    public ArrayList<String> resolutionItems() {
        ArrayList<String> resolutionList = new ArrayList<>();
        resolutionList.add("流畅(640*480)");
        resolutionList.add("高清(848*480)");
        resolutionList.add("超高清(1024*600)");
        return resolutionList;
    }

    /**
     * Walks the document once and acts only on start tags. An Item's text becomes the current key,
     * and each later Value's text goes into the field that key names. For example,
     * <Item>MODEL</Item><Value>abc</Value> calls setModelStr("abc"). Keys match case-sensitively,
     * and unknown keys are ignored. A Value that comes before any Item meets the empty key and is
     * dropped. A repeated key overwrites the earlier value, and fields the XML does not name keep
     * their old values.
     */
    public void parseDeviceInfo(String xmlStr) {
        ByteArrayInputStream inputStream = null;
        // A null or blank string leaves the stream null, and it is still handed to the parser; any
        // exception this raises is caught below.
        if (xmlStr != null && !xmlStr.trim().equals("")) {
            inputStream = new ByteArrayInputStream(xmlStr.getBytes());
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream, "UTF-8");
            int event = parser.getEventType();
            // each <Item> names the field that the following <Value> holds
            String it = "";
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equals("Item")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag. An Item that has child elements makes it throw, which ends the
                            // parse.
                            it = parser.nextText();
                        } else if (name.equals("Value")) {
                            String value = parser.nextText();

                            // The key is not cleared after use, so a second Value following the
                            // same Item is stored into the same field again.
                            if (it.equals("ID")) {
                                setDevice_id(value);
                            } else if (it.equals("IMEI")) {
                                setIMEIStr(value);
                            }else if (it.equals("ICCID")) {
                                setICCIDStr(value);
                            }else if (it.equals("NET_MODE")) {
                                setNetModeStr(value);
                            }else if (it.equals("SIGNAL")) {
                                // A non-numeric SIGNAL keeps the previous value and parsing
                                // continues with later pairs.
                                try {
                                    // Trimming lets padded text such as " 23 " parse as 23, which
                                    // Integer.parseInt would otherwise reject.
                                    setSignalValue(Integer.parseInt(value.trim()));
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                            }else if (it.equals("WEB_VER")) {
                                setWEB_VER(value);
                            }else if (it.equals("SOFT_VER")) {
                                setSOFT_VER(value);
                            }else if (it.equals("KERNEL_VER")) {
                                setKERNEL_VER(value);
                            }else if (it.equals("MODEL")) {
                                setModelStr(value);
                            }
                            else if (it.equals("SIM_CATD")) {
                                setSimCatdStr(value);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // This call also steps past the end tag that nextText left as the current event,
                // so each element is handled once.
                event = parser.next();
            }
        } catch (Exception uee) {
            uee.printStackTrace();
        }
    }


}
