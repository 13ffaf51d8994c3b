/*
 * Requests one room's chat history: loadData sends a GET whose path ends with the "roomID" value
 * of the map given to the constructor.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class ChatHistoryInfoObject extends BaseObject {
    /**
     * 传递过来的map数据
     */
    private Map<String, String> map = null;

    public ChatHistoryInfoObject(NetworkManager networkManager, Map<String, String> map) {
        super(networkManager);
        this.map = new HashMap();
        this.map = map;
    }

    @Override
    public void loadData() {
        // For roomID "r1" the path is /vms-worldcup/v2/msg/msg-chat/r1; if the key is absent,
        // concatenation appends the text "null".
        String url = "/vms-worldcup/v2/msg/msg-chat/";
        get(url + map.get("roomID"), null, 10000);
    }
}
