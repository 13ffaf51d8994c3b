package com.cmcc.valrerex.foundation;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create their holders (subclasses of
 * BaseViewHolder) and fill them in onBindHoder; taps on a row and on the child views a holder
 * registers with bindChildClick go to the item, child and long-click listeners.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    protected OnItemChildClickListener onItemChildClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills the holder of the row at position with its item.
     */
    public abstract void onBindHoder(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHoder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * isRefresh replaces the rows with data; otherwise data is added after them. A null list
     * leaves the rows as they are (or empties them on refresh).
     */
    public void bindData(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            dataList.clear();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        dataList.add(item);
        notifyItemInserted(dataList.size() - 1);
    }

    public void addItem(int position, T item) {
        dataList.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List<T> items) {
        addItems(dataList.size(), items);
    }

    /**
     * Inserts items at position; a null list adds nothing.
     */
    public void addItems(int position, List<T> items) {
        if (items != null) {
            dataList.addAll(position, items);
            notifyItemRangeInserted(position, items.size());
        }
    }

    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes the first row equal to item, if any.
     */
    public void removeItem(T item) {
        int position = dataList.indexOf(item);
        if (position >= 0) {
            removeItem(position);
        }
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list: changes to it show after a notify call.
     */
    public List<T> getData() {
        return dataList;
    }

    public List<T> getDataSet() {
        return dataList;
    }

    /**
     * The item at position, or null outside the rows.
     */
    public T getItem(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position);
    }

    /**
     * Holder whose row tap goes to the item click listener, long press to the long-click listener,
     * and taps on views passed to bindChildClick to the child click listener, each with the
     * item's position (in a SwipeRefreshRecyclerView, its header row left out).
     */
    public class BaseViewHolder extends SwipeRefreshRecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public <V extends View> V obtainView(@IdRes int id) {
            return (V) itemView.findViewById(id);
        }

        public void bindChildClick(View view) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            UEMAgent.onClick(v);
            int position = getActualLayoutPosition();
            if (v == itemView) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(BaseRecyclerAdapter.this, this, v, position);
                }
            } else if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(BaseRecyclerAdapter.this, this, v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener == null) {
                return false;
            }
            onItemLongClickListener.onItemLongClick(BaseRecyclerAdapter.this, this, v, getActualLayoutPosition());
            return true;
        }
    }
}
