/*
 * Asks the server which team the current user supports for one match and reports the answer
 * through SupportCallBack. The constructor fixes the query parameters once: the match id, with
 * null turned into an empty string, and the active account's uid, or "1" when there is no account
 * or its uid is empty. loadData sends the GET with those parameters; onSuccess parses the JSON
 * reply and onFailure reports a failure, after the superclass has handled the response.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.layout.SectionObjectEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WorldCupSupportObject extends SectionObjectEx {
    public static final String SUPPORT_URL = "vms-worldcup-userdata/basicData/getSupportedTeam";
    private SupportCallBack supportCallBack;
    /**
     * Built only in the constructor, so later loadData calls reuse the same user ID even if the
     * active account changes.
     */
    private Map<String, String> params = new HashMap<>();

    public WorldCupSupportObject(NetworkManager networkManager, String mgdbid, Context context,
                                 SupportCallBack supportCallBack) {
        super(networkManager);
        this.supportCallBack = supportCallBack;
        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
        String userID = "1";
        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            userID = user.getUid();
        }
        mgdbid = TextUtils.isEmpty(mgdbid) ? "" : mgdbid;
        params.put("mgdbID", mgdbid);
        params.put("userID", userID);

    }

    @Override
    public void loadData() {
        get(SUPPORT_URL, params, 1);
    }

    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int requestCode,
                          String content) {
        // The superclass handles the response first; the callback is invoked afterwards.
        super.onSuccess(manager, session, requestCode, content);
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = new JSONObject(content);
                String message = json.optString("message");
                int code = json.optInt("code");
                // A missing or non-object "data" field throws here. The outer catch then reports
                // it as a failure.
                JSONObject data = json.getJSONObject("data");
                // Only code 200 reaches supportSuccess; any other code is reported as a failure.
                if (code == 200) {
                    if (supportCallBack != null) {
                        try {
                            // optString returns an empty string, not null, when teamID is absent,
                            // so supportSuccess can receive "".
                            String teamId = data.optString("teamID");
                            supportCallBack.supportSuccess(teamId);
                        } catch (Exception e) {
                            supportCallBack.supportSuccess(null);
                        }
                    }
                } else if (supportCallBack != null) {
                    supportCallBack.supportFailure();
                }
            } else {
                // An empty or null body counts as a failure.
                supportCallBack.supportFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (supportCallBack != null) {
                supportCallBack.supportFailure();
            }
        }
    }

    @Override
    public void onFailure(NetworkManager manager, NetworkSession session, int requestCode,
                          String content) {
        super.onFailure(manager, session, requestCode, content);
        if (supportCallBack != null) {
            supportCallBack.supportFailure();
        }
    }

    /**
     * Exactly one method of this callback is called per response (supportSuccess only for code
     * 200); it is called on the thread that delivers the network result.
     */
    public interface SupportCallBack {
        void supportSuccess(String teamId);

        void supportFailure();
    }

}
