/*
 * A section data object whose loadData does nothing, so it never sends a request; it only hands
 * the network manager to SectionObject.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

public class TypeFilterObject extends SectionObject {
    public TypeFilterObject(NetworkManager netMgr)
    {
        super(netMgr);
    }

    @Override
    public void loadData()
    {
    }

}
