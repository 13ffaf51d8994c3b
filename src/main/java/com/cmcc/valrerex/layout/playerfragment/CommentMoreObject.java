/*
 * Loads the replies under one root comment node from a path with fixed segments, sending
 * clientType 9. It overrides only loadData, so parsing of the response is left to SectionObject.
 */
package com.cmcc.valrerex.layout.playerfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import java.util.HashMap;
import java.util.Map;

public class CommentMoreObject extends SectionObject {
    private String id;
    private String rootNodeId;
    public CommentMoreObject(NetworkManager networkManager, String rootNodeId) {
        super(networkManager);
        this.id=id;
        this.rootNodeId=rootNodeId;
    }

    @Override
    public void loadData() {
        String path = "interaction/v2/comment-more"+"/1"+  "/1000" +"/" +rootNodeId+"/2";
        Map<String, String> args = new HashMap<>();
        args.put("clientType", "9");
        get(path, args, 0);
    }
}
