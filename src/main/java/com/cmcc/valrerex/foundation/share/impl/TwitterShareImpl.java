/*
 * Shares to Twitter by opening ShareActivity with a bundle tagged TWITTER that holds title, link
 * and local image path. No install check gates share(). A remote http or https image is downloaded
 * into the public Downloads folder and the activity opens only after the download succeeds. A
 * local image string is used as the path directly, and with no image string the activity opens at
 * once.
 */
package com.cmcc.valrerex.foundation.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.mgshare.share.ShareActivity;

import java.io.File;

/**
 * 描述  ：分享到Twitter
 */
public class TwitterShareImpl extends IShare {

    /**
     * Local image path for ShareActivity; it can come from withImg(File) or from share(), where a
     * non-empty mImgUrl overrides it.
     */
    private String mImgPath;

    public TwitterShareImpl(Activity mActivity) {
        super(mActivity);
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
    public boolean isInstallApp() {
        return false;
    }

    @Override
    public void register() throws Exception {

    }

    @Override
    public void share() throws Exception {
        // An image file given through withImg(File) is used only on the else branch, which runs
        // when no image string was set.
        if (!TextUtils.isEmpty(mImgUrl)) {
            if (mImgUrl.startsWith("http://") || mImgUrl.startsWith("https://")) {
                // Timestamped name so downloads from separate shares never write to the same file.
                final String fileName = "migu-share-" + System.currentTimeMillis() + ".jpg";
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                FrescoUtils.downloadImg(mActivity, mImgUrl, path, fileName, new FrescoUtils.DownImgListener() {
                    @Override
                    public void downSuccess() {
                        mImgPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).getAbsolutePath();
                        startShareActivity();
                    }

                    @Override
                    public void downError() {
                        // A failed download ends the share quietly: nothing opens and no listener
                        // is called.
                        LogUtil.d("FacebookShareImpl share error:pic download failed");
                    }
                });
            } else {
                mImgPath = mImgUrl;
                startShareActivity();
            }
        } else {
            startShareActivity();
        }
    }

    @Override
    public int getPlatformCode() {
        return 7;
    }

    @Override
    public IShare withImg(int resId) throws Exception {

        return this;
    }

    @Override
    public IShare withImg(String imgUrl) throws Exception {
        // Stored as given, even null or empty; share() treats both as no image.
        mImgUrl = imgUrl;
        return this;
    }

    @Override
    public IShare withImg(File file) throws Exception {
        if (file.exists()) {
            mImgPath = file.getPath();
        }
        return this;
    }

    @Override
    public IShare withRedirectUrl(String url) throws Exception {
        if (!TextUtils.isEmpty(url)) {
            mShareUrl = url;
        }
        return this;
    }

    private void startShareActivity() {
        // A new bundle on each launch, so no keys carry over between shares.
        Bundle mBundle = new Bundle();
        mBundle.putString("SHARE_TITLE", mTitle);
        mBundle.putString("SHARE_SHARE_URL", mShareUrl);
        mBundle.putString("SHARE_IMGAGE_PATH", mImgPath);
        mBundle.putString("SHARE_PLATFORM", "TWITTER");
        mActivity.startActivity(new Intent(mActivity, ShareActivity.class).putExtra("bundle", mBundle));
    }
}
