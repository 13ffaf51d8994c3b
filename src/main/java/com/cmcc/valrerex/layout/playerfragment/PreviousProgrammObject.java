/*
 * Fetches a programme's sub-content list page by page and turns each entry into a
 * BasicProgrammInfoBean. loadData requests the current page, and parseResult fills piecesBeans
 * with beans and items with the raw JSON entries in the same order. Page 0 replaces what was
 * loaded before, while later pages append. An empty page, a missing body or datas array, or a
 * failed request sets hasMoreData to false.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.playerfragment.bean.BasicProgrammInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PreviousProgrammObject extends EpisodeObject {
    public List<BasicProgrammInfoBean> piecesBeans=new ArrayList<BasicProgrammInfoBean>();

    public PreviousProgrammObject(NetworkManager networkManager, JSONObject jsonAdapter) {
        super(networkManager, jsonAdapter);
        // Starts every new object on page 0 with an empty bean list.
        currentPage=0;
        piecesBeans.clear();
        piecesBeans=new ArrayList<BasicProgrammInfoBean>();
        setShowExpiredData(false);
    }
@Override
    public void loadData() {
        // Each request asks for 60 entries of the current page and passes request id 0 to get.
        final String api = "program/v1/cont/subContent-info?contId=" + programmeId + "&pageNumber=" + currentPage + "&pageSize=60";
        get(api, null, 0);

    }

    @Override
    public void clearData() {

        super.clearData();
        piecesBeans.clear();
    }

    @Override
    public JSONObject parseResult(int requestId, JSONObject jsonObject) {
        if(jsonObject.optJSONObject("body")!=null&&jsonObject.optJSONObject("body").optJSONArray("datas")!=null){

            JSONArray piecesJsonArray=jsonObject.optJSONObject("body").optJSONArray("datas");
            // An empty page stops further paging, but parsing still runs and only clears lists on
            // page 0.
            if(piecesJsonArray.length()==0){
                hasMoreData = false;
            }
            JSONObject piecesJsonObject=null;
            // first page replaces everything loaded so far
            if(currentPage==0){
                // The length is read once because each remove(0) shrinks the array, so three
                // entries take exactly three removals.
                int len=items.length();
                for (int i=0;i<len;i++){
                    items.remove(0);
                }
                piecesBeans.clear();
            }
            for(int i=0;i<piecesJsonArray.length();i++){
                piecesJsonObject=piecesJsonArray.optJSONObject(i);
                // Null entries are skipped in both lists, which keeps piecesBeans and items
                // aligned by index.
                if(piecesJsonObject!=null){
                    BasicProgrammInfoBean piecesBean=new BasicProgrammInfoBean.Builder().setpID(piecesJsonObject.optString("pID"))
                            .setPics(piecesJsonObject.optJSONObject("pics"))
                            .setCode(piecesJsonObject.optString("code"))
                            .setName(piecesJsonObject.optString("name"))
                            .setAction(piecesJsonObject.optJSONObject("action"))
                            .setDetail(piecesJsonObject.optString("detail"))
                            .setAssetID(piecesJsonObject.optString("assetID"))
                            .setDuration(piecesJsonObject.optString("duration"))
                            .build();


                    piecesBeans.add(piecesBean);
                    items.put(piecesJsonObject);
                }

            }

        }else {
            // A response without body or datas ends paging.
            hasMoreData = false;
        }

        return jsonObject;
    }

    @Override
    public void dataObjectChanged(BaseObject object, int id) {
        notifyDataObjectChanged(id);
    }

    @Override
    public void dataObjectFailed(BaseObject object, int id, JSONObject errorObj) {
        // The error object is ignored, and any failure simply stops paging.
        hasMoreData = false;
    }


}
