/*
 * A province's full and short names with its list of CityModel entries. getCitys returns the list
 * itself, so any change the caller makes also changes this model.
 */
package com.teltelix.cardv.http.responsebean;

import java.util.ArrayList;

public class ProvinceModel {
    private String province_name;
    private String province_short_name;
    private ArrayList<CityModel> citys;

    public String getProvince_name() {
        return province_name;
    }

    public String getProvince_short_name() {
        return province_short_name;
    }

    public ArrayList<CityModel> getCitys() {
        return citys;
    }
}
