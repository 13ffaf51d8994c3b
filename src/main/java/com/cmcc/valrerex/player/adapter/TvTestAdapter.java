/*
 * Shows UPnP devices in an AdapterView, one row per device with its name, and sends every row
 * click to one listener given by the caller. The adapter keeps its own copy of the devices, and
 * setList swaps in new contents. getView tags each row's root layout with its device, so the
 * shared listener can tell which device was tapped.
 */
package com.cmcc.valrerex.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.player.R;
import com.zendarel.dlna.UPnPDevice;

import java.util.ArrayList;

public class TvTestAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<UPnPDevice> mList;
    private View.OnClickListener mListener;

    /**
     * Copies the caller's list, so later changes to that list are not seen until setList is
     * called; a null list makes addAll throw.
     */
    public TvTestAdapter(Context context, ArrayList<UPnPDevice> list, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
        mList = new ArrayList<>();
        mList.addAll(list);
    }

    public void setList(ArrayList<UPnPDevice> list){
        // A null or empty list is ignored and the old rows stay, so this cannot empty the adapter;
        // it does not call notifyDataSetChanged itself.
        if(null==list||list.size()<1) return;
        if(null==this.mList){
            this.mList = new ArrayList<>();
        }
        this.mList.clear();
        this.mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convertView = view;
        MyViewHolder holder;
        final UPnPDevice meuBean = mList.get(position);
        if (null == convertView) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tv_item, parent, false);
            holder.mRootLayout = (LinearLayout) convertView.findViewById(R.id.tv_item_root_layout);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Null or empty names are set to "" so a recycled row does not keep the previous device's
        // name.
        if (!TextUtils.isEmpty(mList.get(position).getName())) {
            holder.mTvName.setText(meuBean.getName());
        } else {
            holder.mTvName.setText("");
        }

        // The listener reads the device back with getTag(R.id.tv_info_tag) on the clicked view.
        holder.mRootLayout.setTag(R.id.tv_info_tag,meuBean);
        holder.mRootLayout.setOnClickListener(mListener);

        return convertView;
    }

    public class MyViewHolder {
        private LinearLayout mRootLayout;
        private TextView mTvName;
    }
}
