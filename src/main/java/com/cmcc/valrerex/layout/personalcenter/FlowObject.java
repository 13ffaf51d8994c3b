/*
 * Data object with a null base argument and an empty loadData, used by sections whose content
 * comes straight from their JSON.
 */
package com.cmcc.valrerex.layout.personalcenter;

import com.cmcc.valrerex.layout.SectionObject;

public class FlowObject extends SectionObject {
    public FlowObject() {
        super(null );
    }

    @Override
    public void loadData() {
    }
}
