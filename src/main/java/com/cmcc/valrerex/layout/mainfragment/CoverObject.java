/*
 * Section data object whose loadData makes no request and sets no data.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class CoverObject extends SectionObject {
    public CoverObject(NetworkManager nm) {
        super(nm);
    }

    @Override
    public void loadData() {

    }
}
