/*
 * Base class for one platform's share action, filled in through chained with... calls that store
 * content fields and return the same instance. Subclasses supply the platform code, title, image
 * and redirect handling, app registration and the actual share(). When the image comes from a URL,
 * loadHttpImg downloads it on a new thread into mBitmap and then posts to mHandler. The handler
 * calls share(), or on failure reports getPlatformCode() to mCallBackListener through onFaild.
 * mBitmap is shared between the download thread and the handler, and clear() recycles it.
 */
package com.valrerex.foundation.modularization.share.constants;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.valrerex.foundation.modularization.share.callback.ShareCallbackListener;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public abstract class IShare {
    protected String mContentId;
    protected String mContentType;
    protected boolean mIsSelf;
    protected String mTitle, mSubTitle, mImgUrl, mDefaultInput, mRandomTitle;
    protected Bitmap mBitmap;
    protected String mPid;
    protected String mShareUrl;

    protected String mActionType;
    protected String mActionPageId;

    protected Activity mActivity;

    /**
     * Message codes for mHandler: share after a finished download, or report a failed one.
     */
    protected static final int TYPE_POST_SHARE = 1;
    protected static final int TYPE_POST_ERROR = 2;

    public static final int TYPE_WECHAT = 0;
    public static final int TYPE_QQ = 1;
    public static final int TYPE_SINA = 2;

    /**
     * 微信分享的两种类型，h5类型  小程序
     */
    public static final int WX_TYPE_H5=0;
    public static final int WX_TYPE_MINI_PROGRAM=1;

    protected IShare(Activity activity) {
        mActivity = activity;
    }

    public abstract int getPlatformCode();

    public abstract IShare withTitle(String title) throws Exception;

    public abstract IShare withSubTitle(String subTitle) throws Exception;

    public abstract IShare withImg(String imgUrl) throws Exception;

    public abstract IShare withImg(int resId) throws Exception;

    public abstract IShare withImg(File file) throws Exception;

    public abstract IShare withRedirectUrl(String url) throws Exception;

    public IShare withContentId(String contentId) throws Exception {
        this.mContentId = contentId;
        return this;
    }

    public IShare withContentType(String contentType) throws Exception {
        this.mContentType = contentType;
        return this;
    }

    public IShare withSelf(boolean isSelf) {
        this.mIsSelf = isSelf;
        return this;
    }

    /**
     * Keeps the bitmap returned by BitmapUtil.getZoomImage with 32.0, which need not be the
     * caller's object; downloaded images use 30 by default instead.
     */
    public IShare withBitmap(Bitmap bitmap) throws Exception {
        this.mBitmap = BitmapUtil.getZoomImage(bitmap, 32.0);
        return this;
    }

    public IShare withPid(String pid) {
        this.mPid = pid;
        return this;
    }

    public IShare withActionType(String ActionType) {
        this.mActionType = ActionType;
        return this;
    }

    public IShare withActionPageId(String actionPageId) {
        this.mActionPageId = actionPageId;
        return this;
    }

    /**
     * 检测第三方 app 是否安装
     */
    public boolean isAppAvilible(String appID) {
        // Returns false when there is no Activity or PackageManager; otherwise it scans every
        // installed package and compares names ignoring case, so "Com.Example.App" matches
        // "com.example.app".
        if (null != mActivity && null != mActivity.getPackageManager()) {
            List<PackageInfo> packageInfoList = mActivity.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packageInfoList.size(); i++) {
                if (packageInfoList != null && packageInfoList.get(i) != null && packageInfoList.get(i).packageName != null && packageInfoList.get(i).packageName.equalsIgnoreCase(appID)) {
                    return true;
                }
            }
        }
        return false;
    }

    public abstract boolean isInstallApp();

    /**
     * 注册第三方的应用
     *
     * @throws Exception
     */
    public abstract void register() throws Exception;

    /**
     * 分享
     *
     * @throws Exception
     */
    public abstract void share() throws Exception;


    protected ShareCallbackListener mCallBackListener;

    public IShare setCallBackListener(ShareCallbackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
        return this;
    }

    /**
     * Recycles the held bitmap so its pixel memory is released; the field still points at it, so
     * it must not be drawn or shared again afterwards.
     */
    protected void clear() {
        if (null != mBitmap) {
            mBitmap.recycle();
        }
    }

    /**
     * Counts fallback download attempts made by this instance.
     */
    protected int retryCount = 0;

    /**
     * 加载网络图片，失败时重试默认图片
     *
     * @param urlpath
     */
    protected void loadHttpImg(String urlpath, int maxZoom) {

        final String urlStr = urlpath;
        // The download runs on its own thread because Android rejects network I/O on the main
        // thread; results return through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlStr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        InputStream inputStream = conn.getInputStream();
                        try {
                            mBitmap = BitmapFactory.decodeStream(inputStream);
                            mBitmap = BitmapUtil.getZoomImage(mBitmap, maxZoom);
                        } finally {
                            inputStream.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // Posted only after the stream and connection are closed, so share() runs with
                    // mBitmap already set.
                    mHandler.sendMessage(mHandler.obtainMessage(TYPE_POST_SHARE));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including a malformed URL, switches to the fixed fallback image
                    // at the default zoom of 30. Starting from 0, the first failure and up to
                    // three fallback failures each raise retryCount and retry; the fifth failed
                    // attempt finds it at 4 and posts TYPE_POST_ERROR.
                    if (retryCount < 4) {
                        retryCount++;
                        loadHttpImg("http://img.media.example:8080/publish/noms/v1/share_logo.jpg");
                    } else {
                        mHandler.sendMessage(mHandler.obtainMessage(TYPE_POST_ERROR));
                    }
                }
            }
        }).start();
    }

    protected void loadHttpImg(String urlpath) {
        loadHttpImg(urlpath, 30);
    }

    /**
     * Built while the IShare is constructed, so it binds to that thread's Looper; that thread
     * needs one, and share() runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_POST_SHARE:
                    // Exceptions from share() are printed and reported to the callback listener
                    // when one is set.
                    try {
                        share();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != mCallBackListener) {
                            mCallBackListener.onFaild(getPlatformCode());
                        }
                    }
                    break;
                // Reached once the fallback attempts are used up; with no listener set, the
                // failure is only printed.
                case TYPE_POST_ERROR:
                    if (null != mCallBackListener) {
                        mCallBackListener.onFaild(getPlatformCode());
                    }
                    break;
            }
        }
    };
}
