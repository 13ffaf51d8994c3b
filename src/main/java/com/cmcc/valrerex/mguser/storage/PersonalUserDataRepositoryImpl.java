/*
 * Builds personal-center display models from a fetched profile response or from membership values,
 * and copies the same values into the passed User so the stored account matches. Each method
 * creates a fresh model. Profile data flows from the response body's data object into the model
 * and, through updateDate, into the account. The account is persisted through UserService only
 * when that service reports an active account; otherwise the changes stay on the passed object.
 */
package com.cmcc.valrerex.mguser.storage;

import android.content.Context;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.UserInfoBean;
import com.cmcc.valrerex.mguser.data.PersonalMemberData;
import com.cmcc.valrerex.mguser.data.PersonalUserData;
import com.cmcc.valrerex.mguser.repository.PersonalUserDataRepository;
import com.cmcc.union.mguser.R;

public class PersonalUserDataRepositoryImpl implements PersonalUserDataRepository {

    /**
     * Used for string resources and to reach the UserService singleton.
     */
    private Context mContext;

    public PersonalUserDataRepositoryImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public PersonalUserData getPersonalUserData(UserInfoBean mUserInfo, User mActiveAccount) {
        PersonalUserData mData = new PersonalUserData();
        // The title is set before any check, so the caller gets a model with a title even when the
        // response is missing.
        mData.setTitleText(mContext.getString(R.string.mguser_edit_materials));
        // Every field below is read from getBody().getData(). A null response, body or data leaves
        // the model with only its title and skips the account update.
        if (mUserInfo != null && mUserInfo.getBody() != null && mUserInfo.getBody().getData() != null) {
            mData.setHeadPortraitURL(mUserInfo.getBody().getData().getPicture());
            // Nickname and user name are both filled from sname.
            mData.setNickname(mUserInfo.getBody().getData().getSname());
            mData.setUserArea(mUserInfo.getBody().getData().getArea());   //地区
            mData.setUserBirthday(mUserInfo.getBody().getData().getBirth());
            mData.setUserSex(mUserInfo.getBody().getData().getSex());
            mData.setUserName(mUserInfo.getBody().getData().getSname());
            mData.setUserSignature(mUserInfo.getBody().getData().getSign());
            mData.setUid(mUserInfo.getBody().getData().getUserId());
            // The shipping address takes the hobbies value; updateDate puts the same value into
            // the account's avatar.
            mData.setShippingAddress(mUserInfo.getBody().getData().getHobbies());
            // A missing nickname status falls back to "1", and a missing signature status below
            // does the same.
            if(mUserInfo.getBody().getData().getSnameStatus() != null){
                mData.setmNicknameState(mUserInfo.getBody().getData().getSnameStatus());
            }else{
                mData.setmNicknameState("1");
            }

            if(mUserInfo.getBody().getData().getSignStatus() != null){
                mData.setmUserSignatureState(mUserInfo.getBody().getData().getSignStatus());
            }else{
                mData.setmUserSignatureState("1");
            }

            // This runs only inside the null check, so updateDate can dereference the data object
            // without checks of its own.
            updateDate(mUserInfo, mActiveAccount);

        }
        return mData;
    }

    @Override
    public PersonalMemberData getPersonalMemberData(int memberLevel,String memberTime, User mActiveAccount) {
        PersonalMemberData mData = new PersonalMemberData();
        // The int level is stored as text in both the model and the account; for example, 3
        // becomes "3".
        mData.setMemberType(memberLevel+"");
        mData.setMemberValidity(memberTime);

        // The passed account is changed even when there is no active account, but it is saved only
        // in that case. A null account throws here.
        mActiveAccount.setUserType(memberLevel+"");
        mActiveAccount.setMemberValidity(memberTime);
        if (UserService.getInstance(mContext).hasActiveAccount()){
            UserService.getInstance(mContext).updateActiveAccountInfo(mActiveAccount);
        }

        return mData;
    }

    @Override
    public PersonalMemberData getPersonalMemberLevelData(String memberLevel, User mActiveAccount) {
        PersonalMemberData mData = new PersonalMemberData();
        mData.setMemberLevel(memberLevel);

        // Only the level goes into the model. The account is saved as passed, without the level
        // written to it.
        if (UserService.getInstance(mContext).hasActiveAccount()){
            UserService.getInstance(mContext).updateActiveAccountInfo(mActiveAccount);
        }

        return mData;
    }


    /**
     * Copies profile fields onto the account. The mapping differs from the model's: mobile is
     * copied only here, and hobbies goes into the avatar.
     */
    private void updateDate(UserInfoBean mUserInfo, User mActiveAccount) {
        mActiveAccount.setUid(mUserInfo.getBody().getData().getUserId());
        mActiveAccount.setMobile(mUserInfo.getBody().getData().getMobile());
        mActiveAccount.setUname(mUserInfo.getBody().getData().getSname());
        mActiveAccount.setUserhead(mUserInfo.getBody().getData().getPicture());
        mActiveAccount.setGender(mUserInfo.getBody().getData().getSex());
        mActiveAccount.setBirthday(mUserInfo.getBody().getData().getBirth());
        mActiveAccount.setLocation(mUserInfo.getBody().getData().getArea());
        mActiveAccount.setSignature(mUserInfo.getBody().getData().getSign());
        mActiveAccount.setAvatar(mUserInfo.getBody().getData().getHobbies());
        if (UserService.getInstance(mContext).hasActiveAccount()){
            UserService.getInstance(mContext).updateActiveAccountInfo(mActiveAccount);
        }
    }

}
