/*
 * Holds the profile entry of kind 0, whose content lives in typed fields rather than the generic
 * data slot. These are a PersonalInfoBean and string values for follow, favorite, new-fans,
 * unread-message, VIP and relation information, along with a background Bitmap, an Activity and a
 * Context. getData always returns null and setData ignores its argument, so callers must use the
 * specific getters and setters. Every field is a plain reference with no validation or copying.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;

public class PersonalInfoItem implements Item {
    private PersonalInfoBean mUserInfo;
    private String mFollowFans;
    private String mUserFavorite;
    /**
     * Kept as a string rather than a boolean, so any reading of its value is left to whoever reads
     * it.
     */
    private String mHasNewFans;
    /**
     * Also a string; the class does no numeric parsing, so a count leaves exactly as it was set.
     */
    private String mUnReadMessagesNum;
    DelDynamic mDelDynamic;
    private boolean bMine = false;
    private String mGgid = "";
    private String mVipInfo;
    private String mUserRelation;
    /**
     * Read through getmActivity and written through setmActivity at the end of the class; it stays
     * null until that setter is called.
     */
    private Activity activity;

    private Context mContext;

    private Bitmap backgroundBitmap;

    public Activity getmActivity() {
        return activity;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Always null; the profile content is reached only through the typed getters below.
     */
    @Override
    public Object getData() {
        return null;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public DelDynamic getDelDynamic() {
        return mDelDynamic;
    }

    @Override
    public void setDelDynamic(DelDynamic delDynamic) {
        this.mDelDynamic = delDynamic;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setMine(boolean Mine) {
        bMine = Mine;
    }

    @Override
    public boolean getMine() {
        return bMine;
    }

    @Override
    public void setGgid(String id) {
        mGgid = id;
    }

    @Override
    public String getGgid() {
        return mGgid;
    }

    public PersonalInfoBean getmUserInfo() {
        return mUserInfo;
    }

    public void setmUserInfo(PersonalInfoBean mUserInfo) {
        this.mUserInfo = mUserInfo;
    }

    public String getmFollowFans() {
        return mFollowFans;
    }

    public void setmFollowFans(String mFollowFans) {
        this.mFollowFans = mFollowFans;
    }

    public String getmUserFavorite() {
        return mUserFavorite;
    }

    public void setmUserFavorite(String mUserFavorite) {
        this.mUserFavorite = mUserFavorite;
    }

    public String getmHasNewFans() {
        return mHasNewFans;
    }

    public void setmHasNewFans(String mHasNewFans) {
        this.mHasNewFans = mHasNewFans;
    }

    public String getmUnReadMessagesNum() {
        return mUnReadMessagesNum;
    }

    public void setmUnReadMessagesNum(String mUnReadMessagesNum) {
        this.mUnReadMessagesNum = mUnReadMessagesNum;
    }

    public String getmVipInfo() {
        return mVipInfo;
    }

    public void setmVipInfo(String mVipInfo) {
        this.mVipInfo = mVipInfo;
    }

    public String getmUserRelation() {
        return mUserRelation;
    }

    public void setmUserRelation(String mUserRelation) {
        this.mUserRelation = mUserRelation;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public void setmActivity(Activity activity) {
        this.activity = activity;
    }
}
