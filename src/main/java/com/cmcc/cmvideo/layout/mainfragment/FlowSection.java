package com.cmcc.cmvideo.layout.mainfragment;

import com.cmcc.cmvideo.foundation.network.NetworkManager;
import com.cmcc.cmvideo.layout.MGGroup;
import com.cmcc.cmvideo.layout.MGSection;

import org.json.JSONObject;

/**
 * Base for sections that page in more content through loadMore(). hasMoreData reports false unless
 * a subclass overrides it.
 */
public abstract class FlowSection extends MGSection {


    public FlowSection(NetworkManager manager, JSONObject section, JSONObject option, MGGroup parent) {
        super(manager, section, option, parent);
    }


    public abstract void loadMore();

    public abstract void isUpOrDown(String type);

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
