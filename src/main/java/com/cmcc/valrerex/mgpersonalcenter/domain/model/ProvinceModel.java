package com.cmcc.valrerex.mgpersonalcenter.domain.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address list, with its cities in file order.
 */
public class ProvinceModel {
    private String name;
    private List<CityModel> cityList = new ArrayList<CityModel>();

    public ProvinceModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }
}
