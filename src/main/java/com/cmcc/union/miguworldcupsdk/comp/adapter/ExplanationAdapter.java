/*
 * Binds a list of commentary items, each with a cover image, an optional tip label and a highlight
 * when its pID matches the video the hosting WorldCupPlayDetailActivity plays. A tap on the image
 * does nothing while the period from setLocation equals WorldCupTimeUtil.Preview. Otherwise the
 * tap records a routed action with addPoint and marks the row selected and scrolls to it through
 * updataItem and the CommentaryCallback. It then starts a spinner on the row with
 * updataChangeVdeo, asks the activity to switch program and caches share info. All rows share the
 * one rotateAnimation field, so each bind and each new spin cancels it first.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse;
import com.cmcc.union.miguworldcupsdk.callback.videointerface.CommentaryCallback;
import com.cmcc.union.miguworldcupsdk.config.network.NetworkConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;

public class ExplanationAdapter extends BaseRecyclerAdapter<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList> {

    /**
     * Set only when the adapter's context is that activity. While it is null, no row is
     * highlighted and taps do not switch program.
     */
    private WorldCupPlayDetailActivity activity;
    private int mPosition = -1;
    private CommentaryCallback commentaryCallback;
    /**
     * One spinner for the whole list; the row that started it last is the one showing it.
     */
    RotateAnimation rotateAnimation;
    /**
     * Period from setLocation, compared with WorldCupTimeUtil.Preview to decide whether taps act;
     * it is 0 until setLocation is called.
     */
    private int mPeriod;

    public ExplanationAdapter(Context context, CommentaryCallback commentaryCallbackCallback) {
        super(context);
        if (this.context instanceof WorldCupPlayDetailActivity) {
            activity = (WorldCupPlayDetailActivity) this.context;
        }
        this.commentaryCallback = commentaryCallbackCallback;
    }

    @Override
    public void onBindHoder(final RecyclerView.ViewHolder holder, final WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList explanationListBean, final int position) {
        final ExplanationView hvHolder = (ExplanationView) holder;
        try {
            // Selection is recomputed on every bind from the activity's current pID. This
            // overwrites the flag updataItem sets, so the highlight follows the playing video.
            // With no activity or an empty pID, every row is unselected.
            if (activity != null && StringUtils.isNotEmpty(activity.getVideoPid()) && activity.getVideoPid().equals(explanationListBean.getpID())) {
                explanationListBean.setSelect(true);
            } else {
                explanationListBean.setSelect(false);
            }

            if (explanationListBean.isSelect()) {
                hvHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.background_commentary_check));
            } else {
                hvHolder.layout.setBackground(context.getResources().getDrawable(R.drawable.round_view_transparent));
            }

            // Any rebind cancels the shared spinner, even one started for another row, and clears
            // this row's loading animation. The change overlay is hidden again as well.
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                if (hvHolder.loading != null) {
                    hvHolder.loading.setAnimation(null);
                }
            }
            hvHolder.relativeChange.setVisibility(View.GONE);
            WcBaseVideoBeanResponse.WcBaseVideoBean.Tip tip = explanationListBean.getTip();
            // A tip shows its message on a background chosen from its code; without a tip the
            // label is hidden.
            if (tip != null) {
                hvHolder.mExpense.setText(tip.getMsg());
                hvHolder.mExpense.setBackground(UiUtil.setTipBg(tip.getCode()));
                hvHolder.mExpense.setVisibility(View.VISIBLE);
            } else {
                hvHolder.mExpense.setVisibility(View.GONE);
            }

            // Uses the low-resolution image unless it is null, then falls back to the
            // high-resolution one. An empty or null url leaves the image view showing what it had.
            String url = null;
            if (explanationListBean.getImage() != null) {
                if (explanationListBean.getImage().getLowResolutionH() != null) {
                    url = explanationListBean.getImage().getLowResolutionH();
                } else {
                    url = explanationListBean.getImage().getHighResolutionH();
                }

            }
            if (!TextUtils.isEmpty(url)) {
                hvHolder.mImg.setImageURI(url);
            }

            // The listener is replaced on every bind and captures this bind's bean, holder and
            // position.
            hvHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UEMAgent.onClick(view);
                    if (mPeriod != WorldCupTimeUtil.Preview) {

                        PlayerFragment2.NEED_SHOW = true;
                        PlayerFragment2.SHOW_HIDE = true;
                        addPoint(explanationListBean);
                        if (mPosition == position) {
                            hvHolder.relativeChange.setVisibility(View.GONE);
                            mPosition = position;
                        }
                        // The list is marked and redrawn before the spinner is scheduled, and then
                        // the activity gets the bean as JSON together with its duration, times,
                        // name and type.
                        updataItem(position);
                        updataChangeVdeo(hvHolder);
                        if (activity != null) {
                            activity.changeProgram(new Gson().toJson(explanationListBean), explanationListBean.getDuration(), explanationListBean.getStartTime(), explanationListBean.getEndTime(),explanationListBean.getName(), explanationListBean.getType());
                        }

                        // appfrom takes one of two fixed tags chosen from the platform enum, or
                        // stays empty when the interface or its platform is null. With mgdbId 123
                        // on a platform other than MIGU_LIVE, the query ends in
                        // appfrom=miguvideo&mgdbid=123&sysfrom=android.
                        WrapinterfaceHelper wrapinterfaceHelper=new WrapinterfaceHelper();
                        String appFrom = "";
                        if (wrapinterfaceHelper.getAppInfoInterface() != null && wrapinterfaceHelper.getAppInfoInterface().getAppPlatform() != null) {
                            appFrom = wrapinterfaceHelper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE ? "migulive" : "miguvideo";
                        }
                        String mShareUrl = NetworkConfig.SHARE_H5_URL + "appfrom=" + appFrom + "&mgdbid=" + explanationListBean.getMgdbId() + "&sysfrom=android";
                        // The share image is the high-resolution url, or an empty string when the
                        // bean has no image.
                        MiguUtils.cacheShareInfo(context, explanationListBean.getName(), "", explanationListBean.getImage() != null ? explanationListBean.getImage().getHighResolutionH() : "", mShareUrl, explanationListBean.getpID(), explanationListBean.getMgdbId());

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worldcup_exlanation, parent, false);
        return new ExplanationView(v);
    }

    /**
     * Caches the row's views once per holder. relativeChange and loading are the overlay and
     * spinner that updataChangeVdeo shows after a tap.
     */
    public class ExplanationView extends BaseRecyclerAdapter<WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList>.BaseViewHolder {
        public MGSimpleDraweeView mImg;
        public TextView mTitle;
        public TextView mExpense;
        private RelativeLayout layout;
        RelativeLayout relativeChange;
        ImageView loading;

        public ExplanationView(View itemView) {
            super(itemView);
            mImg = (MGSimpleDraweeView) obtainView(R.id.img_talk_image);
            mTitle = (TextView) obtainView(R.id.tv_title);
            mExpense = (TextView) obtainView(R.id.tv_expense);
            layout = (RelativeLayout) obtainView(R.id.rl_live_layout);
            relativeChange =  (RelativeLayout) obtainView(R.id.relative_change);;
            loading =  (ImageView) obtainView(R.id.loading);
            bindChildClick(itemView);
        }
    }

    /**
     * Fetches the "MORE_EXPLANATIONLIST" action and fills it with the location from setLocation,
     * the tapped item's pID as contentID and its mgdbId in a one-entry extra map. Failures,
     * including a null action for that type, are printed and ignored.
     */
    private void addPoint(WcBaseVideoBeanResponse.WcBaseVideoBean.ExplanationList explanationListBean) {
        try {
            ActionBean actionData = ActionHolder.getInstance().getActionByType("MORE_EXPLANATIONLIST");
            actionData.params.pageID = "WC_MORE_EXPLANATIONLIST";
            actionData.params.location = location;
            actionData.params.contentID = explanationListBean.getpID();
            actionData.params.extra = new HashMap<>(1);
            actionData.params.extra.put("mgdbId", explanationListBean.getMgdbId());
            RouterRule.getInstance().probeIntercepter(actionData);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String location;

    /**
     * Supplies both the location used by addPoint and the period that gates the click handler, so
     * taps behave as intended only after this call.
     */
    public void setLocation(String location, int mPeriod) {
        this.location = location;
        this.mPeriod = mPeriod;
    }

    /**
     * Marks only the tapped index selected and every other item unselected, redraws the whole
     * list, then asks the callback to scroll there. With null or empty data nothing changes and no
     * scroll is requested.
     */
    private void updataItem(int position) {
        if (getData() != null && getData().size() > 0) {
            for (int i = 0; i < getData().size(); i++) {
                if (i == position) {
                    getData().get(i).setSelect(true);
                } else {
                    getData().get(i).setSelect(false);
                }
            }
            this.notifyDataSetChanged();
            if (commentaryCallback != null) {
                commentaryCallback.scrollToPosition(position, true);
            }
        }
    }

    /**
     * Posts the spinner start 100 ms later on a Handler bound to the calling thread's looper.
     * onBindHoder hides the overlay and cancels the spinner, so a rebind of this holder after the
     * runnable runs undoes it.
     */
    private void updataChangeVdeo(final ExplanationView holder) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops any spinner left on another row before starting a new one, since the field
                // holds only one.
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();

                    if (holder.loading != null) {
                        holder.loading.setAnimation(null);
                    }
                }
                if (holder.relativeChange == null || holder.loading == null) {
                    return;
                }
                holder.relativeChange.setVisibility(View.VISIBLE);

                // One full turn from 0 to 360 degrees about the view's center (0.5 of its own
                // width and height). It repeats without end at 500 ms per turn, and the linear
                // interpolator keeps the speed even.
                rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setRepeatCount(Animation.INFINITE);

                rotateAnimation.setDuration(500);

                rotateAnimation.setInterpolator(new LinearInterpolator());

                holder.loading.setAnimation(rotateAnimation);
                rotateAnimation.startNow();
            }
        }, 100);
    }
}
