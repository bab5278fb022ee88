package com.teltelix.cardv.utils;

import android.os.Environment;

/**
 * App-wide constants: the dash cam's address and commands, cloud base URLs, local directories.
 *
 * Settings, read once as JVM system properties (defaults are the app's own values):
 *   cardv.device.ip (192.168.1.254), cardv.device.port (80), cardv.device.rtspPort (554),
 *   cardv.device.socketPort (3333), cardv.remote.ip (4G relay, 203.0.113.10),
 *   cardv.cloud.api, .media, .server, .portal, .mediaHost, .dvservice, .agreement, .vendor4g,
 *   .vendor, .cheshouye, .baiduMap (cloud and third-party base URLs, see the cloud* fields).
 *
 * Device commands are relative query strings "custom=1&cmd=NNNN[&par=|&str=]"; NetworkGet sends
 * them as "http://" + host + path + "/?" + command. Codes the app's code does not fix are chosen
 * here: 1001 capture, 1003 photos left, 2008 date stamp, 2009 max record time, 2010 live size,
 * 3001 mode (par 0 photo, 1 video, 2 playback), 3002 command list, 3003 SSID, 3004 password,
 * 3005 date, 3006 time, 3010 format, 3011 reset, 3012 version, 3013 firmware update, 3015 file
 * list, 3016 heartbeat, 3017 free space, 3018 reconnect WiFi, 3024 SD card status, 4003 delete,
 * 6005 GPS position, 6006 GPS file list, 8120 device info. assets/allconfig.xml maps the setting
 * keys below to their codes.
 */
public class Const {
    private static final Const singleton = new Const();

    public static final String deviceIp = System.getProperty("cardv.device.ip", "192.168.1.254");
    public static final int devicePort = Integer.parseInt(System.getProperty("cardv.device.port", "80"));
    public static final int rtspPort = Integer.parseInt(System.getProperty("cardv.device.rtspPort", "554"));
    public static final int socketPort = Integer.parseInt(System.getProperty("cardv.device.socketPort", "3333"));
    public static final String remoteIp = System.getProperty("cardv.remote.ip", "203.0.113.10");
    /** The device's "ip[:port]"; host returns to it when the live view exits. */
    public static final String deviceHost = devicePort == 80 ? deviceIp : deviceIp + ":" + devicePort;
    /** ":port" when the device's HTTP port is not 80, else "". */
    public static final String portSuffix = devicePort == 80 ? "" : ":" + devicePort;

    public static final String cloudApi = System.getProperty("cardv.cloud.api", "http://api.example:60080");
    public static final String cloudMedia = System.getProperty("cardv.cloud.media", "http://media.example:60080");
    public static final String cloudServer = System.getProperty("cardv.cloud.server", "http://server.example:60080");
    public static final String cloudPortal = System.getProperty("cardv.cloud.portal", "http://v2.portal.example");
    public static final String cloudMediaHost = System.getProperty("cardv.cloud.mediaHost", "http://v2.media-host.example");
    public static final String cloudDvService = System.getProperty("cardv.cloud.dvservice", "http://v2.dvservice.example");
    public static final String cloudAgreement = System.getProperty("cardv.cloud.agreement", "http://agreement-host.example:60080");
    public static final String cloudVendor4g = System.getProperty("cardv.cloud.vendor4g", "http://4g.vendor.example:60080");
    public static final String cloudVendor = System.getProperty("cardv.cloud.vendor", "http://www.vendor.example");
    public static final String cloudCheshouye = System.getProperty("cardv.cloud.cheshouye", "http://www.cheshouye.com");
    public static final String cloudBaiduMap = System.getProperty("cardv.cloud.baiduMap", "http://api.map.baidu.com");

    /** Current device "ip[:port]"; the Wi-Fi gateway or the 4G relay may replace it. */
    public static String host = deviceHost;
    public static String hostString = "http://" + host;
    /** Stream played by IJkMediaPlayerActivity; RtspPlayerActivity points it at the relay. */
    public static String LiveAddress = "rtsp://" + deviceIp + ":" + rtspPort + "/xxx.mov";
    /** Signed registration form endpoint (PostNetWork). */
    public static String url = cloudApi + "/hc/msdk.do";
    /** The mall is shown only for a link longer than this. */
    public static int showShoppingMallLimit = 10;

    public static String Success = "0";
    public static String baseUrl = "custom=1";
    public static String recorder_command = "custom=1&cmd=2001&par=";
    public static String queryCurrent = "custom=1&cmd=3014";
    public static String heartBeat3036 = "custom=1&cmd=3036";
    public static String heartBeat = "custom=1&cmd=3016";
    public static String supportCommand = "custom=1&cmd=3002";
    public static String captrue = "custom=1&cmd=1001";
    public static String photoModeChange = "custom=1&cmd=3001&par=0";
    public static String videoModeChange = "custom=1&cmd=3001&par=1";
    public static String playBackModeChange = "custom=1&cmd=3001&par=2";
    public static String chakanSD_file_url = "custom=1&cmd=3015";
    public static String ApiGetGPSFIle = "custom=1&cmd=6006";
    public static String DeviceLocation = "custom=1&cmd=6005";
    public static String deviceInfo = "custom=1&cmd=8120";
    public static String deleteFileCmd = "custom=1&cmd=4003";
    public static String toogleCapture = "custom=1&cmd=3028&par=";
    public static String motionDetection = "custom=1&cmd=2006&par=";
    public static String movieAudio = "custom=1&cmd=2007&par=";
    public static String movieGSensor = "custom=1&cmd=2011&par=";
    public static String movieLive = "custom=1&cmd=2010&par=1";
    public static String printDate = "custom=1&cmd=2008&par=";
    public static String setDate = "custom=1&cmd=3005&str=";
    public static String setTime = "custom=1&cmd=3006&str=";
    public static String sdCardStatus = "custom=1&cmd=3024";
    public static String getVersion = "custom=1&cmd=3012";
    public static String deviceVersion = getVersion;
    public static String firmwareUpdate = "custom=1&cmd=3013";
    public static String format = "custom=1&cmd=3010&par=1";
    public static String systemReset = "custom=1&cmd=3011";
    public static String reconnectWifi = "custom=1&cmd=3018";
    public static String setSSID = "custom=1&cmd=3003&str=";
    public static String captureNumber = "custom=1&cmd=1003";
    public static String Movie_max_record_time = "custom=1&cmd=2009";

    // Keys of <cmd key=...> in assets/allconfig.xml (RequestConfigManager).
    public static String WIFIAPP_CMD_CAPTURESIZE = "WIFIAPP_CMD_CAPTURESIZE";
    public static String WIFIAPP_CMD_VIDEOSIZE = "WIFIAPP_CMD_VIDEOSIZE";
    public static String WIFIAPP_CMD_RECORD = "WIFIAPP_CMD_RECORD";
    public static String MOVIE_CYCLICREC = "MOVIE_CYCLICREC";
    public static String GSENSOR = "GSENSOR";
    public static String PARK_LEVEL = "PARK_LEVEL";
    public static String DEVICE_VERSION = "DEVICE_VERSION";
    public static String DISK_FREE_SPACE = "DISK_FREE_SPACE";
    public static String MODIFY_WIFINAME = "MODIFY_WIFINAME";
    public static String MODIFY_WIFIPASSWROD = "MODIFY_WIFIPASSWROD";
    public static String MOTION_DETECTION = "MOTION_DETECTION";
    public static String MOVIE_AUDIO = "MOVIE_AUDIO";

    // Local directories end with "/"; MUSIC_PATH does not.
    public static String STORE_DIRECTORY = Environment.getExternalStorageDirectory() + "/" + VersionInfo.directoryPath() + "/";
    public static String VIDEO_PATH = STORE_DIRECTORY + "Video/";
    public static String LOCK_VIDEO_PATH = STORE_DIRECTORY + "LockVideo/";
    public static String ALBUM_PATH = STORE_DIRECTORY + "Photo/";
    public static String CLIP_PATH = STORE_DIRECTORY + "Clip/";
    public static String MIX_VIDEO = STORE_DIRECTORY + "Mix/";
    public static String TEMP_VIDEO = STORE_DIRECTORY + "TempVideo/";
    public static String TEMP_PIC_PATH = STORE_DIRECTORY + "TempPic/";
    public static String COMPRESS_PICTURE_DIRECTORY = STORE_DIRECTORY + "Compress/";
    public static String Download_Image = STORE_DIRECTORY + "DownloadImage/";
    public static String VIDEO_FROM_SERVER = STORE_DIRECTORY + "ServerVideo/";
    public static String GPS_DOWNLOAD_PATH = STORE_DIRECTORY + "GPSFile/";
    public static String HTML_DOWNLOAD_PATH = STORE_DIRECTORY + "HtmlDownload/";
    public static String CACHE_THUMBNAIL = STORE_DIRECTORY + "cache/thumbnail/";
    public static String CACHE_ADV_PATH = STORE_DIRECTORY + "cache/adv/";
    public static String CACHE_MAINPAGE_PATH = STORE_DIRECTORY + "cache/mainpage/";
    public static String MUSIC_PATH = STORE_DIRECTORY + "Music";
    public static String BIND_FILE_PATH = STORE_DIRECTORY + ".bind.dat";
    public static String INTERACTION_FILE_PATH = STORE_DIRECTORY + ".interaction.dat";
    public static String ThumbnailStoreDat = STORE_DIRECTORY + ".thumbnail.dat";

    public static Const getSingleton() {
        return singleton;
    }

    /** The mall page shown when the server gives no link. */
    public static String defaultLink() {
        return cloudVendor;
    }
}
