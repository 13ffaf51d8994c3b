/*
 * Loads the match-detail data for one match id with a GET request, keeps the raw response as the
 * section data and, when it has a body, maps the whole response into a TeamInfoBean with Gson;
 * changes from a dependent object are forwarded to this object's listeners.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.union.miguworldcupsdk.bean.TeamInfoBean;
import com.cmcc.union.miguworldcupsdk.layout.SectionObjectEx;
import com.google.gson.Gson;

import org.json.JSONObject;

public class WorldCupReserveObject extends SectionObjectEx implements BaseObjectListener {

    private String mgdbId;
    private String userID = "unknown";
    private TeamInfoBean teamInfoBean;

    public WorldCupReserveObject(NetworkManager networkManager, String mgdbID) {
        super(networkManager);
        this.mgdbId = mgdbID;
    }

    @Override
    public void loadData() {
        get("/vms-worldcup-userdata/v3/match-details/" + mgdbId, null, 0);
    }

    /**
     * Cancels every request on the shared NetworkManager, not only the ones started here.
     */
    public void destroy() {
        networkManager.cancelAll();
    }

    @Override
    public JSONObject parseResult(int requestCode, JSONObject root) {
        this.data = root;
        if (root != null) {
            JSONObject bodys = root.optJSONObject("body");
            if (bodys != null) {
                Gson gson = new Gson();
                // The full root is mapped, not just the body; the body check only gates whether
                // mapping happens.
                teamInfoBean = gson.fromJson(root.toString(), TeamInfoBean.class);
            }

        }

        return super.parseResult(requestCode, root);
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int requestCode) {
        notifyDataObjectChanged(requestCode);
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int requestCode, JSONObject error) {

    }

}
