/*
 * Adapts the shared NetworkManager to the PayNetWork contract. Each POST or GET reply body is
 * parsed into a JSONObject and passed to the callback's onSuccess. A network failure, or a body
 * that is not valid JSON, goes to onFailure as a JSON object holding the error text under "msg".
 * Both methods follow the same path, differing only in the request verb and the parameter map
 * type.
 */
package com.cmcc.valrerex.mgpay;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MgPayNetWork implements PayNetWork{

    private NetworkManager networkManager;

    public MgPayNetWork(){
        // One network manager is obtained when the object is built and is used for every request
        // after that.
        networkManager = RetrofitNetworkManager.getInstance(null);
    }

    @Override
    public void post(String url, Map<String, Object> param, final PayNetWorkCallBack back) {
        // The request flag is fixed at 0 and is not used in the replies.
        networkManager.post(url, param, 0, new NetworkManager.Callback() {
            @Override
            public void onSuccess(NetworkManager manager, NetworkSession session, int what, String json) {
                // A body that is not valid JSON is reported through onFailure.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(manager, session, what, e.getMessage());
                    return;
                }
                // With a null callback, the parsed result is dropped without notice.
                if (back != null){
                    back.onSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(NetworkManager manager, NetworkSession session, int what, String baseException) {
                // The error text is wrapped under "msg" so that failures reach the callback in the
                // same JSON form as successes.
                JSONObject errorJson = null;
                try {
                    errorJson = new JSONObject();
                    errorJson.put("msg", baseException);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != back) {
                    back.onFailure(errorJson);
                }
            }
        });
    }

    @Override
    public void get(String url, Map<String, String> param, final PayNetWorkCallBack back) {
        // GET follows the same parse and error path as post. Only the verb and the string-valued
        // parameter map differ.
        networkManager.get(url, param, 0, new NetworkManager.Callback() {
            @Override
            public void onSuccess(NetworkManager manager, NetworkSession session, int what, String json) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors are routed to this callback's own onFailure, so the caller
                    // receives them as a "msg" JSON object.
                    onFailure(manager, session, what, e.getMessage());
                    return;
                }
                if (back != null){
                    back.onSuccess(jsonObject);
                }
            }

            @Override
            public void onFailure(NetworkManager manager, NetworkSession session, int what, String baseException) {
                JSONObject errorJson = null;
                try {
                    errorJson = new JSONObject();
                    errorJson.put("msg", baseException);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != back) {
                    back.onFailure(errorJson);
                }
            }
        });
    }
}
