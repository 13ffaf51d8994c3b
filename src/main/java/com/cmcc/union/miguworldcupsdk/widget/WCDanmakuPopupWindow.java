package com.cmcc.union.miguworldcupsdk.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.player.model.AddToFavoriteObject;
import com.cmcc.valrerex.foundation.player.model.IsFavouriteObject;
import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.ScoreDialogFragment;
import com.cmcc.valrerex.player.model.GetDownLoadObject;
import com.cmcc.valrerex.player.widget.DanmakuPopupWindow;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WCDanmakuPopupWindow extends DanmakuPopupWindow implements BaseObjectListener {

    private ImageView mImageViewDown;
    private ImageView mImageViewCollect;

    private TextView mTextViewDown;
    private TextView mTextViewCollect;

    private NetworkManager mNetworkManager;

    private VideoDetailData mVideo;

    /**
     * mCanDownload is set in initView and gates the download click. mIsCollect mirrors the
     * server's favourite state and chooses between adding and deleting on the favourite click.
     */
    private boolean mCanDownload;
    private boolean mIsCollect;

    /**
     * Captured once in the constructor, so a login made while this popup exists is not seen by it,
     * and the favourite click keeps sending the user to login.
     */
    private final User mCurrentUser;

    public WCDanmakuPopupWindow(
            Activity context, View parentView, VideoDetailData video) {
        super(context, parentView);
        mNetworkManager = RetrofitNetworkManager.getInstance(ApplicationContext.application);

        mCurrentUser = UserService.getInstance(context).getActiveAccountInfo();
        mVideo = video;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.danmaku_popup_wc;
    }

    @Override
    public void initShowParam() {
        setBackgroundDrawable(new ColorDrawable(0));  // 设置背景（透明）
        setFocusable(true);// 使其聚集
        setOutsideTouchable(true);// 设置允许在外点击消失
        // The window settings above are applied even when the activity is gone, but showing is
        // skipped, since a finishing activity cannot host the popup's window.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        int screenHeight = DeviceUtil.getScreenHeight();
        // Width is derived from screen height, multiplying before dividing so integer division
        // keeps precision: a height of 1080 gives 1080*620/720 = 930 pixels.
        setWidth(screenHeight*620/720);
        setHeight(screenHeight);
        setAnimationStyle(R.style.PopupRightAnimation);

        int[] location = new int[2];
        // The popup is placed at the parent view's window coordinates, with the offsets measured
        // from the top-right corner given by the gravity.
        mParentView.getLocationInWindow(location);
        showAtLocation(mParentView, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);
    }

    @Override
    public void initView() {
        super.initView();
        bind(R.id.ll_top_1, this);
        bind(R.id.ll_top_2, this);
        mImageViewDown = (ImageView) bind(R.id.img_top_down);
        mImageViewCollect = (ImageView) bind(R.id.img_top_collect);
        mTextViewDown = (TextView) bind(R.id.tv_top_down);
        mTextViewCollect = (TextView) bind(R.id.tv_top_collect);

        if (mImageViewDown != null && mTextViewDown != null) {
            if (mVideo != null && !"WC-LIVE".equals(mVideo.getPageId()) && mVideo.getCopyrightType() != 1 && !mVideo.isTrial()) {
                mImageViewDown.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_wc_more_down_ok));
                mTextViewDown.setText(ApplicationContext.application.getString(R.string.wdcup_cacha));
                mCanDownload = true;
            } else {
                mImageViewDown.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_wc_more_down_no));
                mTextViewDown.setText(ApplicationContext.application.getString(R.string.wdcup_forbidden_cacha));
                mCanDownload = false;
            }
        }
        // The favourite state is fetched asynchronously and arrives in dataObjectChanged. Without
        // an asset id no query runs, and the collect views keep their layout defaults.
        if (mVideo != null && !TextUtils.isEmpty(mVideo.getAssertId())) {
            IsFavouriteObject isFavouriteObject;
            // Only the third request argument depends on the page: WC-LIVE pages send a different
            // value from every other page.
            if ("WC-LIVE".equals(mVideo.getPageId())) {
                isFavouriteObject = new IsFavouriteObject(mNetworkManager, mVideo.getAssertId(), "0003");
                isFavouriteObject.setListener(this);
                isFavouriteObject.refresh();
            } else {
                isFavouriteObject = new IsFavouriteObject(mNetworkManager, mVideo.getAssertId(), "0022");
                isFavouriteObject.setListener(this);
                isFavouriteObject.refresh();
            }
        }

        //默认隐藏原清
        if(mVideo == null || !"WC-REPLAY".equals(mVideo.getPageId())){
            bind(R.id.rl_11).setVisibility(View.GONE);
            bind(R.id.view_1).setVisibility(View.GONE);
        }
    }




    @Override
    public void onViewClick(View view) {
        // The superclass handles its own clicks first, and then the ids below are checked in turn.
        super.onViewClick(view);

        int viewId = view.getId();
        if (viewId == R.id.tv_default) {
            // Posts a default-danmaku event on the default EventBus for subscribers elsewhere to
            // handle.
            EventType eventType = new EventType(EventType.TYPE_DANMAKU_DEFAULT);
            EventBus.getDefault().post(eventType);
        } else if (viewId == R.id.ll_top_1) {
            // mCanDownload can only be true when mVideo was non-null at initView, so the else-if
            // also covers a missing video.
            if (mVideo != null && mCanDownload) {

                // Downloads use their own HTTPS network manager rather than mNetworkManager.
                NetworkManager networkManager = RetrofitNetworkManager.getInstance(
                        ApplicationContext.application, Constants.NETWORK_BASE_URL_HTTPS, true);

                // A VideoBean is built from the detail data, with a media file carrying only the
                // usage code and media type, for the download request; the popup closes right
                // after the request starts.
                VideoBean bean = new VideoBean();
                bean.setId(mVideo.getId());
                bean.setNodeId(mVideo.getNodeId());
                bean.setContName(mVideo.getContName());
                VideoInfoBean.BodyBean.MediaFilesBean currentMediaFile = new VideoInfoBean.BodyBean.MediaFilesBean();
                currentMediaFile.setUsageCode(mVideo.getUsageCode());
                currentMediaFile.setMediaType(mVideo.getMediaType());
                bean.setCurrentMediaFile(currentMediaFile);
                GetDownLoadObject getDownLoadObject = new GetDownLoadObject(networkManager, bean, mVideo.getId());
                getDownLoadObject.refresh();
                dismiss();
            } else if (!mCanDownload) {
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_copyright_forbid_cacha));
            }
            // The probe event is sent whether or not the download ran; if mVideo is null, the
            // getId call throws and the catch swallows it.
            try {
                String pageCode = "PLAY_LIVE_DETAIL_FULL_SCREEN";
                String actionCode = "INTERACTION_DOWNLOAD";
                ActionToProbeHelper.CommonPro(actionCode, pageCode, mVideo.getId(), mVideo.getMgdbId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.ll_top_2) {
            if (mVideo != null) {
                //已经登录情况下走收藏
                if (mCurrentUser != null && !TextUtils.isEmpty(mCurrentUser.getUid())) {
                    String contId = mVideo.getAssertId();
                    String id = mVideo.getId();
                    // The asset id is preferred as the content id, falling back to the video id;
                    // if both are empty, the user is told the item cannot be collected.
                    if (TextUtils.isEmpty(contId)) {
                        contId = mVideo.getId();
                    }
                    if (!TextUtils.isEmpty(contId)) {
                        AddToFavoriteObject addToFavoriteObject = new AddToFavoriteObject(mNetworkManager, contId, id);
                        addToFavoriteObject.setListener(this);
                        // The current mIsCollect state picks the request, and the icon, text and
                        // flag change only when the server answer reaches dataObjectChanged.
                        if (mIsCollect) {
                            addToFavoriteObject.delFavorite("6");
                            try {
                                String pagecode = "PLAY_LIVE_DETAIL_FULL_SCREEN";
                                String actioncode = "INTERACTION_DEL_TO_FAVOURITE";
                                ActionToProbeHelper.CommonPro(actioncode, pagecode, mVideo.getId(), mVideo.getMgdbId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            addToFavoriteObject.addFavorite("6");
                            try {
                                String pagecode = "PLAY_LIVE_DETAIL_FULL_SCREEN";
                                String actioncode = "INTERACTION_ADD_TO_FAVOURITE";
                                ActionToProbeHelper.CommonPro(actioncode, pagecode, mVideo.getId(), mVideo.getMgdbId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_cannot_collect));
                    }
                } else {//未登录跳转登录
                    LoginUtil loginUtil = new LoginUtil(mContext);
                    loginUtil.startSDKLogin(mContext);
                }
            }
        }
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int code) {
        // Handles both the initial favourite query and the add or delete result; any other data
        // object is ignored.
        if (dataObject instanceof IsFavouriteObject) {
            IsFavouriteObject isFavouriteObject = (IsFavouriteObject) dataObject;
            // If either collect view is missing, mIsCollect is not updated either.
            if (mImageViewCollect != null && mTextViewCollect != null) {
                if (isFavouriteObject.isFavourite()) {
                    mImageViewCollect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_wc_more_collect_ok));
                    mTextViewCollect.setText(ApplicationContext.application.getString(R.string.wdcup_has_in_watch_list));
                    mIsCollect = true;
                } else {
                    mImageViewCollect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_wc_more_collect_no));
                    mTextViewCollect.setText(ApplicationContext.application.getString(R.string.wdcup_join_watch_list));
                    mIsCollect = false;
                }
            }
        } else if (dataObject instanceof AddToFavoriteObject) {
            if (((AddToFavoriteObject) dataObject).isSuccess()) {
                // The code selects the outcome: 0 is treated as an add and 1 as a removal, and any
                // other code changes nothing.
                switch (code) {
                    case 0:
                        if (mImageViewCollect != null && mTextViewCollect != null) {
                            mImageViewCollect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_wc_more_collect_ok));
                            mTextViewCollect.setText(ApplicationContext.application.getString(R.string.wdcup_has_in_watch_list));
                            mIsCollect = true;
                        }
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_has_join_watch_list));

                        // mActivity is cast to FragmentActivity for the score dialog, so a plain
                        // Activity here throws ClassCastException.
                        if (mContext != null && mActivity != null) {
                            AppStoreUtil.addCollectCount(mContext);
                            ScoreDialogFragment.showDialog((FragmentActivity) mActivity);
                        }

                        break;
                    case 1:
                        if (mImageViewCollect != null && mTextViewCollect != null) {
                            mImageViewCollect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_wc_more_collect_no));
                            mTextViewCollect.setText(ApplicationContext.application.getString(R.string.wdcup_join_watch_list));
                            mIsCollect = false;
                        }
                        UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_cancel_success));
                        break;
                    default:
                        break;
                }
            } else {
                // Any unsuccessful add or delete shows the same not-found message.
                UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_server_number_no_find));
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int i, JSONObject jsonObject) {

    }
}
