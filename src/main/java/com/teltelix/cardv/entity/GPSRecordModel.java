/*
 * Parses GPS records sent by a device into position, time and speed text, then derives typed
 * values from that text. A record is a line split on single spaces, with each field read by its
 * position. The String constructor parses a record directly, and its field 0 is an integer Unix
 * time. setupGPSInfoFrom6005 instead pulls records from String elements of an XML document, and
 * its field 0 is a validity flag. Both parsers fill the same fields. getmCoordinate, formateDate
 * and speedNum then turn the stored text into a map point, a Date and an integer speed.
 */
package com.teltelix.cardv.entity;

import android.util.Xml;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

public class GPSRecordModel {
    private int unixTime;
    private String dateTimeStr;
    private String northLocation;
    private String eastLocation;
    private String speed;
    private String mapTitle;
    /**
     * Set only by setupGPSInfoFrom6005, where it becomes true when field 0 is exactly "A". The
     * String constructor leaves it false.
     */
    public boolean validGps;
    public int getUnixTime() {
		return unixTime;
	}

	public void setUnixTime(int unixTime) {
		this.unixTime = unixTime;
	}

	public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }

    public String getNorthLocation() {
        return northLocation;
    }

    public void setNorthLocation(String northLocation) {
        this.northLocation = northLocation;
    }

    public String getEastLocation() {
        return eastLocation;
    }

    public void setEastLocation(String eastLocation) {
        this.eastLocation = eastLocation;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }


    /**
     * Holds the point from the last getmCoordinate call; each call recomputes it.
     */
    private LatLng mCoordinate;

    public LatLng getmCoordinate() {
        // Only north is checked. If north is set, east must hold at least three characters, or
        // substring throws below. Both values must also parse as floats after the split.
        if (getNorthLocation() == null || getNorthLocation().length() == 0)
            return null;
        // degrees followed by minutes, converted to decimal degrees
        String northLa =  getNorthLocation().substring(0, 2);
        String northLb =  getNorthLocation().substring(2);
        String eastLa =  getEastLocation().substring(0, 3);
        String eastLb =  getEastLocation().substring(3);

        // For example, north "3130.50" gives 31 + 30.50/60 = 31.508333, and east "12130.00" gives
        // 121 + 30.00/60 = 121.5.
        float nF =Float.parseFloat(northLa)+Float.parseFloat(northLb)/60;
        float eF = Float.parseFloat(eastLa)+Float.parseFloat(eastLb)/60;

        // The decimal point is treated as raw GPS input, and the map library's converter maps it
        // into the map's coordinate system. The converted point, not the raw one, is cached and
        // returned.
        CoordinateConverter coordinateConverter =new CoordinateConverter();
        coordinateConverter.from(CoordinateConverter.CoordType.GPS);
        LatLng latLng =new LatLng(nF,eF);
        coordinateConverter.coord(latLng);

        mCoordinate= coordinateConverter.convert();
        return mCoordinate;
    }

    public String getMapTitle() {
        return mapTitle;
    }

    public void setMapTitle(String mapTitle) {
        this.mapTitle = mapTitle;
    }

    public GPSRecordModel() {
    }

    public GPSRecordModel(String settingString) {
        setupInfo(settingString);
    }

    public GPSRecordModel(String northLocation, String eastLocation) {
        this.northLocation = northLocation;
        this.eastLocation = eastLocation;
    }
    /**
     * Splitting on a single space means repeated spaces produce empty fields that shift every
     * later position. Field 0 must be an integer, or parseInt throws a NumberFormatException that
     * escapes the constructor. Fields 1 and 2 are joined with no separator, so a date like
     * "yyyy/MM/dd" and a time like "HH:mm:ss" become the single string formateDate expects.
     */
    private void setupInfo(String settingString) {
        String[] settingsInfo = settingString.split(" ");
        String lastTime = null;
        for (int i = 0; i < settingsInfo.length; i++) {
            String string = settingsInfo[i];
            switch (i) {
                case 0:
                   this.unixTime = Integer.parseInt(string) ;
                    break;
                case 1:
                    lastTime = string;
                    break;
                case 2:
                    dateTimeStr= lastTime +string;
                    break;
                case 3:
                    // Field 3 must look like "N:value". The part after the last colon is kept only
                    // if it is longer than two characters, so getmCoordinate can split off two
                    // degree digits; for example, "N:3130.50" stores "3130.50". Otherwise
                    // northLocation keeps its previous value.
                    if (string.contains(":")){
                        String[] buff = string.split(":") ;
                        if (buff.length>1&& buff[0].equals("N")) {
                            if (buff[buff.length-1].length() >2){
                                northLocation =  buff[buff.length-1];
                            }
                        }
                    }
                    break;
                case 4:
                    // Same rule for east, but the prefix is "E" and the value needs more than
                    // three characters, because longitude takes three degree digits.
                    if (string.contains(":")){
                        String[] buff = string.split(":") ;
                        if (buff.length>1&& buff[0].equals("E")) {
                            if (buff[buff.length-1].length() >3){
                                eastLocation =  buff[buff.length-1];
                            }
                        }
                    }
                    break;
                // A non-empty field 5 always replaces speed. Field 6 is used only while speed is
                // still null, so it serves as a fallback.
                case 5:
                    if (string != null && string.length() > 0) {
                        speed = string;
                    }
                    break;
                case 6:
                    if (string != null && string.length() > 0) {
                        if (speed == null) {
                            speed = string;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The pattern has no space between date and time, matching how both parsers join fields 1 and
     * 2. A ParseException is logged and null is returned.
     */
    public Date formateDate(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/ddHH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Removes every "km/h" and parses what remains as an integer, so "60km/h" gives 60. A null
     * speed, an empty remainder or a failed parse such as "60.5km/h" yields 0, and exceptions are
     * only logged.
     */
    public int speedNum(){
        int ret =0 ;
        if (getSpeed() != null){
            try {
                String buff = speed.replace("km/h", "");
                if (buff.length()>0) {
                    ret = Integer.parseInt(buff);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Handles the XML form of a record. Each START_TAG named "String" has its text parsed by
     * position, like setupInfo, except that field 0 sets validGps. Every such element is processed
     * in document order, so later elements overwrite earlier values, and lastTime carries over
     * between elements.
     */
    public void setupGPSInfoFrom6005(String GPGGAString) {
        ByteArrayInputStream      in          = null;
        // Null or blank input leaves the stream null. Any exception thrown while parsing is caught
        // and logged at the bottom, and fields already assigned before the failure keep their new
        // values.
        if (GPGGAString != null && !GPGGAString.trim().equals("")) {
            in = new ByteArrayInputStream(GPGGAString.getBytes());
        }
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(in, "UTF-8");
            String tagName ="";
            String lastTime = "";
            for(int eventType = parser.getEventType();eventType!= XmlPullParser.END_DOCUMENT;eventType = parser.next()){
                switch (eventType) {
                    case XmlPullParser.START_TAG:{
                        tagName = parser.getName();
                        if (tagName.equals("String")) {
                            // nextText moves the parser to the element's END_TAG, so the loop's
                            // next() resumes after that element.
                            String settingString = parser.nextText();
                            String[] settingsInfo = settingString.split(" ");
                            for (int i = 0; i < settingsInfo.length; i++) {
                                String string = settingsInfo[i];
                                switch (i) {
                                    case 0:
                                        validGps = string.equals("A");
                                        break;
                                    case 1:
                                        lastTime = string;
                                        break;
                                    case 2:
                                        dateTimeStr= lastTime +string;
                                        break;
                                    case 3:
                                        if (string.contains(":")){
                                            String[] buff = string.split(":") ;
                                            if (buff.length>1&& buff[0].equals("N")) {
                                                if (buff[buff.length-1].length() >2){
                                                    northLocation =  buff[buff.length-1];
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (string.contains(":")){
                                            String[] buff = string.split(":") ;
                                            if (buff.length>1&& buff[0].equals("E")) {
                                                if (buff[buff.length-1].length() >3){
                                                    eastLocation =  buff[buff.length-1];
                                                }
                                            }
                                        }
                                        break;
                                    case 5:
                                        if (string != null && string.length() > 0) {
                                            speed = string;
                                        }
                                        break;
                                    case 6:
                                        if (string != null && string.length() > 0) {
                                            if (speed == null) {
                                                speed = string;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }



                        }
                    }
                        break;
                    default:break;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();

        }
    }

}
