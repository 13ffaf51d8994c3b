/*
 * Shares to Facebook by collecting a title, link and image through chained with-calls, then
 * launching ShareActivity with a bundle tagged FACEBOOK. share() first checks that the Facebook
 * app package is installed. A remote http or https image is first downloaded into the public
 * Downloads folder, so only a local path ever reaches the activity. When the app is missing, the
 * callback listener, if set, gets onNotInstallApp(4).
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
 * 描述  ：分享到Facebook
 */
public class FacebookShareImpl extends IShare {

    /**
     * Kept for the object's lifetime, so each launch overwrites the same four keys rather than
     * starting from an empty bundle.
     */
    private Bundle mBundle = new Bundle();

    /**
     * Local file path handed to ShareActivity; set only in share(), either to the downloaded file
     * or to mImgUrl itself.
     */
    private String mImgPath;

    public FacebookShareImpl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public IShare withImg(int resId) throws Exception {

        return this;
    }

    @Override
    public IShare withImg(String imgUrl) throws Exception {
        // An empty or null URL leaves any earlier image URL in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            mImgUrl = imgUrl;
        }
        return this;
    }

    @Override
    public IShare withImg(File file) throws Exception {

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
        // Same rule as the image URL: empty input keeps the previous link.
        if (!TextUtils.isEmpty(url)) {
            mShareUrl = url;
        }
        return this;
    }

    @Override
    public void register() throws Exception {

    }

    @Override
    public void share() throws Exception {
        if (isInstallApp()) {
            if (!TextUtils.isEmpty(mShareUrl)) {//优先分享链接
                startFacebookShareActivity();
            } else if (!TextUtils.isEmpty(mImgUrl)) {
                if (mImgUrl.startsWith("http://") || mImgUrl.startsWith("https://")) {
                    // The millisecond timestamp gives each download its own file name in
                    // Downloads.
                    final String fileName = "migu-share-" + System.currentTimeMillis() + ".jpg";
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
                    FrescoUtils.downloadImg(mActivity, mImgUrl, path, fileName, new FrescoUtils.DownImgListener() {
                        @Override
                        public void downSuccess() {
                            // Rebuilt from the same directory and fileName passed to the download,
                            // so it points at the file just written.
                            mImgPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).getAbsolutePath();
                            startFacebookShareActivity();
                        }

                        @Override
                        public void downError() {
                            // On a failed download nothing is launched and no listener callback
                            // fires.
                            LogUtil.d("FacebookShareImpl share error:pic download failed");
                        }
                    });
                } else {//本地图片Uri路径
                    mImgPath = mImgUrl;
                    startFacebookShareActivity();
                }
            }
        } else {
            if (mCallBackListener != null) {
                mCallBackListener.onNotInstallApp(4);
            }
        }
    }

    @Override
    public boolean isInstallApp() {
        return isAppAvilible("com.facebook.katana");
    }

    @Override
    public int getPlatformCode() {
        return 6;
    }

    /**
     * When the link branch was taken, mImgPath may still be null or left from an earlier share,
     * and that value is passed as is.
     */
    private void startFacebookShareActivity() {
        mBundle.putString("SHARE_TITLE", mTitle);
        mBundle.putString("SHARE_SHARE_URL", mShareUrl);
        mBundle.putString("SHARE_IMGAGE_PATH", mImgPath);
        mBundle.putString("SHARE_PLATFORM", "FACEBOOK");
        mActivity.startActivity(new Intent(mActivity, ShareActivity.class).putExtra("bundle", mBundle));
    }
}
