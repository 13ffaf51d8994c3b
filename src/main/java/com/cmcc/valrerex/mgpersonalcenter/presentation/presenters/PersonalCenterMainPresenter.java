/*
 * Defines the contract for the personal center main screen. The presenter loads the item list,
 * refreshes user info, runs an auto login, and applies sign info and sign jumps. The View gets
 * user and member info, VIP and GK components, sign data, and lists of caches, collections,
 * records, nav bar, services and life items, plus click callbacks.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.network.bean.HaveSignedBean;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.livefragment.bean.PersonalServerBean;
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalNavBarListBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalServerListBean;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;
import com.cmcc.valrerex.mgpersonalcenter.model.PersonalSignIfoBean;

import java.util.List;

public interface PersonalCenterMainPresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * isNeedJump tells the view whether the user info area should lead somewhere when tapped.
         */
        void showUserInfo(String nickName, String avatar, String phone, boolean isNeedJump);

        void showMemberInfoWithVipCheck(String mPicUrl, String mEndTime, boolean isVip, boolean isShowJump);

        /**
         * Takes two component data beans of the same type, one for VIP and one for GK.
         */
        void showVIPAndGKCommonInfo(PersonalServerBean.BodyBean.ComponentsBean.DataBean vip, PersonalServerBean.BodyBean.ComponentsBean.DataBean gk);

        void showSignInfoCommon(PersonalSignIfoBean mBean);

        void showHaveSignInfo(HaveSignedBean mBean);

        void showCachesInfo(List<UserDownloadBean> data);

        void showCollectInfo(List<CollectInfo> mList);

        void showRecordInfo(HomeItem data);

        void showPersonalNavBarList(List<PersonalNavBarListBean> mList);

        void showPersonalServerList(List<PersonalServerListBean> mList);

        void showPersonalLifeList(List<PersonalServerListBean> mList);

        void onClickVip();

        void onClickGK();

        void onClickSignJump(int position);
    }

    void initListPersonalItem();

    void updateUserInfos();

    void updateGGuestAutoLogin();

    /**
     * Takes the sign info as one string, not as a parsed bean.
     */
    void updataSignInfosFromComp(String signInfoCommon);

    /**
     * Takes the tapped position together with the ActionBean that describes where to go.
     */
    void updateSignJump(int position, ActionBean action);
}
