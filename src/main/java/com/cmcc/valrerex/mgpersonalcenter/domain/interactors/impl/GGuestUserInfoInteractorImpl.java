/*
 * Builds the profile of one guest user and posts it to a callback on the main thread. It combines
 * basic user info with a second reply that holds counts, star level and introduction. For the
 * signed-in user's own id, run takes the name, signature and head image from the local account and
 * sends only the profile request. For anyone else a user info request runs first, and its reply
 * triggers the profile request. The fields mGGuestSignature, mGGuestName and mGGuestHead carry
 * data between the two steps; a reply with code 1701 is the profile, and every other reply is
 * treated as user info.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors.impl;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.clean.domain.executor.Executor;
import com.cmcc.valrerex.foundation.clean.domain.executor.MainThread;
import com.cmcc.valrerex.foundation.clean.domain.interactors.base.AbstractInteractor;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.domain.interactors.GGuestUserInfoInteractor;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.GGuestUserInfoModel;
import com.cmcc.valrerex.mgpersonalcenter.domain.object.GGuestUserInfoObject;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.UserInfoBean;
import com.cmcc.valrerex.mguser.object.GKFansObject;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 获取用户信息
 */

public class GGuestUserInfoInteractorImpl extends AbstractInteractor implements GGuestUserInfoInteractor {

    private NetworkManager mNetworkManager;
    private Context mContext;
    //当前大咖的ID
    private String mGGuestID;

    //当前大咖是否为自己
    boolean bMine=false;
    //获取到个性签名
    String mGGuestSignature;
    //大咖用户名称
    String mGGuestName;
    //用户头像
    String mGGuestHead;
    //Interactor运行的结果
    GGuestUserInfoModel mgGuestUserInfoModel;

    private GGuestUserInfoInteractor.Callback mCallback;

    public GGuestUserInfoInteractorImpl(Executor threadExecutor, MainThread mainThread,
                                 Callback callback,NetworkManager networkManager,
                                 Context context, String gGuestID) {
        super(threadExecutor, mainThread);
        mCallback = callback;
        mNetworkManager = networkManager;
        mContext = context;
        mGGuestID = gGuestID;
    }

    @Override
    public void run() {

        User activeAccountInfo = UserService.getInstance(mContext).getActiveAccountInfo();
        //首先判断当前用户是否为自己
        bMine=mGGuestID.equals( activeAccountInfo.getUid() );
        if (bMine){
            //如果是自己,则调用接口获取用户信息
            GGuestUserInfoObject lGGuestUserInfoObject=new GGuestUserInfoObject(mNetworkManager ,mGGuestID);
            lGGuestUserInfoObject.setListener(this);
            lGGuestUserInfoObject.refresh();

            // The profile reply reads these three fields to complete the model.
            mGGuestSignature = activeAccountInfo.getSignature();
            mGGuestName = activeAccountInfo.getUname();
            mGGuestHead = activeAccountInfo.getUserHead();
        }else{
//            如果不是自己，首先获取该大咖的名字，签名，头像
            GKFansObject snsMemberObject = new GKFansObject(mNetworkManager);
            // Only one id is requested, so the reply's first data entry is taken as this user.
            snsMemberObject.getFansUserInfo(new StringBuffer().append(mGGuestID));
            snsMemberObject.setListener(this);


        }


    }


    @Override
    public void dataObjectChanged(BaseObject object, int whatObject) {

        if (whatObject==1701) {
//            调用当前接口成功，其中包括评分和个人简历
            try{
                // If anything in this block throws, the catch below prints it and posts the
                // failure callback.
                final GGuestUserInfoBean lGGuestUserInfoBean=new Gson().fromJson(
                        object.getData().toString(),GGuestUserInfoBean.class
                );

//                解析对象封装到Interactor的运行结果
                mgGuestUserInfoModel=new GGuestUserInfoModel();

                // getBody is not null-checked here, so a missing body throws, and the catch then
                // posts the failure callback.
                if (lGGuestUserInfoBean!=null&&
                        lGGuestUserInfoBean.getBody().getResult()!=null){

                    // Counts become strings by concatenation with an empty string, so 12 becomes
                    // "12".
                    mgGuestUserInfoModel.setmGGuestAttation(""+lGGuestUserInfoBean.getBody().getResult().getAttentionCount());
                    mgGuestUserInfoModel.setmGGuestFansNum(""+lGGuestUserInfoBean.getBody().getResult().getFansCount());
                    mgGuestUserInfoModel.setmGGuestLevel(lGGuestUserInfoBean.getBody().getResult().getStarLevel());

                    String lIntroduction=lGGuestUserInfoBean.getBody().getResult().getIntroduction();
                    //如果简介为空，则取签名
                    if (TextUtils.isEmpty(lIntroduction)){
                        lIntroduction=mGGuestSignature;
                    }
                    mgGuestUserInfoModel.setmGGuestDetail(lIntroduction);
                }

                // Covers a reply with no result: the detail then falls back to the signature
                // gathered in the first step.
                if (TextUtils.isEmpty(mgGuestUserInfoModel.getmGGuestDetail())){
                    mgGuestUserInfoModel.setmGGuestDetail(mGGuestSignature);
                }
                // Name and head image come from the first step or the local account, never from
                // this reply.
                mgGuestUserInfoModel.setmGGuestName(mGGuestName);
                mgGuestUserInfoModel.setmGGuestHeadImage(mGGuestHead);

                //已经获取到了用户信息和评分信息，回调结果
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGGuestUserInfoSuccess(mgGuestUserInfoModel);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onGGuestUserInfoFail();
                    }
                });
            }

        }else{
            //调用当前用户信息接口，包括头像，名称，签名
            try{

                // A parse failure here is only printed. The profile request below still runs, and
                // name, signature and head keep what they held before, null on a new instance.
                final UserInfoBean lUserInfoBean=new Gson().fromJson(
                        object.getData().toString(),UserInfoBean.class
                );
                // An empty data list makes get(0) throw; the catch absorbs it.
                if (lUserInfoBean!=null&&lUserInfoBean.getBody() != null && lUserInfoBean.getBody().getData() != null) {
                    //将头像，名称，签名 分别保存下来
                    mGGuestSignature=lUserInfoBean.getBody().getData().get(0).getSign();
                    mGGuestName=lUserInfoBean.getBody().getData().get(0).getSname();
                    mGGuestHead=lUserInfoBean.getBody().getData().get(0).getPicture();
                }

            }catch(Exception e){
                e.printStackTrace();
            }

            //已经获取到了用户信息了，继续查看评分和个人简历，发送网络请求
            GGuestUserInfoObject lGGuestUserInfoObject=new GGuestUserInfoObject(mNetworkManager ,mGGuestID);
            lGGuestUserInfoObject.setListener(this);
            lGGuestUserInfoObject.refresh();
        }

    }

    @Override
    public void dataObjectFailed(BaseObject object, int whatObject, JSONObject errorObject) {

        // A failure of either request ends the whole flow with onGGuestUserInfoFail.
        mMainThread.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onGGuestUserInfoFail();
            }
        });
    }
}
