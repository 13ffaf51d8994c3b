/*
 * Base class for feed row holders: each holder is its own click listener and takes row data
 * through setData, while bindViewHolderData only stores the item in mData.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public Item mData;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Only stores the item; it does not update any views, which is setData's job.
     */
    public void bindViewHolderData(Item data) {
        this.mData = data;
    }

    public abstract void setData(Item data);
}
