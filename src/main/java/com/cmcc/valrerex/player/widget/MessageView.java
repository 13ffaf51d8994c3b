/*
 * Shows one player overlay at a time inside a RelativeLayout. The overlays are tips, alerts,
 * loading and prepare screens, data-usage alerts, pay and toll prompts, an image ad, in-player
 * toasts and a horizontal row of recommended videos. Apart from showFreeToast, the show methods
 * inflate a layout into mRootView, add it as a child, look up its views through bind and record
 * the overlay kind in mMessageType. The private dismissMessage(int) gate decides whether a new
 * overlay may replace the current one, and the removeView/removeAllViews overrides null mRootView.
 * Clicks registered with this pass through onClick, which handles back and close itself and
 * forwards other views to the stored MessageViewListener.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.NetSeepView;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.foundation.widget.CommonDialog;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.WindowRecommendationAdapter;
import com.cmcc.valrerex.player.bean.FlowPkgNewBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * A RelativeLayout that is both the overlay container and the shared click listener for the views
 * it binds, so one onClick routes every bound button.
 */
public class MessageView extends RelativeLayout implements View.OnClickListener {
    /**
     * Overlay kinds kept in mMessageType; TYPE_IDEL is the value meaning no overlay, and
     * dismissMessage(int) treats TYPE_IDEL, TYPE_PREPARE and TYPE_LOADING as always replaceable.
     */
    public static int TYPE_IDEL = 0;
    public static int TYPE_TIPS = 1;
    public static int TYPE_ALERT = 2;
    public static int TYPE_LOADING = 3;
    public static int TYPE_PREPARE = 4;
    public static int TYPE_FREE_ALERT = 5;
    public static int TYPE_PAY = 6;
    public static int TYPE_AD = 7;
    public static int TYPE_TOAST = 8;
    public static int TYPE_RECOMMENT = 9;
    private MGSimpleDraweeView mCoverView;
    private MGSimpleDraweeView mAdView;
    private MGSimpleDraweeView mImgLoadingAd;
    private TextView mOkButton;
    private LinearLayout mHighButton;
    private LinearLayout mLowButton;
    private TextView mHighButtonText;
    private TextView mLowButtonText;
    private LinearLayout mIconButton;
    private TextView mIconButtonText;
    private TextView mCancelButton;
    private ImageView mBackButton;
    private ImageView mCloseButton;
    private TextView mTipsText;
    private TextView mTitleText;
    private TextView mMessageText;
    private TextView mButReplay;
    private TextView mButShare;
    private ImageView playerLogo;

    /**
     * Set by the show methods that take a listener and never cleared by dismissing, so a later
     * click reaches whichever listener was stored last.
     */
    private MessageViewListener mMessageViewListener;
    /**
     * Fixed at construction; the tips, alert, prepare, flow and pay overlays read it to show or
     * hide their back arrow.
     */
    private boolean mIsBackEnable;
    /**
     * Current overlay kind; starts idle and is reset to TYPE_IDEL by both dismissMessage variants
     * and by dismissAllMessage.
     */
    private int mMessageType = TYPE_IDEL;
    /**
     * Only read after the user confirms a download from the ad overlay, where it is resumed if
     * set.
     */
    protected IxveVik mPlayer;
    private VideoBean mVideo;
    /**
     * Root of the overlay now attached; the overridden removeView and removeAllViews set it to
     * null, so after any removal it no longer points at a detached layout.
     */
    private View mRootView;
    private View mToastView;
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private Context mContext;

    /**
     * Only stores the context and back flag; no layout is inflated until a show method runs, so
     * the view starts empty and idle.
     */
    public MessageView(Context context, boolean isBackEnable) {
        super(context);
        mContext = context;
        mIsBackEnable = isBackEnable;
    }

    /**
     * Routes clicks from every view registered with this: the back arrow asks the hosting Activity
     * to go back, the close icon drops the overlay, and any other id goes to mMessageViewListener
     * if one is set.
     */
    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // The back press is only forwarded when the context is an Activity; with any other context
        // the click does nothing.
        if (v.getId() == R.id.iv_back) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).onBackPressed();
            }
        } else if (v.getId() == R.id.iv_close) {
            // Close removes the current overlay whatever its type, unlike the gated dismissMessage
            // variants.
            dismissAllMessage();
        } else if (mMessageViewListener != null) {
            // Everything else, such as ok, cancel, pay, login and style buttons, is left to the
            // listener, which tells them apart by view id or tag.
            mMessageViewListener.onClick(v);
        }
    }

    /**
     * Player handle used by the ad overlay to resume playback after a download is confirmed.
     */
    public void setmPlayer(IxveVik mPlayer) {
        this.mPlayer = mPlayer;
    }

    /**
     * Drops the click listeners held by bound child views so they stop pointing at this view and
     * its listener after detachment, and stops the speed view if one is held.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mOkButton != null) {
            mOkButton.setOnClickListener(null);
        }

        if (mIconButton != null) {
            mIconButton.setOnClickListener(null);
        }

        if (mLowButton != null) {
            mLowButton.setOnClickListener(null);
        }
        if (mHighButton != null) {
            mHighButton.setOnClickListener(null);
        }
        if (mRootView != null) {
            mRootView.setOnClickListener(null);
        }
        if (mMessageLayout != null) {
            mMessageLayout.setOnClickListener(null);
        }

        if (mBackButton != null) {
            mBackButton.setOnClickListener(null);
        }

        if (mTipsText != null) {
            mTipsText.setOnClickListener(null);
        }

        if (mOkButton != null) {
            mOkButton.setOnClickListener(null);
        }

        if (mAdView != null) {
            mAdView.setOnClickListener(null);
        }

        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(null);
        }

        if (mButReplay != null) {
            mButReplay.setOnClickListener(null);
        }
        if (mButShare != null) {
            mButShare.setOnClickListener(null);
        }
        // Same stop call the removeView overrides make, so a running speed view is halted however
        // the overlay goes away.
        if (mNetSeepView != null) {
            mNetSeepView.stop();
        }
    }

    /**
     * The title argument is used as the cover image URI, not as text; msg fills the message line.
     */
    public void showTips(String title, String msg) {
        // Example: while an alert is shown (TYPE_ALERT), dismissMessage(TYPE_TIPS) returns false
        // and the tips call does nothing, leaving the alert in place.
        if (!dismissMessage(TYPE_TIPS)) return;
        mMessageType = TYPE_TIPS;

        // Inflating with a null parent drops the layout's root params, so addView gives the root
        // default RelativeLayout params; only the recommendation overlay sets MATCH_PARENT
        // explicitly.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.tips_view, null);
        addView(mRootView);
        // bind searches this view's own hierarchy, so these lookups work only because addView ran
        // on the line before.
        mMessageText =  bind(R.id.tv_message);
        mBackButton =  bind(R.id.iv_back, this);
        mCoverView =  bind(R.id.sdv_cover);

        if (mCoverView != null) {
            mCoverView.setImageURI(title);
        }
        if (mMessageText != null) {
            mMessageText.setText(msg);
        }
        if (mBackButton != null) {
            mBackButton.setVisibility(mIsBackEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores the listener after wiring the views, so ok and icon-ok clicks reach the caller
     * through onClick.
     */
    public void showAlert(String title, String tips, String okMsg, MessageViewListener l) {
        if (!dismissMessage(TYPE_ALERT)) return;

        mMessageType = TYPE_ALERT;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.alert_view, null);
        addView(mRootView);
        mOkButton =  bind(R.id.tv_ok, this);
        mIconButton =  bind(R.id.tv_icon_ok, this);
        mIconButtonText =  bind(R.id.tv_button_text);
        mMessageText =  bind(R.id.tv_message);
        mBackButton =  bind(R.id.iv_back, this);
        mCoverView =  bind(R.id.sdv_cover);

        if (mCoverView != null) {
            mCoverView.setImageURI(title);
        }

        if (mMessageText != null) {
            mMessageText.setText(tips);
        }

        if (mOkButton != null) {
            mOkButton.setText(okMsg);
            mOkButton.setVisibility(View.VISIBLE);
        }
        // The icon button gets the same label but is hidden, leaving the plain ok button as the
        // visible action.
        if (mIconButton != null && mIconButtonText != null) {
            mIconButtonText.setText(okMsg);
            mIconButton.setVisibility(View.GONE);
        }

        if (mBackButton != null) {
            mBackButton.setVisibility(mIsBackEnable ? View.VISIBLE : View.GONE);
        }
        mMessageViewListener = l;

    }

    /**
     * Runs the plain alert first, then swaps the ok button background for the given drawable
     * resource.
     */
    public void showAlert(String title, String tips, String okMsg, int okbgRes, MessageViewListener l) {
        showAlert(title, tips, okMsg, l);
        if (mOkButton != null) {
            mOkButton.setBackgroundResource(okbgRes);
        }
    }
    /**
     * Loading overlay with either a spinner or, when hasLogo is true and the ad has an image, the
     * ad image in its place.
     */
    public void showLoading(boolean hasLogo, MIGUNativeDefaultImgDataRef adData, boolean showAd) {
        if (!dismissMessage(TYPE_LOADING)) return;
        // The gate has already removed any replaceable overlay and set the type to idle, so showAd
        // = true leaves nothing shown.
        if (showAd) return;
        mMessageType = TYPE_LOADING;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);

        // Looked up on mRootView rather than through bind because the layout is added to this view
        // only at the end of the method.
        ProgressBar pb = (ProgressBar) mRootView.findViewById(R.id.pb_loading);
        MGSimpleDraweeView imgLoading = (MGSimpleDraweeView) mRootView.findViewById(R.id.img_loading);
        // All three conditions must hold for the ad; a null adData or an empty image URL falls
        // back to the progress bar.
        if (hasLogo && adData != null && !TextUtils.isEmpty(adData.getImage())) {
            pb.setVisibility(GONE);
            imgLoading.setVisibility(VISIBLE);
            imgLoading.setImageURI(adData.getImage());

            Map<String, String> map = new HashMap<>();
            map.put("imgUrl", adData.getImage());
            // Binds the ad data to the image view with the image URL as an extra entry, the same
            // pattern used by the prepare and ad overlays.
            AdUtils.getInstance().viewBindData(adData, imgLoading, null, null, map);
        } else {
            pb.setVisibility(VISIBLE);
            imgLoading.setVisibility(GONE);
        }

        addView(mRootView);
    }

    /**
     * Same gate and ad choice as showLoading, but the fallback shows an animated loading drawable
     * in place of the progress bar; canControl = true leaves nothing shown after the gate.
     */
    public void showNetSpeedLoading(boolean hasLogo, MIGUNativeDefaultImgDataRef adData, boolean canControl) {
        if (!dismissMessage(TYPE_LOADING)) return;
        if (canControl) return;
        mMessageType = TYPE_LOADING;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, null);

        SimpleDraweeView pb = (SimpleDraweeView) mRootView.findViewById(R.id.img_circle_loading);
        MGSimpleDraweeView imgLoading = (MGSimpleDraweeView) mRootView.findViewById(R.id.img_loading);
        if (hasLogo && adData != null && !TextUtils.isEmpty(adData.getImage())) {
            pb.setVisibility(GONE);
            imgLoading.setVisibility(VISIBLE);
            imgLoading.setImageURI(adData.getImage());

            Map<String, String> map = new HashMap<>();
            map.put("imgUrl", adData.getImage());
            AdUtils.getInstance().viewBindData(adData, imgLoading, null, null, map);
        } else {
            imgLoading.setVisibility(GONE);
            // The message line is hidden only in the fallback branch; with an ad image it keeps
            // its layout default.
            mRootView.findViewById(R.id.tv_message).setVisibility(GONE);
            pb.setVisibility(VISIBLE);
            //加载动画资源
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.loadingcircle))
                    .build();
            // The res: URI carries the drawable resource id as its path, and auto-play makes the
            // drawee start the animation as soon as it loads.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setUri(uri)
                    .build();
            pb.setController(controller);
        }

        addView(mRootView);
    }

    /**
     * Prepare screen shown before playback: cover image, optional ad image, tinted spinner, a
     * play-at-once tip and an optional logo row.
     */
    public void showPrepare(String displayUrl, boolean hasLogo, int color, MIGUNativeDefaultImgDataRef adData) {
        if (!dismissMessage(TYPE_PREPARE)) return;

        mMessageType = TYPE_PREPARE;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.prepare_view, null);
        addView(mRootView);

        mBackButton =  bind(R.id.iv_back, this);
        mCoverView =  bind(R.id.sdv_cover);
        // Assigned to a field (unlike the loading overlays' local) so it stays reachable after
        // this method returns.
        mImgLoadingAd =(MGSimpleDraweeView)  bind(R.id.img_loading);
        playerLogo = bind(R.id.player_logo);

        if (adData != null && !TextUtils.isEmpty(adData.getImage())) {
            mImgLoadingAd.setVisibility(VISIBLE);
            mImgLoadingAd.setImageURI(adData.getImage());

            Map<String, String> map = new HashMap<>();
            map.put("imgUrl", adData.getImage());
            AdUtils.getInstance().viewBindData(adData, mImgLoadingAd, null, null, map);
        } else {
            mImgLoadingAd.setVisibility(GONE);
        }

        SpinKitView sp = bind(R.id.spin_kit);
        // color is a color resource id, resolved here; changePrepareColor uses the same
        // convention.
        sp.setColor(getResources().getColor(color));
        TextView tvWait = bind(R.id.tv_tips);
        // The tip text comes from the application context's resources rather than this view's
        // context.
        tvWait.setText(ApplicationContext.application.getString(R.string.mgplayer_play_atonce));
        LinearLayout llLogo = bind(R.id.ll_logo);
        if (llLogo != null) {
            llLogo.setVisibility(hasLogo ? View.VISIBLE : View.GONE);
        }
        SimpleDraweeView pb = bind(R.id.img_circle_loading);
        Uri uri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(R.drawable.loadingcircle))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(uri)
                .build();
        pb.setController(controller);
        if (mBackButton != null) {
            mBackButton.setVisibility(mIsBackEnable ? View.VISIBLE : View.GONE);
        }

        if (mCoverView != null) {
            // The size is read right after inflation, before a layout pass, so width and height
            // can still be 0 at this point.
            mCoverView.setImageURI(displayUrl, mCoverView.getWidth(), mCoverView.getHeight());
        }
    }

    /**
     * Re-tints the spinner only while the prepare overlay is current; for any other type it does
     * nothing.
     */
    public void changePrepareColor(int color) {
        if (mMessageType == TYPE_PREPARE) {
            SpinKitView sp = bind(R.id.spin_kit);
            if (sp != null) {
                sp.setColor(getResources().getColor(color));
            }
        }
    }

    /**
     * Skips the dismissMessage gate. The type and root are set unconditionally, and the previous
     * mRootView is removed first.
     */
    public void showRecommentVideos(ArrayList<VideoBean> videoBeans,MessageViewListener mMessageViewListener) {
        // A null or empty list returns before dismissAllMessage, so whatever overlay is current
        // stays up.
        if(videoBeans==null||videoBeans.size()<=0){
            return;
        }
        dismissAllMessage();
        mMessageType = TYPE_RECOMMENT;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_video_view, null);
        // Unlike the other overlays, this root gets MATCH_PARENT params so it fills the player.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mRootView.setLayoutParams(params);
        addView(mRootView);
        mButShare = bind(R.id.text_share, this);
        mButReplay =bind(R.id.text_replay, this);
        RecyclerView recyclerView = (RecyclerView)bind(R.id.rv_content);
        // A horizontal layout manager; its first and last visible positions drive the arrow
        // buttons below.
        MiguLinearLayoutManager layoutManager = new MiguLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        WindowRecommendationAdapter adapter = new WindowRecommendationAdapter(mContext,videoBeans,mMessageViewListener);

        // Adds 8 dp of spacing on the left and right of each item through the decoration's keyed
        // map.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("left_decoration", UiUtil.dp2px(8));
        hashMap.put("right_decoration", UiUtil.dp2px(8));
        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMap));
        recyclerView.setAdapter(adapter);
        // 当前目标位置
        final int[] mIndex = {0};

        // 是否需要将目标item滚动至顶部位置，默认为false
        final boolean[] move = {false};

        // mIndex and move are one-element arrays because the anonymous listeners can only capture
        // effectively final locals, yet both arrow handlers and this listener must update them.
        // When a scroll marked with move settles, the target item is slid flush to the left edge.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // move is cleared before acting, so each arrow scroll triggers at most one
                // correction.
                if (move[0] && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    move[0] = false;
                    // 获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex[0] - layoutManager.findFirstVisibleItemPosition();
                    // n is the target's index among attached children; if the target is not laid
                    // out (n out of range), no correction is made.
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        // 获取要置顶的项的左侧离RecyclerView左侧的距离
                        int top = recyclerView.getChildAt(n).getLeft();
                        // 最后的移动
                        recyclerView.smoothScrollBy(top, 0);
                    }
                }
            }
        });
        // Steps one item back. mIndex becomes firstItem - 1, which is never greater than
        // firstItem, so the first branch runs and smoothScrollToPosition brings the previous item
        // into view.
        bind(R.id.img_left_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // Position 0 is already at the start, and -1 (no visible items) is also caught
                // here, so nothing scrolls.
                if(firstItem<=0){
                    return;
                }
                mIndex[0] =firstItem-1;
                recyclerView.stopScroll();
                if(mIndex[0] <= firstItem) {
                    recyclerView.smoothScrollToPosition(mIndex[0]);
                } else if(mIndex[0] <= lastItem) {
                    int top = recyclerView.getChildAt(mIndex[0] - firstItem).getTop();
                    recyclerView.smoothScrollBy(0, top);
                } else {
                    recyclerView.smoothScrollToPosition(mIndex[0]);
                    move[0] = true;
                }
            }
        });
        // Steps one item forward. mIndex is lastItem + 1, which is greater than lastItem, so the
        // else branch runs and move is set for the idle correction. Example: items 3–5 visible,
        // target 6. After scrolling, if 4 is first, n = 2 and that child's left offset is scrolled
        // off so item 6 sits at the left.
        bind(R.id.img_right_back).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                mIndex[0] = lastItem+1;
                recyclerView.stopScroll();
                if(mIndex[0] <= firstItem) {
                    recyclerView.smoothScrollToPosition(mIndex[0]);
                } else if(mIndex[0] <= lastItem) {
                    int top = recyclerView.getChildAt(mIndex[0] - firstItem).getTop();
                    recyclerView.smoothScrollBy(0, top);
                } else {
                    // smoothScrollToPosition only brings the item on screen, usually at the
                    // trailing edge; setting move lets the scroll listener finish the alignment.
                    recyclerView.smoothScrollToPosition(mIndex[0]);
                    move[0] = true;
                }
            }
        });
        // The same listener was handed to the adapter above, so item clicks and share/replay
        // clicks reach one callback.
        this.mMessageViewListener = mMessageViewListener;
    }

    /**
     * Data-usage alert whose texts and buttons depend on a stored threshold, the user's mobile
     * number and the province code.
     */
    public void showFlowAlert(String title, VideoBean video, MessageViewListener l) {
        if (!dismissMessage(TYPE_FREE_ALERT)) return;

        mMessageType = TYPE_FREE_ALERT;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.free_alert_view, null);
        addView(mRootView);
        mLowButton = bind(R.id.tv_icon_low, this);
        mHighButton =bind(R.id.tv_icon_high, this);
        mLowButtonText =bind(R.id.tv_button_low);
        mHighButtonText =  bind(R.id.tv_button_high);
        mBackButton =  bind(R.id.iv_back, this);
        mCoverView =  bind(R.id.sdv_cover);
        mTipsText =  bind(R.id.tv_tips, this);
        // -3 is the default when nothing is stored; it is negative, so it produces no tips and a
        // visible high button.
        int threshold = SharedPreferencesHelper.getInstance(mContext).getIntValue("key_threshold", -3);
        SpannableString tips = null;
        String highButtonTxt;
        String proviceCode = ProvinceSerivce.newInstance().getProvinceCode();
        // This branch needs a non-empty mobile number and a province code equal to "11"; otherwise
        // the range-based texts below are used.
        if (!TextUtils.isEmpty(ApplicationContext.getAuthUserBean().mobile) && TextUtils.equals(proviceCode, "11")) {
            if (threshold != -1) {
                StringBuilder sb = new StringBuilder();
                // The tips text is the threshold number between two fixed strings, for example
                // txt1 + 5 + txt2; a threshold of -1 gives no tips.
                sb.append(ApplicationContext.application.getString(R.string.mgplayer_flow_alert_txt1)).append(threshold).append(ApplicationContext.application.getString(R.string.mgplayer_flow_alert_txt2));
                tips = new SpannableString(sb.toString());
            }
            highButtonTxt = ApplicationContext.application.getString(R.string.mgplayer_flow_alert_txt3);
        } else {
            if (threshold != -1) {
                // Ranges: above 10, 1 to 10, and exactly 0 each pick their own text. Negatives
                // leave tips null, which hides the tips line below.
                if (threshold > 10) {
                    tips = new SpannableString(ApplicationContext.application.getString(R.string.mgplayer_flow_alert_txt4));
                } else if (threshold > 0) {
                    tips = new SpannableString(ApplicationContext.application.getString(R.string.mgplayer_flow_alert_txt5));
                } else if (threshold ==0) {
                    tips = new SpannableString(ApplicationContext.application.getString(R.string.mgplayer_flow_alert_txt6));
                }
            }
            highButtonTxt = ApplicationContext.application.getString(R.string.mgplayer_want_exempt_flow);
        }
        // Low button: for threshold > 0 a fixed text; otherwise the current rate description plus
        // file size, or a generic continue text.
        if (mLowButtonText != null) {
            String lowButtonTxt;
            // Example: threshold 5 gives the fixed text; threshold 0 or -3 with a rate description
            // "HD" and a known size gives "HD" followed by the formatted size.
            if (threshold > 0) {
                lowButtonTxt = ApplicationContext.application.getString(R.string.mgplayer_exempt_flow_watch);
            } else {
                if (video != null && video.getCurrentMediaFile() != null && !TextUtils.isEmpty(video.getCurrentMediaFile().getSimpleRateDesc())) {
                    lowButtonTxt = video.getCurrentMediaFile().getSimpleRateDesc();
                    if (video.getMediaSize() > 0) {
                        lowButtonTxt += " " + UiUtil.getFileSize(video.getMediaSize());
                    }
                } else {
                    lowButtonTxt = mContext.getString(R.string.alert_network_continue);
                }
            }
            mLowButtonText.setText(lowButtonTxt);
        }
        if (mHighButtonText != null) {
            mHighButtonText.setText(highButtonTxt);
        }

        // The high button appears only for negative thresholds (including the -3 default and -1)
        // and is hidden for 0 and above.
        if (mHighButton != null) {
            if (threshold >= 0) {
                mHighButton.setVisibility(View.GONE);
            } else {
                mHighButton.setVisibility(View.VISIBLE);
            }
        }

        if (mBackButton != null) {
            mBackButton.setVisibility(mIsBackEnable ? View.VISIBLE : View.GONE);
        }

        // With tips null, as for -1 or any negative value, the tips line is hidden rather than
        // shown empty.
        if (mTipsText != null) {
            mTipsText.setText(tips);
            if (TextUtils.isEmpty(tips)) {
                mTipsText.setVisibility(View.GONE);
            } else {
                mTipsText.setVisibility(View.VISIBLE);
            }
        }
        // The video is kept alongside the listener so later handling can read the shown video.
        mVideo = video;
        mMessageViewListener = l;
    }

    /**
     * 获取当前清晰度名称
     * @param video
     * @return
     */
    private String getRateName(VideoBean video) {
        // Builds the rate label for the V2 buttons from the numeric rate description; with a size
        // above 0 it appends a space and the formatted size, and with no video, media file or
        // description it falls back to the continue text.
        String rateName = "";
        if (video != null && video.getCurrentMediaFile() != null && !TextUtils.isEmpty(video.getCurrentMediaFile().getSimpleRateNumberDesc())) {
            rateName = video.getCurrentMediaFile().getSimpleRateNumberDesc();
            if (video.getMediaSize() > 0) {
                rateName += " " + UiUtil.getFileSize(video.getMediaSize());
            }
        } else {
            rateName = mContext.getString(R.string.alert_network_continue);
        }
        return rateName;
    }

    /**
     * 省流量弹窗
     * @param isLive 是否显示返回按钮
     * @param video 视频类
     * @param l 点击事件
     */
    public void showFlowAlertV2(boolean isLive, String adData, VideoBean video, MessageViewListener l) {
        // Data-usage alert driven by JSON stored under key_provincial_threshold. All five style
        // groups start hidden, and the stored noticeStyleType picks at most one to show.
        if (!dismissMessage(TYPE_FREE_ALERT)) return;

        mMessageType = TYPE_FREE_ALERT;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.free_alert_new_view, null);
        addView(mRootView);

        //保存播放信息
        mVideo = video;
        mMessageViewListener = l;

        // Visibility follows isLive directly: visible when true, gone when false.
        View iv_back = bind(R.id.img_flow_back, this);
        iv_back.setVisibility(isLive ? VISIBLE : GONE);

        /* 顶部引导信息 */
        TextView tv_top_guide = bind(R.id.tv_buttom);
        // The top guide line is shown only by the toast, rich-pool and pool styles below.
        tv_top_guide.setVisibility(View.GONE);
        /*第一种样式 */
        RelativeLayout rl_style_1 = bind(R.id.rl_style_1);//单行提示
        rl_style_1.setVisibility(View.GONE);
        TextView tv_style_1_content = bind(R.id.tv_style_1_content);

        /* 第二种样式 */
        RelativeLayout rl_style_2 = bind(R.id.rl_style_2);//既有订购又有免流引导
        rl_style_2.setVisibility(View.GONE);
        TextView tv_style_2_but = bind(R.id.tv_style_2_but, this);//订购按钮
        TextView tv_style_2_content = bind(R.id.tv_style_2_content);//右侧文字引导
        TextView tv_style_2_link = bind(R.id.tv_style_2_link, this);//底部越免流信息

        /* 第三种样式*/
        RelativeLayout rl_style_3 = bind(R.id.rl_style_3);//底部免流
        rl_style_3.setVisibility(View.GONE);
        TextView tv_style_3_but_left = bind(R.id.tv_style_3_but_left, this);
        TextView tv_style_3_but_right = bind(R.id.tv_style_3_but_right, this);
        TextView tv_style_3_content = bind(R.id.tv_style_3_content);//右侧文字引导
        TextView tv_style_3_link = bind(R.id.tv_style_3_link, this);//底部越免流信息

        /* 第四种样式*/
        RelativeLayout rl_style_4 = bind(R.id.rl_style_4);//只有订购
        rl_style_4.setVisibility(View.GONE);
        TextView tv_style_4_but_left = bind(R.id.tv_style_4_but_left, this);
        TextView tv_style_4_but_right = bind(R.id.tv_style_4_but_right, this);

        /*没有免流信息*/
        TextView tv_style_5_but = bind(R.id.tv_style_5_but, this);
        RelativeLayout rl_style_5 = bind(R.id.rl_style_5);//中间按钮播放视频切换清晰度
        rl_style_5.setVisibility(View.GONE);

        //获取省流量信息
        String notify = SharedPreferencesHelper.getInstance(mContext).getValue("key_provincial_threshold");
        FlowPkgNewBean flowPkgNewBean = null;
        // Malformed JSON is caught and printed; flowPkgNewBean stays null and the same fallback
        // applies.
        try {
            flowPkgNewBean = new Gson().fromJson(notify, FlowPkgNewBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The display logic sits in finally so it runs after both a successful parse and a
            // caught failure.
            if (null == flowPkgNewBean) {//无省流量信息，显示省流提醒样式，切换清晰度
                rl_style_5.setVisibility(View.VISIBLE);
                tv_style_5_but.setText(getRateName(video));
            } else {//显示不同样式
                // Style names are matched ignoring case; a null or unknown name reaches the final
                // else and the rate-switch style.
                String noticeStyleType = flowPkgNewBean.getNoticeStyleType();
                if ("ToastStyleInfo".equalsIgnoreCase(noticeStyleType)) {
                    final FlowPkgNewBean.ToastStyleInfoBean toastStyleInfoBean = flowPkgNewBean.getToastStyleInfo();
                    // If the style's info object is null, no group becomes visible, so the check
                    // at the end of the method also skips its settings update.
                    if (toastStyleInfoBean != null) {
                        tv_top_guide.setVisibility(View.VISIBLE);
                        rl_style_1.setVisibility(View.VISIBLE);
                        // The server text is parsed as HTML, so markup in it is rendered as styled
                        // text.
                        tv_style_1_content.setText(Html.fromHtml(toastStyleInfoBean.getToastTxt()));
                        new HandlerUtil();
                        // After 2000 ms the work is posted onto the text view's queue so it runs
                        // on that view's thread. It then simulates a click on the text, which
                        // onClick forwards to the listener, and removes this alert through the
                        // gate.
                        HandlerUtil.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                tv_style_1_content.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onClick(tv_style_1_content);
                                        dismissMessage(TYPE_FREE_ALERT);
                                    }
                                });
                            }
                        }, 2000);
                    }
                } else if ("richFlowAmtStyleInfo".equalsIgnoreCase(noticeStyleType)) {
                    FlowPkgNewBean.RichFlowAmtStyleInfo richFlowAmtStyleInfo = flowPkgNewBean.getRichFlowAmtStyleInfo();
                    if (richFlowAmtStyleInfo != null) {
                        rl_style_2.setVisibility(View.VISIBLE);
                        tv_top_guide.setVisibility(View.VISIBLE);
                        tv_style_2_but.setText(richFlowAmtStyleInfo.getPlayButtonTxt());
                        tv_style_2_content.setText(Html.fromHtml(richFlowAmtStyleInfo.getFlowNotifyTxt()));
                        FlowPkgNewBean.OrderLink orderLink = richFlowAmtStyleInfo.getOrderLink();
                        if (orderLink != null) {
                            tv_style_2_link.setText(orderLink.getOrderLinkTxt());
                            // The tag carries the order link URL so the listener can read it from
                            // the clicked view.
                            tv_style_2_link.setTag(orderLink.getOrderLinkUrl());
                        }
                    }
                } else if ("poolFlowAmtStyleInfo".equalsIgnoreCase(noticeStyleType)) {
                    FlowPkgNewBean.PoolFlowAmtStyleInfo poolFlowAmtStyleInfo = flowPkgNewBean.getPoolFlowAmtStyleInfo();
                    if (poolFlowAmtStyleInfo != null) {
                        rl_style_3.setVisibility(View.VISIBLE);
                        tv_top_guide.setVisibility(View.VISIBLE);
                        tv_style_3_but_left.setText(getRateName(video));
                        tv_style_3_content.setText(Html.fromHtml(poolFlowAmtStyleInfo.getFlowNotifyTxt()));
                        FlowPkgNewBean.OrderLink orderLink = poolFlowAmtStyleInfo.getOrderLink();
                        FlowPkgNewBean.OrderButton orderButton = poolFlowAmtStyleInfo.getOrderButton();
                        if (orderButton != null) {
                            tv_style_3_but_right.setText(orderButton.getOrderButtonTxt());
                            // The tag holds the order button location for the listener, as with
                            // the link URL below.
                            tv_style_3_but_right.setTag(orderButton.getOrderButtonLocation());
                        }
                        if (orderLink != null) {
                            tv_style_3_link.setText(orderLink.getOrderLinkTxt());
                            tv_style_3_link.setTag(orderLink.getOrderLinkUrl());
                        }
                    }
                } else if ("noFlowAmtStyleInfo".equalsIgnoreCase(noticeStyleType)) {
                    FlowPkgNewBean.NoFlowAmtStyleInfo noFlowAmtStyleInfo = flowPkgNewBean.getNoFlowAmtStyleInfo();
                    if (noFlowAmtStyleInfo != null) {
                        rl_style_4.setVisibility(View.VISIBLE);
                        tv_style_4_but_left.setText(getRateName(video));
                        final FlowPkgNewBean.OrderButton orderButton = noFlowAmtStyleInfo.getOrderButton();
                        if (orderButton != null) {
                            tv_style_4_but_right.setText(orderButton.getOrderButtonTxt());
                            tv_style_4_but_right.setTag(orderButton.getOrderButtonLocation());
                        }
                    }
                } else {
                    // Unknown style names get the same rate-switch button as a missing or
                    // unparsable value.
                    rl_style_5.setVisibility(View.VISIBLE);
                    tv_style_5_but.setText(getRateName(video));
                }
            }
            // The stored settings are updated only if some style group ended up visible, so a
            // matched type with a null info object leaves them unchanged.
            if (rl_style_1.getVisibility() == View.VISIBLE || rl_style_2.getVisibility() == View.VISIBLE ||
                    rl_style_3.getVisibility() == View.VISIBLE || rl_style_4.getVisibility() == View.VISIBLE
                    || rl_style_5.getVisibility() == View.VISIBLE) {
                // Clears the show flag and records the time of this showing.
                PlayerSetting.setShowFlowAlert(false);
                //记录上报时间
                PlayerSetting.recordShowFlowAlertTime();
            }
        }
    }

    /**
     * 显示免流量吐司
     */
    public void showFreeToast() {
        // Shows a long toast from the application context; it neither touches mRootView nor
        // changes mMessageType.
        mToastView = LayoutInflater.from(ApplicationContext.application).inflate(R.layout.free_tips_view, null);
        Toast toast = new Toast(ApplicationContext.application);
        toast.setView(mToastView);

        // The height is that of a 16:9 area as wide as the screen. Example: width 1080 gives 1080
        // * 9 / 16 = 607, then offset (607 - 47) / 2 = 280 px from the top.
        int height = DeviceUtil.getScreenWidth() * 9 / 16;
        int offset = (height - 47) / 2;
        toast.setGravity(Gravity.TOP, 0, offset);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Pay prompt with cover, title, tips, ok/cancel buttons and a message built from the varargs
     * lines.
     */
    public void showPayAlert(String displayUrl, MessageViewListener l, String cancel, String ok, String tips, String title, String... msgs) {
        if (!dismissMessage(TYPE_PAY)) return;

        mMessageType = TYPE_PAY;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.pay_view, null);
        addView(mRootView);
        mOkButton = bind(R.id.tv_ok, this);
        mCancelButton = bind(R.id.tv_cancel, this);
        mTipsText =  bind(R.id.tv_tips, this);
        mMessageText =  bind(R.id.tv_message);
        mTitleText =  bind(R.id.tv_title);
        mBackButton =  bind(R.id.iv_back, this);
        mCoverView =  bind(R.id.sdv_cover);
	    SharedPreferencesHelper preferencesHelper = SharedPreferencesHelper.getInstance(ApplicationContext.application);
        // When the stored multi-control flag is true, both ok and cancel are hidden; otherwise
        // both are shown.
        boolean isMulti = preferencesHelper.getBoolean("key_is_multi_control_activity", false);
        if (isMulti) {
            mOkButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        }else {
            mOkButton.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.VISIBLE);
        }
        if (mCoverView != null) {
            mCoverView.setImageURI(displayUrl);
        }
        if (mCancelButton != null) {
            mCancelButton.setText(cancel);
        }
        if (mOkButton != null) {
            mOkButton.setText(ok);
        }
        if (mTipsText != null) {
            mTipsText.setText(tips);
        }
        if (mBackButton != null) {
            mBackButton.setVisibility(mIsBackEnable ? View.VISIBLE : View.GONE);
        }

        if (mMessageText != null) {
            // Lines are joined with newlines, so msgs {"a", "b"} show as two lines. A single empty
            // string hides the message, a null array hides it, and calling with no msgs leaves a
            // visible empty line.
            if (msgs != null) {
                if (msgs.length == 1 && TextUtils.isEmpty(msgs[0])) {
                    mMessageText.setVisibility(View.GONE);
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < msgs.length; i++) {
                        if (i == 0) {
                            sb.append(msgs[i]);
                        } else {
                            sb.append("\n");
                            sb.append(msgs[i]);
                        }
                    }
                    mMessageText.setText(sb.toString());
                    mMessageText.setVisibility(View.VISIBLE);
                }
            } else {
                mMessageText.setVisibility(View.GONE);
            }
        }

        if (mTitleText != null) {
            mTitleText.setText(title);
        }

        mMessageViewListener = l;
    }

    /**
     * Delegates with an empty content type, so the LIVE-specific texts are never applied through
     * this overload.
     */
    public void showTollAlert(MessageViewListener l, boolean hasPay, int price) {
        showTollAlert(l, hasPay, price, "");
    }

    /**
     * Shows either the login group (hasPay false) or the pay group with a formatted price (hasPay
     * true).
     */
    public void showTollAlert(MessageViewListener l, boolean hasPay, int price, String contentType) {
        if (!dismissMessage(TYPE_PAY)) return;

        mMessageType = TYPE_PAY;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toll_view, null);
        addView(mRootView);
        ImageView iv_back =  bind(R.id.iv_back, this);
        LinearLayout rl_login = bind(R.id.rl_login);
        TextView tv_login =  bind(R.id.img_toll_login, this);
        LinearLayout rl_toll = bind(R.id.rl_toll);
        TextView tv_pay =  bind(R.id.tv_toll_pay, this);
        TextView tv_vip =  bind(R.id.tv_toll_vip, this);
        TextView tv_title = bind(R.id.tv_toll_title);
        TextView tv_subtitle = bind(R.id.tv_toll_subtitle);

        if (hasPay) {
            rl_login.setVisibility(GONE);
            rl_toll.setVisibility(VISIBLE);
            // The price is turned into a string and inserted into the formatted buy label.
            tv_pay.setText(String.format(mContext.getString(R.string.mgplayer_price_buy), "" + price));

            // For LIVE content the title and subtitle texts are replaced, and the pay button and
            // subtitle are then hidden.
            if("LIVE".equals(contentType)){
                tv_title.setText("觀看該節目需付費");
                tv_subtitle.setText("權益時間為自2021/9/17（北京時間）起15天內");
                tv_pay.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.GONE);
            }
        } else {
            rl_login.setVisibility(VISIBLE);
            rl_toll.setVisibility(GONE);
        }

        mMessageViewListener = l;
    }

    /**
     * Image ad overlay; a null adData does nothing at all.
     */
    public void showAdAlert(MIGUNativeDefaultImgDataRef adData) {
        if (adData != null) {
            // The ad is stored before the gate, so even when the gate refuses and the method
            // returns, mImgAdData already refers to this ad.
            mImgAdData = adData;
            if (!dismissMessage(TYPE_AD)) return;

            mMessageType = TYPE_AD;
            mRootView = LayoutInflater.from(getContext()).inflate(R.layout.ad_view, null);
            addView(mRootView);

            mAdView =(MGSimpleDraweeView)  bind(R.id.sdv_ad);
            mCloseButton = bind(R.id.iv_close, this);

            if (mAdView != null) {
                mAdView.setImageURI(mImgAdData.getImage());
            }
            // Exposure is reported through the ad object and, when there is an image URL, also
            // through AdUtils with the image URL.
            mImgAdData.onExposured(mAdView);
            if (!TextUtils.isEmpty(mImgAdData.getImage())) {
                Map<String, String> map = new HashMap<>();
                map.put("imgUrl", mImgAdData.getImage());
                AdUtils.getInstance().exposeAdData(mRootView, 0, "WC_WorldCupPlayDetailActivity", map);
            }

            // Handles the ad object's click callback. Fast repeat clicks are dropped, the overlay
            // is removed, and download or brand types stop there; other types with an image URL go
            // on to deeplink handling.
            mImgAdData.onEventListener(new MIGUAdItemNativeEventListener() {
                @Override
                public void onAdExposure(MIGUAdError error) {

                }

                @Override
                public void onAdClick(String type, final MIGUClickReturnDataRef bean) {
                    if (KeyBoardUtil.isFastClick()) {
                        return;
                    }
                    // removeAllViews nulls mRootView but does not touch mMessageType, which keeps
                    // its previous value.
                    removeAllViews();
                    if (bean == null) {
                        return;
                    }
                    if ("download".equals(type) || "brand".equals(type)) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mImgAdData.getImage())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("imgUrl", mImgAdData.getImage());
                        AdUtils.getInstance().processDeeplink(mContext, bean, "WC_WorldCupPlayDetailActivity", map);
                    }
                }

                @Override
                public void onAdDownloadPrecent(int i) {

                }
            });

            // Tapping the ad image: a download ad asks for confirmation first, a brand ad does
            // nothing here, and any other type reports a click immediately.
            mAdView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    UEMAgent.onClick(v);
                    if ("download".equals(adData.getAdType())) {
                        final CommonDialog commonDialog = new CommonDialog(mContext);
                        commonDialog.setTitle(ApplicationContext.application.getString(R.string.mgplayer_confirm_download))
                                .setCustomView(null)
                                .setDialogListen(new CommonDialog.CommonDialogListen() {
                                    @Override
                                    public void left() {
                                        commonDialog.dismiss();
                                    }

                                    @Override
                                    public void right() {
                                        commonDialog.dismiss();
                                        final int[] location = new int[2];
                                        mAdView.getLocationOnScreen(location);
                                        Random random = new Random();
                                        // The reported coordinates are the ad view's screen
                                        // position plus random offsets of up to 600 px across and
                                        // 800 px down.
                                        adData.onDownloaded(location[0] + random.nextInt(600),
                                                location[1]+random.nextInt(800),
                                                location[0]+random.nextInt(600),
                                                location[1]+random.nextInt(800), v);

                                        // Playback resumes only after a confirmed download and
                                        // only if a player was set.
                                        if (mPlayer != null) {
                                            mPlayer.resume();
                                        }
                                    }
                                });
                        commonDialog.show();
                    } else if (!"brand".equals(adData.getAdType())) {
                        final int[] location = new int[2];
                        mAdView.getLocationOnScreen(location);
                        Random random = new Random();
                        mImgAdData.onClicked(location[0] + random.nextInt(600),
                                location[1]+random.nextInt(800),
                                location[0]+random.nextInt(600),
                                location[1]+random.nextInt(800), mAdView);
                    }
                }
            });
        }
    }

    /**
     * Ad currently or most recently passed to showAdAlert; the click callbacks read it.
     */
    private MIGUNativeDefaultImgDataRef mImgAdData;
    private LinearLayout mMessageLayout;

    /**
     * Simple toast overlay; its text is bound with this, so a tap on it is forwarded to the
     * listener.
     */
    public void showToastView(CharSequence message, MessageViewListener l) {
        if (!dismissMessage(TYPE_TOAST)) return;
        mMessageType = TYPE_TOAST;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.toast_view, null);
        addView(mRootView);
        TextView mTvMessage =  bind(R.id.tv_toast_message, this);
        mTvMessage.setText(message);
        mMessageViewListener = l;
    }

    /**
     * Toast overlay that can dismiss itself: a negative time keeps it until replaced, 0 means 2000
     * ms, and any positive value is used as the delay.
     */
    public void showToastViewV2(CharSequence message, long time, MessageViewListener l) {
        if (!dismissMessage(TYPE_TOAST)) return;
        mMessageType = TYPE_TOAST;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.toast_view_new, null);
        TextView mTvMessage = mRootView.findViewById(R.id.tv_toast_message_v2);
        mTvMessage.setText(message);
        addView(mRootView);
        mMessageViewListener = l;

        // The listener and view are already set before this return, so a negative time only skips
        // the timer.
        if (time < 0) {
            return;
        }
        new HandlerUtil();
        time = time > 0 ? time : 2000;
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                // The check runs when the timer fires; if the overlay was already removed,
                // mRootView is null and nothing is posted.
                if (mRootView != null) {
                    mRootView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The gate removes the current overlay only if it is a toast or a
                            // replaceable kind; an alert shown since then survives.
                            dismissMessage(TYPE_TOAST);
                        }
                    });
                }
            }
        }, time);
    }

    /**
     * Toast with a clickable center button. type 1 puts the top text above the button, type 2
     * moves it below; any other type keeps the layout defaults with no click handler on the
     * button.
     */
    public void showToastButtonView(int type, CharSequence top, CharSequence center, MessageViewListener l) {
        if (!dismissMessage(TYPE_TOAST)) return;
        mMessageType = TYPE_TOAST;
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.toast_view_new_new, null);
        TextView topText = mRootView.findViewById(R.id.text_title_up);
        TextView centerText = mRootView.findViewById(R.id.text_but);
        TextView bootToText = mRootView.findViewById(R.id.text_title_down);
        if (type == 1) {
            topText.setVisibility(View.VISIBLE);
            topText.setText(top);
            centerText.setOnClickListener(this);
            centerText.setVisibility(View.VISIBLE);
            centerText.setText(center);
            bootToText.setVisibility(View.GONE);
        } else if (type == 2) {
            topText.setVisibility(View.GONE);
            centerText.setVisibility(View.VISIBLE);
            centerText.setOnClickListener(this);
            centerText.setText(center);
            bootToText.setVisibility(View.VISIBLE);
            bootToText.setText(top);
        }
        addView(mRootView);
        mMessageViewListener = l;
    }

    /**
     * Simple type checks; isDismiss is true only while no overlay is current.
     */
    public boolean isRecomment() {
        return mMessageType == TYPE_RECOMMENT;
    }

    public boolean isDismiss() {
        return mMessageType == TYPE_IDEL;
    }

    public boolean isShowAd() {
        return mMessageType == TYPE_AD;
    }

    public int getMessageType() {
        return mMessageType;
    }

    /**
     * Replacement gate used by the show methods. An idle, prepare or loading overlay can always be
     * replaced, and an overlay of the requested type can replace itself. Example: loading shown
     * and showAlert called, so loading is removed and true returned; alert shown and showPayAlert
     * called, so false is returned and nothing changes.
     */
    private boolean dismissMessage(int type) {
        if (mMessageType == TYPE_IDEL || mMessageType == TYPE_PREPARE || mMessageType == TYPE_LOADING) {
            if (mRootView != null) {
                removeView(mRootView);
            }
            mMessageType = TYPE_IDEL;
            return true;
        }
        if (mMessageType == type) {
            if (mRootView != null) {
                removeView(mRootView);
            }
            mMessageType = TYPE_IDEL;
            return true;
        }
        return false;
    }

    /**
     * Public dismissal that removes only an idle, prepare or loading overlay and returns true. For
     * other kinds such as alerts, pay or ads it returns false and leaves them shown.
     */
    public boolean dismissMessage() {
        if (mMessageType == TYPE_IDEL) {
            if (mRootView != null) {
                removeView(mRootView);
            }
            mMessageType = TYPE_IDEL;
            mRootView = null;
            return true;
        }
        if (mMessageType == TYPE_PREPARE || mMessageType == TYPE_LOADING) {
            if (mRootView != null) {
                removeView(mRootView);
            }
            mMessageType = TYPE_IDEL;
            mRootView = null;
            return true;
        }

        return false;
    }

    /**
     * Removes the current overlay whatever its type, with no gate.
     */
    public void dismissAllMessage() {
        if (mRootView != null) {
            removeView(mRootView);
        }
        mMessageType = TYPE_IDEL;
        mRootView = null;
    }

    /**
     * Stopped before every removal and on detach.
     */
    private NetSeepView mNetSeepView;

    /**
     * Clears mRootView on any removal, even of a child other than the overlay root, so the field
     * never points at a removed layout.
     */
    @Override
    public void removeView(View view) {
        if (mNetSeepView != null) {
            mNetSeepView.stop();
        }
        super.removeView(view);
        mRootView = null;
    }

    /**
     * Used by the ad click callback to clear everything; like removeView it stops the speed view
     * and nulls mRootView.
     */
    @Override
    public void removeAllViews() {
        if (mNetSeepView != null) {
            mNetSeepView.stop();
        }
        super.removeAllViews();
        mRootView = null;
    }

    /**
     * Finds a view by id in this layout's attached children, so it sees an overlay's views only
     * after that overlay has been added. The cast is unchecked, so a wrong target type fails at
     * the caller's assignment.
     */
    public <T extends View> T bind(@IdRes int id) {
        try {
            return (T) super.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup, but also registers the listener when both the view and listener exist; a
     * missing view returns null without error.
     */
    public <T extends View> T bind(@IdRes int id, OnClickListener l) {
        try {
            View v = super.findViewById(id);
            if (v != null && l != null) {
                v.setOnClickListener(l);
            }
            return (T) v;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Callback for overlay clicks that onClick does not handle itself; it is also passed to the
     * recommendation adapter.
     */
    public interface MessageViewListener {
        void onClick(View v);
    }

}
