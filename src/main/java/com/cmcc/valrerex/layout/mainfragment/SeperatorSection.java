/*
 * Fixed divider section that passes no network manager, section or params to the base class. It
 * uses a TextObject for data and the item_seperator layout, and has nothing to bind.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.view.View;

import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;

public class SeperatorSection extends MGSection {


    public SeperatorSection(MGGroup parent) {
        super(null, null, null, parent);
    }

    @Override
    protected SectionObject createDataObject() {
        return new TextObject();
    }

    @Override
    public int getItemTypeInternal(int line) {
        return R.layout.item_seperator;
    }

    @Override
    public void bindData(View view, int position) {

    }

    @Override
    protected int getItemCountInternal() {
        // Returns 1 regardless of data, so the divider always takes one row.
        return 1;
    }
}
