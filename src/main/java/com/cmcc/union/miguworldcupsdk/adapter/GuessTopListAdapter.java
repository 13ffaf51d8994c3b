/*
 * Declares a BaseRecyclerAdapter subclass for the guess top list with a raw item type, whose bind
 * and create methods are both empty.
 */
package com.cmcc.union.miguworldcupsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;

public class GuessTopListAdapter extends BaseRecyclerAdapter {
    public GuessTopListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, Object item, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
