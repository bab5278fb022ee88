package com.teltelix.cardv.http.responsebean;

/**
 * engineno and classno tell how many trailing digits of the engine and frame numbers the city's
 * query needs.
 */
public class CityModel {
    private int city_id;
    private String city_name;
    private String car_head;
    private int engineno;
    private int classno;

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCar_head() {
        return car_head;
    }

    public int getEngineno() {
        return engineno;
    }

    public int getClassno() {
        return classno;
    }
}
