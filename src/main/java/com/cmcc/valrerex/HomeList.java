/*
 * Passes the plaza banner path to the inherited get method when loadData runs; BannerModel, the
 * base class's type parameter, holds a serializable code, message and indexId.
 */
package com.cmcc.valrerex;

import com.cmcc.valrerex.foundation.network.BaseObjectT;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.io.Serializable;

public class HomeList extends BaseObjectT<HomeList.BannerModel> {

    public HomeList(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        get("api/new-vcms/home/getPlazaBanner", null, 0);
    }

    public static class BannerModel implements Serializable {
        public int code;
        public String message;
        public String indexId;
    }

}
