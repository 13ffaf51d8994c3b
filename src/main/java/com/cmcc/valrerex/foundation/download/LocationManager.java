/*
 * Lazily created singleton that holds a location, with preset latitude and longitude defaults and
 * an accuracy radius, read and set through plain accessors. Area and province names are not
 * cached: each getter reads them again from SharedPreferences. When the stored value is empty, the
 * getter substitutes a default, 香港 for the area and an empty string for the province.
 */
package com.cmcc.valrerex.foundation.download;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

public class LocationManager {
    /**
     * Default coordinates, used until a setter replaces them.
     */
    private double mLatitude=22.4274312754;//纬度
    private double mLongitude=114.146701965;//经度
    private String areaName;
    private String provinceName;
    /**
     * Stays 0 until setmRadius is called.
     */
    private float mRadius;//精度
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LocationManager mInstance;


    public String getAreaName() {
        // Overwrites the field on every call, so the field only holds the result of the last read.
        areaName = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("key_location_area");
        if (TextUtils.isEmpty(areaName)) {
            areaName = "香港";
        }
        return areaName;
    }

    public String getProvinceName() {
        provinceName = SharedPreferencesHelper.getInstance(ApplicationContext.application).getValue("key_location_province");
        if (TextUtils.isEmpty(provinceName)) {
            provinceName = "";
        }
        return provinceName;
    }


    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public float getmRadius() {
        return mRadius;
    }

    public void setmRadius(float mRadius) {
        this.mRadius = mRadius;
    }

    private LocationManager(Context context) {
        if(context instanceof Activity){
            context.getApplicationContext();
        }
    }

    public void startLocation(){
    }

    /**
     * Double-checked locking: the first check skips locking once the instance exists, and the
     * second check inside the lock stops two threads from each creating one.
     */
    public static LocationManager getInstance() {
        if (mInstance == null) {
            synchronized (TVManager.class) {
                if (mInstance == null) {
                    mInstance = new LocationManager(ApplicationContext.application);
                }
            }
        }
        return mInstance;
    }

}
