/*
 * Loads a team's squad and groups the players into titled sections. run() starts a
 * PPGetPlayersObject with this interactor as its listener. The response body carries a chtitle
 * array of categories. Each category's position value names another body key that holds that
 * category's player array, and Gson parses that array into PlayerInfo objects. The sections reach
 * the Callback on the main thread, in chtitle order.
 */
package com.cmcc.valrerex.ppsport.interactor.impl;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.ppsport.interactor.PPGetPlayersInteractor;
import com.cmcc.valrerex.ppsport.model.PPGetPlayersObject;
import com.cmcc.valrerex.worldcup.model.bean.PlayerInfo;
import com.cmcc.valrerex.worldcup.model.bean.PlayerListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PPGetPlayersInteractorImpl extends AbstractInteractor implements
        PPGetPlayersInteractor {

    PPGetPlayersInteractor.Callback mCallback;
    private NetworkManager mNetworkManager;
    private String mTeamId;



    public PPGetPlayersInteractorImpl(Executor threadExecutor,
                                      MainThread mainThread, PPGetPlayersInteractor.Callback callback,
                                      NetworkManager networkManager,
                                      String teamId) {
        super(threadExecutor, mainThread);
        this.mCallback = callback;
        this.mNetworkManager = networkManager;
        this.mTeamId = teamId;
    }

    @Override
    public void run() {
        PPGetPlayersObject getPlayersObject = new PPGetPlayersObject(mNetworkManager, mTeamId);
        getPlayersObject.setListener(this);
        getPlayersObject.refresh();
    }

    @Override
    public void dataObjectChanged(BaseObject object, int status) {
        try {
            Gson gson = new Gson();
            JSONObject bodyObject = object.getData().optJSONObject("body");
            JSONArray typeArray = bodyObject.optJSONArray("chtitle");
            final ArrayList<PlayerListBean> playerListBeans = new ArrayList<>();
            // If chtitle is absent or empty, the category list is read from a string resource
            // parsed as a JSON array. Its entries therefore need the same name and position keys.
            if (typeArray == null || typeArray.length() == 0) {
                typeArray = new JSONArray(MGApplication.getInstance().getString(R.string.app_chtitle_array_string));
            }
            for (int i = 0; i < typeArray.length(); i++) {
                JSONObject itemObject = typeArray.optJSONObject(i);
                String title = itemObject.optString("name");
                // For example, the category {"name":"A","position":"p"} reads body["p"], and its
                // players become PlayerListBean("A", players).
                JSONArray playerListArray = bodyObject.optJSONArray(itemObject.optString("position"));
                // Categories with no players are skipped. The result can hold fewer sections than
                // chtitle, or none, and is still reported as success.
                if (playerListArray == null || playerListArray.length() == 0) {
                    continue;
                }
                // The anonymous TypeToken subclass keeps the generic List<PlayerInfo> type at
                // runtime, so Gson builds PlayerInfo elements.
                List<PlayerInfo> playerInfos = gson.fromJson(playerListArray.toString(), new TypeToken<List<PlayerInfo>>(){}.getType());
                PlayerListBean playerListBean = new PlayerListBean(title, playerInfos);
                playerListBeans.add(playerListBean);
            }
            mMainThread.post(new Runnable() {
                @Override
                public void run() {
                    mMainThread.post(() -> mCallback.onGetPlayersInfoSuccess(playerListBeans));
                }
            });
        } catch (Exception e) {
            // Any exception, such as a missing body or a non-object entry in the category array,
            // becomes a failure with an empty message.
            e.printStackTrace();
            dataObjectFailed(object, status, new JSONObject());
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int status, JSONObject message) {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // msg is empty when the failure came from the catch block above.
                mCallback.onGetPlayersInfoFail(message.optString("msg"));
            }
        });
    }

}
