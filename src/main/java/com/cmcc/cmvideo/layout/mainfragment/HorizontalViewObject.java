package com.cmcc.cmvideo.layout.mainfragment;

import com.cmcc.cmvideo.foundation.network.NetworkManager;
import com.cmcc.cmvideo.layout.SectionObject;

public class HorizontalViewObject extends SectionObject {
    public HorizontalViewObject(NetworkManager networkManager) {
        super(networkManager);

    }

    /**
     * Loads nothing; the section asks its parent group to load instead.
     */
    @Override
    public void loadData() {
    }
}
