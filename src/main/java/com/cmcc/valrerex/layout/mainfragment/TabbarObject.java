/*
 * Holds a tab bar's layout JSON as its data without any request. The constructor and setLayout
 * store the JSON, setData discards its argument, and loadData only posts an asynchronous change
 * notice with stamp 0.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabbarObject extends SectionObject {

    public TabbarObject(NetworkManager networkManager, JSONObject data) {
        super(networkManager);
        this.data=data;
    }

    public void setLayout(JSONObject layout) {
        this.data=layout;
    }

    @Override
    public void setData(JSONObject data) {
    }

    @Override
    public void generatePlaceHolder(){
        // The placeholder is an empty item array.
        this.items=new JSONArray();
    }

    @Override
    public void loadData() {
        this.asyncNotifyDataObjectChanged(0);
    }
}
