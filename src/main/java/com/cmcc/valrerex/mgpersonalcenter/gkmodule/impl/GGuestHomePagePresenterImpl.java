/*
 * Drives the guest home page view. Request methods create one interactor per remote call, start it
 * with execute() and usually show a progress indicator. The class receives every interactor's
 * result through the Callback interfaces it implements and forwards the data to the View. Progress
 * for the initial load is counted: the init methods reset mInitProgress, several callbacks advance
 * it through hideProgressIndex(), and the indicator hides once the count reaches
 * INIT_PROGRESS_MAS. Follow, cancel, paging, delete and comment-count calls hide the indicator
 * directly instead. Relation results are also broadcast as AttentionEvent on the default EventBus.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestAddRelationInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestCancelRelationInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestRecommendInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestRelationInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestUserInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestVideoInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestAddRelationInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestCanelRelationInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestRelationInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestUserInfoInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestVideoInfoInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestRecommendModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoModel;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus.AttentionEvent;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestDelUserDynamicsListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestDynamicsCommentCountsListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewFollowUsersInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewGetUnreadMessagesNumberInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewHasNewFansInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserDynamicsListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserFavoriteInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewUserVideosInteractor;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.GGuestNewVipInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.GGuestHomePagePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class GGuestHomePagePresenterImpl extends AbstractPresenter implements GGuestHomePagePresenter,
        GGuestUserInfoInteractor.Callback,
        GGuestVideoInfoInteractor.Callback,
        GGuestRecommendInteractor.Callback,
        GGuestRelationInteractor.Callback,
        GGuestAddRelationInteractor.Callback,
        GGuestCancelRelationInteractor.Callback,
        GGuestNewFollowUsersInteractor.Callback,
        GGuestNewGetUnreadMessagesNumberInteractor.Callback,
        GGuestNewHasNewFansInteractor.Callback,
        GGuestNewUserDynamicsListInteractor.Callback,
        GGuestNewUserFavoriteInteractor.Callback,
        GGuestNewUserInfoInteractor.Callback,
        GGuestNewUserVideosInteractor.Callback,
        GGuestNewVipInfoInteractor.Callback,
        GGuestDelUserDynamicsListInteractor.Callback,
        GGuestDynamicsCommentCountsListInteractor.Callback {
    private Context mContext;
    private NetworkManager mNetworkManager;
    /**
     * Id of the signed-in user, read from the common request headers in the constructor; it stays
     * empty when the headers map is null.
     */
    private String UserId = "";
    /**
     * Id of the user whose page is shown; overwritten by the constructor and by the request
     * methods that take a guest id, and used when posting AttentionEvent.
     */
    private String mGGuestId = "900053388";
    private View mView;

    /**
     * Count of initial-load callbacks that have reported so far; reset to 0 by initGGuestView and
     * initGGuestInforView.
     */
    private int mInitProgress = 0;
    /**
     * Threshold for hideProgressIndex(): counts 1, 2 and 3 keep the indicator shown and the fourth
     * counted callback hides it.
     */
    private final int INIT_PROGRESS_MAS = 4;

    /**
     * Page size, passed as a String to the video request in updateGGuestVideo.
     */
    public static final String PAGE_LIMIT = "20";

    public GGuestHomePagePresenterImpl(Executor executor, MainThread mainThread, View mView, Context context,
                                       NetworkManager networkManager, String mGGuestId) {
        super(executor, mainThread);
        this.mView = mView;
        this.mContext = context;
        this.mNetworkManager = networkManager;
        // The header map is read only once here, so a userId that appears in the headers later is
        // not picked up.
        Map<String, String> header = mNetworkManager.getCommonHeaders();
        if (header != null) {
            UserId = header.get("userId");
        }
        this.mGGuestId = mGGuestId;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void updateGGuestVideo(String mGGuestId, String sort) {
        this.mGGuestId = mGGuestId;
        // This local shadows the field: the video request goes through a new
        // RetrofitNetworkManager built from Constants.NETWORK_BASE_URL instead of the injected
        // manager.
        NetworkManager mNetworkManager = new RetrofitNetworkManager(Constants.NETWORK_BASE_URL);

        GGuestVideoInfoInteractorImpl mInteractor = new GGuestVideoInfoInteractorImpl(this.mExecutor,
                this.mMainThread,
                this,
                mNetworkManager, mContext,
                "MIGUC",
                mGGuestId,
                "0",
                sort,
                PAGE_LIMIT,
                "3");
        // The result arrives in onGGuestVideoInfoSuccess or onGGuestVideoInfoFail, and both of
        // them advance the progress count.
        mInteractor.execute();

    }

    @Override
    public void initGGuestInforView(String mGGuestId) {
        this.mGGuestId = mGGuestId;
        // Only the counter is reset; this method does not show progress, and the new-user-info
        // callbacks it triggers do not advance the counter.
        mInitProgress = 0;
        new GGuestNewUserInfoInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();

    }

    @Override
    public void initGGuestView(String mGGuestId) {
        this.mGGuestId = mGGuestId;
        // Starts the full page load. The counter goes back to 0, then eight interactors and the
        // relation query are started one after another, and each reports through its own callback
        // below.
        mInitProgress = 0;
        new GGuestNewUserInfoInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();

        new GGuestNewFollowUsersInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();

        new GGuestNewUserFavoriteInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();

        new GGuestNewHasNewFansInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();

        new GGuestNewGetUnreadMessagesNumberInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();

        new GGuestNewVipInfoInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();

        new GGuestNewUserVideosInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();
        //动态列表，第一页
        new GGuestNewUserDynamicsListInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId, 1).execute();
        //关注关系
        getGGuestRelation(UserId, mGGuestId);
        // Shown after all requests are started. In this load, onGGuestRelationSuccess and
        // onGGuestRelationFail advance the counter, while the first dynamics page hides the
        // indicator directly when it returns.
        mView.showProgress();
    }

    @Override
    public void getMoreNewUserDynamicsList(String mGGuestId, int pageNum) {
        // pageNum is passed through and comes back in onGGuestNewUserDynamicsListSuccess, so the
        // view can tell the first page (1, as initGGuestView uses) from later ones.
        new GGuestNewUserDynamicsListInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId, pageNum).execute();
        mView.showProgress();
    }

    @Override
    public void getDynamicsCommentCountsList(ArrayList<String> ids) {
        // The counts come back as one String in onGGuestDynamicsCommentCountsListSuccess, which
        // also hides the progress shown below.
        new GGuestDynamicsCommentCountsListInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                ids).execute();
        mView.showProgress();
    }

    @Override
    public void delUserDynamics(String dynamicsId) {
        // The outcome lands in onGGuestDelUserDynamicsListSuccess or
        // onGGuestDelUserDynamicsListFail, and each hides the progress shown below.
        new GGuestDelUserDynamicsListInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                dynamicsId).execute();
        mView.showProgress();
    }

    @Override
    public void getGGuestRelation(String userId, String mGGuestId) {
        this.mGGuestId = mGGuestId;
        // The result goes to onGGuestRelationSuccess or onGGuestRelationFail, which update the
        // view, advance the progress count and, on success, broadcast the relation.
        GGuestRelationInteractorImpl likeP = new GGuestRelationInteractorImpl(this.mExecutor,
                this.mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId);
        likeP.execute();


    }

    @Override
    public void addGGuestRelation(String userId, String mGGuestId, int type, NetworkManager mNetworkManager) {
        this.mGGuestId = mGGuestId;
        // The NetworkManager argument shadows the field and carries this request; type is
        // forwarded unchanged to the interactor.
        GGuestAddRelationInteractorImpl likeP = new GGuestAddRelationInteractorImpl(this.mExecutor,
                this.mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId, type);
        likeP.execute();

        // Hidden again directly in onGGuestAddRelationSuccess or onGGuestAddRelationFail, not
        // through the counter.
        mView.showProgress();
    }

    @Override
    public void cancelGGuestRelation(String userId, String mGGuestId, int type, NetworkManager mNetworkManager) {
        this.mGGuestId = mGGuestId;
        // Same flow as addGGuestRelation, again using the NetworkManager argument rather than the
        // field.
        GGuestCanelRelationInteractorImpl likeP = new GGuestCanelRelationInteractorImpl(this.mExecutor,
                this.mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId, type);
        likeP.execute();
        mView.showProgress();
    }

    /**
     * Advances the initial-load counter and hides progress once INIT_PROGRESS_MAS callbacks have
     * counted; with the threshold of 4, the fourth call and every later call each invoke
     * hideProgress().
     */
    private void hideProgressIndex() {
        mInitProgress++;
        if (mInitProgress >= INIT_PROGRESS_MAS) {
            mView.hideProgress();
        }
    }

    //个人资料
    @Override
    public void onGGuestUserInfoSuccess(GGuestUserInfoModel mGGuestUserInfoModel) {
        mView.showGGuestUserInfo(mGGuestUserInfoModel);
    }

    @Override
    public void onGGuestUserInfoFail() {
        // null tells the view there is no user info; this failure counts toward the progress
        // total, while the matching success does not.
        mView.showGGuestUserInfo(null);
        hideProgressIndex();

    }

    //上传作品
    @Override
    public void onGGuestVideoInfoSuccess(Vector mGGuestVideoResult, int tagType) {
        mView.showGGuestVideoInfo(mGGuestVideoResult, tagType);
        hideProgressIndex();
    }

    @Override
    public void onGGuestVideoInfoFail() {
        mView.showGGuestVideoInfo(null, 0);
        hideProgressIndex();
    }

    //推荐视频
    @Override
    public void onGGuestRecommendSuccess(List<GGuestRecommendModel> mGGuestRecommendModel) {
        mView.showGGuestRecommend(mGGuestRecommendModel);
        hideProgressIndex();
    }

    @Override
    public void onGGuestRecommendFail() {
        mView.showGGuestRecommend(null);
        hideProgressIndex();
    }

    //是否关注
    @Override
    public void onGGuestRelationSuccess(int type) {
        mView.showGGuestRelation(type);
        hideProgressIndex();

        // Example: type 3 gives attentioned true and FUNSEACHOTHER, and type 0 gives false and
        // MYFANS; mGGuestId is the id from the most recent request method.
        AttentionEvent event = new AttentionEvent(mGGuestId, getAttentioned(type), getRelativeType(type));
        EventBus.getDefault().post(event);
    }

    @Override
    public void onGGuestRelationFail() {
        mView.showGGuestRelation(0);
        hideProgressIndex();
    }

    @Override
    public void onGGuestAddRelationSuccess(int type) {
        // Attention is posted as true whatever type came back; only the relation kind comes from
        // getRelativeType(type).
        EventBus.getDefault().post(new AttentionEvent(mGGuestId, true, getRelativeType(type)));

        mView.showGGuestRelation(type);
        // Re-requests the user info through GGuestUserInfoInteractorImpl, so its result reaches
        // onGGuestUserInfoSuccess and the view shows it.
        new GGuestUserInfoInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();// 更新用户信息
        mView.hideProgress();
    }

    @Override
    public void onGGuestAddRelationFail() {
        mView.hideProgress();
    }

    @Override
    public void onGGuestCancelRelationSuccess(int type) {
        // Mirrors the add case, with attentioned posted as false.
        EventBus.getDefault().post(new AttentionEvent(mGGuestId, false, getRelativeType(type)));

        mView.showGGuestRelation(type);
        new GGuestUserInfoInteractorImpl(mExecutor,
                mMainThread,
                this,
                mNetworkManager, mContext,
                mGGuestId).execute();// 更新用户信息

        mView.hideProgress();
    }

    @Override
    public void onGGuestCancelRelationFail() {
        mView.hideProgress();
    }

    //用户关注user
    @Override
    public void onGGuestNewFollowUsersSuccess(String result) {
        mView.showGGuestNewFollowUsers(result);
    }

    /**
     * Failure is ignored here; the view keeps whatever it already shows.
     */
    @Override
    public void onGGuestNewFollowUsersFail() {

    }

    //未读消息数
    @Override
    public void onGGuestNewGetUnreadMessagesNumberSuccess(String result) {
        mView.showGGuestNewGetUnreadMessagesNumber(result);

    }

    @Override
    public void onGGuestNewGetUnreadMessagesNumberFail() {

    }

    //新粉丝
    @Override
    public void onGGuestNewHasNewFansSuccess(String result) {
        mView.showGGuestNewHasNewFans(result);

    }

    @Override
    public void onGGuestNewHasNewFansFail() {

    }

    //动态列表
    @Override
    public void onGGuestNewUserDynamicsListSuccess(String result, int pageNum) {
        // Hidden directly, not through the counter, because both the initial first page and later
        // pages end here.
        mView.hideProgress();
        mView.showGGuestNewUserDynamicsList(result, pageNum);
    }

    @Override
    public void onGGuestNewUserDynamicsListFail() {
        mView.hideProgress();
    }

    //收藏
    @Override
    public void onGGuestNewUserFavoriteSuccess(String result) {
        mView.showGGuestNewUserFavorite(result);

    }

    @Override
    public void onGGuestNewUserFavoriteFail() {

    }

    //用户信息
    @Override
    public void onGGuestNewUserInfoSuccess(PersonalInfoBean result) {
        mView.showGGuestNewUserInfo(result);
    }

    @Override
    public void onGGuestNewUserInfoFail() {
        // Unlike the other new-API failures, this one is reported to the view.
        mView.showGGuestNewUserInfoFail();

    }

    //用户视频
    @Override
    public void onGGuestNewUserVideosSuccess(String result) {
        mView.showGGuestNewUserVideos(result);
    }

    @Override
    public void onGGuestNewUserVideosFail() {

    }

    //vip
    @Override
    public void onGGuestNewVipInfoSuccess(String result) {
        mView.showGGuestNewVipInfo(result);
    }

    @Override
    public void onGGuestNewVipInfoFail() {
    }

    @Override
    public void onGGuestDelUserDynamicsListSuccess(String mDynamicsId, int pageNum) {
        // The id echoed by the delete interactor tells the view which entry to drop.
        mView.showDelSuccess(mDynamicsId);
        mView.hideProgress();
    }

    @Override
    public void onGGuestDelUserDynamicsListFail() {
        // No error text is available, so the view gets an empty string.
        mView.showDelFail("");
        mView.hideProgress();
    }

    @Override
    public void onGGuestDynamicsCommentCountsListSuccess(String result) {
        // The raw String result is handed on unparsed; the view is responsible for reading it.
        mView.showGGuestDynamicsCommentCountsList(result);
        mView.hideProgress();
    }

    @Override
    public void onGGuestDynamicsCommentCountsListFail() {
        mView.hideProgress();
    }

    /**
     * Only types 1 and 3 count as attentioned; every other value, including unknown ones, returns
     * false.
     */
    private boolean getAttentioned(int type) {
        boolean result = false;
        switch (type) {
            case 1:
            case 3:
                result = true;
                break;
        }
        return result;
    }

    /**
     * Maps relation type codes to the strings carried by AttentionEvent: -1 and 2 give NORELATION,
     * 0 gives MYFANS, 1 gives MYFOLLOW and 3 gives FUNSEACHOTHER; any other value keeps the
     * NORELATION default.
     */
    private String getRelativeType(int type) {
        String result = "NORELATION";
        switch (type) {
            case -1:
                result = "NORELATION";
                break;
            case 0:
                result = "MYFANS";
                break;
            case 1:
                result = "MYFOLLOW";
                break;
            case 2:
                result = "NORELATION";
                break;
            case 3:
                result = "FUNSEACHOTHER";
                break;
        }
        return result;
    }
}
