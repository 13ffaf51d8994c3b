/*
 * A HomeFragmentEx whose data object is an MGPageEx built with the fixed tag "WC-PREVIEW" and the
 * fragment's params.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import com.cmcc.valrerex.foundation.network.BaseObject;

import org.json.JSONObject;

/**
 * 世界杯多视窗播放页Fragment
 */

public class WorldCupPlayerFragment extends HomeFragmentEx {
    public JSONObject matchDetailsInfo ;

    @Override protected BaseObject createDataObject() {
        return new MGPageEx(getNetworkManager(), "WC-PREVIEW", params);
    }

}
