/*
 * Submits user feedback. The constructor stores the five form values, and loadData sets client
 * headers on the NetworkManager, builds a JSON body from those values and posts it to
 * private/nps/commitfeedback, passing this object and the constant 0.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackObject extends BaseObject {
    private String titleId;
    private String questionId;
    private String email;
    private String contents;
    private String pictures;

    public FeedBackObject(NetworkManager networkManager, String titleId, String questionId, String email, String contents, String pictures) {
        super(networkManager);
        this.titleId = titleId;
        this.questionId = questionId;
        this.email = email;
        this.contents = contents;
        this.pictures = pictures;

    }

    @Override
    public void loadData() {
        // The headers go onto the NetworkManager through addCommonHeader before postBody is
        // called, so they have to be added first for this post to carry them.
        networkManager.addCommonHeader("os", "Android");
        networkManager.addCommonHeader("Content-Type", "application/json");
        networkManager.addCommonHeader("X-UP-CLIENT-CHANNEL-ID", ChannelUtil.getFullChannel());
        networkManager.addCommonHeader("appVersionName", AppUtil.getVersionName(ApplicationContext.application));
        networkManager.addCommonHeader("clientType", "MIGUC");
        JSONObject j = new JSONObject();
        try {
            // titleId and questionId are always put, and with org.json a null value removes the
            // key instead of storing null.
            j.put("titleId", titleId);
            j.put("questionId", questionId);
            // Optional fields are skipped when TextUtils.isEmpty finds them null or empty. The key
            // written is eMail, not email.
            if (!TextUtils.isEmpty(email)) {
                j.put("eMail", email);
            }
            if (!TextUtils.isEmpty(contents)) {
                j.put("contents", contents);
            }
            if (!TextUtils.isEmpty(pictures)) {
                j.put("pictures", pictures);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("leo_FeedBackObject","\n\n\n" +j.toString());
        networkManager.postBody("private/nps/commitfeedback", j.toString(), 0, this);
    }
}
