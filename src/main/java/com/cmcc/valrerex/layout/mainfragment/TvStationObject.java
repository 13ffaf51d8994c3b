/*
 * Takes the first station ID from the section's extraData.stations and fetches that station's
 * now-and-next playbill under "live/v2/nowAndNextPlaybill/". The ID is read once, in the
 * constructor, and loadData reuses it.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONArray;
import org.json.JSONObject;

class TvStationObject extends SectionObject
{
    public JSONObject section;
    public String contentId;
    public TvStationObject(NetworkManager netMgr, JSONObject section)
    {
        super(netMgr);
        this.section = section;

        JSONObject extraData = section.optJSONObject("extraData");
        if (extraData != null)
        {
            JSONArray stations = extraData.optJSONArray("stations");
            if (stations != null)
            {
                // Only the first station is used. A missing extraData, stations array or first
                // entry leaves contentId null.
                JSONObject comp = (JSONObject) stations.opt(0);
                if (comp != null)
                {
                    String stationID = comp.optString("stationID");
                    // If stationID is absent, optString returns its empty default, so loadData's
                    // isEmpty check then skips the request.
                    if (stationID != null)
                    {
                        this.contentId = stationID;
                    }
                }
            }
        }

    }

    @Override
    public void loadData()
    {
        // No request is made when no station ID was found.
        if (!TextUtils.isEmpty(contentId))
        {
            get("live/v2/nowAndNextPlaybill/"+contentId, null, 0);
        }
    }

}
