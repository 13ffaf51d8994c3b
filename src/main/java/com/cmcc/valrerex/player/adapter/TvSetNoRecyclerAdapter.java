/*
 * Lists discovered UPnP devices by name. One device, identified by a fixed uuid, gets a cloud icon
 * and, when the saved setting asks for it, a selected marker. Binding hands each device to its
 * holder, which sets the views. Subclasses supply onSearchTvSelectClick.
 */
package com.cmcc.valrerex.player.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.player.R;
import com.zendarel.dlna.UPnPDevice;

public abstract class TvSetNoRecyclerAdapter extends BaseRecyclerAdapter<UPnPDevice>{

    private Context mContext;
    private Activity mActivity;
    private int mType;

    public TvSetNoRecyclerAdapter(Activity activity,Context context,int type) {
        super(context);
        mActivity = activity;
        mContext = context;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_search_item, null);
         return new TvContentViewHolder(v);
    }



    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final UPnPDevice bean, int position) {

        (( TvSetNoRecyclerAdapter.TvContentViewHolder)holder).setFlowEnBuy(bean);

    }

    //TV点击
    public abstract void onSearchTvSelectClick(final boolean isFlag,  UPnPDevice mUPnPDevice);

    public class TvContentViewHolder extends BaseRecyclerAdapter<UPnPDevice>.BaseViewHolder {
        RelativeLayout mRootLayout;
        UPnPDevice mUPnPDevice;
        TextView mTvName;
        TextView mSelectTv;
        ImageView mCloudTvIcon;
        boolean mSelect;

        public TvContentViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView)obtainView(R.id.tv_search_title_tv);
            mCloudTvIcon = (ImageView)obtainView(R.id.tv_search_cloud);
            mSelectTv = (TextView)obtainView(R.id.tv_search_select_tv);
        }

        /**
         * device must not be null, since its name is read at once.
         */
        public void setFlowEnBuy(UPnPDevice device){
            mUPnPDevice = device;
            mTvName.setText(mUPnPDevice.getName());
            // Only the device with exactly this uuid shows the cloud icon. For every other device
            // the icon is hidden and the select marker is left as it was.
            if("0000000".equals(mUPnPDevice.getUuid())){
                mCloudTvIcon.setVisibility(View.VISIBLE);
                // mSelect is kept on the holder and set true here when SettingManager's
                // ismCloudTVFirst returns true. The marker's visibility then follows mSelect.
                if(SettingManager.getInstance(mContext).ismCloudTVFirst()){
                    mSelect = true;
                }
                if(mSelect){
                    mSelectTv.setVisibility(View.VISIBLE);
                }else{
                    mSelectTv.setVisibility(View.GONE);
                }
            }else{
                mCloudTvIcon.setVisibility(View.GONE);
            }
        }


    }
}
