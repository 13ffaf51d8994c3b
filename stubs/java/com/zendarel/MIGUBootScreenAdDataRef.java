// Stand-in for the ad SDK's boot-screen ad answer (not in the tree; the ad service is not rebuilt):
// the boot-screen ads the local content server listed for the unit.
package com.zendarel;

import java.util.List;

public class MIGUBootScreenAdDataRef {
    private final List<MIGUBootScreenAdDataItemRef> items;

    public MIGUBootScreenAdDataRef(List<MIGUBootScreenAdDataItemRef> items) {
        this.items = items;
    }

    public List<MIGUBootScreenAdDataItemRef> getBootScreenAdDataItems() {
        return items;
    }
}
