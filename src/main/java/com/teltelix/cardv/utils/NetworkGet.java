/*
 * Sends HTTP GET commands to the camera one at a time and routes the replies back to callers.
 * network appends a RequestModel to the static list, and cricleRequest sends the head of the list
 * only while CarDvApplication.instance.serviceEnabled is true. networdDo clears that flag before
 * sending; each completion path sets it again, removes the request and calls cricleRequest, so the
 * list drains in order with at most one request outstanding. Recording commands (cmd 2001) may be
 * answered locally, status replies (cmd 3014) are parsed into DeviceSingleton and posted on
 * EventBus, and uploadFile posts a file on its own thread.
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.BegainRecordRequest;
import com.teltelix.cardv4g.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

public class NetworkGet {

    private static final String TAG = "NetworkGet";
    /**
     * Fixed upload source in the root of external storage; its last path segment becomes the
     * multipart filename.
     */
    private String filePathString = Environment.getExternalStorageDirectory() +
            "/FW96655A.bin";
    private static Date lastBegainRecorDate;
    private static final int openOrStopDuraing = 3;
    private static boolean stopRecordFailed = false;
    private Handler uploadHandler;

    public static final String RESP_GOON = "Goon";
    /**
     * Pending requests in arrival order. The head stays in the list while it is in flight and is
     * removed only when it completes.
     */
    static final ArrayList<RequestModel> list = new ArrayList<>();
    /**
     * Created when the class is first loaded, so CarDvApplication.instance must already be set by
     * then.
     */
    private static RequestQueue requestQueue = Volley.newRequestQueue(CarDvApplication.instance);
    private static final NetworkGet dSingleton = new NetworkGet();

    private NetworkGet() {
    }

    public static NetworkGet getSingleton() {
        return dSingleton;
    }

    /**
     * Queues url with an empty path; network does not use context.
     */
    public static void netword(final Context context, String url, final StringResultCallback response) {
        network(context, url, "", response);
    }

    public static void networdDo(final RequestModel request) {

        // Holds the application lock while building and queuing the request; the Volley listeners
        // run later, outside this block.
        synchronized (CarDvApplication.instance) {
            String url = null;
            if (request.urlString.contains(Const.host)) {
                url = request.urlString;
            } else {
                url = "http://" + Const.host + request.path + "/?" + request.urlString;
            }

            // cmd, par and del are read before the cmd rewrite, so the listeners below test the
            // caller's original command code.
            Uri uri = Uri.parse(url);
            final String cmd = uri.getQueryParameter("cmd");
            final String par = uri.getQueryParameter("par");
            final String del = uri.getQueryParameter("del");

            url = needReplaseCmd(url);

            final StringResultCallback response = request.response;
            // Closes the gate: cricleRequest sends nothing more until a completion path below sets
            // this back to true.
            CarDvApplication.instance.serviceEnabled = false;

            // When handleRequest returns true the command is not sent. The caller gets RESP_GOON
            // and the next queued request is dispatched at once; networdDo re-enters this lock,
            // which Java monitors allow.
            if ((cmd != null && cmd.equals("2001"))) {
                if (handleRequest(cmd, par)) {
                    response.run(RESP_GOON);
                    CarDvApplication.instance.serviceEnabled = true;
                    if (list.contains(request)) {
                        list.remove(request);
                    }
                    cricleRequest();
                    return;
                }
            }

            // A del parameter shows a loading indicator, which both the success and the error
            // listener hide.
            if (del != null) {
                handleDelRequest();
            }
            Log.i("NetworkGet", "cmd = " + cmd + "par = " + par + "newUrl = " + url);

            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String respond) {
                            if (cmd != null)
                                Log.i(cmd + "response", respond);
                            if (del != null) {
                                handleDelResponse();
                            }
                            // Any reply containing "html" in any letter case is reported as an
                            // empty string, the same as a failed request.
                            if (respond.toLowerCase().contains("html")) {
                                response.run("");
                            } else {
                                // A 2001 reply that handleResponse accepts is reported as
                                // RESP_GOON instead of the raw text. For 3014 the raw XML is also
                                // parsed into DeviceSingleton before the caller sees it.
                                if (handleResponse(cmd, par, respond)) {
                                    response.run(RESP_GOON);
                                } else {
                                    if (cmd != null && cmd.equals("3014")) {
                                        handleDeviceStatus(respond);
                                    }
                                    response.run("" + respond);
                                }
                            }
                            CarDvApplication.instance.serviceEnabled = true;
                            if (list.contains(request)) {
                                list.remove(request);
                            }
                            cricleRequest();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors give the caller an empty string, then reopen the gate
                    // and move on just as a success does.
                    response.run("");
                    if (del != null) {
                        handleDelResponse();
                    }
                    CarDvApplication.instance.serviceEnabled = true;
                    if (list.contains(request)) {
                        list.remove(request);
                    }
                    cricleRequest();
                }
            });

            requestQueue.add(stringRequest);
        }
    }

    /**
     * For devices flagged isNewestDevice, maps cmd 3036 to 8113 and 3038 to 8115; other devices
     * keep the URL unchanged. String.replace swaps every occurrence of the cmd text anywhere in
     * the URL, not only the query value.
     */
    private static String needReplaseCmd(String url) {
        String newUrl = new String(url);
        Uri uri = Uri.parse(url);
        String cmd = uri.getQueryParameter("cmd");

        if (cmd != null) {
            if (DeviceSingleton.getSingleton().isNewestDevice) {
                String needRepaseCmd = cmd.equals("3036") ? "8113" :
                        cmd.equals("3038") ? "8115" : cmd;

                newUrl = newUrl.replace(cmd, needRepaseCmd);
            }
        }
        return newUrl;
    }

    public static void network(final Context context, String url, String path, final StringResultCallback response) {
        RequestModel request = new RequestModel();
        request.urlString = url;
        request.response = response;
        request.path = path;
        list.add(request);
        cricleRequest();
    }

    /**
     * Does nothing while a request is in flight or the list is empty; each completion calls it
     * again to continue.
     */
    static void cricleRequest() {
        if (CarDvApplication.instance.serviceEnabled && list.size() > 0) {
            networdDo(list.get(0));
        }
    }

    /**
     * Called for 3014 replies. Each Cmd element sets the command code that the next Status element
     * is read for, so the reply is read as Cmd/Status pairs in document order.
     */
    static void handleDeviceStatus(String respond) {
        ByteArrayInputStream inputStream;
        XmlPullParser parser;
        String nextText = null;

        if (!TextUtils.isEmpty(respond)) {
            inputStream = new ByteArrayInputStream(respond.getBytes());
            parser = Xml.newPullParser();
            DeviceSingleton singleton = DeviceSingleton.getSingleton();
            // Reset before parsing, so a reply lacking these entries leaves capture_state and
            // park_detection at -1 and isNewestDevice false.
            singleton.capture_state = -1;
            singleton.park_detection = -1;
            singleton.isNewestDevice = false;
            try {
                parser.setInput(inputStream, "UTF-8");
                // 获取事件类型
                int eventType = parser.getEventType();
                String cmd = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String name = parser.getName();
                            // Most branches clear cmd after use, so a later Status without a new
                            // Cmd is ignored; the 3028, 8117, 8115 and 3101 branches keep it. 8117
                            // only marks the device as newest and does not read the value.
                            if ("Cmd".equals(name)) {
                                cmd = parser.nextText();
                            } else if ("Status".equals(name)) {
                                if ("1002".equals(cmd)) {
                                    singleton.capture_size = Integer.parseInt(parser.nextText());
                                    cmd = "";
                                } else if ("2016".equals(cmd)) {
                                    nextText = parser.nextText();
                                    Log.i("nextText", nextText);
                                    boolean isrecording = nextText.equals("1");
                                    DeviceSingleton.getSingleton().setRecording(isrecording);
                                    cmd = "";
                                } else if ("2002".equals(cmd)) {
                                    singleton.movie_size = Integer.parseInt(parser.nextText());
                                    cmd = "";
                                } else if ("2003".equals(cmd)) {
                                    singleton.cricle_time = Integer.parseInt(parser.nextText());
                                    cmd = "";
                                } else if ("2006".equals(cmd)) {
                                    singleton.motion_detection = Integer.parseInt(parser.nextText());
                                    cmd = "";
                                } else if ("2007".equals(cmd)) {
                                    singleton.movie_audio = Integer.parseInt(parser.nextText());
                                    cmd = "";
                                } else if ("2010".equals(cmd)) {
                                    singleton.live_size = Integer.parseInt(parser.nextText());
                                    cmd = "";
                                } else if ("2011".equals(cmd)) {
                                    singleton.movie_gsensor = Integer.parseInt(parser.nextText());
                                    cmd = "";
                                } else if ("3038".equals(cmd)) {
                                    singleton.park_detection = Integer.parseInt(parser.nextText());
                                    singleton.parkDetectString = "3038";
                                    cmd = "";
                                } else if ("3028".equals(cmd)) {
                                    singleton.capture_state = Integer.parseInt(parser.nextText());
                                } else if ("8117".equals(cmd)) {
                                    singleton.isNewestDevice = true;
                                } else if ("8115".equals(cmd)) {
                                    singleton.park_detection = Integer.parseInt(parser.nextText());
                                    singleton.parkDetectString = "8115";
                                } else if ("3101".equals(cmd)) {
                                    singleton.park_detection = Integer.parseInt(parser.nextText());
                                    singleton.parkDetectString = "3101";
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;

                    }
                    eventType = parser.next();
                }

                // Posted only after the whole document parses. A non-numeric Status throws
                // NumberFormatException, which the catch below takes, so later fields stay unread
                // and nothing is posted.
                EventBus.getDefault().post(singleton);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean needFilterRequest(RequestModel request) {
        boolean result = false;
        Uri uri = Uri.parse(request.urlString);
        final String cmd = uri.getQueryParameter("cmd");
        final String par = uri.getQueryParameter("par");

        return result;
    }

    public static void stopRecording(final StringResultCallback callback) {
        // Appends 0 to Const.recorder_command and queues it. The callback receives whatever the
        // queue delivers: RESP_GOON, the raw reply or an empty string.
        String requestUrl = Const.recorder_command + 0;
        netword(CarDvApplication.instance, requestUrl, new StringResultCallback() {
            @Override
            public void run(String result) {
                callback.run(result);
            }
        });
    }

    public static void begainRecording(final StringResultCallback callback) {
        // Same as stopRecording, with 1 appended.
        String requestUrl = Const.recorder_command + 1;
        netword(CarDvApplication.instance, requestUrl, new StringResultCallback() {
            @Override
            public void run(String result) {
                callback.run(result);
            }
        });
    }

    /**
     * Returns true only for cmd 2001 when XmlParserModel reports a result. Status "-26" clears
     * canStartRecord and any other status sets it. On a result, par "1" marks recording and posts
     * BegainRecordRequest, while other par values mark it stopped. A NullPointerException while
     * parsing is swallowed and yields false; one from a null par is also swallowed but still
     * returns true.
     */
    public static boolean handleResponse(String cmd, String par, String respond) {
        if (cmd != null) {
            try {
                if (cmd.equals("2001")) {
                    XmlParserModel parserModel = new XmlParserModel(respond);

                    if (parserModel.getStatus().equals("-26")) {
                        DeviceSingleton.getSingleton().canStartRecord = false;
                    } else {
                        DeviceSingleton.getSingleton().canStartRecord = true;
                    }

                    if (parserModel.isResult()) {
                        try {
                            if (par.equals("1")) {
                                DeviceSingleton.getSingleton().setRecording(true);
                                EventBus.getDefault().post(new BegainRecordRequest());
                            } else {
                                DeviceSingleton.getSingleton().setRecording(false);
                            }
                        } catch (NullPointerException e) {
                        }
                        return true;
                    }

                }
            } catch (NullPointerException e) {
            }
        }
        return false;
    }

    /**
     * Returns true when the 2001 command should be skipped locally. goon marks a needless request:
     * a start while canStartRecord is false, or a request matching the current isRecording. A stop
     * always calls stopAutoRecord and is skipped only when goon. A start is sent only when goon is
     * false and either recordBySocket is set, or recordSwitchOn is set with motion_detection not 1
     * and stopByDownload false (&& binds before ||); otherwise it is skipped. Example: par "0"
     * while not recording gives goon true, so nothing is sent.
     */
    private static boolean handleRequest(String cmd, String par) {
        boolean record = false;
        boolean goon = false;
        boolean result = true;
        if (par.equals("1")) {
            record = true;
            if (!DeviceSingleton.getSingleton().canStartRecord) {
                goon = true;
            }
        }
        if (DeviceSingleton.getSingleton().isRecording == record) {
            goon = true;
        }
        if (!record) {
            CarDvApplication.instance.autoStartRecording.stopAutoRecord();
            result = goon;
        } else if (DeviceSingleton.getSingleton().recordBySocket || DeviceSingleton.getSingleton().recordSwitchOn
                && DeviceSingleton.getSingleton().motion_detection != 1
                && !DeviceSingleton.getSingleton().stopByDownload) {
            result = goon;
        }
        return result;
    }

    private static void handleDelRequest() {
        CarDvApplication.instance.showLoading(R.string.photo_deleteing);
    }

    static void handleDelResponse() {
        CarDvApplication.instance.hideLoading();
    }

    /**
     * Drops every queued request, including one in flight. That request's listener still runs; its
     * remove then finds nothing, and cricleRequest sends whatever was queued since.
     */
    public static void removePreRequest() {
        if (list.size() > 0) {
            list.clear();
        }
    }

    /**
     * Returns immediately; the upload runs on a new UploadFileThread and reports through
     * uploadHandler.
     */
    public void uploadFile(Handler uploadHandler) {
        this.uploadHandler = uploadHandler;
        if (filePathString != null) {
            new UploadFileThread().start();
        }
    }

    /**
     * Posts the file as one multipart/form-data part named fileupload1, with the fixed boundary
     * "******", to Const.hostString + "/". Every outcome sends uploadHandler one Message whose
     * Bundle holds uploadFileResult, and failures report false.
     */
    class UploadFileThread extends Thread {

        @Override
        public void run() {
            super.run();
            String urlStr = Const.hostString + "/";
            HttpURLConnection con = null;
            DataOutputStream dos = null;
            FileInputStream fis = null;
            InputStream is = null;
            try {
                URL url = new URL(urlStr);
                con = (HttpURLConnection) url
                        .openConnection();
                /** 设置关键值 */
                con.setDoInput(true); // 允许输入流
                con.setDoOutput(true); // 允许输出流
                con.setUseCaches(false); // 不允许使用缓存
                con.setRequestMethod("POST"); // 请求方式
                con.setRequestProperty("Connection", "Keep-Alive");// 保持联接
                con.setRequestProperty("Charset", "UTF-8"); // 设置编码
                con.setRequestProperty("Content-Type",
                        "multipart/form-data;" + "boundary=" + "******");
                dos = new DataOutputStream(
                        con.getOutputStream());
                // Part header: boundary line, Content-Disposition with the file name, then a blank
                // line before the raw bytes. The closing boundary adds a trailing "--".
                dos.writeBytes("--" + "******" + "\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=\""
                        + "fileupload1" + "\"; filename=\""
                        + filePathString.substring(filePathString.lastIndexOf("/") + 1) + "\"" + "\r\n");
                dos.writeBytes("\r\n");
                fis = new FileInputStream(filePathString);
                // Copies the file in chunks of up to 8192 bytes, writing only the count actually
                // read.
                byte[] buffer = new byte[8192]; // 8k
                int count = 0;
                // 读取文件
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                }
                fis.close();
                System.out.println("file send to server............");
                dos.writeBytes("\r\n");
                dos.writeBytes("--" + "******" + "--" + "\r\n");
                dos.flush();

                is = con.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                char[] buffer2 = new char[1024];
                int rc = 0;
                // The whole reply is read in chunks of up to 1024 chars, then parsed once and one
                // message is sent. uploadFileResult is true only for status "0".
                StringBuilder reply = new StringBuilder();
                while ((rc = br.read(buffer2)) != -1) {
                    reply.append(buffer2, 0, rc);
                }
                dos.close();
                is.close();
                String res = reply.toString();
                if (uploadHandler != null) {
                    XmlParserModel parserModel=new XmlParserModel(res);
                    Message message=new Message();
                    Bundle result=new Bundle();

                    // Status "0" in the reply means success. Any other status, or an exception
                    // such as a failed parse, reports false.
                    if(parserModel.getStatus().equals("0")){
                        result.putBoolean("uploadFileResult",true);
                    }else {
                        result.putBoolean("uploadFileResult",false);
                    }
                    message.setData(result);
                    uploadHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (uploadHandler != null) {
                    Message message = new Message();
                    Bundle result = new Bundle();
                    result.putBoolean("uploadFileResult", false);
                    message.setData(result);
                    uploadHandler.sendMessage(message);
                }
            } finally {
                // Closes again whatever the try left open if it failed midway, then drops the
                // connection.
                Tools.closeQuietly(fis);
                Tools.closeQuietly(dos);
                Tools.closeQuietly(is);
                if (con != null) {
                    con.disconnect();
                }
            }

        }
    }
}
