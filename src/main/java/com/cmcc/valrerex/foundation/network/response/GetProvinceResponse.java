/*
 * Holds the province code and city id returned by the lookup.
 */
package com.cmcc.valrerex.foundation.network.response;

/**
 * 获取省份id
 */
public class GetProvinceResponse {

        public String provinceCode;
        public String cityId;

}
