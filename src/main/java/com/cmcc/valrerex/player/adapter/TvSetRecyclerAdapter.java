/*
 * Lists cast target devices. Each row shows a name, an icon chosen by device type and online
 * state, a last-selected marker, and a text colour set by online state and screen orientation.
 * Binding passes each MiracastDevice to its holder, which fills the views and attaches a click
 * handler. A tap sets TVManager's TV state to 1, then calls the subclass's onSearchTvSelectClick
 * with that device.
 */
package com.cmcc.valrerex.player.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.download.MiracastDevice;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

public abstract class TvSetRecyclerAdapter extends BaseRecyclerAdapter<MiracastDevice>{

    /**
     * Used only to read the current screen orientation.
     */
    private Activity mActivity;

    public TvSetRecyclerAdapter(Activity activity,Context context) {
        super(context);
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_search_item, null);
        return new TvContentViewHolder(v);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final MiracastDevice bean, int position) {

        ((TvContentViewHolder)holder).setFlowEnBuy(bean);

    }

    //TV点击
    public abstract void onSearchTvSelectClick(MiracastDevice miracastDevice);

    public class TvContentViewHolder extends BaseRecyclerAdapter<MiracastDevice>.BaseViewHolder {
        RelativeLayout mRootLayout;
        /**
         * Last device bound to this holder, read by the click handler.
         */
        private MiracastDevice mMiracastDevice;
        TextView mTvName;
        ImageView mCloudTvIcon;
        ImageView mSelectDevice;

        public TvContentViewHolder(View itemView) {
            super(itemView);
            mRootLayout = (RelativeLayout)obtainView(R.id.tv_search_title_layout);
            mTvName = (TextView)obtainView(R.id.tv_search_title_tv);
            mCloudTvIcon = (ImageView)obtainView(R.id.tv_search_cloud);
            mSelectDevice = (ImageView)obtainView(R.id.im_select_device);
            bindChildClick(itemView);
        }

        /**
         * device must not be null, since its fields are read at once.
         */
        public void setFlowEnBuy(MiracastDevice device){
            mMiracastDevice = device;
            // With a null or empty name, type 1 shows the living room TV string and any other type
            // shows the intelligent interconnection string.
            if(TextUtils.isEmpty(mMiracastDevice.getmMiracastDeviceName())){
                if(mMiracastDevice.getmMiracastDeviceType() == 1){
                    mTvName.setText(ApplicationContext.application.getString(R.string.mgplayer_living_room_tv));
                }else{
                    mTvName.setText(ApplicationContext.application.getString(R.string.mgplayer_intelligent_interconnection));

                }
            }else{
                mTvName.setText(mMiracastDevice.getmMiracastDeviceName());
            }
            // Type (1 or other) and online flag (1 or other) give four icon cases. For example, a
            // type 1 device that is offline gets unite_title_device_item_dlna_image_normal.
            if(mMiracastDevice.getmMiracastDeviceType() == 1){
                if(mMiracastDevice.getmMiracastDeviceOnLine() == 1){  //在线
                    mCloudTvIcon.setImageResource(R.mipmap.unite_type_is_dlna_img);
                }else{ //不在线
                    mCloudTvIcon.setImageResource(R.mipmap.unite_title_device_item_dlna_image_normal);
                }
            }else{
                if(mMiracastDevice.getmMiracastDeviceOnLine() == 1){  //在线
                    mCloudTvIcon.setImageResource(R.mipmap.unite_type_is_far_img);
                }else{ //不在线
                    mCloudTvIcon.setImageResource(R.mipmap.unite_title_device_item_far_image_normal);
                }
            }
            // Online 1 gets #0092DC and any other value gets #999999.
            if(mMiracastDevice.getmMiracastDeviceOnLine() == 1){
                mTvName.setTextColor(Color.parseColor("#0092DC"));
            }else{
                mTvName.setTextColor(Color.parseColor("#999999"));
            }
            if(mMiracastDevice.isMiracastDeviceIsLastSelect()){
                mSelectDevice.setVisibility(View.VISIBLE);

            }else{
                mSelectDevice.setVisibility(View.GONE);

            }
            // This check runs after the online colour, so in any non-portrait orientation #CCCCCC
            // replaces it.
            int ori = mActivity.getResources().getConfiguration().orientation; //获取屏幕方向
            if(ori != Configuration.ORIENTATION_PORTRAIT){ // 横屏
                mTvName.setTextColor(Color.parseColor("#CCCCCC"));
            }
            // The listener is attached again on each bind and reads mMiracastDevice at click time,
            // so it uses the device most recently bound to this holder.
            mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // The state is set before the callback runs, so the subclass already sees it.
                    TVManager.getInstance().setmTvState(1);
                    onSearchTvSelectClick(mMiracastDevice);
                }
            });
        }


    }
}
