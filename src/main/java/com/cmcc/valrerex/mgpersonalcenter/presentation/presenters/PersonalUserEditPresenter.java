/*
 * Declares the contract for the user profile edit screen. The presenter loads and updates profile
 * data, the area list, the head and background images and logout, and the nested View receives one
 * callback for each outcome.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.mguser.data.PersonalUserData;

import java.util.HashMap;
import java.util.List;

/**
 * 个人用户编辑页presenter
 */
public interface PersonalUserEditPresenter extends BasePresenter{

    void updateUserData();

    void updateAreaList();

    void updateUserLogOut();

    void updateHeadPortrait(String path);

    void updateBackgroundImage(String path);

    String getUserHeadImgPath();

    /**
     * Takes the edited fields as a map of string keys to string values. The implementing class
     * decides which keys it accepts.
     */
    void onUpadteUserDataEdit(HashMap<String,String> map);

    interface View extends BaseView{
        void onUserLogOut();
        void onUserDataRetrieved(PersonalUserData userData);
        /**
         * Delivers three nested levels of options for a cascading picker. Each entry of the second
         * list lines up with an entry of the first list, and the third list nests one level
         * deeper.
         */
        void showAreaCallback(List<String> options1Items, List<List<String>> options2Items,
                              List<List<List<String>>> options3Items);
        void onHeadPortraitSuccess();
        void onUserPortraitFail(String result);
        void onNickNameSuccess(String nickName);
        /**
         * Check callbacks are separate from the success callbacks, so the view can tell a rejected
         * nickname or signature apart from a saved one.
         */
        void onNickNameCheck(String checkNickName);
        void onSexSuccess(String sex);
        void onBirthdaySuccess(String birthday);
        void onAreaSuccess(String area);
        void onSignatureSuccess(String signature);
        void onSignatureCheck(String signatureCheck);
        void onUserInfosDataIllegal(String result);
        void onUserInfosDataFail();
        void onUserBackgroundImageSuccess();
        void onUserBackgroundImageFailed(String errorMsg);
    }

}
