/*
 * Keeps the signed-in user as an Android account of the app's type. It remembers the default
 * account name in shared preferences and keeps an in-memory copy of the profile. The constructor
 * restores activeAccount from that saved name. signIn finds or creates the account, saves its name
 * as the default, and writes each User field as account user data. getActiveAccountInfo reads
 * those fields back or returns the cached copy. logout removes the account and clears the
 * preferences, the SSO session and app-wide user state. getInstance hands out one shared instance
 * built on the application context.
 */
package com.cmcc.valrerex.foundation.login.uesr;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clientbiz.ProvinceSerivce;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.message.LocalRecommendEvent;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.valrerex.analitics.control.helper.MGUserAnaliticsHelper;
import com.zendarel.mgfoundation.R;
import com.zendarel.unionsdk.openapi.interf.TokenListener;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 账号服务管理类
 *
 */

public class UserService {

    private Context mContext;

    private AccountManager mAccountManager;
    /**
     * Null means nobody is logged in. hasActiveAccount and getUserType rely only on this field.
     */
    private Account activeAccount;
    private static UserService mInstance;
    /**
     * 对应键值保存的用户账号
     **/
    private final String KEY_DEFAULT_ACCOUNT = "defaultAccount";

    /**
     * 以下对应保存用户相关信息
     **/
    private final String KEY_USER_DATA_USER_ID = "uid";
    private final String KEY_USER_DATA_ACCOUNT_NAME = "uname";
    private final String KEY_USER_DATA_AVATAR = "avatar";
    private final String KEY_USER_DATA_GENDER = "gender";
    private final String KEY_USER_DATA_PLACE = "place";
    private final String KEY_USER_DATA_MOBILE = "mobile";
    private final String KEY_USER_DATA_LOCATION = "location";
    private final String KEY_USER_DATA_USERHEAD = "userhead";
    private final String KEY_USER_DATA_USERAGE = "userage";
    private final String KEY_USER_DATA_MEMBER_VALIDITY = "membervalidity";
    private final String KEY_USER_DATA_HISTORY_LIST = "historylist";
    private final String KEY_USER_DATA_USER_TYPE = "usertype";
    private final String KEY_USER_DATA_MOVIE_TICKET = "movieticket";
    private final String KEY_USER_DATA_BIRTHDAY = "birthday";
    private final String KEY_USER_DATA_SIGNATURE = "signature";
    private final String KEY_USER_TOKEN = "token";
    private final String KEY_SDK_TOKEN = "sdktoken";
    private final String KEY_IS_THIRD_LOGIN = "thirdlogin";
    private final String KEY_USER_VIP_LEVEL = "viplevel";
    private final String KEY_USER_PASS_ID = "passid";
    private final String KEY_CHINA_MOBILE = "chinaMobile";
    private final String KEY_CARRIER_CODE = "carrierCode";
    private final String KEY_USER_VIP = "vip";

    private final String KEY_LOGIN_ID = "loginId";

    private SharedPreferencesHelper sharedPrefs;
    /**
     * In-memory profile. updateAccountInfo and getAccountInfo set it, and logout clears it. While
     * its uid is non-empty it is returned in place of stored data.
     */
    private User fastUser;

    public UserService(Context context) {
        mContext = context;
        sharedPrefs = new SharedPreferencesHelper(context);
        mAccountManager = AccountManager.get(context);
        // Restores the login state from the previous run, as long as the saved name still matches
        // an account of the app type.
        if (hasDefaultAccount()) {
            activeAccount = getDefaultAccount();
        }
    }

    public static synchronized UserService getInstance(Context context) {
        if (null == mInstance) {
            // The application context is kept so that the long-lived singleton never holds on to
            // the caller's activity.
            mInstance = new UserService(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * 判断是否有缓存的用户账号
     */
    private boolean hasDefaultAccount() {
        return null != getDefaultAccount();
    }

    /**
     * 获取sp中保存的默认账号
     */
    private Account getDefaultAccount() {
        // Resolves the saved name against the accounts. The result is null when the name is empty
        // or no account of the app type carries it.
        return findAccountByUsername(sharedPrefs.getValue(KEY_DEFAULT_ACCOUNT));
    }

    /**
     * 设置对应userconstant 键值 保存的用户账号
     *
     * @param account
     */
    private void setDefaultAccount(Account account) {
        // Saving the name here is what lets the constructor restore this account the next time the
        // process starts.
        sharedPrefs.setValue(KEY_DEFAULT_ACCOUNT, account.name);
        Account[] accounts = mAccountManager.getAccounts();

        boolean isExists = false;
        for (int i = 0; i < accounts.length && !isExists; i++) {
            if (accounts[i] != null) {
                if (accounts[i].name != null) {
                    if (accounts[i].name.equals(account.name)) {
                        isExists = true;
                    }
                }
            }
        }
    }

    /**
     * 判断用户是否登录
     */
    public boolean hasActiveAccount() {
        return null != activeAccount;
    }

    /**
     * 获取登陆的用户的信息
     */
    public User getActiveAccountInfo() {
        if (null != activeAccount) {
            return getAccountInfo(activeAccount);
        }
        // When logged out, callers get an empty User rather than null.
        return new User();
    }

    public Account getActiveAccount() {
        return activeAccount;
    }

    public void setActiveAccount(Account account) {
        // Swaps only the in-memory account. The saved default name and the cached profile stay as
        // they are.
        this.activeAccount = account;
    }

    public Account setActiveAccount(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            // The literal "NULL" is used so that the Account always gets a non-empty name, which
            // the Account constructor requires.
            username = "NULL";
        }

        Account account = findAccountByUsername(username);
        if (null == account) {
            account = new Account(username, mContext.getString(com.zendarel.mgfoundation.R.string.ACCOUNT_TYPE));
            // The password is stored only when the account is first created. An existing account
            // keeps its old password.
            mAccountManager.addAccountExplicitly(account, password, null);
        }

        activeAccount = account;

        return account;
    }

    public String getPassword(Account acct) {
        return mAccountManager.getPassword(acct);
    }

    /**
     * 账号登录
     *
     * @param username
     * @param password
     * @param user
     * @return
     */
    public boolean signIn(String username,
                          String password,
                          User user) {
        // A null user returns false before any account, default name or cache is touched.
        if (null == user) {
            return false;
        }
        // The account must exist before its user data can be written, so it is found or created
        // first.
        Account account = setActiveAccount(username, password);
        setDefaultAccount(account);
        updateAccountInfo(account, user);

        return true;
    }

    /**
     * 获取用户信息
     */
    private User getAccountInfo(Account account) {
        // Cache hit: the cached profile is returned whatever account is passed in, and only the
        // VIP flag is refreshed from its user type.
        if (fastUser != null && !TextUtils.isEmpty(fastUser.getUid())) {
            fastUser.setVip(isVip(fastUser));
            return fastUser;
        }

        User user = new User();
        user.setUid(mAccountManager.getUserData(account, KEY_USER_DATA_USER_ID));
        user.setUname(mAccountManager.getUserData(account, KEY_USER_DATA_ACCOUNT_NAME));
        user.setAvatar(mAccountManager.getUserData(account, KEY_USER_DATA_AVATAR));
        user.setGender(mAccountManager.getUserData(account, KEY_USER_DATA_GENDER));
        user.setMobile(mAccountManager.getUserData(account, KEY_USER_DATA_MOBILE));
        user.setLocation(mAccountManager.getUserData(account, KEY_USER_DATA_LOCATION));
        user.setUserhead(mAccountManager.getUserData(account, KEY_USER_DATA_USERHEAD));
        user.setMemberValidity(mAccountManager.getUserData(account, KEY_USER_DATA_MEMBER_VALIDITY));
        user.setHistorylist(mAccountManager.getUserData(account, KEY_USER_DATA_HISTORY_LIST));
        user.setUserType(mAccountManager.getUserData(account, KEY_USER_DATA_USER_TYPE));
        user.setMovieTicket(mAccountManager.getUserData(account, KEY_USER_DATA_MOVIE_TICKET));
        user.setBirthday(mAccountManager.getUserData(account, KEY_USER_DATA_BIRTHDAY));
        user.setSignature(mAccountManager.getUserData(account, KEY_USER_DATA_SIGNATURE));
        user.setUsertoken(mAccountManager.getUserData(account, KEY_USER_TOKEN));
        user.setSdkToken(mAccountManager.getUserData(account, KEY_SDK_TOKEN));
        user.setIsThirdLogin(mAccountManager.getUserData(account, KEY_IS_THIRD_LOGIN));
        user.setVipLevel(mAccountManager.getUserData(account, KEY_USER_VIP_LEVEL));
        user.setCarrierCode(mAccountManager.getUserData(account, KEY_CARRIER_CODE));
        user.setPassId(mAccountManager.getUserData(account, KEY_USER_PASS_ID));
        // parseBoolean gives true only for "true" in any case, so a missing value reads as false.
        user.setChinaMoblie(Boolean.parseBoolean(mAccountManager.getUserData(account, KEY_CHINA_MOBILE)));

        user.setLoginId(mAccountManager.getUserData(account, KEY_LOGIN_ID));
        user.setVip(isVip(user));

        fastUser = user;
        return fastUser;
    }


    /**
     * 判断是否VIP用户
     */
    private boolean isVip(User user) {
        // The user type is parsed as an integer. For example, "2" gives true and "0" gives false,
        // while null or "abc" throw inside the try and give false.
        String level = user.getUserType();
        try {
            return Integer.parseInt(level) > 0;
        } catch (Exception e) {
            return false;
        }
    }


    public void updateActiveAccountInfo(User user) {
        // Writes to whatever activeAccount currently holds, so it needs a logged-in account.
        updateAccountInfo(activeAccount, user);
    }

    /**
     * 数据缓存到本地
     */
    public void updateAccountInfo(Account account, User user) {
        mAccountManager.setUserData(account, KEY_USER_DATA_USER_ID,
                String.valueOf(user.getUid()));
        mAccountManager.setUserData(account, KEY_USER_DATA_ACCOUNT_NAME,
                user.getUname());
        mAccountManager.setUserData(account, KEY_USER_DATA_AVATAR,
                user.getAvatar());
        mAccountManager.setUserData(account, KEY_USER_DATA_GENDER,
                user.getGender());
        mAccountManager.setUserData(account, KEY_USER_DATA_MOBILE,
                user.getMobile());
        mAccountManager.setUserData(account, KEY_USER_DATA_LOCATION,
                user.getLocation());
        mAccountManager.setUserData(account, KEY_USER_DATA_USERHEAD,
                user.getUserHead());
        mAccountManager.setUserData(account, KEY_USER_DATA_MEMBER_VALIDITY,
                user.getMemberValidity());
        mAccountManager.setUserData(account, KEY_USER_DATA_HISTORY_LIST,
                user.getHistorylist());
        mAccountManager.setUserData(account, KEY_USER_DATA_USER_TYPE,
                user.getUserType());
        mAccountManager.setUserData(account, KEY_USER_DATA_MOVIE_TICKET,
                user.getMovieTicket());
        mAccountManager.setUserData(account, KEY_USER_DATA_BIRTHDAY,
                user.getBirthday());
        mAccountManager.setUserData(account, KEY_USER_DATA_SIGNATURE,
                user.getSignature());
        mAccountManager.setUserData(account, KEY_USER_TOKEN, user.getUsertoken());
        mAccountManager.setUserData(account, KEY_SDK_TOKEN, user.getSdkToken());
        mAccountManager.setUserData(account, KEY_IS_THIRD_LOGIN, user.getIsThirdLogin());
        mAccountManager.setUserData(account, KEY_USER_VIP_LEVEL, user.getVipLevel());
        mAccountManager.setUserData(account, KEY_USER_PASS_ID, user.getPassId());
        // Stored as the text "true" or "false" and read back with parseBoolean in getAccountInfo.
        mAccountManager.setUserData(account, KEY_CHINA_MOBILE, String.valueOf(user.isChinaMoblie()));
        mAccountManager.setUserData(account, KEY_CARRIER_CODE, user.getCarrierCode());

        mAccountManager.setUserData(account, KEY_LOGIN_ID, user.getLoginId());

        // The passed object itself becomes the cache, so later reads see this User and not a fresh
        // copy from storage.
        fastUser = user;
    }

    /**
     * 根据用户名查找用户
     */
    private Account findAccountByUsername(String username) {
        Account uas_ret = null;
        // An empty name returns null without looking up any accounts. Otherwise the first account
        // of the app type whose name matches exactly, case-sensitive, is returned.
        if (username.length() > 0) {
            String uas_ts = mContext.getString(R.string.ACCOUNT_TYPE);
            for (Account uas_acct : mAccountManager.getAccountsByType(uas_ts)) {
                if (null != uas_acct) {
                    if (null != uas_acct.name) {
                        if (uas_acct.name.equals(username)) {
                            uas_ret = uas_acct;
                            break;
                        }
                    }
                }
            }
        }
        return uas_ret;
    }

    /**
     * 注销登录账号
     *
     * @param errType
     */
    public void logout(int errType, String reason) {

        // Logout is keyed on the saved default account, not on activeAccount. With no default
        // saved, nothing is cleared at all.
        Account account = getDefaultAccount();
        if (null != account) {
            Amber.getInstance().setLogoutAmberData("0", mContext);
            LogUtil.i("login", errType + "===" + reason);
            // Called with no callback and no handler, so the removal finishes asynchronously and
            // its result is not checked.
            mAccountManager.removeAccount(account, null, null);
            sharedPrefs.remove(KEY_DEFAULT_ACCOUNT);
            activeAccount = null;
            fastUser = null;
            SharedPreferencesHelper.getInstance(mContext).remove("miguloginname");
            SharedPreferencesHelper.getInstance(mContext).remove("migupassid");
            SharedPreferencesHelper.getInstance(mContext).remove("miguusernum");
            SharedPreferencesHelper.getInstance(mContext).remove("key_rate_type");
            // The listener only logs, so failures while clearing the SSO session don't stop the
            // rest of the logout.
            new LoginUtil(mContext.getApplicationContext()).getAuthnHelper().cleanSSO(new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject paramAnonymousJSONObject) {
                    LogUtil.i("login", "loginOut===onGetTokenComplete");
                }
            });
            ApplicationContext.clearUser();

            MGUserAnaliticsHelper.logUserLogout();//日志打点

            ProvinceSerivce.newInstance().reset();
            // Posted last, after all the user state above has been cleared.
            EventBus.getDefault().post(new LocalRecommendEvent());
        }
    }

    public String getUserType() {
        if (!hasActiveAccount()) {
            // Returns "-1" when logged out and "0" when the stored type is empty. Otherwise the
            // stored string is returned unchanged, for example "2".
            return "-1";
        }
        User user = getActiveAccountInfo();
        String acctType = user.getUserType();
        if (TextUtils.isEmpty(acctType)) {
            return "0";
        }
        return acctType;
    }


    public boolean isContainsType(String[] types) {
        String userType = getUserType();
        // Exact string match against getUserType. With types {"1","2"}, a logged-out user ("-1")
        // or a user with an empty type ("0") gives false.
        return Arrays.asList(types).contains(userType);
    }
}
