/*
 * Keeps the app's user settings in one in-memory object backed by a single row of the UserSetBean
 * table. The first getInstance call builds the manager, which either seeds that row from the field
 * defaults or copies the stored row into the fields. After that, getters read only the fields.
 * Each persisted setter updates its field, mirrors it onto the shared bean and writes the whole
 * bean back with insertOrReplace, so memory and the table stay in step. The TV control type is the
 * one value kept only in memory.
 */
package com.cmcc.valrerex.foundation.download;

import android.content.Context;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.dbgen.UserSetBeanDao;
import com.cmcc.valrerex.foundation.download.bean.UserSetBean;

import java.util.List;

/**
 * Simple   Set Interface Manager
 * Settings are persisted through the UserSetBean table.
 */

public class SettingManager {
    /**
     * Volatile so that the double-checked test in getInstance sees a fully built manager once
     * another thread has published it.
     */
    private static volatile SettingManager mInstance;
    private boolean mJumpPlayVideoState = true; // Automatic play again next time to play the last video
    private boolean mHardAccState = true; // Hardware Acceleration
    private boolean mCloudTVFirst = false;  //Pull up for the first time
    private boolean mCloudTVControlShake = false; //TV controlled shaking
    private String mTVDeviceId = ""; //TV device ID
    private boolean mDownLoad2GState = false; // 2G/3G/4G download
    private boolean mNewInform = true; // New message reminder
    private boolean mCloudTV = false;
    /**
     * Unlike the other fields, this has no bean column, so it goes back to 0 whenever the process
     * restarts.
     */
    private int mStartTVControlType = 0;//0 Initial state, set to 1 when bound to a TV; not persisted
    private boolean m4GPlayVideoTip = true;
    private boolean mSignInRemind = false; // Sign in to remind
    private boolean mDaySiftRecommend = false; // The recommended push
    private int mDownLoadDefinitionState = 0; // Download resolution
    private int mDownLoadNumState = 3; // The number of downloads
    private int mPlayVideo4G = 0; // Play the movie in a different way
    private boolean mHideCollect = false;
    private double mLatitude; // Latitude
    private double mLongitude; // Longitude
    private String mCloudTVCQRCode = "";

    /**
     * The single row that every setter changes and rewrites; it is the object loaded or created in
     * the constructor, so all writes target the same primary key.
     */
    private UserSetBean mUserSetBean;
    private UserSetBeanDao mUserSetBeanDao;

    /**
     * Runs once, from inside the lock in getInstance; the Context is used only to reach the
     * database, through its application context.
     */
    private SettingManager(Context context) {
        if (mInstance == null) {
            // Load the stored user settings
            mUserSetBeanDao = DBManager.getInstance(context.getApplicationContext()).getSession().getUserSetBeanDao();
            // Reads every row, but only the first is used below; the setters keep rewriting that
            // one row, so normally the table holds at most one.
            List<UserSetBean> userSetBeanList = mUserSetBeanDao.loadAll();

            if (userSetBeanList.size() == 0) {  // If the data is empty, save the default data
                // The row gets id 1 and takes its values from the field defaults declared above,
                // with empty strings, 0.0 values and false filling the trailing columns.
                mUserSetBean = new UserSetBean(1L, mJumpPlayVideoState, mHardAccState, mDownLoad2GState, mNewInform, mSignInRemind, m4GPlayVideoTip, mDaySiftRecommend, mDownLoadDefinitionState, mDownLoadNumState, mPlayVideo4G, mCloudTV, mCloudTVFirst, mCloudTVControlShake, "", "", 0.0, 0.0, false);

                // Persisted at once so that later setters replace this row through insertOrReplace
                // instead of adding a second one.
                mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
            } else {  // If data information can be read, fill in the corresponding value according to the data read
                // Stored values override the field defaults, so from here on the getters return
                // what was saved.
                mUserSetBean = userSetBeanList.get(0);

                mJumpPlayVideoState = mUserSetBean.getMJumpPlayVideoState();
                mHardAccState = mUserSetBean.getMHardAccState();
                mDownLoad2GState = mUserSetBean.getMDownLoad2GState();
                mDownLoadDefinitionState = mUserSetBean.getMDownLoadDefinitionState();
                mDownLoadNumState = mUserSetBean.getMDownLoadNumState();
                mNewInform = mUserSetBean.getMNewInform();
                mSignInRemind = mUserSetBean.getMSignInRemind();
                // The tip flag is read from the bean's NoTip column unchanged, and
                // setM4GPlayVideoTip writes it back the same way, so the value round-trips exactly
                // as stored.
                m4GPlayVideoTip = mUserSetBean.getM4GPlayVideoNoTip();
                mDaySiftRecommend = mUserSetBean.getMDaySiftRecommend();
                mPlayVideo4G = mUserSetBean.getMPlayVideo4G();
                mCloudTV = mUserSetBean.getMCloudTV();
                mCloudTVFirst = mUserSetBean.getMCloudTVFirst();
                mCloudTVControlShake = mUserSetBean.getMCloudTVControlShake();
                mCloudTVCQRCode = mUserSetBean.getMCloudTVQRCode();
                mTVDeviceId = mUserSetBean.getMTVDeviceId();
                mLongitude = mUserSetBean.getMLongitude();
                mLatitude = mUserSetBean.getMLatitude();
                mHideCollect = mUserSetBean.getBHideCollect();
            }
        }
    }

    public String getmCloudTVCQRCode() {
        return mCloudTVCQRCode;
    }

    /**
     * Like every persisted setter below, this updates the field, copies the value onto the shared
     * bean, then rewrites the full row. The write happens on the calling thread, so calling it
     * from the UI thread does database work there.
     */
    public void setmCloudTVCQRCode(String mCloudTVCQRCode) {
        this.mCloudTVCQRCode = mCloudTVCQRCode;
        mUserSetBean.setMCloudTVQRCode(mCloudTVCQRCode);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public void setmHideCollect(boolean mHideCollect) {
        this.mHideCollect = mHideCollect;
        mUserSetBean.setBHideCollect(mHideCollect);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public String getmTVDeviceId() {
        return mTVDeviceId;
    }

    public void setmTVDeviceId(String mTVDeviceId) {
        this.mTVDeviceId = mTVDeviceId;
        mUserSetBean.setMTVDeviceId(mTVDeviceId);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public double getmLatitude() {
        return mLatitude;
    }

    /**
     * Latitude and longitude read 0.0 until first set, because the seeded row stores zero for
     * both.
     */
    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
        mUserSetBean.setMLatitude(mLatitude);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
        mUserSetBean.setMLongitude(mLongitude);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public int getmStartTVControlType() {
        return mStartTVControlType;
    }

    /**
     * Memory only: there is no bean update or database write, so this value is lost on restart.
     */
    public void setmStartTVControlType(int mStartTVControlType) {
        this.mStartTVControlType = mStartTVControlType;
    }

    public boolean ismCloudTV() {
        return mCloudTV;
    }

    public void setmCloudTV(boolean mCloudTV) {
        this.mCloudTV = mCloudTV;
        mUserSetBean.setMCloudTV(mCloudTV);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public boolean ismCloudTVFirst() {
        return mCloudTVFirst;
    }

    public void setmCloudTVFirst(boolean mCloudTVFirst) {
        this.mCloudTVFirst = mCloudTVFirst;
        mUserSetBean.setMCloudTVFirst(mCloudTVFirst);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public boolean ismCloudTVControlShake() {
        return mCloudTVControlShake;
    }

    public void setmCloudTVControlShake(boolean mCloudTVControlShake) {
        this.mCloudTVControlShake = mCloudTVControlShake;
        mUserSetBean.setMCloudTVControlShake(mCloudTVControlShake);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public boolean isM4GPlayVideoTip() {
        return m4GPlayVideoTip;
    }

    /**
     * Stored through the bean's NoTip setter with the same value passed in, matching how the
     * constructor reads it back.
     */
    public void setM4GPlayVideoTip(boolean m4GPlayVideoTip) {
        this.m4GPlayVideoTip = m4GPlayVideoTip;
        mUserSetBean.setM4GPlayVideoNoTip(m4GPlayVideoTip);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public boolean ismNewInform() {
        return mNewInform;
    }

    public void setmNewInform(boolean mNewInform, Context context) {
        this.mNewInform = mNewInform;
        mUserSetBean.setMNewInform(mNewInform);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public boolean ismSignInRemind() {
        return mSignInRemind;
    }

    public void setmSignInRemind(boolean mSignInRemind) {
        this.mSignInRemind = mSignInRemind;
        mUserSetBean.setMSignInRemind(mSignInRemind);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public boolean ismDaySiftRecommend() {
        return mDaySiftRecommend;
    }

    public void setmDaySiftRecommend(boolean mDaySiftRecommend) {
        this.mDaySiftRecommend = mDaySiftRecommend;
        mUserSetBean.setMDaySiftRecommend(mDaySiftRecommend);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public int getmPlayVideo4G() {
        return mPlayVideo4G;
    }

    public void setmPlayVideo4G(int mPlayVideo4G) {
        this.mPlayVideo4G = mPlayVideo4G;
        mUserSetBean.setMPlayVideo4G(mPlayVideo4G);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    /**
     * Lazy, double-checked singleton. The unsynchronized first test avoids locking on later calls,
     * and the second test inside the lock stops two threads that both saw null from each building
     * a manager. Only the first caller's context is used; contexts passed on later calls are
     * ignored.
     */
    public static SettingManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SettingManager.class) {
                if (mInstance == null) {
                    mInstance = new SettingManager(context);
                }
            }
        }
        return mInstance;
    }

    public boolean ismHideCollect() {
        return mHideCollect;
    }

    public boolean ismJumpPlayVideoState() {
        return mJumpPlayVideoState;
    }

    /**
     * Defaults to true on a fresh install, since the seeded row copies this field's initial value.
     */
    public void setmJumpPlayVideoState(boolean mJumpPlayVideoState) {
        this.mJumpPlayVideoState = mJumpPlayVideoState;
        mUserSetBean.setMJumpPlayVideoState(mJumpPlayVideoState);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public boolean ismHardAccState() {
        return mHardAccState;
    }

    public void setmHardAccState(boolean mHardAccState) {
        this.mHardAccState = mHardAccState;
        mUserSetBean.setMHardAccState(mHardAccState);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public boolean ismDownLoad2GState() {
        return mDownLoad2GState;
    }

    public void setmDownLoad2GState(boolean mDownLoad2GState) {
        this.mDownLoad2GState = mDownLoad2GState;
        mUserSetBean.setMDownLoad2GState(mDownLoad2GState);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public int getmDownLoadDefinitionState() {
        return mDownLoadDefinitionState;
    }

    public void setmDownLoadDefinitionState(int mDownLoadDefinitionState) {
        this.mDownLoadDefinitionState = mDownLoadDefinitionState;
        mUserSetBean.setMDownLoadDefinitionState(mDownLoadDefinitionState);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    public int getmDownLoadNumState() {
        return mDownLoadNumState;
    }

    /**
     * Starts at 3 on a fresh install; any int is accepted and stored as given, with no range check
     * here.
     */
    public void setmDownLoadNumState(int mDownLoadNumState) {
        this.mDownLoadNumState = mDownLoadNumState;
        mUserSetBean.setMDownLoadNumState(mDownLoadNumState);
        mUserSetBeanDao.getSession().insertOrReplace(mUserSetBean);
    }

    /**
     * Records a TV binding: it turns the cloud TV flag on, stores the QR code, sets the first-time
     * flag and moves the control type to 1. Each of the first three calls rewrites the row
     * separately, so this costs three database writes, and a failure partway through leaves the
     * earlier ones saved.
     */
    public void setTvBindSettingManagerParam(String code) {
        setmCloudTV(true);
        setmCloudTVCQRCode(code);
        setmCloudTVFirst(true);
        // Set last and in memory only; after a restart it reads 0 again, while the three values
        // above remain stored.
        setmStartTVControlType(1);
    }
}
