/*
 * Builds and sends the bet request. The constructor packs the bet fields, a localized bet title
 * and the order number into a JSON body once. loadData posts that body to
 * /promactivity/v2/wc/activity with request code 1, and on failure a user message is picked from
 * the code in the returned data.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.impl;

import android.util.Log;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class FussBallGrambleProObject extends BaseObject {
    private HashMap<String, Object> params;
    private JSONObject jsonParams;

    public FussBallGrambleProObject(NetworkManager networkManager, String betId,
                                    String betItemId,
                                    String betItemName,
                                    String betType,
                                    int counts,
                                    String orderNumber) {
        super(networkManager);
        // Replaces the manager given to super with the RetrofitNetworkManager instance for
        // Constants.ACT_URL, so later requests use that instance instead of the argument.
        this.networkManager = RetrofitNetworkManager.getInstance(MiguWCConfig.getApplication(), Constants.ACT_URL);

        params = new HashMap<String, Object>();

        params.put("betId", betId);
        params.put("betItemId", betItemId);
        params.put("betItemName", betItemName);
        params.put("betType", betType);
        // counts is boxed as an Integer, so the JSON body carries it as a number while the other
        // fields are strings.
        params.put("counts", counts);
        params.put("betTitle", MiguWCConfig.getApplication().getResources().getString(R.string.wdcup_beat_title));
        params.put("orderNumber", orderNumber);
        // The body is fixed here, so loadData sends the same JSON on every call.
        jsonParams = new JSONObject(params);
    }

    @Override
    public void loadData() {
        postBodySyn("/promactivity/v2/wc/activity", jsonParams.toString(), 1);
        Log.e("leo_GramblePro", jsonParams.toString());
    }


    @Override
    public void onFailure(NetworkManager networkManager, NetworkSession session, int requestCode, String errorMsg) {
        super.onFailure(networkManager, session, requestCode, errorMsg);
        JSONObject jsonObject = data;
        // optInt returns 0 when data has no code. Code 303 shows wdcup_guess_not_start and 304
        // shows wdcup_guess_over, while any other code, such as 0 or 500, shows
        // wdcup_please_retry.
        int code = jsonObject.optInt("code");
        if (code == 303) {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_not_start));
        } else if (code == 304) {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_guess_over));
        } else {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_please_retry));
        }
    }
}
