/*
 * Requests the now-and-next playbill for the given content ids, then uses Gson to parse the
 * response's body array into a list of CurrentPlayProgramsBean. getPrograms returns null until a
 * response has been parsed. A JSONException is logged and leaves programs unchanged; the base
 * class's result is returned both on success and on that exception.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.CurrentPlayProgramsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentPlayerProgramObject extends BaseObject {
    private List<CurrentPlayProgramsBean> programs;
    /**
     * Appended as the last path segment of the request URL.
     */
    private String contentIds;

    public CurrentPlayerProgramObject(NetworkManager networkManager, String id) {
        super(networkManager);
        this.contentIds = id;
    }

    @Override
    public void loadData() {
        get("/live/v2/nowAndNextPlaybillList/" + contentIds, null, 1000000);
    }

    @Override
    public JSONObject parseResult(int type, JSONObject json) {
        try {
            JSONArray body = json.getJSONArray("body");
            if (body == null) {
                return super.parseResult(type, json);
            } else {
                programs = new Gson().fromJson(body.toString(), new TypeToken<List<CurrentPlayProgramsBean>>() {
                }.getType());
            }
        } catch (JSONException e) {
            LogUtil.i("failed to parse CurrentPlayerProgram");
        }
        return super.parseResult(type, json);
    }

    public List<CurrentPlayProgramsBean> getPrograms() {
        return this.programs;
    }
}
