/*
 * Fields from id through city_name have getters only and are filled from the reply. The five
 * fields below them also have setters, for the app to fill after parsing. Because the class
 * implements Serializable, an item can be stored or passed on whole, with both groups of fields.
 */
package com.teltelix.cardv.http.responsebean;

import java.io.Serializable;

/**
 * One traffic violation from the query reply, tagged locally with the query that found it.
 */
public class QueryWeiZhangItem implements Serializable {
    private int id;
    private String occur_date;
    private String occur_area;
    private String info;
    /**
     * Penalty points and fine are held as ints, while the date, area, info and status stay
     * strings.
     */
    private int fen;
    private int money;
    private String status;
    private String city_name;

    /**
     * Set by the app through the setters below, unlike the reply fields above.
     */
    private String carNum;
    private String classno;
    private String engineno;
    private String querycity;
    /**
     * Stored as an int, the same type as CityModel's city_id.
     */
    private int queryCityId;

    public int getId() {
        return id;
    }

    public String getOccur_date() {
        return occur_date;
    }

    public String getOccur_area() {
        return occur_area;
    }

    public String getInfo() {
        return info;
    }

    public int getFen() {
        return fen;
    }

    public int getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setClassno(String classno) {
        this.classno = classno;
    }

    public void setEngineno(String engineno) {
        this.engineno = engineno;
    }

    public void setQuerycity(String querycity) {
        this.querycity = querycity;
    }

    public void setQueryCityId(int queryCityId) {
        this.queryCityId = queryCityId;
    }

    // Read back by WeiZhangQueryActivity to edit and re-query a saved entry.
    public String getClassno() {
        return classno;
    }

    public String getEngineno() {
        return engineno;
    }

    public String getQuerycity() {
        return querycity;
    }

    public int getQueryCityId() {
        return queryCityId;
    }
}
