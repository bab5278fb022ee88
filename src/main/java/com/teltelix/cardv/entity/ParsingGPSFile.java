/*
 * Reads a GPS track text file whose beginning is a JSON header and whose remainder holds one GPS
 * record per line. The constructor does all the work: readFileByBytes loads the whole file into a
 * string, then parsingFile finds the header length, copies the header values into the public
 * summary fields and turns each later line into a GPSRecordModel kept in recordModels. Fields are
 * filled in order, so a failure part way leaves earlier ones set and the rest at zero or null.
 */
package com.teltelix.cardv.entity;

import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/***
 *     解析GPS txt 文本字符串 输出JavaBean对象
 *
 * ***/
public class ParsingGPSFile {
    private final String TAG = "ParsingGPSFile";
    /**
     * Header values. They keep their defaults (0, 0.0 or null) when the file lacks a ':' followed
     * by a ',' or when the header fails to parse.
     */
    public int headSize;
    public int totalItem;
    public int startTime;
    public int stopTime;
    public String carNumber;
    public float distance;
    //speed
    public float maxSpeed;
    public float minSpeed;
    public float averSpeed;
    // Behavior / Time
    public int sharpTurn;//急转弯多少次
    public int stallTime; //停留时间
    public int idleSpeedTime; //怠速时间
    public int drivingTime;//行驶时长
    public int deceleration;//急减速多少次
    public int acceleration;//急加速多少次
    /**
     * Holds only records whose north and east locations are both non-null. It stays empty when
     * parsing stops before the record section.
     */
    public ArrayList<GPSRecordModel> recordModels = new ArrayList<>();

    private Gson mGson = new Gson();
    private String mFilePath;

    public ParsingGPSFile(String filePath) {
        this.mFilePath = filePath;
        // Parsing runs inside the constructor, so the fields are populated, or left at their
        // defaults, by the time construction returns.
        parsingFile();
    }

    // 文件头是JSON，头长度写在第一个":"和","之间，其后每行一条GPS记录
    private void parsingFile() {
        String content = readFileByBytes(mFilePath);
        // The header length is the text between the first ':' and the first ','. Example: a file
        // starting {"HeadSize":512, gives sizeStr "512", so the header is characters 0 to 510 and
        // the records start at index 511.
        int start = content.indexOf(":");
        int end = content.indexOf(",");
        // indexOf returns -1 for a missing character, so this check skips all parsing in that
        // case. It also skips parsing when ':' is the first character or when ',' comes before
        // ':'.
        if (start > 0 && end > start) {
            String sizeStr = content.substring(start + 1, end);
            if (sizeStr != null && sizeStr.length() > 0) {
                // This parse sits outside the try, so text that is not a whole integer throws
                // NumberFormatException out of the constructor instead of being printed.
                int size = Integer.parseInt(sizeStr);
                try {
                // Escaped quotes (a backslash followed by a quote) are dropped and every space is
                // removed, including spaces inside string values such as CarNumber. A size outside
                // 1 to the content length plus one throws here and is caught below.
                String headJson = content.substring(0, size - 1).replace("\\\"", "").replace(" ", "");

                    JSONObject jsonObject = new JSONObject(headJson);
                    // A missing key makes get throw JSONException, and a value of another type
                    // makes a cast throw ClassCastException; either one ends parsing through the
                    // catch. Numbers go through toString, so they parse whether they are stored as
                    // JSON numbers or as strings.
                    headSize = Integer.parseInt(jsonObject.get("HeadSize").toString());
                    totalItem = Integer.parseInt(jsonObject.get("TotalItem").toString());
                    JSONObject datetime = (JSONObject) jsonObject.get("DateTime");
                    startTime = Integer.parseInt(datetime.get("Start").toString());
                    stopTime = Integer.parseInt(datetime.get("Stop").toString());
                    carNumber = (String) jsonObject.get("CarNumber");
                    distance = Float.parseFloat(jsonObject.get("Distance").toString());
                    // This object is looked up under the lowercase key "speed", unlike the
                    // capitalised keys around it.
                    JSONObject Speed = (JSONObject) jsonObject.get("speed");
                    maxSpeed = Float.parseFloat(Speed.get("MaxSpeed").toString());
                    minSpeed = Float.parseFloat(Speed.get("MinSpeed").toString());
                    averSpeed = Float.parseFloat(Speed.get("AverSpeed").toString());
                    JSONObject behavior = (JSONObject) jsonObject.get("Behavior");
                    acceleration = Integer.parseInt(behavior.get("Acceleration").toString());
                    deceleration = Integer.parseInt(behavior.get("Deceleration").toString());
                    sharpTurn = Integer.parseInt(behavior.get("SharpTurn").toString());
                    JSONObject TimeStatistics = (JSONObject) jsonObject.get("Time");
                    drivingTime = Integer.parseInt(TimeStatistics.get("Driving").toString());
                    idleSpeedTime = Integer.parseInt(TimeStatistics.get("IdleSpeed").toString());
                    stallTime = Integer.parseInt(TimeStatistics.get("Stall").toString());

                    String recordStr = content.substring(size - 1);
                    // String.split drops trailing empty strings, so a final newline adds no empty
                    // record. A line ending in \r keeps the \r.
                    String[] records = recordStr.split("\n");
                    for (int i = 0; i < records.length; i++) {
                        String recordJson = records[i];
                        GPSRecordModel recordModel = new GPSRecordModel(recordJson);
                        // Lines for which GPSRecordModel reports a null north or east location are
                        // skipped rather than stored.
                        if(recordModel.getNorthLocation() != null && recordModel.getEastLocation() != null)
                                recordModels.add(recordModel);
                    }
                } catch (Exception e) {
                    // Any error is only printed, and records added before it stay in recordModels.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the file line by line and appends "\n" after each line. On IOException it returns the
     * lines read so far, which is an empty string if the open failed.
     */
    public String readFileContent(String fileName) {
        File file = new File(fileName);
        BufferedReader reader = null;
        StringBuffer sbf = new StringBuffer();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempStr;
            while ((tempStr = reader.readLine()) != null) {
                sbf.append(tempStr + "\n");
            }
            reader.close();
            return sbf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return sbf.toString();
    }

    /**
     * 以字节为单位读取文件
     * @param fileName 文件的名
     */
    public String readFileByBytes(String fileName) {
        File file = new File(fileName);
        StringBuffer sb = new StringBuffer();
        try {
            // A path that is missing or is a directory yields an empty string, which parsingFile
            // then treats as having no header.
            if (file.isFile() && file.exists()) {
                System.out.println("以字节为单位读取文件内容，一次读多个字节：");
                // 一次读多个字节
                byte[] tempbytes = new byte[1024];
                int byteread = 0;
                InputStream in = new FileInputStream(file);
                try {
                // 读入多个字节到字节数组中，byteread为一次读入的字节数
                while ((byteread = in.read(tempbytes)) != -1) {
                    // Each chunk of up to 1024 bytes is decoded on its own with the platform
                    // default charset and then appended.
                    sb.append(new String(tempbytes, 0, byteread));
                }
                } finally {
                    // The stream is closed even when a read throws.
                    in.close();
                }

            } else {
                Log.i(TAG, "找不到指定的文件，请确认文件路径是否正确");
            }
        } catch (Exception e1) {
            // Errors are printed, and whatever was read so far is returned.
            e1.printStackTrace();
        }
        return sb.toString();
    }

}
