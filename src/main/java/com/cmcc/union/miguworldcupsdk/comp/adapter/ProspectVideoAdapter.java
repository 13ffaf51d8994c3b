/*
 * Binds sequel, preview and service videos into a list shown inside WorldCupPlayDetailActivity,
 * using the same drawing, highlight and tap flow as the replay list. Tapping an item always
 * redraws this adapter itself. Routing is sent through addPoint with a fixed page ID and the
 * item's pID as content ID, and the share link and share cache use the adapter's mgdbId for every
 * item. The whole bind runs inside a try block, so a failure is printed rather than thrown.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.comp.bean.ProspectiveVideoBean;
import com.cmcc.union.miguworldcupsdk.config.network.NetworkConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 续集、前瞻、服务
 */
public class ProspectVideoAdapter extends BaseRecyclerAdapter<ProspectiveVideoBean.DataBean> {
    private int mPadding;
    private int mWidth;
    private int mHeight;
    private String actionType;
    private String location;
    private JSONObject section;
    private String mgdbId;

    /**
     * mgdbId goes into the routing extra, the share URL and the share cache for every item;
     * actionType here only decides the image size in each view holder.
     */
    public ProspectVideoAdapter(Context context, String mgdbId, String actionType) {
        super(context);
        this.mgdbId = mgdbId;
        this.actionType = actionType;
    }

    /**
     * Read by addPoint on each tap; it stays null unless set first.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final ProspectiveVideoBean.DataBean itemBean, int position) {
        // A null holder or bean leaves the row as it was last bound.
        if (holder == null || itemBean == null) {
            return;
        }
        if (holder == null || itemBean == null) {
            return;
        }
        // If anything below throws, such as the activity cast or a null type, the exception is
        // printed. The row may then keep text and a click listener from its previous binding.
        try{

            HorizontalViewHolder viewHolder = (HorizontalViewHolder) holder;

            viewHolder.mBigImage.setImageURI(ImageUtil.selectImg(itemBean.getImage(), false));
            viewHolder.mDemandTitle.setText(itemBean.getName());

            // Type "0" shows the start time string and any other type shows the duration.
            if (itemBean.getType().equals("0")) {
                viewHolder.mTvTime.setText(itemBean.getStartTimeStr());
            }else {
                viewHolder.mTvTime.setText(itemBean.getDuration());
            }

            WorldCupPlayDetailActivity activity = ((WorldCupPlayDetailActivity) context);

            //选集会跟着播放节目变色
            if (activity.playingItemId != null && activity.playingItemId.equals(itemBean.getpID())) {
                viewHolder.mDemandTitle.setTextColor(context.getResources().getColor(R.color.color_0AACFF));

            } else {
                viewHolder.mDemandTitle.setTextColor(context.getResources().getColor(R.color.sso_color_333333));
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    if (context instanceof WorldCupPlayDetailActivity) {
                        WorldCupPlayDetailActivity activity = ((WorldCupPlayDetailActivity) context);
                        // Tapping the item that is already playing does nothing.
                        if (activity.playingItemId != null && activity.playingItemId.equals(itemBean.getpID())) {
                        } else {
                            // Set before notifyDataSetChanged so that rebinding moves the
                            // highlight to this item.
                            activity.playingItemId = itemBean.getpID();
                            //选集会跟着播放节目变色
                            notifyDataSetChanged();

                            // Routing is sent before the program switch; addPoint catches its own
                            // exceptions, so the switch still happens.
                            addPoint(itemBean);
                            activity.changeProgram(itemBean.getpID(), itemBean.getDuration(), itemBean.getStartTime(), itemBean.getEndTime(), itemBean.getName(), itemBean.getType());
                            String imgUrl = "";
                            try {
                                // imgUrl stays empty when there is no image or no lowResolutionH
                                // key, and any read error is printed.
                                if (itemBean.getImage() != null && itemBean.getImage().has("lowResolutionH")) {
                                    imgUrl = itemBean.getImage().get("lowResolutionH").getAsString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // appfrom stays empty when no app info interface or platform is
                            // available.
                            String appfrom = "";
                            WrapinterfaceHelper helper = new WrapinterfaceHelper();
                            if (helper.getAppInfoInterface() != null && helper.getAppInfoInterface().getAppPlatform() != null) {
                                appfrom = helper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE ? "migulive" : "miguvideo";
                            }

                            //是否直播回看
                            String cid;
                            // Live or upcoming items get an empty cid in the share link; other
                            // items carry their pID.
                            if (MiguUtils.isLive(itemBean.getServerTime(), itemBean.getStartTime(), itemBean.getEndTime()) || MiguUtils.isPreapare(itemBean.getServerTime(), itemBean.getStartTime())) {
                                cid = "";
                            } else {
                                cid = itemBean.getpID();
                            }

                            // Uses the adapter's mgdbId, so every item in this list shares under
                            // the same mgdbid value.
                            String shareUrl = NetworkConfig.SHARE_H5_URL + "appfrom=" + appfrom + "&cid=" + cid + "&mgdbid=" + mgdbId + "&sysfrom=android";
                            MiguUtils.cacheShareInfo(ProspectVideoAdapter.this.context, itemBean.getName(), "", imgUrl, shareUrl, itemBean.getpID(), mgdbId);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the MORE_EXPLANATIONLIST action with the fixed page ID "WC_MORE_EXPLANATIONLIST"
     * instead of actionType, and with the item's pID as contentID. The extra map is replaced with
     * one that holds only mgdbId. Exceptions are printed and not rethrown.
     */
    private void addPoint(ProspectiveVideoBean.DataBean itemBean) {
        try {
            ActionBean actionBeanclick = ActionHolder.getInstance().getActionByType("MORE_EXPLANATIONLIST");
            actionBeanclick.params.pageID = "WC_MORE_EXPLANATIONLIST";
            actionBeanclick.params.location = location;
            actionBeanclick.params.contentID = itemBean.getpID();
            actionBeanclick.params.extra = new HashMap<>(1);
            actionBeanclick.params.extra.put("mgdbId", mgdbId);
            RouterRule.getInstance().probeIntercepter(actionBeanclick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prospective_video, parent, false);
        return new HorizontalViewHolder(v);
    }


    //在子View中的事件传递出去
    public class HorizontalViewHolder extends BaseViewHolder {
        private MGSimpleDraweeView mBigImage;
        private TextView mTvTime;
        private TextView mDemandTitle;
        private Button btn_pay_money;
        private View backgroundView;


        /**
         * On the APP_WORLDCUP_RECOMMENDATION page the image is resized to 112 by 75 dp. This needs
         * the image's parent in item_prospective_video to be a FrameLayout and actionType to be
         * non-null.
         */
        public HorizontalViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            mBigImage = obtainView(R.id.tv_md_item_bg);
            if (actionType.equals("APP_WORLDCUP_RECOMMENDATION")) {
                ViewGroup.LayoutParams p = mBigImage.getLayoutParams();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) p;
                lp.width = UiUtil.dp2px(112);
                lp.height = UiUtil.dp2px(75);
                mBigImage.setLayoutParams(lp);
            }
            mTvTime = obtainView(R.id.tv_time);
            mDemandTitle = obtainView(R.id.tv_demand_title);
            btn_pay_money = obtainView(R.id.btn_pay_money);
            backgroundView = obtainView(R.id.background_view);
            bindChildClick(itemLayoutView);
        }


    }
}
