/*
 * MultiType binder for Empty items: each row is inflated from item_empty, and its holder's
 * tv_empty text is set to the item's message.
 */
package com.cmcc.valrerex.foundation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarel.mgfoundation.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows an Empty item: its message in the middle of the list.
 */
public class EmptyViewBinder extends ItemViewBinder<Empty, EmptyViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list adds the row itself; parent only supplies the
        // layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_empty, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Empty item) {
        holder.message.setText(item.message);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView message;

        ViewHolder(View itemView) {
            super(itemView);
            // Found once per holder, so each bind only sets the text.
            message = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }
}
