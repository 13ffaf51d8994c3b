/*
 * The constructors only store the shared content. initView binds the layout, and initShowParam
 * sets the look and position when the panel is shown. show and dismiss register and unregister the
 * panel on the default EventBus and notify an OnWindowStateListener; dismiss also restores the
 * background alpha. A platform tap runs share, which builds the link, fills the IShare builder,
 * may store the video ids in preferences, starts the share, records statistics and a probe, and
 * always closes the panel. A way id requested by setPromotionResourceType reaches mWayId as an
 * event, and only links built after it arrives carry pwId.
 */
package com.cmcc.valrerex.foundation.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.ThirdPartContext;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.model.AddToFavoriteObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.share.event.ShareWayIdMessage;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.Platform;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarel.mgfoundation.R;

import cn.valrerex.sdk.promotion.MGAgentEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.List;

/**
 * Share panel: one button per platform (WeChat, Moments, Facebook, Twitter), the extra entries the
 * server configures (SHARE_POPUP_ITEMS), and, once setCollected has been called, a collect toggle.
 * A platform tap hands the content to ThirdPartContext's IShare for that platform; the result comes
 * back through ShareCallbackListener. It shows at the bottom in portrait and on the right in
 * landscape.
 */
public class SharePopupWindow extends BasePopupWindow {

    /**
     * Told when the panel is shown and when it is dismissed.
     */
    public interface OnWindowStateListener {
        void onShow();

        void onDismisss();
    }

    protected String mContentId;
    protected String mContentType;
    protected String mTitle;
    protected String mSubTitle;
    /**
     * Base link to share. getShareUrl appends pwId to it, and an empty value also stops the way-id
     * request in setPromotionResourceType.
     */
    protected String mShareUrl;
    protected String mImgUrl;
    /**
     * Where the share is made from; it goes into the share probe.
     */
    protected String mProbeLocation;
    /**
     * pid, action type and page id of the shared item: the WeChat mini-program share builds its
     * page path from them.
     */
    protected String mPid;
    protected String mActionType;
    protected String mActionPageId;
    /**
     * IShare.WX_TYPE_H5 or IShare.WX_TYPE_MINI_PROGRAM: how a share to WeChat friends is sent.
     */
    protected int mWxType = IShare.WX_TYPE_H5;

    /**
     * Action that opened the shared content; probeShare copies its pageID and type into the share
     * probe.
     */
    private ActionBean mActionBean;
    /**
     * Stored and then passed only to the way-id request in setPromotionResourceType.
     */
    private String mPromotionResourceType;
    /**
     * Promotion way id answered for this share (ShareWayIdMessage); added to the link as pwId.
     */
    private String mWayId;
    /**
     * True by default; setAllowShare(false) turns every platform tap into a message followed by
     * dismissal.
     */
    private boolean mAllowShare = true;
    /**
     * The collect entry stays hidden until setCollected is called, which sets this to true
     * permanently.
     */
    private boolean mShowCollect;
    /**
     * Current favourite state; after a toggle it changes only when the server reports success.
     */
    private boolean mCollected;
    private boolean mShareHomePage;
    private boolean mSaveShareVideoId;
    private String mShareVideoId;
    private String mShareVideoPid;
    private int mDuration;
    private OnWindowStateListener mOnWindowStateListener;

    private View mCollectView;
    private ImageView mCollectIcon;

    public SharePopupWindow(Activity activity, View parentView, String contentId, String contentType, String title,
                            String subTitle, String shareUrl, String imgUrl) {
        super(activity, parentView);
        mContentId = contentId;
        mContentType = contentType;
        mTitle = title;
        mSubTitle = subTitle;
        mShareUrl = shareUrl;
        mImgUrl = imgUrl;
    }

    public SharePopupWindow(Activity activity, View parentView, String contentId, String contentType, String title,
                            String subTitle, String shareUrl, String imgUrl, String probeLocation) {
        // Chains to the base constructor, then adds the probe location; mPid, mActionType and
        // mActionPageId stay null and mWxType stays WX_TYPE_H5.
        this(activity, parentView, contentId, contentType, title, subTitle, shareUrl, imgUrl);
        mProbeLocation = probeLocation;
    }

    public SharePopupWindow(Activity activity, View parentView, String contentId, String contentType, String title,
                            String subTitle, String shareUrl, String imgUrl, String pid, String actionType,
                            String actionPageId, int wxType) {
        this(activity, parentView, contentId, contentType, title, subTitle, shareUrl, imgUrl);
        mPid = pid;
        mActionType = actionType;
        mActionPageId = actionPageId;
        mWxType = wxType;
    }

    public SharePopupWindow(Activity activity, View parentView, String contentId, String contentType, String title,
                            String subTitle, String shareUrl, String imgUrl, String pid, String actionType,
                            String actionPageId, int wxType, String probeLocation) {
        // Builds on the mini-program constructor and then adds the probe location, so all fields
        // are set.
        this(activity, parentView, contentId, contentType, title, subTitle, shareUrl, imgUrl, pid, actionType,
                actionPageId, wxType);
        mProbeLocation = probeLocation;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.share_pop;
    }

    @Override
    public void initView() {
        // The platform buttons, cancel and the collect entry are all bound with this panel as the
        // second argument, and onViewClick tells them apart by id.
        bind(R.id.share_weixin, this);
        bind(R.id.share_weixin_circle, this);
        bind(R.id.share_facebook, this);
        bind(R.id.share_twitter, this);
        bind(R.id.share_cancel, this);
        mCollectView = bind(R.id.share_collect, this);
        mCollectIcon = bind(R.id.share_collect_icon);
        // The collect view may be missing from the layout, so each use is null-checked. Visibility
        // comes from mShowCollect as it stands when initView runs.
        if (mCollectView != null) {
            mCollectView.setVisibility(mShowCollect ? View.VISIBLE : View.GONE);
            showCollectState();
        }
        GridView itemsView = bind(R.id.share_items_grid);
        List<ShareItemCommonBean> items = getConfiguredItems();
        // With no grid or no configured items, the grid is left as the layout defines it.
        if (itemsView != null && items != null && !items.isEmpty()) {
            itemsView.setVisibility(View.VISIBLE);
            itemsView.setAdapter(new SharePopAdapter(mActivity, items, new SharePopAdapter.OnClickItemListener() {
                @Override
                public void clickItem(int position, ShareItemCommonBean shareItemCommonBean) {
                    // Routing depends only on the tapped item; the position is not used.
                    routeItem(shareItemCommonBean);
                }
            }));
        }
    }

    @Override
    public void initShowParam() {
        setFocusable(true);
        setOutsideTouchable(true);
        // No window is shown for a missing or finishing activity, but focusable and outside-touch
        // are already set by then.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Portrait shows a full-width white sheet from the bottom with the screen behind dimmed to
        // 0.6. Landscape shows a 300 dp translucent black column on the right with no dimming.
        if (isPortrait()) {
            mRootView.setBackgroundColor(Color.WHITE);
            setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setAnimationStyle(R.style.PopupBottomAnimation);
            setBackgroundAlpha(0.6f);
            showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        } else {
            mRootView.setBackgroundColor(0xCC000000);
            setBackgroundDrawable(new ColorDrawable(0xCC000000));
            setWidth(UiUtil.dp2px(300));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.PopupRightAnimation);
            showAtLocation(mParentView, Gravity.RIGHT | Gravity.TOP, 0, 0);
        }
    }

    @Override
    public void show() {
        // Checked first because setPromotionResourceType may already have registered the panel,
        // and EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.show();
        // onShow runs only when isShowing is true after super.show, so a skipped show does not
        // report one.
        if (mOnWindowStateListener != null && isShowing()) {
            mOnWindowStateListener.onShow();
        }
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // The second argument to share is the source code for that platform, passed on to the
        // statistics and the probe.
        if (id == R.id.share_weixin) {
            share(Platform.WECHAT, "01");
        } else if (id == R.id.share_weixin_circle) {
            share(Platform.WECHARTCIRCLE, "02");
        } else if (id == R.id.share_facebook) {
            share(Platform.FACEBOOK, "13");
        } else if (id == R.id.share_twitter) {
            share(Platform.TWITTER, "14");
        } else if (id == R.id.share_collect) {
            toggleCollect();
        } else if (id == R.id.share_cancel) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Read before super.dismiss, after which the window no longer shows; onDismisss then fires
        // only for a panel that was actually showing, not for repeated dismiss calls.
        boolean wasShowing = isShowing();
        super.dismiss();
        // Once unregistered, a way id that arrives after dismissal is no longer stored.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Resets the alpha to full even in landscape, where nothing was dimmed.
        setBackgroundAlpha(1f);
        if (wasShowing && mOnWindowStateListener != null) {
            mOnWindowStateListener.onDismisss();
        }
    }

    /**
     * Sends the content to the platform's share implementation and closes the panel. When sharing
     * is not allowed for this content only a message is shown.
     */
    private void share(Platform platform, String shareSourceCode) {
        if (!mAllowShare) {
            UiUtil.showMessage(mContext.getString(R.string.mglayout_jinzhi_share));
            dismiss();
            return;
        }
        // Any exception from here through the probe is logged and the remaining steps are skipped,
        // but the panel still closes below; a failure after share() can leave the share started
        // without statistics or probe.
        try {
            IShare share = ThirdPartContext.getShareContext(mActivity, platform, mWxType);
            // Computed once, so the callback and the builder get the same link with the same pwId.
            String shareUrl = getShareUrl();
            ShareCallbackListener callbackListener = new ShareCallbackListener(mActivity, shareUrl, mContentId, mContentType);
            share.withTitle(mTitle).withSubTitle(mSubTitle).withContentId(mContentId).withContentType(mContentType)
                    .withPid(mPid).withActionType(mActionType).withActionPageId(mActionPageId)
                    .withRedirectUrl(shareUrl);
            // The image is set only when non-empty; otherwise the builder keeps its own default.
            if (!TextUtils.isEmpty(mImgUrl)) {
                share.withImg(mImgUrl);
            }
            if (mSaveShareVideoId) {
                // HomeFragment reads these back on resume to keep playing the shared item.
                mPreferencesHelper.setValue("share_video_id", mShareVideoId != null ? mShareVideoId : mContentId);
                // Falls back to mPid when setNodeId gave no node id, just as the video id falls
                // back to mContentId.
                mPreferencesHelper.setValue("share_video_pid", mShareVideoPid != null ? mShareVideoPid : mPid);
            }
            share.setCallBackListener(callbackListener).share();
            // Statistics and the probe are recorded as soon as the share starts, not when the
            // callback reports success.
            Amber.getInstance().setShareAmberData(mContentId, Amber.getShareSourceType(mContentType), shareSourceCode, mContext);
            probeShare(shareSourceCode);
        } catch (Exception e) {
            LogUtil.e("share error", e);
        }
        dismiss();
    }

    private void probeShare(String shareSourceCode) {
        // A home-page share sends only its own probe, without platform, page id or duration.
        if (mShareHomePage) {
            ActionToProbeHelper.ShareHomePagePro();
            return;
        }
        // Base probe for this content and location, enriched in place below before it is sent.
        ActionBean probe = ActionHolder.getInstance().getAction("USER_INTERACTION_SHARE_SUBMIT", null, mContentId, mProbeLocation);
        if (mActionBean != null) {
            // The originating action's pageID replaces the probe's own.
            probe.params.pageID = mActionBean.params.pageID;
            if (!TextUtils.isEmpty(mActionBean.type)) {
                probe.params.extra.put("originalActionType", mActionBean.type);
            }
        }
        probe.params.extra.put("sharePlatform", shareSourceCode);
        // Duration is reported only when positive, as text.
        if (mDuration > 0) {
            probe.params.extra.put("duration", String.valueOf(mDuration));
        }
        RouterRule.getInstance().probeIntercepter(probe);
    }

    /**
     * The share link, with the promotion way id as pwId once the promotion service has answered.
     */
    private String getShareUrl() {
        // Returns the link unchanged when there is no link, no way id yet, or the link already has
        // pwId, so repeated calls never add a second one.
        if (TextUtils.isEmpty(mShareUrl) || TextUtils.isEmpty(mWayId) || mShareUrl.contains("pwId=")) {
            return mShareUrl;
        }
        // For example, a link ending in ?cid=5 with way id 77 becomes ...?cid=5&pwId=77, while a
        // link without ? gets ?pwId=77.
        return mShareUrl + (mShareUrl.contains("?") ? "&" : "?") + "pwId=" + mWayId;
    }

    /**
     * SHARE_POPUP_ITEMS of the global settings; null when it is missing or not a JSON array.
     */
    private List<ShareItemCommonBean> getConfiguredItems() {
        String data = VariableConstant.getInstance().getSharePopupItemData();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Parsed anew each time the view is built. Gson returns null for a JSON null, and the
            // caller's null check covers that.
            return new Gson().fromJson(data, new TypeToken<List<ShareItemCommonBean>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e("share popup items: " + data, e);
            return null;
        }
    }

    private void routeItem(ShareItemCommonBean item) {
        ActionBean action = item == null ? null : item.getAction();
        if (action != null) {
            // The configured action is changed in place: an extra map is created if missing, and
            // the share fields are written into it, overwriting any keys with the same names.
            if (action.params.extra == null) {
                action.params.extra = new java.util.HashMap<>();
            }
            action.params.extra.put("contentId", mContentId);
            // Uses the current link, so pwId is present only if the way id arrived before the tap.
            action.params.extra.put("shareUrl", getShareUrl());
            action.params.extra.put("shareTitle", mTitle);
            action.params.extra.put("shareSubTitle", mSubTitle);
            action.params.extra.put("shareImgUrl", mImgUrl);
            RouterRule.getInstance().processAction(mActivity, action);
        }
        // The panel also closes when the item or its action is null.
        dismiss();
    }

    /**
     * Adds or removes the content from the user's favourites; a signed-out user is sent to login.
     */
    private void toggleCollect() {
        User user = UserService.getInstance(mContext).getActiveAccountInfo();
        // A signed-out user is sent to login and the panel closes; the toggle is not retried after
        // login.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            new LoginUtil(mActivity).startSDKLogin(mActivity);
            dismiss();
            return;
        }
        // Without a content id, only a message is shown and the panel stays open.
        if (TextUtils.isEmpty(mContentId)) {
            UiUtil.showMessage(mContext.getString(R.string.mglayout_cannot_collect));
            return;
        }
        // The direction is fixed at tap time, so a second tap before the first answer sends the
        // same request again.
        final boolean remove = mCollected;
        // The content id is passed for both identifier arguments.
        AddToFavoriteObject favoriteObject = new AddToFavoriteObject(RetrofitNetworkManager.getInstance(mContext), mContentId, mContentId);
        favoriteObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int rspcode) {
                // The state and icon change only on a success answer; a normal answer without
                // success leaves both unchanged and shows nothing.
                if (((AddToFavoriteObject) dataObject).isSuccess()) {
                    mCollected = !remove;
                    showCollectState();
                }
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int rspcode, JSONObject errobj) {
                // On failure a message is shown and the old state is kept.
                UiUtil.showMessage(mContext.getString(R.string.mglayout_get_collect_fail));
            }
        });
        if (remove) {
            // The same "1" argument is passed whether adding or removing.
            favoriteObject.delFavorite("1");
        } else {
            favoriteObject.addFavorite("1");
        }
    }

    /**
     * The icon and the selected state both follow mCollected; either view may be absent.
     */
    private void showCollectState() {
        if (mCollectIcon != null) {
            mCollectIcon.setImageResource(mCollected ? R.drawable.icon_collect_checked : R.drawable.icon_collect_default);
        }
        if (mCollectView != null) {
            mCollectView.setSelected(mCollected);
        }
    }

    /**
     * Delivered on the main thread, where share and routeItem also read mWayId. A non-empty way id
     * replaces the stored one, so the latest wins; an empty one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareWayIdMessage(ShareWayIdMessage message) {
        if (message != null && !TextUtils.isEmpty(message.wayId)) {
            mWayId = message.wayId;
        }
    }

    /**
     * Asks the promotion service for a way id of this share; the answer arrives as a
     * ShareWayIdMessage (to the panel, shown or not yet) and is added to the shared link.
     */
    public void setPromotionResourceType(String promotionResourceType) {
        mPromotionResourceType = promotionResourceType;
        // Without a link or an activity, only the type is stored and no request is made.
        if (TextUtils.isEmpty(mShareUrl) || mActivity == null) {
            return;
        }
        try {
            // Registers now, even before the panel shows, so an early answer is not missed; show
            // then skips registering again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            User user = UserService.getInstance(mContext).getActiveAccountInfo();
            // Null for a signed-out user.
            String initiatorId = user != null ? user.getUid() : null;
            // Exceptions from the request are logged, leaving mWayId unset and the links without
            // pwId.
            MGAgentEngine.getWayId(mActivity, MyOnPromotionWayIdLisener.getInstance(), null, mShareUrl, mContentId,
                    mPromotionResourceType, initiatorId, null, null, null, null, null);
        } catch (Exception e) {
            LogUtil.e("getWayId error", e);
        }
    }

    public void setActionBean(ActionBean actionBean) {
        mActionBean = actionBean;
    }

    public void setCollected(boolean collected) {
        // Any call shows the collect entry, whatever the value passed.
        mShowCollect = true;
        mCollected = collected;
    }

    public void setAllowShare(boolean allowShare) {
        mAllowShare = allowShare;
    }

    /**
     * Play position (ms) of the shared video; reported with the share.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * Video id and node id stored for HomeFragment when setSaveShareVideoId(true) is set.
     */
    public void setNodeId(String videoId, String nodeId) {
        mShareVideoId = videoId;
        mShareVideoPid = nodeId;
    }

    public void setSaveShareVideoId(boolean saveShareVideoId) {
        mSaveShareVideoId = saveShareVideoId;
    }

    /**
     * A share of a user's home page is reported as such.
     */
    public void setShareHomePage(boolean shareHomePage) {
        mShareHomePage = shareHomePage;
    }

    public void setOnWindowStateListener(OnWindowStateListener listener) {
        // Holds a single listener; a later call replaces the earlier one.
        mOnWindowStateListener = listener;
    }
}
