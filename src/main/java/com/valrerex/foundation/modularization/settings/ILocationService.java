/*
 * Declares location start and stop, plus getters for the latest coordinates, area, province and
 * radius.
 */
package com.valrerex.foundation.modularization.settings;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILocationService extends IProvider {

    /**
     * needAddress selects whether the province and area names are wanted along with the
     * coordinates.
     */
    void startLocation(LocationResultListener locationResultListener, boolean needAddress);

    void stopLocation();

    double getLatitude();

    double getLongitude();

    String getAreaName();

    String getProvinceName();

    float getRadius();

    /**
     * Receives one fix's coordinates, names and radius together.
     */
    interface LocationResultListener {
        void onLocationFinished(double latitude, double longitude, String provinceName, String areaName, float radius);
    }
}
