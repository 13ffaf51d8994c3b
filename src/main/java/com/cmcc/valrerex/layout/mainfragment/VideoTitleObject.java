/*
 * Holds the section JSON for a title section; loadData sends no request, so the content comes only
 * from that section data.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

class VideoTitleObject extends SectionObject {
    private JSONObject section;
    public VideoTitleObject(NetworkManager networkManager, JSONObject section) {
        super(networkManager);
        this.section = section;
    }

    @Override
    public void loadData() {

    }
}
