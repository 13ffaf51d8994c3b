/*
 * Drives the personal center screen. Each request starts a domain interactor on the executor and
 * main thread held by AbstractPresenter, with this object as its callback, and each result becomes
 * a call on mView. resume refreshes every user-facing section by starting seven independent
 * interactors. Nothing orders their results, so each callback updates only its own part of the
 * view. Sign-in state runs on its own path: a component refresh loads the signed status and
 * reloads the service list, and guest auto-login either routes to a guest personal page or falls
 * back to the sign jump.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.AbstractPresenter;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.HaveSignedBean;
import com.cmcc.valrerex.foundation.network.bean.MemberLevelBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.livefragment.bean.PersonalServerBean;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.CachesInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.CollectInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestAutoLoginInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.HaveSignedInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.InitPersonalListInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.MemberInfosInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.MemberLevelInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.RecordsInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.SignInfoCommonInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.UserDataInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.CachesInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.CollectsInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.GGuestAutoLoginInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.HaveSignedInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.InitPersonalListInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.MemberInfosInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.MemberLevelInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.RecordsInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.SignInfoCommonInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.SignJumpInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl.UserDataInteractorImpl;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalNavBarListBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalServerListBean;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;
import com.cmcc.valrerex.mgpersonalcenter.model.PersonalSignIfoBean;
import com.cmcc.valrerex.mgpersonalcenter.presentation.presenters.PersonalCenterMainPresenter;
import com.cmcc.valrerex.mguser.data.PersonalMemberData;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.repository.PersonalUserDataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the Callback interface of every interactor it creates that takes a callback, so those
 * interactors all report back into this one object; adding a new interactor kind means adding its
 * Callback here.
 */
public class PersonalCenterMainPresenterImpl extends AbstractPresenter implements
        PersonalCenterMainPresenter, InitPersonalListInteractor.Callback,
        UserDataInteractor.Callback,
        MemberInfosInteractor.Callback, MemberLevelInteractor.Callback,
        RecordsInteractor.Callback, CachesInteractor.Callback, CollectInteractor.Callback,
        HaveSignedInteractor.Callback, SignInfoCommonInteractor.Callback,
        GGuestAutoLoginInteractor.Callback {
    private View mView;
    private PersonalUserDataRepository mPersonalUserDataRepository;
    private NetworkManager mNetworkManager;
    /**
     * Package-private, unlike the other fields; used for resources, the version code and routing,
     * and handed to most interactors.
     */
    Context mContext;

    public PersonalCenterMainPresenterImpl(Executor executor, MainThread mainThread,
                                           View mView, PersonalUserDataRepository mPersonalUserDataRepository,
                                           NetworkManager mNetworkManager, Context mContext) {
        super(executor, mainThread);
        this.mContext = mContext;
        this.mView = mView;
        this.mPersonalUserDataRepository = mPersonalUserDataRepository;
        this.mNetworkManager = mNetworkManager;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Every return to the screen re-queries user, member, sign, record, cache and collect
        // data, so changes made on other screens show up without a manual refresh.
        updateUserInfos();
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void updateSignJump(int loginType,ActionBean actionBean) {
        // loginType and actionBean go to the interactor unchanged; onGGuestAutoLoginFail calls
        // this with 1 and a null action.
        new SignJumpInteractorImpl(mExecutor, mMainThread, mContext, loginType,actionBean).execute();
    }

    @Override
    public void initListPersonalItem() {
        // Results come back through onPersonalListData, onRefreshNavBarData and
        // showVIPAndGKCommonInfo.
        new InitPersonalListInteractorImpl(mExecutor, mMainThread, this, mNetworkManager).execute();
    }

    /**
     * Starts the seven interactors back to back without waiting on any of them, and each reports
     * through its own success or failure callback, so one failing section does not block the
     * others; the record query receives the code "0005" unchanged.
     */
    @Override
    public void updateUserInfos() {
        //更新用户数据
        new UserDataInteractorImpl(mExecutor, mMainThread, this,
                mPersonalUserDataRepository, mNetworkManager,mContext).execute();

        //更新会员数据
        new MemberInfosInteractorImpl(mExecutor, mMainThread, this,
                mPersonalUserDataRepository, mNetworkManager,mContext).execute();

        //更新会员等级
        new MemberLevelInteractorImpl(mExecutor,mMainThread,this,
                mPersonalUserDataRepository,mNetworkManager,mContext).execute();

        //区域抽取-获取签到信息
        new SignInfoCommonInteractorImpl(mExecutor,mMainThread,this,
                mNetworkManager, mContext).execute();

        //更新播放记录
        new RecordsInteractorImpl(mExecutor, mMainThread, this,
                mPersonalUserDataRepository,mNetworkManager,mContext,"0005").execute();

        //更新缓存数
        new CachesInteractorImpl(mExecutor, mMainThread, this,mContext).execute();

        //更新收藏数
        new CollectsInteractorImpl(mExecutor, mMainThread, this,mContext,mNetworkManager).execute();
    }

    /**
     * tepId goes only to the signed-status query; the list reload starts right after it and does
     * not wait for that result.
     */
    @Override
    public void updataSignInfosFromComp(String tepId) {
        //视图更新数据
        new HaveSignedInteractorImpl(mExecutor,mMainThread,this,
                mNetworkManager, mContext,tepId).execute();
        //区域数据组件更新
        initListPersonalItem();
    }

    @Override
    public void updateGGuestAutoLogin() {
        // Success routes to the guest personal page; failure falls back to updateSignJump.
        new GGuestAutoLoginInteractorImpl(mExecutor,mMainThread,this,mNetworkManager, mContext).execute();
    }

    @Override
    public void onPersonalListData(List<PersonalServerListBean> list, List<PersonalServerListBean> mLifeServerList) {
        // The two lists fill two separate sections; the second parameter feeds the life-service
        // list.
        mView.showPersonalServerList(list);
        mView.showPersonalLifeList(mLifeServerList);
    }

    @Override
    public void onRefreshNavBarData(List<PersonalNavBarListBean> list) {
        mView.showPersonalNavBarList(list);
    }

    @Override
    public void showVIPAndGKCommonInfo(PersonalServerBean.BodyBean.ComponentsBean.DataBean vipDataBean, PersonalServerBean.BodyBean.ComponentsBean.DataBean livemessageDataBean) {
        mView.showVIPAndGKCommonInfo(vipDataBean,livemessageDataBean);
    }

    /**
     * Uses the repository user's name only when logged in, otherwise the localized log-in prompt.
     * The second view argument is clientId followed by "vc=" and the app version code, so clientId
     * "abc" with version code 12 gives "abcvc=12".
     */
    @Override
    public void onUserDataRetrieved(PersonalUserData userData, boolean hasLogin) {
        String uname = hasLogin ? userData.getUserName() : mContext.getResources().getString(R.string.personal_log_in);
        // The headers object must be a HashMap at runtime or this cast throws ClassCastException.
        HashMap commonHeaders = (HashMap) mNetworkManager.getCommonHeaders();
        String ccid = "vc" + "=" + AppUtil.getVersionCode(mContext);
        Object clientId = commonHeaders.get("clientId");
        ccid = clientId + ccid;
        String headPortraitURL = userData.getHeadPortraitURL();
        mView.showUserInfo(uname, ccid, headPortraitURL, hasLogin);
    }

    /**
     * Builds the VIP status and validity lines. A null user type or type 0 yields two empty
     * strings and a false VIP flag. Any other type is parsed as an int and used as an index into
     * GlobalParam.MEMBER_TYPE_ITEM_STR, so "2" selects entry 2.
     */
    @Override
    public void onMemberInfosData(User user, boolean hasLogin) {
        String memberInfo = "";
        String validityInfo = "";
        if (user.getUserType()==null){
            mView.showMemberInfoWithVipCheck(memberInfo, validityInfo, hasLogin, false);
        } else {
            // The user type must be a numeric string here, otherwise parseInt throws
            // NumberFormatException.
            int userType = Integer.parseInt(user.getUserType());
            if (userType != 0) {
                String memberValidity = user.getMemberValidity();
                boolean vip = user.isVip();
                // A validity of exactly "UNLIMITED" shows the localized forever-VIP text; any
                // other value is shown as received after the validity label.
                String type = "UNLIMITED".equals(memberValidity) ? ApplicationContext.application.getString(R.string.mgpersonal_forever_vip) : memberValidity;
                memberInfo = ApplicationContext.application.getString(R.string.mgpersonal_vip_status) + GlobalParam.MEMBER_TYPE_ITEM_STR[userType];
                validityInfo = ApplicationContext.application.getString(R.string.mgpersonal_vip_validity_date) + type;
                // Only this branch passes the user's real VIP flag; the null and zero branches
                // pass false.
                mView.showMemberInfoWithVipCheck(memberInfo, validityInfo, hasLogin, vip);
            } else {
                mView.showMemberInfoWithVipCheck(memberInfo, validityInfo, hasLogin, false);
            }
        }
    }

    /**
     * Follows the same name and client-string rules as onUserDataRetrieved, but the picture
     * argument comes from User.getUserHead instead of a repository URL.
     */
    @Override
    public void onUserRetrieved(User user, boolean hasLogin) {
        String uname = hasLogin ? user.getUname() : mContext.getResources().getString(R.string.personal_log_in);
        HashMap commonHeaders = (HashMap) mNetworkManager.getCommonHeaders();
        String ccid = "vc" + "=" + AppUtil.getVersionCode(mContext);
        Object clientId = commonHeaders.get("clientId");
        ccid = clientId + ccid;
        String msisdn = user.getUserHead();
        mView.showUserInfo(uname, ccid, msisdn, hasLogin);
    }

    /**
     * A failed user lookup changes nothing, so whatever user info the view already shows stays in
     * place.
     */
    @Override
    public void onUserRetrievedFail() {

    }

    @Override
    public void onMemberInfosDataSuccess(PersonalMemberData memberData, boolean hasLogin) {

    }

    @Override
    public void onMemberInfosDataFail() {

    }

    //RecordsInteractorImpl 成功返回观看记录
    @Override
    public void onRecordDataSuccess(HomeItem homeItem) {
        mView.showRecordInfo(homeItem);
    }

    //RecordsInteractorImpl 返回失败
    @Override
    public void onRecordDataFail() {
        // null tells the view there is no watch record to show.
        mView.showRecordInfo(null);
    }

    //查询缓存数
    @Override
    public void onCachesDataSuccess(List<UserDownloadBean> list) {
        mView.showCachesInfo(list);
    }

    //查询缓存数失败
    @Override
    public void onCachesDataFail() {
        // null tells the view the cache query produced no list.
        mView.showCachesInfo(null);
    }

    @Override
    public void onCollectDataSuccess(List<CollectInfo> list) {
        mView.showCollectInfo(list);
    }

    @Override
    public void onCollectDataFail() {
        // Unlike record and cache failures, a collect failure hands the view an empty list rather
        // than null, so showCollectInfo gets a non-null list from both collect paths.
        List<CollectInfo> collectInfoList = new ArrayList<>(16);
        mView.showCollectInfo(collectInfoList);
    }

    /**
     * The member-level callbacks do nothing, so the level interactor started in updateUserInfos
     * has no visible effect through this presenter.
     */
    @Override
    public void onMemberLevelData(User user, int statusValue, boolean hasLogin) {

    }

    @Override
    public void onMemberLevelDataSuccess(MemberLevelBean memberLevel, int statusValue, boolean hasLogin) {
    }

    @Override
    public void onMemberLevelDataFail() {

    }

    @Override
    public void onHaveSignedDataSuccess(HaveSignedBean bean) {
        mView.showHaveSignInfo(bean);
    }

    @Override
    public void onHaveSignedDataFail() {
        // null tells the view the signed status is unavailable.
        mView.showHaveSignInfo(null);
    }

    @Override
    public void onSignIfoData(PersonalSignIfoBean bean) {
        mView.showSignInfoCommon(bean);
    }

    @Override
    public void onSignIfoDataFail() {
        // null tells the view the common sign info could not be loaded.
        mView.showSignInfoCommon(null);
    }

    @Override
    public void onGGuestAutoLoginSuccess() {
        // Looks up the registered inner-page action and stores the active account's uid in
        // RouterParams under the guest activity's class name with the value 1. It then tags the
        // action with page id GK_PERSONAL and hands it to the router; the parameter is stored
        // before processAction runs.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity",
                1,UserService.getInstance(
                        ApplicationContext.application).getActiveAccountInfo().getUid());
        actionBean.params.pageID = "GK_PERSONAL";
        RouterRule.getInstance().processAction(mContext, actionBean);
    }

    @Override
    public void onGGuestAutoLoginFail() {
        // Falls back to the sign jump with login type 1 and no action bean.
        updateSignJump(1,null);
    }
}
