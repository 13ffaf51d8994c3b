/*
 * Connects the SDK's login and user-info requests to the host app's login flow and account
 * service. Both login overloads wait one second through HandlerUtil and then start the app's SDK
 * login; only the callback variant turns the logged-in User into an SDK UserInfo. getloginUserInfo
 * reads the active account synchronously.
 */
package com.cmcc.valrerex.worldcup;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.LoginCallBackMain;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.LoginCallBack;
import com.cmcc.union.miguworldcupsdk.callback.userinterface.UserInfoCallBack;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml.UserDefaultInterfaceImp;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;

public class UserInterfaceImpl extends UserDefaultInterfaceImp {

  @Override
  public void startlogin(final Context ctx) {
    super.startlogin(ctx);
    // The login screen opens after a 1000 ms delay instead of at once.
    HandlerUtil.postDelay(new Runnable() {
      @Override
      public void run() {
        LoginUtil loginUtil = new LoginUtil(ctx);
        loginUtil.startSDKLogin(ctx);
      }
    }, 1000L);
  }

  @Override
  public void startlogin(final Context ctx, final LoginCallBack loginCallBack) {
    super.startlogin(ctx, loginCallBack);
    HandlerUtil.postDelay(new Runnable() {
      @Override
      public void run() {
        LoginUtil loginUtil = new LoginUtil(ctx);
        loginUtil.setLoginCallBack(new LoginCallBackMain() {
          @Override
          public void onLoginSuccess(User user) {
            UserInfo userInfo = new UserInfo();
            // Gender is parsed as an integer and falls back to 0 on any failure. For example, "1"
            // gives 1, while "male" or a null gender throws inside the try and leaves 0.
            int sex = 0;
            try {
              sex = Integer.parseInt(user.getGender());
            }catch (Exception e){
              e.printStackTrace();
            }

            userInfo.setGender(sex);
            userInfo.setLevel(user.getVipLevel());
            userInfo.setNickName(user.getUname());
            userInfo.setUid(user.getUid());
            userInfo.setAvatar(user.getUserHead());
            userInfo.setToken(user.getUsertoken());
            // All fields are copied without null checks, unlike getloginUserInfo.
            loginCallBack.onLoginSuccess(userInfo);

          }

          @Override
          public void onLoginFail() {
            // A failure is forwarded with no detail because the app callback supplies none.
            loginCallBack.onLoginFail();
          }
        });
        loginUtil.startSDKLogin(ctx);
      }
    }, 1000L);


  }

  @Override
  public UserInfo getloginUserInfo(Context ctx) {
    UserService service = UserService.getInstance(ctx);
    User user = service.getActiveAccountInfo();
    UserInfo userInfo = new UserInfo();
    // Without an active user, or with an empty uid, an empty UserInfo is returned, never null.
    // Callers must check the uid to tell whether anyone is logged in.
    if(user != null && !TextUtils.isEmpty(user.getUid())){
      // Each field is set only when the source is non-null, so missing values keep UserInfo's
      // defaults. A non-null but non-numeric gender still becomes 0.
      if (user.getGender() != null){
        int sex = 0;
        try {
          sex = Integer.parseInt(user.getGender());
        } catch (Exception e) {
          e.printStackTrace();
        }
        userInfo.setGender(sex);
      }

      if (user.getVipLevel() != null){
        userInfo.setLevel(user.getVipLevel());
      }

      if (user.getUname() != null){
        userInfo.setNickName(user.getUname());
      }

      if (user.getUid() != null){
        userInfo.setUid(user.getUid());
      }

      if (user.getUserHead() != null){
        userInfo.setAvatar(user.getUserHead());
      }

      if (user.getUsertoken() != null){
        userInfo.setToken(user.getUsertoken());
      }
    }
    return userInfo;
  }

  @Override
  public UserInfo getUserInfoById(Context ctx, String uid, UserInfoCallBack userInfoCallBack) {
    return super.getUserInfoById(ctx, uid, userInfoCallBack);
  }

}
