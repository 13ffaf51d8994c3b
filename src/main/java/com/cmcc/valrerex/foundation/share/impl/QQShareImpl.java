/*
 * Shares to QQ by gathering title, summary, link and a list of images, then starting
 * QQEntryActivity with them in the extras plus a type extra of 1. share() requires one of four QQ
 * client packages to be installed, otherwise it reports onNotInstallApp(1) to the callback
 * listener.
 */
package com.cmcc.valrerex.foundation.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.QQEntryActivity;
import com.cmcc.valrerex.foundation.share.IShare;

import java.io.File;
import java.util.ArrayList;

/**
 * @description qq分享
 */
public class QQShareImpl extends IShare {
    private static final int SHARE_TYPE = 0;
    private Bundle mBundle = new Bundle();
    /**
     * Grows with every accepted withImg call and is never cleared here, so repeated calls on one
     * instance send all images, duplicates included.
     */
    private ArrayList<String> mPics = new ArrayList<>();
    private String mUrl;
    private int mShareType;

    public QQShareImpl(Activity context) {
        super(context);
    }

    @Override
    public void register() {//不进行注册
    }

    @Override
    public IShare withTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public IShare withSubTitle(String subTitle) {
        mSubTitle = subTitle;
        return this;
    }

    @Override
    public IShare withImg(String imgUrl) {
        // Strings starting with http are stored as given; anything else is treated as a local path
        // and added only if that file exists. imgUrl must be non-null, or startsWith throws.
        if (imgUrl.startsWith("http")) {
            mPics.add(imgUrl);
        } else {
            withImg(new File(imgUrl));
        }
        return this;
    }

    @Override
    public IShare withImg(int resId) {
        return this;
    }

    @Override
    public IShare withImg(File file) {
        if (file.exists()) {
            // Absolute path, so a relative input such as pic.jpg is resolved against the process
            // working directory.
            mPics.add(file.getAbsolutePath());
        }

        return this;
    }

    @Override
    public IShare withRedirectUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
        return this;
    }

    public int getShareType() {
        return SHARE_TYPE;
    }


    @Override
    public void share() {
        if (isInstallApp()) {
            register();

            mBundle.putString("title", mTitle);
            mBundle.putString("summary", mSubTitle);
            mBundle.putStringArrayList("imageUrl", mPics);
            mBundle.putString("targetUrl", mUrl);
            Intent intent = new Intent(mActivity, QQEntryActivity.class);
            intent.putExtras(mBundle);
            intent.putExtra("type", 1);
            mActivity.startActivity(intent);

        } else {
            mCallBackListener.onNotInstallApp(1);
        }
    }

    @Override
    public boolean isInstallApp() {
        // Stops at the first installed package, so the order only changes how many lookups run.
        return isAppAvilible("com.tencent.mobileqq")
                || isAppAvilible("com.tencent.mobileqqi")
                || isAppAvilible("com.tencent.minihd.qq")
                || isAppAvilible("com.tencent.qq.kddi");
    }

    @Override
    public int getPlatformCode() {
        return 2;
    }
}
