/*
 * Loads the channel list for one vomsId taken from the constructor's extraData, and reorders it so
 * entries whose fitArea equals the current province code come first. Without a vomsId, loadData
 * sends no request. parseResult puts the list under the key "data" in the inherited data field.
 * hasMoreData returns false, so there is no paging.
 */
package com.cmcc.valrerex.layout.livefragment.comp;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveChannelObject extends SectionObject {

    /**
     * Stays null when extraData or its nested extraData object is missing.
     */
    private String mVomsID;

    public LiveChannelObject(NetworkManager networkManager, JSONObject extraData) {
        super(networkManager);

        if (extraData != null) {
            JSONObject jsonObject = extraData.optJSONObject("extraData");
            if (jsonObject != null) {
                mVomsID = jsonObject.optString("vomsId");
            }
        }

    }

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(mVomsID)) {
            get("/live/v2/tv-data/" + mVomsID, null, 0);
        }
    }

    @Override
    public JSONObject parseResult(int typeEnum, JSONObject result) {
        if (result != null) {
            try {
                // 本地优先
                JSONObject jsonBody = result.optJSONObject("body");
                if (jsonBody != null) {
                    JSONArray jsonArray = jsonBody.optJSONArray("dataList");

                    String provinceCode = ProvinceSerivce.newInstance().getProvinceCode();
                    // With no province code or an empty list, the list is stored as received,
                    // which can be null, with no reordering.
                    if (TextUtils.isEmpty(provinceCode) || jsonArray == null || jsonArray.length() <= 0) {
                        data = new JSONObject();
                        data.put("data", jsonArray);
                    } else {
                        JSONArray otherData = new JSONArray();
                        JSONArray localData = new JSONArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemJSON = jsonArray.optJSONObject(i);
                            if (itemJSON != null) {
                                if (provinceCode.equals(itemJSON.optString("fitArea"))) {
                                    localData.put(itemJSON);
                                } else {
                                    otherData.put(itemJSON);
                                }
                            }
                        }

                        data = new JSONObject();
                        // Keeps the relative order inside each group; for example, [A other, B
                        // local, C other] becomes [B, A, C]. When nothing matches, otherData holds
                        // every non-null entry, and null entries are dropped in both cases.
                        if (localData.length() > 0) {
                            for (int i = 0; i < otherData.length(); i++) {
                                localData.put(otherData.optJSONObject(i));
                            }

                            data.put("data", localData);
                        } else {
                            data.put("data", otherData);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // When this call built nothing, because the result or its body was missing, the current
        // data is returned if set, otherwise the raw result.
        return data != null ? data : result;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

}
