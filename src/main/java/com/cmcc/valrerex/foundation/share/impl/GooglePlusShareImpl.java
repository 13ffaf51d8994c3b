/*
 * Holds Google Plus share data through the with-calls. The only step that reaches the
 * GooglePlusShare helper is googlePlusShare(), which forwards the activity together with the
 * subtitle, title and link given as its arguments.
 */
package com.cmcc.valrerex.foundation.share.impl;

import android.app.Activity;

import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.mgshare.share.GooglePlusShare;

import java.io.File;

public class GooglePlusShareImpl extends IShare {
    private GooglePlusShare googlePlusShare = new GooglePlusShare();
    private String mImgPath;
    public GooglePlusShareImpl(Activity mActivity){
        super(mActivity);
    }

    /**
     * Callers pass the text and link directly; values stored through withTitle or withSubTitle are
     * not read here.
     */
    public void googlePlusShare(String mSubTitle,String mTitle,String mShareUrl){
        googlePlusShare.googlePlusShare(mActivity,mSubTitle,mTitle,mShareUrl);
    }

    @Override
    public IShare withImg(int resId) throws Exception {
        return this;
    }

    @Override
    public IShare withImg(String imgUrl) throws Exception {
        mImgUrl = imgUrl;
        return this;
    }

    @Override
    public IShare withImg(File file) throws Exception {
        // A missing file leaves mImgPath unchanged; a null file throws NullPointerException at
        // exists().
        if(file.exists()){
            mImgPath = file.getPath();
        }
        return this;
    }

    @Override
    public IShare withTitle(String title) throws Exception {
        mTitle = title;
        return this;
    }

    @Override
    public IShare withSubTitle(String subTitle) throws Exception {
        mSubTitle = subTitle;
        return this;
    }

    @Override
    public IShare withRedirectUrl(String url) throws Exception {
        return this;
    }

    @Override
    public void register() throws Exception {

    }

    @Override
    public void share() throws Exception {

    }

    @Override
    public boolean isInstallApp() {
        return false;
    }

    @Override
    public int getPlatformCode() {
        return 5;
    }
}
