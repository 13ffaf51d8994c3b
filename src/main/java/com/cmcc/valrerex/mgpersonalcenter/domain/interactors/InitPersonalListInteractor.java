/*
 * Extends Interactor. Its Callback splits delivery into three independent methods: navigation bar
 * data, two server lists, and a pair of common data beans.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.layout.livefragment.bean.PersonalServerBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalNavBarListBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.PersonalServerListBean;

import java.util.List;

public interface InitPersonalListInteractor extends Interactor {
    interface Callback {
        void onRefreshNavBarData(List<PersonalNavBarListBean> NavBarLists);

        /**
         * Both PersonalServerListBean lists arrive in the same call, so the receiver gets the
         * first and second lists together rather than one at a time.
         */
        void onPersonalListData(List<PersonalServerListBean> firstLists, List<PersonalServerListBean> secondLists);

        /**
         * Both arguments have the same nested DataBean type from PersonalServerBean, so they are
         * told apart only by their position in the call.
         */
        void showVIPAndGKCommonInfo(PersonalServerBean.BodyBean.ComponentsBean.DataBean vipData, PersonalServerBean.BodyBean.ComponentsBean.DataBean gkData);

    }
}
