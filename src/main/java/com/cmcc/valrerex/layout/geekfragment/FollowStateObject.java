/*
 * Holds a static map from user id to relation value, shared by every instance and by follow
 * actions. loadData is empty, so only getFollowState issues a request. onSuccess copies each entry
 * of body.result into the map and then calls the listener.
 */
package com.cmcc.valrerex.layout.geekfragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FollowStateObject extends BaseObject{
    private static Map<String,Integer> relations = new HashMap<>();
    public FollowListen followListen;
    public FollowStateObject(NetworkManager networkManager) {
        super(networkManager);
    }

    /**
     * Returns null for an id with no recorded state.
     */
    public static Integer getRelationWithUser(String ggid){
        return relations.get(ggid);
    }

    public static void setRelationWithUser(String ggid,int count){
        relations.put(ggid,count);
    }

    @Override
    public void loadData() {

    }

    /**
     * The id string is appended to the path as given.
     */
    public void getFollowState(String ggids){
        get("gk/v1/attention/"+ggids,null,0);
    }

    @Override
    public void onSuccess(NetworkManager networkManager, NetworkSession networkSession, int token, String result) {
        super.onSuccess(networkManager, networkSession, token, result);
        JSONObject body = data.optJSONObject("body");
        JSONObject jsonObject = body.optJSONObject("result");
        // Without a result object the listener is not called.
        if(jsonObject == null){
            return;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()){
            String key = keys.next();
            // optInt yields 0 for a non-numeric value, and an existing entry for the key is
            // overwritten.
            int value = jsonObject.optInt(key);
            relations.put(key,value);
        }

        if(followListen != null){
            followListen.notifyDataObject();
        }
    }



    public interface FollowListen{
        void notifyDataObject();
    }

    public void setFollowListen(FollowListen followListen){
        this.followListen = followListen;
    }

}
