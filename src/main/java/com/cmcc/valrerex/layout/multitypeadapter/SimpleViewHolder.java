/*
 * ViewHolder carrying public position, group index and group data fields; its constructor sets
 * none of them.
 */
package com.cmcc.valrerex.layout.multitypeadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.layout.MGGroup;

public class SimpleViewHolder extends RecyclerView.ViewHolder{
    public int position;
    public int groupIndex;
    public MGGroup data;

    public SimpleViewHolder(View v)
    {
        super(v);
    }
}
