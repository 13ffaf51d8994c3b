/*
 * List adapter base whose rows all allow swiping unless a subclass says otherwise.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }

}
