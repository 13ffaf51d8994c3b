/*
 * Fetches the signed-in user's membership and turns it into a member-level index. run reads the
 * active user, starts the member request through MemberDataObject and then posts the basic user
 * data. The reply arrives in dataObjectChanged, which picks a member type and turns it into an
 * index. It writes that index into the user's type and asks PersonalUserDataRepository for display
 * data. Every failure case, including a null bean, a non-200 code and missing member types, goes
 * through getMemberInfosFail.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.bean.WCMemberBean;
import com.cmcc.valrerex.foundation.network.model.MemberDataObject;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.MemberInfosInteractor;
import com.cmcc.valrerex.mguser.data.PersonalMemberData;
import com.cmcc.valrerex.mguser.repository.PersonalUserDataRepository;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfosInteractorImpl extends AbstractInteractor implements MemberInfosInteractor {
    private Callback mCallback;
    private PersonalUserDataRepository mRepository;
    private NetworkManager mNetworkManager;
    private Context mContext;
    private UserService mUserService;
    private User mUser;


    public MemberInfosInteractorImpl(Executor executor, MainThread mainThread, Callback callback,
                                    PersonalUserDataRepository repository, NetworkManager networkManager, Context context) {
        super(executor, mainThread);
        mCallback = callback;
        mRepository = repository;
        mNetworkManager = networkManager;
        mContext=context;
    }

    @Override
    public void run() {

            // mUserService and mUser must be set before the request starts, because
            // dataObjectChanged reads both.
            mUserService = UserService.getInstance(mContext);
            mUser = mUserService.getActiveAccountInfo();

        MemberDataObject memberDataObject = new MemberDataObject(mNetworkManager);
        memberDataObject.setListener(this);
        memberDataObject.loadWCDataSameThread();

        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                // Login state is read when the main thread runs this, not when it was posted.
                mCallback.onMemberInfosData(mUser, mUserService.hasActiveAccount());
            }
        });
    }

    @Override
    public void dataObjectChanged(BaseObject dataObject, int key) {
        final WCMemberBean wcMemberBean = new Gson().fromJson(dataObject.getData().toString(), WCMemberBean.class);
        if (wcMemberBean == null) {
            getMemberInfosFail();
        } else {
            // Only code 200 counts as success; any other code posts failure.
            if (wcMemberBean.getCode() == 200) {
                // When memberTypes is null, the reply is reported as a failure.
                if (wcMemberBean.getBody().getMemberTypes() == null) {
                    getMemberInfosFail();
                } else {
                    final PersonalMemberData personalMemberData;
                        int mPosition = 0;
                        String firstMember = "";

                        // Default used when none of the known types appears in the reply.
                        String memberType = "diamond";
                        // The order of GlobalParam.MEMBER_TYPE_STRS sets priority: if the reply
                        // lists two known types, the one earlier in that array wins. For example,
                        // reply types {B, A} with the array ordered A, B give A.
                        for (String str : GlobalParam.MEMBER_TYPE_STRS) {
                            if (wcMemberBean.getBody().getMemberTypes().contains(str)) {
                                memberType = str;
                                break;
                            }
                        }
                        JSONObject object = null;
                        try {
                            // GlobalParam.memberType is JSON text that maps each member type key
                            // to a display string.
                            object = new JSONObject(GlobalParam.memberType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //会员的类型
                        String typeStr = (String) object.opt(memberType);
                        // Finds the display string's position in MEMBER_TYPE_ITEM_STR, e.g. a
                        // match at item 2 gives mPosition 2. opt returns null for a key the JSON
                        // lacks, null matches no item, and mPosition then stays 0.
                        for (int i = 0; i < GlobalParam.MEMBER_TYPE_ITEM_STR.length; i++) {
                            if (GlobalParam.MEMBER_TYPE_ITEM_STR[i].equals(typeStr)) {
                                mPosition = i;
                                break;
                            }
                        }
                        // Writes the index into the shared User as a string, e.g. "2".
                        // MemberLevelInteractorImpl parses it back with Integer.parseInt.
                        mUser.setUserType("" + mPosition);
                        mUser.setMemberValidity("");  //会员的有效期
                        personalMemberData = mRepository.getPersonalMemberData(mPosition, firstMember, mUser);

                        mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onMemberInfosDataSuccess(personalMemberData, mUserService.hasActiveAccount());
                            }
                        });
                    }
            } else {
                getMemberInfosFail();
            }

        }
    }

    @Override
    public void dataObjectFailed(BaseObject dataObject, int key, JSONObject jsonObject) {
        getMemberInfosFail();
    }

    /**
     * Every failure path funnels here, so the fail callback runs on the main thread.
     */
    private void getMemberInfosFail() {
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onMemberInfosDataFail();
            }
        });
    }

}
