/*
 * Section data object for match-point time steps whose loadData is empty, so it starts no request
 * itself. Its network callbacks are synchronized on the instance and pass straight to
 * SectionObject, and a failure also shows the failure's response string to the user through
 * UiUtil.showMessage.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONObject;

public class MatchPointTimeStepObject extends SectionObject {

    public MatchPointTimeStepObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
    }

    @Override
    public synchronized void onSuccess(NetworkManager manager, NetworkSession session, int statusCode, String responseString) {
        super.onSuccess(manager, session, statusCode, responseString);
    }

    @Override
    public synchronized void onFailure(NetworkManager manager, NetworkSession session, int statusCode, String responseString) {
        super.onFailure(manager, session, statusCode, responseString);
        // The message is shown after the base class has handled the failure, using the response
        // string as received.
        UiUtil.showMessage(responseString);
    }

    @Override
    public JSONObject parseResult(int statusCode, JSONObject json) {
        return super.parseResult(statusCode, json);
    }
}
