/*
 * Prepares a Sina Weibo share: images become a scaled bitmap as soon as they are attached, and
 * share() picks a path from what is held. With the app installed, a bitmap leads to register(), a
 * remote URL without a bitmap goes to the inherited loadHttpImg, and neither gives onFaild(3) if a
 * listener is set. Without the app, onNotInstallApp(2) is reported.
 */
package com.cmcc.valrerex.foundation.share.impl;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.valrerex.foundation.share.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.APPConstant;

import java.io.File;

/**
 * @description 新浪分享
 */
public class SinaShareImpl extends IShare implements APPConstant {
    private static final int SHARE_TYPE = 2;
    private static final int SHARE_TEXT = 0x1;
    private static final int SHARE_IMAGE = 0x2;

    public SinaShareImpl(Activity context) {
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
        // Only strings starting with http are kept as a URL; local paths go through withImg(File)
        // and are decoded right away.
        if (imgUrl.startsWith("http")) {
            mImgUrl = imgUrl;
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
        if (file != null && file.exists()) {
            // The install check runs when the image is attached, so the scale argument (2000 or
            // 30) depends on whether the app is present at that moment, not at share time.
            if (isInstallApp()) {
                mBitmap = BitmapUtil.getZoomImage(BitmapFactory.decodeFile(file.getAbsolutePath()), 2000);
            } else {
                mBitmap = BitmapUtil.getZoomImage(BitmapFactory.decodeFile(file.getAbsolutePath()), 30);
            }
        }
        return this;
    }

    @Override
    public IShare withRedirectUrl(String url) {
        mShareUrl = url;
        return this;
    }

    @Override
    public void share() {
        if (isInstallApp()) {
            if (mBitmap != null) {
                register();
            } else if (mBitmap == null && mImgUrl != null) {
                loadHttpImg(mImgUrl);
            } else {
                if (mCallBackListener != null) {
                    mCallBackListener.onFaild(getPlatformCode());
                }
            }
        } else {
            mCallBackListener.onNotInstallApp(SHARE_TYPE);
        }

    }

    @Override
    public void clear() {
        // Recycling before nulling frees the pixel memory; afterwards share() falls back to
        // mImgUrl if one was set.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    @Override
    public boolean isInstallApp() {
        return isAppAvilible("com.sina.weibo");
    }

    @Override
    public int getPlatformCode() {
        return 3;
    }
}
