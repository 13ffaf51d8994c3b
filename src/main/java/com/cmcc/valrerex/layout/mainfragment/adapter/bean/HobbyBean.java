package com.cmcc.valrerex.layout.mainfragment.adapter.bean;

import com.cmcc.valrerex.foundation.network.bean.DataBean;

import java.util.List;

/**
 * The body of the "guess you like" answer as Gson maps it: the recommended items under "data"
 * and the title under "contType".
 */
public class HobbyBean {

    private List<DataBean> data;
    private String contType;

    public List<DataBean> getData() {
        return data;
    }

    public String getContType() {
        return contType;
    }
}
