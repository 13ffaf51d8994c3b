/*
 * Loads the data behind a match detail page and drives an IWorldCupView with it.
 * getPlayDetailLayout sends two requests that share the LayoutCallBack type: one returns the base
 * video bean, the other returns a views JSON. On the main thread, the bean is stored, its pId
 * becomes mVideoId, and the page is set to the preview, live or replay layout before the play
 * count is fetched. getPlayMutiViewInfos needs that bean first and caches the returned multi-view
 * items for the layout to reuse. All callbacks hold the helper through a WeakReference and stop
 * once it is gone, and comment results come back as messages on the supplied handler.
 */
package com.cmcc.union.miguworldcupsdk.activity.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.dbgen.ImgBean;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse;
import com.cmcc.union.miguworldcupsdk.bean.WcBaseVideoBeanResponse.WcBaseVideoBean;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.cmcc.union.miguworldcupsdk.config.sdk.MiguWCConfig;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.layout.DetailViewsObject;
import com.cmcc.union.miguworldcupsdk.networkobject.MutiviewObject;
import com.cmcc.union.miguworldcupsdk.networkobject.SendUserCommentObject;
import com.cmcc.union.miguworldcupsdk.networkobject.VideobaseObject;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;
import com.cmcc.union.miguworldcupsdk.view.IWorldCupView;
import com.cmcc.union.miguworldcupsdk.view.impl.LivingWorldView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WorldCupDetailLayoutHelper {
    public static final String TAG = "WorldCupDetailHelper";
    private Activity mContent;

    private IWorldCupView mActivity;

    public int period;
    protected NetworkManager manager;
    private String mgdbId;
    private String mVideoId;
    private String mContentId;
    private Handler mHandler;
    private WcBaseVideoBeanResponse.WcBaseVideoBean bean;


    /**
     * Last views JSON from the detail-views request; it is stored even when no LivingWorldView is
     * showing yet.
     */
    protected JSONObject mViewsInfo;
    /**
     * Starts true in the constructor; in this class it is only read and written through
     * getIsfirstPlay and setIsFirstPlay.
     */
    private boolean isFirstPlay;
    /**
     * Cached multi-view items, replaced whole by MutiViewCallBack, so a layout built later by
     * initLivingView can still show them.
     */
    public List<LiveItemBean.DataBean> mutiViewInfos = new ArrayList<>();
    /**
     * When this list is non-empty, resizeLivingStatusLayout and setAutoExpondHeight pass true as
     * their second flag; otherwise they pass false.
     */
    public List<WcBaseVideoBean.ExplanationList> explanationList = new ArrayList<>();
    public List<WcBaseVideoBean.CommentaryList> commentaryList = new ArrayList<>();
    private WrapinterfaceHelper interfaceHelper;

    /**
     * 准备页
     */
    public static final int PP_TAG_PREPARE = 777;
    /**
     * 直播页
     */
    public static final int PP_TAG_LIVE = 787;
    /**
     * 回顾页
     */
    public static final int PP_TAG_REVIEW = 767;


    /**
     * The view is kept twice, as mActivity and as mContent, so the object passed in must also be
     * an Activity or the cast below throws ClassCastException.
     */
    public WorldCupDetailLayoutHelper(IWorldCupView activity, NetworkManager netWorkManager,
                                      WrapinterfaceHelper wrapinterfaceHelper,
                                      String mgdbId, String mVideoId, Handler mHandler, String mContentId) {
        this.mActivity = activity;
        this.manager = netWorkManager;
        this.mgdbId = mgdbId;
        this.mVideoId = mVideoId;
        this.interfaceHelper = wrapinterfaceHelper;
        this.mContentId = mContentId;
        this.mHandler = mHandler;
        this.isFirstPlay = true;
        this.mContent = (Activity) activity;
    }

    public NetworkManager getManager() {
        return manager;
    }

    public String getmVideoId() {
        return mVideoId;
    }

    public WcBaseVideoBean getBean() {
        return bean;
    }

    public void setBean(WcBaseVideoBean bean) {
        this.bean = bean;
        // Also replaces mVideoId with the bean's pId, so the play count fetched later uses the
        // stream the bean points at; bean must not be null.
        this.mVideoId = bean.getpId();
    }

    public void setViewsInfo(JSONObject mViewsInfo) {
        this.mViewsInfo = mViewsInfo;
    }

    public JSONObject getViewsInfo() {
        return mViewsInfo;
    }

    public void setIsFirstPlay(boolean isFirstPlay) {
        this.isFirstPlay = isFirstPlay;
    }

    public boolean getIsfirstPlay() {
        return isFirstPlay;
    }

    /**
     * Sends both page requests at once, and their answers may arrive in either order. A missing
     * login, including a null helper chain caught as NullPointerException, sends an empty user id
     * instead of failing.
     */
    public void getPlayDetailLayout() {
        UserInfo userInfo = null;
        try {
            userInfo = interfaceHelper.getUserInterface().getloginUserInfo(MiguWCConfig.getApplication());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String ulUserId = userInfo != null ? userInfo.getUid() : "";
        // Each request gets its own callback object, but both reach the same helper through their
        // weak references.
        new VideobaseObject(manager, mgdbId, new LayoutCallBack(this) , ulUserId).refresh();
        new DetailViewsObject(manager, mgdbId, new LayoutCallBack(this)).refresh();
        LogUtil.d("dev, WC: WorldCupDetailLayoutHelper --> getPlayDetailLayout");
    }

    /**
     * The count is read from the response body under the key equal to id, so for id "123" the body
     * entry "123" is shown; an absent key gives "" through optString. A failed request shows "0".
     */
    public void getPlayNum(final String id) {
        ViewCountObject viewCountObject = new ViewCountObject(manager);
        viewCountObject.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int status) {
                JSONObject body = dataObject.getData().optJSONObject("body");
                mActivity.updatePlayNum(body.optString(id));
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int status, JSONObject data) {
                mActivity.updatePlayNum("0");
            }
        });
        viewCountObject.getViewCounts(id);
    }

    /**
     * The view type is taken from the bean's three times. Example: start 100, service 150, end 200
     * gives "1". Service 50 gives "0". Service exactly 100, end -1, or end at or before service
     * gives "2". Nothing is sent while bean is still null.
     */
    public void getPlayMutiViewInfos() {
        if (bean == null) {
            return;
        }
        String viewType = "2";
        if (bean.getServiceTime() < bean.getStartTime()) {
            viewType = "0";
        } else if (bean.getServiceTime() <= bean.getStartTime() || bean.getEndTime() == -1 || bean.getEndTime() <= bean.getServiceTime()) {
            viewType = "2";
        } else {
            viewType = "1";
        }
        new MutiviewObject(manager, mgdbId, viewType, new MutiViewCallBack(this)).refresh();
    }

    /**
     * Uses the same time tests as getPlayMutiViewInfos. Only the preview and replay cases are
     * changed, locking scrolling and resizing for the non-paused state. The live case is left as
     * it is, and bean must already be set.
     */
    public void afterResumeResize() {
        if (bean.getServiceTime() < bean.getStartTime()) {
            // 准备页
            mActivity.setScrollable(false);
            resizePrepareStatusLayout(false);
        } else if (bean.getServiceTime() <= bean.getStartTime() || bean.getEndTime() == -1 || bean.getEndTime() <= bean.getServiceTime()) {
            // 回顾页
            mActivity.setScrollable(false);
            resizeReviewStatusLayout(false);
        }
    }

    /**
     * Mirror of afterResumeResize: the preview and replay layouts become scrollable and are
     * resized with isPause true, while the live case is untouched.
     */
    public void afterPauseResize() {
        if (bean.getServiceTime() < bean.getStartTime()) {
            // 准备页
            mActivity.setScrollable(true);
            resizePrepareStatusLayout(true);
        } else if (bean.getServiceTime() <= bean.getStartTime() || bean.getEndTime() == -1 || bean.getEndTime() <= bean.getServiceTime()) {
            // 回顾页
            mActivity.setScrollable(true);
            resizeReviewStatusLayout(true);
        }
    }

    public void resizePrepareStatusLayout(boolean isPause) {
        // The first flag is true only when the bean has a non-empty background title, which is the
        // same test the review variant uses.
        mActivity.resizeLayout(!TextUtils.isEmpty(bean.getBgTitle()), isPause);
    }

    public void resizeReviewStatusLayout(boolean isPause) {
        mActivity.resizeLayout(!TextUtils.isEmpty(bean.getBgTitle()), isPause);
    }

    /**
     * The third argument is always true; only the second changes, with whether any explanation
     * entries are present.
     */
    public void resizeLivingStatusLayout() {
        if (explanationList != null && explanationList.size() > 0) {
            mActivity.resizeLivingLayout(!TextUtils.isEmpty(bean.getBgTitle()), true, true);
        } else {
            mActivity.resizeLivingLayout(!TextUtils.isEmpty(bean.getBgTitle()), false, true);
        }
    }

    public void setAutoExpondHeight() {
        if (explanationList != null && explanationList.size() > 0) {
            mActivity.setAutoExpondHeight(!TextUtils.isEmpty(bean.getBgTitle()), true);
        } else {
            mActivity.setAutoExpondHeight(!TextUtils.isEmpty(bean.getBgTitle()), false);
        }
    }


    /**
     * Each call builds a new sender with its own callback, and the outcome arrives later on
     * mHandler as message 1 or 2.
     */
    public void sendComment(String content, String memberType, String channelId, String title, String headPath) {
        SendUserCommentObject sendUserCommentObject = new SendUserCommentObject(this.manager, new UserCommentCallBack(this));
        sendUserCommentObject.sendComment(content, memberType, headPath, title, headPath);
    }

    public void sendChildComment(String parentId, String articleId, String userName, String headPath, String toUserid, String toUsername, String content, String title, String headImg) {
        SendUserCommentObject sendUserCommentObject = new SendUserCommentObject(this.manager, new UserCommentCallBack(this));
        sendUserCommentObject.sendChildComment(parentId, articleId, userName, headPath, toUserid, toUsername, headImg, title, headImg);
    }

    /**
     * Handles both page requests. The bean success path picks the page stage and builds the
     * layout, the bean failure path closes the page, and the JSON success path fills the living
     * view's menu.
     */
    static class LayoutCallBack implements VideobaseObject.VideobaseLayoutListener, DetailViewsObject.DetailViewsListener {

        public WeakReference<WorldCupDetailLayoutHelper> helperWeakReference;

        public LayoutCallBack(WorldCupDetailLayoutHelper helper) {
            helperWeakReference = new WeakReference<>(helper);
        }

        @Override
        public void onSuccess(final VideobaseObject object, final WcBaseVideoBean data) {
            LogUtil.d("dev, WC: LayoutCallBack --> onSuccess");
            // The helper may already be collected, in which case nothing happens and no share
            // values are cached.
            final WorldCupDetailLayoutHelper helper = helperWeakReference.get();
            final IWorldCupView tmpAct = helper != null ? helper.mActivity : null;

            if (tmpAct != null) {
                Log.e(TAG, "tmpAct != null");
                if (data != null) {
                    // The share subtitle, title and cover image are cached in SharedPreferences on
                    // the calling thread, before the UI work is posted.
                    SharedPreferencesHelper.getInstance(helperWeakReference.get().mContent).setValue("SHARE_SUBTITLE_CACHE", data.getViceTitle());
                    SharedPreferencesHelper.getInstance(helperWeakReference.get().mContent).setValue("SHARE_TITLE_CACHE", data.getShareTitle());
                    SharedPreferencesHelper.getInstance(helperWeakReference.get().mContent).setValue("SHARE_IMG_CACHE", data.getCoverImg());
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked inside the posted task because the helper can be collected
                            // between posting and running.
                            if (helperWeakReference.get() == null) {
                                return;
                            }
                            Log.e(TAG, "data != null");
                            TVManager.getInstance().setmLiveTv("0");
                            // Storing the bean first makes getBean non-null for the page-id
                            // tagging below and sets mVideoId from the server pId.
                            helperWeakReference.get().setBean(data);
                            // Preview and Live are matched explicitly; any other stage value falls
                            // through to the replay branch.
                            int matchStage = WorldCupTimeUtil.getMatchStage(data);

                            if (matchStage == WorldCupTimeUtil.Preview) {
                                if (helperWeakReference.get().getBean() != null) {
                                    helperWeakReference.get().getBean().setPageId("WC-PREVIEW");
                                }
                                JSONObject jsonObject = null;
                                // The match details come from the "data" object of the match info
                                // response, and stay null when that response or its data is
                                // missing; null is still passed to the view.
                                if (object.matchInfoObject != null && object.matchInfoObject.getData() != null) {
                                    jsonObject = object.matchInfoObject.getData().optJSONObject("data");
                                }
                                tmpAct.setMatchDetailsData(jsonObject);

                                // 准备页
                                initLivingView(data, tmpAct, PP_TAG_PREPARE, jsonObject);
                            } else if (matchStage == WorldCupTimeUtil.Live) {
                                if (helperWeakReference.get().getBean() != null) {
                                    helperWeakReference.get().getBean().setPageId("WC-LIVE");
                                }

                                // 指定直播视频
                                specifyExplanationPlay(object, data);
                                helperWeakReference.get().setBean(data);

                                // 直播页
                                JSONObject jsonObject = null;
                                if (object.matchInfoObject != null && object.matchInfoObject.getData() != null) {
                                    jsonObject = object.matchInfoObject.getData().optJSONObject("data");
                                }

                                tmpAct.setMatchDetailsData(jsonObject);
                                initLivingView(data, tmpAct, PP_TAG_LIVE, jsonObject);

                            } else {
                                if (helperWeakReference.get().getBean() != null) {
                                    helperWeakReference.get().getBean().setPageId("WC-REPLAY");
                                }
                                // 回顾页
                                JSONObject jsonObject = null;
                                if (object.matchInfoObject != null && object.matchInfoObject.getData() != null) {
                                    jsonObject = object.matchInfoObject.getData().optJSONObject("data");
                                }
                                // For the detail activity, the replayed item's pId is recorded as
                                // its playing item id.
                                if (helperWeakReference.get().mContent instanceof WorldCupPlayDetailActivity) {
                                    ((WorldCupPlayDetailActivity) helperWeakReference.get().mContent).playingItemId = data.getpId();
                                }
                                tmpAct.setMatchDetailsData(jsonObject);

                                // 回顾页
                                initLivingView(data, tmpAct, PP_TAG_REVIEW, jsonObject);
                            }
                        }


                        // Picks the stream to play. An explanation whose pID equals mContentId
                        // wins, then a matching commentary. If neither matches and the bean has no
                        // pId, the first explanation is used, or else the first commentary.
                        // Example: mContentId "B", explanations [A], commentaries [B] picks
                        // commentary B. Any exception is printed and leaves data as updated so
                        // far.
                        private void specifyExplanationPlay(final VideobaseObject object, final WcBaseVideoBean data) {
                            if (data != null) {
                                try {
                                    List<WcBaseVideoBean.ExplanationList> explanationList = data.getExplanationList();
                                    if (explanationList != null && explanationList.size() > 0) {
                                        for (WcBaseVideoBean.ExplanationList explanation : explanationList) {
                                            if (TextUtils.equals(helperWeakReference.get().mContentId, explanation.getpID())) {
                                                updateData(explanation.getpID(), explanation.getName(), explanation.getImage(),
                                                        explanation.getMgdbId(), explanation.getPrdpack_id(),
                                                        explanation.getPricing_stage(), explanation.getTip(), data);
                                                return;
                                            }
                                        }
                                    }
                                    List<WcBaseVideoBean.CommentaryList> commentaryList = data.getCommentaryList();
                                    if (commentaryList != null && commentaryList.size() > 0) {
                                        for (WcBaseVideoBean.CommentaryList commentaryListItem : commentaryList) {
                                            if (TextUtils.equals(helperWeakReference.get().mContentId, commentaryListItem.getpID())) {
                                                updateData(commentaryListItem.getpID(), commentaryListItem.getName(), commentaryListItem.getImage(),
                                                        commentaryListItem.getMgdbId(), commentaryListItem.getPrdpack_id(),
                                                        commentaryListItem.getPricing_stage(), commentaryListItem.getTip(), data);
                                                return;
                                            }
                                        }
                                    }

                                    // When nothing matches but the bean already has a pId, that
                                    // pId is kept and data is left unchanged.
                                    if (TextUtils.isEmpty(data.getpId())) {
                                        if (explanationList != null && explanationList.size() > 0) {
                                            WcBaseVideoBean.ExplanationList explanation = explanationList.get(0);
                                            updateData(explanation.getpID(), explanation.getName(), explanation.getImage(),
                                                    explanation.getMgdbId(), explanation.getPrdpack_id(),
                                                    explanation.getPricing_stage(), explanation.getTip(), data);
                                        } else if (commentaryList != null && commentaryList.size() > 0) {
                                            WcBaseVideoBean.CommentaryList commentaryListItem = commentaryList.get(0);
                                            updateData(commentaryListItem.getpID(), commentaryListItem.getName(), commentaryListItem.getImage(),
                                                    commentaryListItem.getMgdbId(), commentaryListItem.getPrdpack_id(),
                                                    commentaryListItem.getPricing_stage(), commentaryListItem.getTip(), data);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Copies the chosen stream onto the bean and marks it with
                        // setNoPlayDataBasicId(true). A null image or tip keeps the bean's
                        // existing values, and the pricing stage is stored as text, so 2 becomes
                        // "2".
                        private void updateData(String pID, String name, WcBaseVideoBean.Image image, String mgdbId, String prdpack_id,
                                                int pricing_stage, WcBaseVideoBean.Tip tip, WcBaseVideoBean data) {
                            if (data != null) {
                                data.setpId(pID);
                                data.setNoPlayDataBasicId(true);
                                data.setTitle(name);
                                if (image != null) {
                                    // The stream's four image resolutions are moved into a new
                                    // ImgBean because the bean stores images in that type.
                                    ImgBean imgBean = new ImgBean();
                                    imgBean.setHighResolutionH(image.getHighResolutionH());
                                    imgBean.setHighResolutionV(image.getHighResolutionV());
                                    imgBean.setLowResolutionH(image.getLowResolutionH());
                                    imgBean.setLowResolutionV(image.getLowResolutionV());
                                    data.setImg(imgBean);
                                }
                                data.setMgdbId(mgdbId);
                                data.setPrdpackId(prdpack_id);
                                if (tip != null) {
                                    data.setTip(tip);
                                }
                                data.setPricingStage(String.valueOf(pricing_stage));
                            }
                        }
                    });
                }
            }
        }

        /**
         * Builds the stage layout in order: layout for the tag, then scroll position and toolbar
         * title from the background title (an empty title gives false and ""), auto-expand height,
         * then the cached multi-view list, a resize 200 ms later, and finally the play count for
         * the current mVideoId.
         */
        private void initLivingView(WcBaseVideoBean data, IWorldCupView tmpAct, int tag, JSONObject jsonObject) {
            LogUtil.d("dev, WC: LayoutCallBack --> initLivingView");
            tmpAct.setLivingStatusLayoutView(tag, jsonObject);
            if (!TextUtils.isEmpty(data.getBgTitle())) {
                tmpAct.initScrollViewPosition(true);
                tmpAct.updateStatusToolBar(data.getBgTitle(), 0);
            } else {
                tmpAct.initScrollViewPosition(false);
                tmpAct.updateStatusToolBar("", 0);
            }
            if (helperWeakReference.get() != null) {
                helperWeakReference.get().setAutoExpondHeight();
            }
            // Multi-view items that arrived before the layout existed are applied here, so both
            // arrival orders show the list.
            if (helperWeakReference.get().mutiViewInfos != null && helperWeakReference.get().mutiViewInfos.size() > 0) {
                tmpAct.setMutiviewRecyclerView(helperWeakReference.get().mutiViewInfos);
            }
            // The delayed resize checks the weak reference again because the helper can be
            // collected during the 200 ms wait.
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (helperWeakReference.get() != null) {
                        helperWeakReference.get().resizeLivingStatusLayout();
                    }
                }
            }, 200);
            helperWeakReference.get().getPlayNum(helperWeakReference.get().mVideoId);
        }

        @Override
        public void onFail(VideobaseObject object, String failMsg) {
            LogUtil.d("dev, WC: LayoutCallBack --> onFail");
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_program_not_open));
            if (helperWeakReference.get() != null && helperWeakReference.get().mActivity instanceof WorldCupPlayDetailActivity) {
                ((WorldCupPlayDetailActivity) helperWeakReference.get().mActivity).finishThisPageWhenBaseDataRspIsNull();
            }
        }

        @Override
        public void onFail() {

        }

        /**
         * The JSON is stored before the layout check so it is kept even when the current layout is
         * not a LivingWorldView.
         */
        @Override
        public void onSuccess(final JSONObject json) {
            final WorldCupDetailLayoutHelper helper = helperWeakReference.get();
            final IWorldCupView tmpAct = helper != null ? helper.mActivity : null;

            if (tmpAct != null && json != null) {
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (helperWeakReference.get() == null) {
                            return;
                        }
                        helperWeakReference.get().setViewsInfo(json);

                        if (tmpAct.getLayoutView() == null || !(tmpAct.getLayoutView() instanceof LivingWorldView)) {
                            return;
                        }

                        LivingWorldView livingView = (LivingWorldView) tmpAct.getLayoutView();

                        if (livingView.mHomeFragment == null) {
                            livingView.updateMenuFragment();
                            livingView.setCopyright();
                            livingView.updateToolBarSwitchUI();
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the multi-view list, stores it in the helper and updates the page once the list is
     * non-empty.
     */
    static class MutiViewCallBack implements MutiviewObject.MutiviewListener {

        public WeakReference<WorldCupDetailLayoutHelper> reference;

        public MutiViewCallBack(WorldCupDetailLayoutHelper helper) {
            reference = new WeakReference<>(helper);
        }

        @Override
        public void onSuccess(final List<LiveItemBean.DataBean> data) {
            final WorldCupDetailLayoutHelper helper = reference.get();
            final IWorldCupView tmpAct = helper != null ? helper.mActivity : null;
            // The cache is cleared and refilled on the calling thread, so an empty response
            // empties mutiViewInfos while the UI below stays unchanged.
            if (reference.get() != null && tmpAct != null && data != null) {
                reference.get().mutiViewInfos.clear();
                reference.get().mutiViewInfos.addAll(data);

                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (reference.get() == null) {
                            return;
                        }
                        // Only a non-empty list shows the recycler view, recomputes the heights
                        // and posts the SHOW_MULTI_ICON event on EventBus.
                        if (data != null && data.size() > 0) {
                            tmpAct.setMutiviewRecyclerView(data);
                            reference.get().setAutoExpondHeight();
                            reference.get().resizeLivingStatusLayout();

                            // show multi view button
                            EventBus.getDefault().post(new EventType<>("SHOW_MULTI_ICON"));
                        }
                    }
                });
            }
        }

        @Override
        public void onFail() {

        }

    }

    /**
     * Turns the comment result into a message on the helper's handler; every send creates a fresh
     * instance holding the helper only weakly.
     */
    static class UserCommentCallBack implements SendUserCommentObject.IUserCommentListener {
        public WeakReference<WorldCupDetailLayoutHelper> reference;

        public UserCommentCallBack(WorldCupDetailLayoutHelper helper) {
            reference = new WeakReference<>(helper);
        }

        @Override
        public void onSendSuccess(String message) {
            // Posts what = 1 on success and what = 2 on failure, with the server text under "msg".
            // Without the helper or a handler the result is dropped.
            if (reference.get() != null && reference.get().mHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", message);
                Message msg = new Message();
                msg.what = 1;
                msg.setData(bundle);
                reference.get().mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onSendFailed(String message) {
            // Same guard and bundle layout as the success path, differing only in what = 2.
            if (reference.get() != null && reference.get().mHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", message);
                Message msg = new Message();
                msg.what = 2;
                msg.setData(bundle);
                reference.get().mHandler.sendMessage(msg);
            }
        }
    }


}
