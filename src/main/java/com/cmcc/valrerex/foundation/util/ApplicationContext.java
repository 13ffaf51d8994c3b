/*
 * Holds application-wide static state: the Application and main Activity, tab-selection callbacks,
 * timing and network values, the device id, the logged-in user and a shared DeviceInfo. init
 * stores the Application and rebuilds the user from the stored login keys, and clearUser drops
 * both the in-memory user and those keys. The user bean is read and replaced only through a
 * read-write lock, and DeviceInfo is created lazily once.
 */
package com.cmcc.valrerex.foundation.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.network.bean.FrameBean;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.app.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ApplicationContext {

    /**
     * Null until init runs. clearUser and the lookups in init read it.
     */
    public static Application application;

    /**
     * 保存上一个top标签，用于头部动态选中tab
     */
    public static HashMap<String,ActionBean> lastClickTop=new HashMap<>();

    public interface TabSelection{
        /**
         * 动态选中top
         * @param actionBean
         */
        void selectTab(ActionBean actionBean);
    }

    /**
     * 当前mainActivity
     */
    public static Activity mainActivity;

    /**
     * Keyed by int. Putting a second callback under the same key replaces the first.
     */
    public static SparseArray<TabSelection> tabSelectionHashMap=new SparseArray<TabSelection>();

    /**
     * Must run before clearUser, which reads the application field set here.
     */
    public static void init(Application application){
        // Assigned first, so the field is already set even if a later lookup in init throws.
        ApplicationContext.application=application;
        // Overwritten on every init. setImei can replace it afterwards.
        imei= AppUtil.getIEMI(application);
        //用户登录信息
        String userId= SharedPreferencesHelper.getInstance(application).getValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_ID);
        // The saved login is restored only when a user id was stored. Otherwise mAuthUserBean
        // stays as it was.
        if(!TextUtils.isEmpty(userId)) {
            AuthUserBean authUserBean = new AuthUserBean();
            authUserBean.userId = userId;
            // Token, user info and sign are copied exactly as read, even when empty, unlike mobile
            // and user number below.
            authUserBean.userToken = SharedPreferencesHelper.getInstance(application).getValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_TOKEN);
            authUserBean.userInfo = SharedPreferencesHelper.getInstance(application).getValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_USERINFO);
            authUserBean.sign = SharedPreferencesHelper.getInstance(application).getValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_SIGN);
            String mobile = SharedPreferencesHelper.getInstance(application).getValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_MOBILE);
            // Mobile and user number are copied only when non-empty, so empty stored values keep
            // the bean's own values.
            if (!TextUtils.isEmpty(mobile)) {
                authUserBean.mobile = mobile;
            }
            String userNum = SharedPreferencesHelper.getInstance(application).getValue(BaseSharedPreferenceHolder.UserKey.KEY_USER_NUM);
            if (!TextUtils.isEmpty(userNum)) {
                authUserBean.userNum = userNum;
            }
            // Goes through the write lock and replaces any empty bean that getAuthUserBean may
            // already have created.
            setAuthUserBean(authUserBean);
        }
    }


    public static FrameBean currentFrame;

    public static long startTime;

    public static long endTime;
    public static long adStartTime;
    public static long adEndTime;
    public static String result;

    public static String CLIENTIP;
    public static String imei;
    public static void setImei(String tempImei){
        imei=tempImei;
    }
    public static Map<String,String> hostIpMap=new HashMap<String, String>();

    public static boolean mIsSplashShowing;

    public static long serviceTimeFromResponseHeader;

    /**
     * Read and written only through getAuthUserBean and setAuthUserBean, both of which hold the
     * write lock below.
     */
    private static AuthUserBean mAuthUserBean;

    /**
     * Only the write lock is ever taken, because getAuthUserBean may create the bean while reading
     * it.
     */
    private static ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();

    /**
     * 清空用户信息
     */
    public static void clearUser(){
        // The in-memory user is dropped first, then each stored login key is removed.
        setAuthUserBean(null);
        //用户登录信息
        SharedPreferencesHelper.getInstance(application).remove(BaseSharedPreferenceHolder.UserKey.KEY_USER_ID);
        SharedPreferencesHelper.getInstance(application).remove(BaseSharedPreferenceHolder.UserKey.KEY_USER_TOKEN);
        SharedPreferencesHelper.getInstance(application).remove(BaseSharedPreferenceHolder.UserKey.KEY_USER_MOBILE);
        SharedPreferencesHelper.getInstance(application).remove(BaseSharedPreferenceHolder.UserKey.KEY_USER_USERINFO);
        SharedPreferencesHelper.getInstance(application).remove(BaseSharedPreferenceHolder.UserKey.KEY_USER_SIGN);
        // With KEY_USER_ID removed, a later init finds no user id and restores no login.
        SharedPreferencesHelper.getInstance(application).remove(BaseSharedPreferenceHolder.UserKey.KEY_USER_NUM);
    }

    /**
     * Never returns null. After setAuthUserBean(null), the next call creates a fresh, empty bean.
     */
    public static AuthUserBean getAuthUserBean() {
        try {
            // The null check and the creation must happen as one step, so the write lock is used
            // here instead of the read lock.
            reentrantReadWriteLock.writeLock().lock();
            if (mAuthUserBean == null) {
                mAuthUserBean = new AuthUserBean();
            }
            return mAuthUserBean;
        } finally {
            // Released in finally, after the return value has been chosen.
            reentrantReadWriteLock.writeLock().unlock();
        }
    }

    public static void setAuthUserBean(AuthUserBean authUserBean) {
        // No try/finally is needed here, because the assignment between lock and unlock cannot
        // throw.
        reentrantReadWriteLock.writeLock().lock();
        mAuthUserBean = authUserBean;
        reentrantReadWriteLock.writeLock().unlock();
    }


    /**
     * Private monitor used only by getDeviceInfo.
     */
    private static final Object sLock = new Object();

    private static volatile DeviceInfo sDeviceInfo;

    /**
     * Built lazily once under sLock, so concurrent first calls share a single DeviceInfo.
     */
    public static DeviceInfo getDeviceInfo() {
        // This first check without the lock keeps calls after creation lock-free. The second check
        // under sLock stops a thread that waited for the lock from building another DeviceInfo.
        if (sDeviceInfo == null) {
            synchronized (sLock) {
                if (sDeviceInfo == null) {
                    sDeviceInfo = new DeviceInfo();
                }
            }
        }
        return sDeviceInfo;
    }

}
