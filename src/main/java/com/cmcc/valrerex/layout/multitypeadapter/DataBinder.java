/*
 * Adapts MultiType's item binder to a simpler two-method contract: subclasses create a plain View
 * and bind data to it. The binder wraps that view in a SimpleViewHolder and passes holder.itemView
 * back when binding.
 */
package com.cmcc.valrerex.layout.multitypeadapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

public abstract class DataBinder<T> extends ItemViewBinder<T, SimpleViewHolder> {

    @Override
    @NonNull
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(createView(inflater, parent));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull T datas) {
        bindData(holder.itemView, datas);
    }

    public abstract void bindData(View v, T data);

    public abstract View createView(LayoutInflater inflater, ViewGroup parent);

}
