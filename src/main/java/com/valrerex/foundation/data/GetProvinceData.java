/*
 * Carries a province code and a city id as two public strings.
 */
package com.valrerex.foundation.data;

public class GetProvinceData {
    public String provinceCode;
    public String cityId;
}
