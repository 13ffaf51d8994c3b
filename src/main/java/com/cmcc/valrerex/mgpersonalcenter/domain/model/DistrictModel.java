package com.cmcc.valrerex.mgpersonalcenter.domain.model;

/**
 * A district or county of the address list with its postal code.
 */
public class DistrictModel {
    private String name;
    private String zipcode;

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }
}
