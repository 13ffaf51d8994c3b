/*
 * Does the first of two promotion steps. loadData asks for an activity token with intfId and the
 * active user's id. onSuccess reads the reply and, when it holds a tag, hands the stored
 * constructor values and that tag to PromotionExcuteImpl on the shared thread executor and main
 * thread. signKey, resourceId and rechargeNum are only carried through to that second step; this
 * object never sends them.
 */
package com.cmcc.valrerex.foundation.network.model;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.impl.PromotionExcuteImpl;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 促销活动Object
 *
 */
public class PromotionObject extends BaseObject {
    private String intfId = "";//活动
    private String signKey = "";//signkey，用于签名，不做单独传输
    private String resourceId = "";//活动资源ID
    private String rechargeNum = "";//以元为单位

    private BaseObjectListener callbackListener;

    public PromotionObject(NetworkManager networkManager, String intfId, String signKey, String resourceId, String rechargeNum, BaseObjectListener callbackListener) {
        super(networkManager);
        this.intfId = intfId;
        this.signKey = signKey;
        this.resourceId = resourceId;
        this.rechargeNum = rechargeNum;
        this.callbackListener = callbackListener;
    }

    @Override
    public void loadData() {
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("intfId", intfId);
        map.put("userId", "" + user.getUid());
        map.put("filterType", "3");
        map.put("isDefault", "0");
        map.put("clientId", "YOUR_CLIENT_ID");
        // Sent with code 0; the reply is handled in onSuccess below.
        this.get("promactivity/queryAct/getToken", map, 0);
    }

    @Override
    public void onFailure(NetworkManager session, NetworkSession networkSession, int i, String s) {
        // Only defers to the parent, so a failed token request never starts the second step from
        // here.
        super.onFailure(session, networkSession, i, s);
    }

    /**
     * Gson fills these fields by name from the reply JSON. Only tag is read, and the code treats
     * it as the token for the next step.
     */
    class ResponseBean {
        String code;
        String intfId;
        String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        String userId;
        String message;
    }

    @Override
    public void onSuccess(NetworkManager session, NetworkSession networkSession, int i, String s) {
        // The parent runs first. After that, an empty reply, a reply that Gson maps to null or a
        // missing tag each stop here, and the second step never starts.
        super.onSuccess(session, networkSession, i, s);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        Gson gson = new Gson();
        ResponseBean bean = gson.fromJson(s, ResponseBean.class);
        if (bean == null) {
            return;
        }

        String tag = bean.getTag();

        if (TextUtils.isEmpty(tag)) {
            //获取活动token失败
            return;
        }
        // 用获取到的token执行活动
        PromotionExcuteImpl promotionExcuteImpl =
                new PromotionExcuteImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance()
                        , networkManager, callbackListener, intfId, signKey, resourceId, rechargeNum,tag);
        // A new wrapper is created for each token reply that has a tag, so two such replies start
        // the action twice. callbackListener from the constructor is passed on unchanged.
        promotionExcuteImpl.execute();
    }
}
