/*
 * Requests play counts for a group of video ids as soon as it is constructed, and hands the
 * matching entry of the response body to a listener.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONObject;

public class VideoCountObject extends BaseObject {
    private String url = "playtimes/v1/play-times/";

    /**
     *   视频id组
     */
    public String ids;

    private VideoCountListener listener;

    public interface VideoCountListener {
        void onSuccess(String content);
    }

    public VideoCountObject(NetworkManager networkManager, String vids, VideoCountListener videoCountListener) {
        super(networkManager);
        this.ids = vids;
        this.listener = videoCountListener;
        // The request is fired from the constructor, after ids and listener are assigned, so both
        // are set before loadData runs.
        this.loadData();
    }


    @Override
    public void loadData() {
        get(url + ids,null,0);
    }

    @Override
    public JSONObject parseResult(int retCode, JSONObject originObject) {
        try {
            if (originObject != null){
                if ("200".equals(originObject.optString("code"))){
                    if (originObject.optJSONObject("body") != null){
                        // The body is looked up under the same ids string used in the path. Any
                        // exception is printed, and the call still goes on to the base class
                        // parser.
                        listener.onSuccess(originObject.optJSONObject("body").optString(ids));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.parseResult(retCode, originObject);
    }

}
