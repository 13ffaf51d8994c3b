/*
 * Defines the contract between a guest home page view and its presenter. Presenter methods start
 * loads and actions for a given user id, and the View callbacks receive the results. Results
 * arrive as beans and models, as counts and JSON-like payloads passed as strings, or as raw
 * Vectors with a separate count. Relation calls take a follow value, an inner id and an int
 * status, and add and cancel also take the NetworkManager to use.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestRecommendModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoModel;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public interface GGuestHomePagePresenter extends BasePresenter {

    interface View extends BaseView {

        /**
         * A failure has its own callback with no argument, so the view decides what to show when
         * the info cannot be loaded.
         */
        void showGGuestNewUserInfo(PersonalInfoBean data);
        void showGGuestNewUserInfoFail();
        void showGGuestNewGetUnreadMessagesNumber(String num);
        void showGGuestNewVipInfo(String num);
        void showGGuestNewUserFavorite(String num);
        /**
         * pageflag lets one callback tell the view which page the dynamics string belongs to.
         */
        void showGGuestNewUserDynamicsList(String mDongTai, int pageflag);
        void showGGuestNewFollowUsers(String num);
        void showGGuestNewHasNewFans(String num);
        void showGGuestNewUserVideos(String num);
        void showGGuestUserInfo(GGuestUserInfoModel userInfoModel);
        /**
         * The Vector is raw, so element types are not checked at compile time; count comes
         * alongside it.
         */
        void showGGuestVideoInfo(Vector savelist, int count);
        void showGGuestRecommend(List<GGuestRecommendModel> recommendList);
        /**
         * The relation arrives as an int status, the same type the add and cancel methods take.
         */
        void showGGuestRelation(int status);
        void showDelSuccess(String data);
        void showDelFail(String data);
        void showGGuestDynamicsCommentCountsList(String data);
    }

    /**
     * 新关系请求
     */
    void initGGuestView(String userId);
    void initGGuestInforView(String userId);
    /**
     * startPage selects which later page of dynamics to fetch for the user.
     */
    void getMoreNewUserDynamicsList(String userId,int startPage);
    /**
     * 新关系添加关系操作
     */
    void addGGuestRelation(String follow, final String innerid, int status, final NetworkManager mNetworkManager);
    /**
     * Mirrors addGGuestRelation, taking the same parameters.
     */
    void cancelGGuestRelation(final String follow, final String innerid, int status, final NetworkManager mNetworkManager);
    void getGGuestRelation(final String follow, final String innerid);
    /**
     * Takes a start id and an end id as strings to bound the videos to refresh.
     */
    void updateGGuestVideo(String startId, String endId);
    /**
     * 删除动态
     * @param dynamicid
     */
    void delUserDynamics(String dynamicid);
    /**
     * Takes a list of dynamic ids whose comment counts are wanted.
     */
    void getDynamicsCommentCountsList(ArrayList<String> dynamicList);
}
