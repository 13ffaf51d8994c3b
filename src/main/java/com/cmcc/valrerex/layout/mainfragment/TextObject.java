/*
 * Data object with no network manager whose loadData does nothing.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.layout.SectionObject;

public class TextObject extends SectionObject {

    public TextObject() {
        super(null);
    }


    @Override
    public void loadData() {

    }
}
