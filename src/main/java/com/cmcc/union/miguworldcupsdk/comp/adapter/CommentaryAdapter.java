/*
 * Lists the commentary options for a match. Each row shows either its narrators (one or two
 * portraits and names) or a cover image, plus an optional tip badge and a selected state.
 * Selection is worked out on every bind by comparing the item's pID with the video pID of the
 * hosting WorldCupPlayDetailActivity. Outside the Preview period, a click marks its position
 * selected, refreshes the list, scrolls to the row, shows a spinning loading overlay after 100 ms,
 * switches the activity's program and caches share info. The rotateAnimation field is shared by
 * all rows, so only the spinner started last is tracked and cancelled.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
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

import org.apache.commons.lang.StringUtils;

public class CommentaryAdapter extends BaseRecyclerAdapter<WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList> {

    /**
     * Starts at -1, which matches no adapter position.
     */
    private int mPosition = -1;
    /**
     * Null when the context is not a WorldCupPlayDetailActivity. In that case bind marks no item
     * selected and clicks do not switch the program.
     */
    private WorldCupPlayDetailActivity activity;
    /**
     * A single animation shared across all holders; binding any row cancels it.
     */
    RotateAnimation rotateAnimation;
    private CommentaryCallback commentaryCallback;
    /**
     * Compared with WorldCupTimeUtil.Preview. During that period a click does nothing beyond the
     * UEMAgent.onClick call.
     */
    private int period;

    public CommentaryAdapter(Context context, CommentaryCallback commentaryCallback, int period) {
        super(context);
        if (this.context instanceof WorldCupPlayDetailActivity) {
            activity = (WorldCupPlayDetailActivity) this.context;
        }
        this.commentaryCallback = commentaryCallback;
        this.period = period;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_worldcup_commentary, parent, false);
        return new CommentaryView(view);
    }

    /**
     * Binds in a fixed order: selection and colours, reset of any loading overlay, tip badges,
     * narrators or cover image, then the click listener.
     */
    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final WcBaseVideoBeanResponse.WcBaseVideoBean.CommentaryList list, final int position) {
        final CommentaryView viewHolder = (CommentaryView) holder;
        if (viewHolder != null && list != null) {

            // The selected flag is recomputed from the activity on each bind, overwriting the
            // value set by updataItem. An item is never selected while the activity's pID is null
            // or empty.
            if (activity != null && StringUtils.isNotEmpty(activity.getVideoPid()) && activity.getVideoPid().equals(list.getpID())) {
                list.setSelect(true);
            } else {
                list.setSelect(false);
            }

            if (list.isSelect()) {
                viewHolder.textLive.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.frameLayout.setBackground(context.getResources().getDrawable(R.drawable.background_commentary_check));
                viewHolder.relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.background_commentary_live));
            } else {
                viewHolder.textLive.setTextColor(context.getResources().getColor(R.color.color_565656));
                viewHolder.frameLayout.setBackground(context.getResources().getDrawable(R.drawable.background_commentary_check_no));
                viewHolder.relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.background_commentary_live_no));
            }

            // Every bind stops the shared spinner, detaches it from this row and hides the
            // overlay, so a recycled row never shows a stale loading state. As a result, the
            // refresh in updataItem clears the overlay, and updataChangeVdeo shows it again after
            // its delay.
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
                if (viewHolder.loading != null) {
                    viewHolder.loading.setAnimation(null);
                }
            }
            viewHolder.relativeChange.setVisibility(View.GONE);

            WcBaseVideoBeanResponse.WcBaseVideoBean.Tip tip = list.getTip();

            // With a tip, the same text and code-based background go on all three badges. The
            // visibility of vipAll is decided later, in the narrator branch.
            if (tip != null) {
                viewHolder.vip.setText(tip.getMsg());
                viewHolder.vip.setBackground(UiUtil.setTipBg(tip.getCode()));
                viewHolder.vip.setVisibility(View.VISIBLE);

                viewHolder.vipNo.setText(tip.getMsg());
                viewHolder.vipNo.setBackground(UiUtil.setTipBg(tip.getCode()));
                viewHolder.vipNo.setVisibility(View.VISIBLE);

                viewHolder.vipAll.setText(tip.getMsg());
                viewHolder.vipAll.setBackground(UiUtil.setTipBg(tip.getCode()));

            } else {
                viewHolder.vip.setVisibility(View.GONE);
                viewHolder.vipNo.setVisibility(View.GONE);
                viewHolder.vipAll.setVisibility(View.GONE);
            }

            // Rows with narrators show portraits; rows without narrators show the cover image
            // inside relativeNo.
            if (list.getNarratorInfo() != null && list.getNarratorInfo().size() > 0) {
                viewHolder.relativeNo.setVisibility(View.GONE);
                // When there is a subtitle, the live label is shown and the narrator layouts get
                // back the original backgrounds the holder captured. Without one, the full-width
                // tip badge is shown and both narrator layouts get the
                // background_commentary_down_all drawable.
                if (!TextUtils.isEmpty(list.getSubTitle())) {
                    viewHolder.textLive.setText(list.getSubTitle());
                    viewHolder.relativeLayout.setVisibility(View.VISIBLE);
                    viewHolder.vipAll.setVisibility(View.GONE);
                    viewHolder.linearLayout_one.setBackground(viewHolder.oneBackground);
                    viewHolder.linearLayout_two.setBackground(viewHolder.twoBackground);
                } else {
                    viewHolder.vipAll.setVisibility(View.VISIBLE);
                    viewHolder.linearLayout_one.setBackground(context.getResources().getDrawable(R.drawable.background_commentary_down_all));
                    viewHolder.linearLayout_two.setBackground(context.getResources().getDrawable(R.drawable.background_commentary_down_all));
                }

                // Only counts of one and two are laid out; for any larger count the visibility of
                // both narrator layouts is left as it was.
                if (list.getNarratorInfo().size() == 1) {
                    viewHolder.linearLayout_one.setVisibility(View.VISIBLE);
                    // A portrait is loaded only from a non-empty URL; otherwise the image view is
                    // left unchanged.
                    if (!TextUtils.isEmpty(list.getNarratorInfo().get(0).getPortraitUrl())) {
                        viewHolder.one_head.setImageURI(Uri.parse(list.getNarratorInfo().get(0).getPortraitUrl()));
                    }
                    viewHolder.one_name.setText(list.getNarratorInfo().get(0).getPortraitName());

                    viewHolder.linearLayout_two.setVisibility(View.GONE);

                }
                if (list.getNarratorInfo().size() == 2) {
                    viewHolder.linearLayout_two.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(list.getNarratorInfo().get(0).getPortraitUrl())) {
                        viewHolder.two_head_first.setImageURI(Uri.parse(list.getNarratorInfo().get(0).getPortraitUrl()));
                    }
                    viewHolder.two_name_first.setText(list.getNarratorInfo().get(0).getPortraitName());
                    if (!TextUtils.isEmpty(list.getNarratorInfo().get(1).getPortraitUrl())) {
                        viewHolder.two_head_second.setImageURI(Uri.parse(list.getNarratorInfo().get(1).getPortraitUrl()));
                    }
                    viewHolder.two_name_second.setText(list.getNarratorInfo().get(1).getPortraitName());

                    viewHolder.linearLayout_one.setVisibility(View.GONE);

                }
            } else {
                viewHolder.relativeLayout.setVisibility(View.GONE);
                viewHolder.linearLayout_one.setVisibility(View.GONE);
                viewHolder.linearLayout_two.setVisibility(View.GONE);

                viewHolder.relativeNo.setVisibility(View.VISIBLE);

                // A non-null commentaryImg is used even when it is empty, in which case no image
                // is set. Only a null commentaryImg falls back to the item's image, preferring the
                // low-resolution URL. For example, a null commentaryImg with lowResolutionH null
                // uses highResolutionH.
                if (list.getCommentaryImg() != null) {
                    if (!TextUtils.isEmpty(list.getCommentaryImg())) {
                        viewHolder.img.setImageURI(list.getCommentaryImg());
                    }
                } else {
                    String url = null;
                    if (list.getImage() != null) {
                        if (list.getImage().getLowResolutionH() != null) {
                            url = list.getImage().getLowResolutionH();
                        } else {
                            url = list.getImage().getHighResolutionH();
                        }
                    }
                    if (!TextUtils.isEmpty(url)) {
                        viewHolder.img.setImageURI(url);
                    }
                }

            }

            // The listener captures this bind's position and item, and it is replaced on every
            // bind.
            viewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    if (period != WorldCupTimeUtil.Preview) {
                        // Sets the static flags on PlayerFragment2 before the program is switched.
                        PlayerFragment2.NEED_SHOW = true;
                        PlayerFragment2.SHOW_HIDE = false;

                        if (mPosition == position) {
                            viewHolder.relativeChange.setVisibility(View.GONE);
                            mPosition = position;
                        }
                        // updataItem must run first: its refresh rebinds the rows and hides every
                        // overlay. updataChangeVdeo then shows this holder's spinner after 100 ms.
                        updataItem(position);
                        updataChangeVdeo(viewHolder);
                        if (activity != null) {
                            // The whole item is passed to the activity as Gson JSON, together with
                            // its duration, start and end times, name and type.
                            activity.changeProgram(new Gson().toJson(list), list.getDuration(), list.getStartTime(), list.getEndTime(), list.getName(), list.getType());
                        }
                        WrapinterfaceHelper helper = new WrapinterfaceHelper();
                        // appFrom stays empty when no app info or platform is available. Otherwise
                        // it is the first literal for the MIGU_LIVE platform and the second for
                        // any other platform.
                        String appFrom = "";
                        if (helper.getAppInfoInterface() != null && helper.getAppInfoInterface().getAppPlatform() != null) {
                            appFrom = helper.getAppInfoInterface().getAppPlatform() == AppInfoInterface.PlatformEnum.MIGU_LIVE ? "migulive" : "miguvideo";
                        }
                        // The parameters are appended as plain text to NetworkConfig.SHARE_H5_URL.
                        // No separator is added before appfrom and the values are not URL-encoded.
                        String shareUrl = NetworkConfig.SHARE_H5_URL + "appfrom=" + appFrom + "&mgdbid=" + list.getMgdbId() + "&sysfrom=android";
                        // The share image is the high-resolution URL, or null when the item has no
                        // image.
                        String shareImage = list.getImage() != null ? list.getImage().getHighResolutionH() : null;
                        MiguUtils.cacheShareInfo(context, list.getName(), "", shareImage, shareUrl, list.getpID(), list.getMgdbId());
                    }
                }
            });
        }
    }


    /**
     * Marks only the given position selected and clears every other item. It then refreshes all
     * rows and asks the callback to scroll there, passing false as the second argument. With no
     * data, nothing happens, including the scroll.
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
            notifyDataSetChanged();
            if (commentaryCallback != null) {
                commentaryCallback.scrollToPosition(position, false);
            }
        }
    }

    /**
     * Runs after 100 ms on a Handler bound to the calling thread's Looper, which for a click is
     * the main thread. It cancels any running spinner, then shows this holder's change overlay. It
     * starts a new endless rotation from 0 to 360 degrees about the view's centre, once every 500
     * ms at constant speed, and stores it in the shared field.
     */
    private void updataChangeVdeo(final CommentaryView holder) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                    if (holder.loading != null) {
                        holder.loading.setAnimation(null);
                    }
                }

                if (holder.relativeChange != null && holder.loading != null) {
                    holder.relativeChange.setVisibility(View.VISIBLE);
                    rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);//设置动画重复次数
                    rotateAnimation.setDuration(500);//设置动画时间
                    rotateAnimation.setInterpolator(new LinearInterpolator());//均匀速率的插值器
                    holder.loading.setAnimation(rotateAnimation);
                    rotateAnimation.startNow();
                }
            }
        }, 100);
    }

    /**
     * Holds a row's views. The backgrounds of the two narrator layouts are captured at creation so
     * that bind can restore them after replacing them.
     */
    class CommentaryView extends BaseRecyclerAdapter.BaseViewHolder {
        RelativeLayout relativeLayout;
        FrameLayout frameLayout;
        LinearLayout linearLayout_one;
        MGSimpleDraweeView img;
        MGSimpleDraweeView one_head;
        TextView one_name;

        LinearLayout linearLayout_two;
        MGSimpleDraweeView two_head_first;
        TextView two_name_first;
        MGSimpleDraweeView two_head_second;
        TextView two_name_second;

        TextView vip;
        RelativeLayout relativeChange;

        RelativeLayout relativeNo;
        TextView vipNo;
        TextView vipAll;
        ImageView loading;
        TextView textLive;
        Drawable oneBackground;
        Drawable twoBackground;

        public CommentaryView(View itemView) {
            super(itemView);
            relativeLayout = (RelativeLayout) obtainView(R.id.relative);
            frameLayout = (FrameLayout) obtainView(R.id.live_layout);
            linearLayout_one = (LinearLayout) obtainView(R.id.linear_one);
            oneBackground = linearLayout_one.getBackground();
            img = (MGSimpleDraweeView) obtainView(R.id.img_image);
            one_head = (MGSimpleDraweeView) obtainView(R.id.name_one_head);
            one_name = (TextView) obtainView(R.id.name_one);

            linearLayout_two = (LinearLayout) obtainView(R.id.linear_two);
            twoBackground = linearLayout_two.getBackground();
            two_head_first = (MGSimpleDraweeView) obtainView(R.id.name_second_one_head);
            two_name_first = (TextView) obtainView(R.id.name_second_one);
            two_head_second = (MGSimpleDraweeView) obtainView(R.id.name_second_two_head);
            two_name_second = (TextView) obtainView(R.id.name_second_two);
            vip = (TextView) obtainView(R.id.commentary_vip);
            relativeChange = (RelativeLayout) obtainView(R.id.relative_change);

            relativeNo = (RelativeLayout) obtainView(R.id.relative_no);
            vipNo = (TextView) obtainView(R.id.commentary_vips);
            vipAll = (TextView) obtainView(R.id.commentary_vip_all);
            loading = (ImageView) obtainView(R.id.loading);
            textLive = (TextView) obtainView(R.id.text_live);
            bindChildClick(itemView);
        }
    }

}
