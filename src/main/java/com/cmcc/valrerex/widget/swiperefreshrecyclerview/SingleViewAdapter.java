/*
 * Adapter showing one fixed view as the only item of a RecyclerView. At construction the view is
 * detached from any previous ViewGroup parent, since a view can have only one parent. Every holder
 * created wraps that same instance. Binding registers the holder for UEMAgent click tracking, then
 * calls the typed onBindViewHolder overload, which subclasses can override.
 */
package com.cmcc.valrerex.widget.swiperefreshrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zendarel.uem.amberio.UEMAgent;

/**
 * 只包含单个子视图的适配器
 */
public class SingleViewAdapter<T extends View> extends RecyclerView.Adapter {
    protected T childView;

    public SingleViewAdapter(T childView) {
        this.childView = childView;
        ensureChildIsIndependent();
    }

    @Override
    public SwipeRefreshRecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call wraps the same childView, so a second holder would hold an already attached
        // view.
        return new ViewHolder(childView);
    }

    public T getChildView() {
        return childView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast selects the overload below rather than recursing into this method.
        onBindViewHolder((SwipeRefreshRecyclerView.ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * 确保子视图已从原父容器中移除
     */
    private void ensureChildIsIndependent() {
        // A null view, or one with no parent, needs no detaching.
        if (childView == null || childView.getParent() == null) {
            return;
        }
        if (childView.getParent() instanceof ViewGroup) {
            ((ViewGroup) childView.getParent()).removeView(childView);
        }
    }

    private static class ViewHolder extends SwipeRefreshRecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void onBindViewHolder(SwipeRefreshRecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
    }
}
