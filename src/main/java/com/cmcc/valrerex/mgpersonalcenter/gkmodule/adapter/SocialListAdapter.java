/*
 * Displays a mixed list of Item objects. Each item's getType value becomes its view type,
 * ItemHolderFactory builds the matching ItemViewHolder for that type, and binding hands the item
 * to the holder. The list passed to the constructor is kept by reference and is the only data
 * source for counts, types and binding.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder.ItemHolderFactory;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder.ItemViewHolder;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class SocialListAdapter extends RecyclerView.Adapter {

    private List<Item> mDataList;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast holds because onCreateViewHolder only returns ItemViewHolder. The typed
        // argument then selects the overload below rather than recursing.
        onBindViewHolder((ItemViewHolder) holder, position);
    }

    public SocialListAdapter(List<Item> mDataList) {
        this.mDataList = mDataList;

    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ItemHolderFactory.getItemHolder(parent, viewType);
    }

    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The same item is given to the holder twice, first through bindViewHolderData and then
        // through setData, in that order.
        holder.bindViewHolderData(mDataList.get(position));
        holder.setData(mDataList.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        // The item's own type is passed to ItemHolderFactory as viewType, so each type value needs
        // a matching holder there.
        return mDataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


}
