/*
 * Full-screen frame ad that shrinks the player into a 16:9 box by temporarily moving the player's
 * front views into its own container over a background image. The manager calls createView(2)
 * first, then addFrontViews and setBackgroundImgUrl, because both look up children of the inflated
 * mContentView. resetOriginLayout moves the same views back to the container they came from.
 */
package com.cmcc.valrerex.foundation.redpacket;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgfoundation.R;

import java.util.ArrayList;
import java.util.List;

public class RedPacketFrameAdView extends BaseRedPacketAdView {
    private MGSimpleDraweeView imgRedPacketBg;

    //origin view parent container
    private ViewGroup mParentPlayerContainer;
    private RelativeLayout playerContainer;
    private List<View> frontViews;

    private Activity mActivity;

    public RedPacketFrameAdView(Activity activity, MIGUNativeDefaultImgDataRef imageDataRef, ViewGroup parent) {
        super(activity, imageDataRef, parent);
        this.mActivity = activity;
    }

    @Override
    public int initLayout() {
        return R.layout.red_packet_frame_ad_view;
    }

    /**
     * Resizes the inner container on every call, but moves views only when both the source
     * container and a non-empty view list are given.
     */
    public void addFrontViews(ViewGroup playerContainer, List<View> frontViews) {
        mParentPlayerContainer = playerContainer;
        this.playerContainer = (RelativeLayout) mContentView.findViewById(R.id.red_packet_frame_player_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.playerContainer.getLayoutParams();
        // Portrait uses the full screen width; landscape scales it, for example 1334 px wide
        // becomes 972 px wide and 972 * 9 / 16 = 546 px high, while portrait 1080 gives a height
        // of 607.
        if (DeviceUtil.isScreenOriatationPortrait(mActivity)) {
            layoutParams.width = DeviceUtil.getScreenWidth();
        } else {
            layoutParams.width = 972 * DeviceUtil.getScreenWidth() / 1334;
        }
        layoutParams.height = layoutParams.width * 9 / 16;
        this.playerContainer.setLayoutParams(layoutParams);
        // Keeps its own copy of the list so resetOriginLayout can move the same views back even if
        // the caller later changes its list.
        if (mParentPlayerContainer != null && frontViews != null && frontViews.size() > 0) {
            if (this.frontViews == null) {
                this.frontViews = new ArrayList<>();
            } else {
                this.frontViews.clear();
            }
            this.frontViews.addAll(frontViews);
            for (View frontView : frontViews) {
                // An Android view can have only one parent, so it is detached first; an addView
                // exception is logged and the loop goes on with the next view.
                mParentPlayerContainer.removeView(frontView);
                try {
                    this.playerContainer.addView(frontView);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
    }

    public void setBackgroundImgUrl(String url) {
        // An empty url leaves the drawee showing whatever it had before.
        imgRedPacketBg = (MGSimpleDraweeView) mContentView.findViewById(R.id.img_redpacket_frame_ad_bg);
        if (url != null) {
            imgRedPacketBg.setImageURI(url);
        }
    }

    /**
     * Each view is appended at the end of the original container, so its earlier position among
     * siblings is not restored.
     */
    public void resetOriginLayout() {
        if (mParentPlayerContainer != null && frontViews != null && frontViews.size() > 0) {
            for (View frontView : frontViews) {
                playerContainer.removeView(frontView);
                try {
                    mParentPlayerContainer.addView(frontView);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
    }

    private void lockScreenOrientation() {
    }
}
