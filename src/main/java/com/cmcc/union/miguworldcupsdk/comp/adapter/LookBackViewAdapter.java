/*
 * Binds replay items into a list shown inside WorldCupPlayDetailActivity, drawing each item's
 * image, name and either its start time or its duration, and highlighting the item whose pID
 * equals the activity's playingItemId. Tapping a different item writes its pID into that shared
 * activity field and refreshes the highlight, through the ReplayFragment when one was given and
 * through this adapter otherwise. The tap then sends a routing action, asks the activity to switch
 * program, and caches share information built from the item. The view holder reads actionType, so
 * the constructor must set it before RecyclerView creates the first holder.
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
import com.cmcc.union.miguworldcupsdk.comp.bean.LookBackItemBean;
import com.cmcc.union.miguworldcupsdk.config.network.NetworkConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.fragment.ReplayFragment;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 回看
 */
public class LookBackViewAdapter extends BaseRecyclerAdapter<LookBackItemBean> {
    public String titleTxt = "";
    private int mPadding;
    private int mWidth;
    private int mHeight;
    private String actionType;
    private String location;
    private String mgdbId;
    /**
     * May be null; a tap then redraws only this adapter instead of asking the fragment to refresh
     * its selection.
     */
    private ReplayFragment replayFragment;

    /**
     * actionType becomes the routing action's page ID on every tap and also decides the image size
     * in each view holder; mgdbId is sent in the routing action's extra map.
     */
    public LookBackViewAdapter(Context context, String mgdbId, String actionType, ReplayFragment replayFragment) {
        super(context);
        this.mgdbId = mgdbId;
        this.actionType = actionType;
        this.replayFragment = replayFragment;
    }

    /**
     * Copied into the routing action on each tap, so it must be set before items are tapped or the
     * action carries null.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final LookBackItemBean itemBean, int position) {
        // A null holder or bean leaves the row exactly as it was last bound.
        if (holder == null || itemBean == null) {
            return;
        }

        // The cast holds because onCreateViewHolder only ever returns HorizontalViewHolder.
        HorizontalViewHolder viewHolder = (HorizontalViewHolder) holder;

        JSONObject icon = itemBean.getImage();

        viewHolder.mBigImage.setImageURI(ImageUtil.selectImage(icon, false));
        viewHolder.mDemandTitle.setText(itemBean.getName());

        // Type "0" shows the start time string and any other type shows the duration; getType()
        // must not return null here.
        if (itemBean.getType().equals("0")) {
            viewHolder.mTvTime.setText(itemBean.getStartTimeStr());
        }else {
            viewHolder.mTvTime.setText(itemBean.getDuration());
        }

        // Binding requires the adapter's context to be a WorldCupPlayDetailActivity, because this
        // cast has no instanceof check before it.
        WorldCupPlayDetailActivity activity = ((WorldCupPlayDetailActivity) context);

        //选集会跟着播放节目变色
        if (activity.playingItemId != null && activity.playingItemId.equals(itemBean.getpID())) {
            viewHolder.mDemandTitle.setTextColor(context.getResources().getColor(R.color.color_0AACFF));

        } else {
            // Every non-playing row is set back to the default colour, since a recycled row may
            // still carry the highlight from the item it showed before.
            viewHolder.mDemandTitle.setTextColor(context.getResources().getColor(R.color.sso_color_333333));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (context instanceof WorldCupPlayDetailActivity) {
                    WorldCupPlayDetailActivity activity = ((WorldCupPlayDetailActivity) context);
                    // Tapping the item that is already playing does nothing: no refresh, routing,
                    // program switch or share update.
                    if (activity.playingItemId != null && activity.playingItemId.equals(itemBean.getpID())) {
                    } else {
                        // Set before the refresh so that rebinding compares rows against the new
                        // id and moves the highlight.
                        activity.playingItemId = itemBean.getpID();
                        //选集会跟着播放节目变色
                        if (replayFragment != null) {
                            replayFragment.refreshSelection();
                        } else {
                            notifyDataSetChanged();
                        }

                        // Any exception while building or sending the routing action is printed,
                        // and the program switch below still runs.
                        try {
                            ActionBean actionBeanclick = ActionHolder.getInstance().getActionByType("MORE_EXPLANATIONLIST");
                            actionBeanclick.params.pageID = actionType;
                            actionBeanclick.params.location = location;
                            // Replaces whatever extra map the returned action held with a new map
                            // holding only mgdbId.
                            actionBeanclick.params.extra = new HashMap<>(1);
                            actionBeanclick.params.extra.put("mgdbId", mgdbId);
                            RouterRule.getInstance().probeIntercepter(actionBeanclick);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Playback switches only after the highlight and routing steps, and before
                        // the share data is built.
                        activity.changeProgram(itemBean.getpID(), itemBean.getDuration(), itemBean.getStartTime(), itemBean.getEndTime(), itemBean.getName(), itemBean.getType());
                        // imgUrl stays empty when the image is null, has no lowResolutionH key, or
                        // reading it throws.
                        String imgUrl = "";
                        try {
                            if (itemBean.getImage() != null) {
                                JSONObject imgObj = itemBean.getImage();
                                if (imgObj.has("lowResolutionH")) {
                                    imgUrl = imgObj.getString("lowResolutionH");
                                }
                            }
                        } catch (Exception e) {

                        }
                        // appfrom stays empty when no app info interface or platform is available;
                        // otherwise it is one of two values chosen by the platform.
                        String appfrom = "";
                        WrapinterfaceHelper helper = new WrapinterfaceHelper();
                        if (helper.getAppInfoInterface() != null && helper.getAppInfoInterface().getAppPlatform() != null) {
                            appfrom = helper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE ? "migulive" : "miguvideo";
                        }

                        //是否直播回看
                        String cid;
                        // Live or upcoming items share a link with an empty cid, so the link
                        // carries only mgdbid; other items carry their own pID.
                        if (MiguUtils.isLive(itemBean.getServerTime(), itemBean.getStartTime(), itemBean.getEndTime()) || MiguUtils.isPreapare(itemBean.getServerTime(), itemBean.getStartTime())) {
                            cid = "";
                        } else {
                            cid = itemBean.getpID();
                        }

                        // Parameters are appended to SHARE_H5_URL as they are; for example,
                        // appfrom "miguvideo" and an empty cid give
                        // "appfrom=miguvideo&cid=&mgdbid=" followed by the item's mgdbId and
                        // "&sysfrom=android".
                        String shareUrl = NetworkConfig.SHARE_H5_URL + "appfrom=" + appfrom + "&cid=" + cid + "&mgdbid=" + itemBean.getMgdbId() + "&sysfrom=android";

                        // The share cache uses the item's own mgdbId, not the adapter's mgdbId
                        // field.
                        MiguUtils.cacheShareInfo(context, itemBean.getName(), "", imgUrl, shareUrl, itemBean.getpID(), itemBean.getMgdbId());
                    }
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // An inflation failure is rethrown as IllegalStateException with its cause, so a row is
        // never built from a null view.
        try {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_look_back, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Cannot inflate item_look_back", e);
        }
        return new HorizontalViewHolder(v);
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }


    //在子View中的事件传递出去
    class HorizontalViewHolder extends BaseViewHolder {
        private MGSimpleDraweeView mBigImage;
        private TextView mTvTime;
        private TextView mDemandTitle;
        private Button btn_pay_money;
        private View backgroundView;


        /**
         * On the APP_WORLDCUP_RECOMMENDATION page the image is resized to 112 by 75 dp. This cast
         * needs the image's parent in item_look_back to be a FrameLayout.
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
