/*
 * Holds banner data that is filtered by province code whenever it is set; loadData reads a bundled
 * JSON file instead of the network.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerObject extends SectionObject {

    public BannerObject(NetworkManager networkManager) {
        super(networkManager);
    }

    //处理省级码的过滤
    @Override
    public void setData(JSONObject data) {
        // Null input becomes an empty object, so the data key ends up holding an empty array.
        if (data == null) {
            data = new JSONObject();
        }
        this.data = data;

        JSONArray array = data.optJSONArray("data");
        JSONArray filterArray = new JSONArray();
        // Entries are kept in order only if the province service accepts them; a missing array
        // yields an empty list.
        for(int i=0 ;array != null && i<array.length(); i++){
            JSONObject object = array.optJSONObject(i);
            if(ProvinceSerivce.newInstance().checkProvenceCode(object)){
                filterArray.put(object);
            }
        }
        try {
            data.put("data",filterArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // Takes the first component under body.components of the local file and notifies
        // asynchronously with request type 0; data is assigned directly rather than through
        // setData, so no province filter applies here.
        data = loadJSONFile("ad-data.txt");
        data = data.optJSONObject("body").optJSONArray("components").optJSONObject(0);
        asyncNotifyDataObjectChanged(0);
    }
}
