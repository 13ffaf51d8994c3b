/*
 * Data object for the plain image entry. Its loadData does nothing, so the section relies only on
 * its own JSON.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class PureImageTitleObject extends SectionObject {

    public PureImageTitleObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {
        // 这个布局不需要网络请求
    }
}
