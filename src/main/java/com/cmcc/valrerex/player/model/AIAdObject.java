/*
 * Requests AI ad information for one asset by appending the asset id to a fixed service path,
 * unless the content id is on the ad-shield list. Responses come back through the base class with
 * tag 0, and loadData does nothing.
 */
package com.cmcc.valrerex.player.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.router.VariableConstant;

public class AIAdObject extends BaseObject{
    /**
     * 构造函数。
     *
     * @param networkManager 网络管理器
     */
    public AIAdObject(NetworkManager networkManager,String assetId,String mContentId) {
        super(networkManager);
        this.assetId = assetId;
        this.mContentId = mContentId;
    }
    public String url = "flow-service/aiAd/infos/";
    public String assetId;
    public String mContentId;
    public void checkAIAd(){
        // For shielded content no request is sent, so no response can arrive.
        if(!VariableConstant.getInstance().isAdShield(mContentId)) {
            get(url + assetId, null, 0);
        }
    }

    @Override
    public void loadData() {

    }
}
