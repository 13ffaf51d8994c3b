/*
 * Page object starting with empty JSON data that never requests anything: loadData only clears the
 * loading flag and sends a data-changed notice with code 0.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGPage;

import org.json.JSONObject;

public class WorldCupGuessAndVoteObject extends MGPage {

    public WorldCupGuessAndVoteObject(NetworkManager networkManager, String pageUrl, JSONObject param) {
        super(networkManager, pageUrl, param);
        data = new JSONObject();
    }

    @Override
    public void loadData() {
        isLoading = false;
        asyncNotifyDataObjectChanged(0);
    }
}
