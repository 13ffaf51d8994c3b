/*
 * Base for sharing content to one platform. Callers set content through the chained with* methods,
 * each of which stores a field and returns this, while subclasses supply register, share,
 * isInstallApp, getPlatformCode and the abstract setters. setCallBackListener subscribes the
 * instance to the default EventBus; the first ShareCallbackEvent then unregisters it, maps the
 * status to one listener callback tagged with getPlatformCode(), and recycles the bitmap.
 * loadHttpImg downloads and scales an image on a new thread, then posts to mHandler so that
 * share() runs on the handler's looper thread. If the download fails, it retries with a fixed
 * default image before reporting failure.
 */
package com.cmcc.valrerex.foundation.share;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.cmcc.valrerex.foundation.util.APPConstant;
import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.mgshare.event.ShareCallbackEvent;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class IShare implements APPConstant {


    /**
     * Message what codes for mHandler. They are a separate value space from the platform codes
     * below, even though TYPE_POST_SHARE and TYPE_QQ are both 1.
     */
    protected static final int TYPE_POST_SHARE = 1;
    protected static final int TYPE_POST_ERROR = 2;
    /**
     * Platform codes. The callbacks receive whatever getPlatformCode() returns, not these
     * constants directly.
     */
    public static final int TYPE_WECHAT = 0;//微信
    public static final int TYPE_QQ = 1;//QQ
    public static final int TYPE_SINA = 2;//新浪微博分享
    public static final int TYPE_GOOGLEPLUSE = 3;
    public static final int TYPE_FACEBOOK = 4;
    public static final int TYPE_TWITTER = 5;
    //微信分享类型
    public static final int WX_TYPE_H5 = 0;
    public static final int WX_TYPE_MINI_PROGRAM = 1;


    /**
     * Source of the PackageManager in isAppAvilible; when it is null that method returns false.
     */
    protected Activity mActivity;

    protected String mContentId;
    protected String mContentType;
    protected String mTitle;
    protected String mSubTitle;
    protected String mImgUrl;
    /**
     * Set either by withBitmap (scaled with 32) or by loadHttpImg on its worker thread (scaled
     * with maxSize, default 30), and recycled by clear once a callback event arrives.
     */
    protected Bitmap mBitmap;
    protected String mRandomTitle;
    protected String mShareUrl;
    protected String mDefaultInput;
    protected boolean mIsSelf;
    protected String mPid;
    protected String mActionType;
    protected String mActionPageId;

    /**
     * May be null; every notification path checks it first, so sharing without a listener just
     * skips the callbacks.
     */
    protected BaseShareCallbackListener mCallBackListener;

    protected IShare(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 注册方法
     */
    public abstract void register() throws Exception;

    /**
     * 分享
     *
     * @throws Exception
     */
    public abstract void share() throws Exception;

    /**
     * 是否安装对应分享平台应用
     */
    public abstract boolean isInstallApp();

    /**
     * @param url
     * @return
     * @throws Exception 参数为分享页面
     */
    public abstract IShare withRedirectUrl(String url) throws Exception;

    /**
     * @param id 点播的话，就是videoId，直播或者场次回看，就是直播Id，频道ID
     * @return
     * @throws Exception
     */
    public IShare withContentId(String id) throws Exception {
        this.mContentId = id;
        return this;
    }

    /**
     * @param title 分享页面标题
     * @return
     * @throws Exception
     */
    public abstract IShare withTitle(String title) throws Exception;

    /**
     * @param subTitle 分享页面副标题
     * @return
     * @throws Exception
     */
    public abstract IShare withSubTitle(String subTitle) throws Exception;

    /**
     * @param url 分享图片地址
     * @return
     * @throws Exception
     */
    public abstract IShare withImg(String url) throws Exception;

    /**
     * @param resId 分享图片需自己调用图片加载框架加载出来
     * @return
     * @throws Exception
     */
    public abstract IShare withImg(int resId) throws Exception;

    /**
     * .
     *
     * @param file 分享图片需自己调用图片加载框架加载出来
     * @return
     * @throws Exception
     */

    public abstract IShare withImg(File file) throws Exception;

    /**
     * .
     *
     * @param contentType
     * @return
     * @throws Exception
     */
    public IShare withContentType(String contentType) throws Exception {
        this.mContentType = contentType;
        return this;
    }

    /**
     * @param self 是否自留地
     * @return
     */
    public IShare withSelf(boolean self) {
        this.mIsSelf = self;
        return this;
    }

    /**
     * @param bitmap 分享图需要自己加载出来
     * @return
     * @throws Exception
     */
    public IShare withBitmap(Bitmap bitmap) throws Exception {
        // The bitmap passed in is not stored as is; the result of BitmapUtil.getZoomImage with 32
        // replaces mBitmap, and that result is what clear later recycles.
        this.mBitmap = BitmapUtil.getZoomImage(bitmap, 32);
        return this;
    }

    /**
     * @param pid 推荐位ID，分享的内容从哪个页面来的
     * @return
     */
    public IShare withPid(String pid) {
        this.mPid = pid;
        return this;
    }

    /**
     * @param actionType 聚合中Grid组件中action中的type
     * @return
     */
    public IShare withActionType(String actionType) {
        this.mActionType = actionType;
        return this;
    }

    /**
     * @param actionPageId 聚合中Grid组件中action中的pageId
     * @return
     */
    public IShare withActionPageId(String actionPageId) {
        this.mActionPageId = actionPageId;
        return this;
    }


    /**
     * 设置回调
     *
     * @param listener
     * @return
     */
    public IShare setCallBackListener(BaseShareCallbackListener listener) {
        // greenrobot EventBus throws if the same subscriber registers twice, so the check lets
        // this method be called repeatedly; a second call only swaps the listener.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCallBackListener = listener;
        return this;
    }

    /**
     * Recycled bitmaps cannot be drawn again, so this must run only after the share has finished
     * with mBitmap.
     */
    protected void clear() {
        //释放bitmap
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }

    /**
     * 获取分享平台编码
     *
     * @return
     */
    public abstract int getPlatformCode();

    /**
     * With the default thread mode this runs on the thread that posted the event. It accepts any
     * ShareCallbackEvent, not only ones from this platform.
     */
    @Subscribe
    public void onEvent(ShareCallbackEvent event) {
        // Unregistering first means each setCallBackListener yields at most one callback; a
        // further share needs setCallBackListener again to be heard.
        EventBus.getDefault().unregister(this);
        if (mCallBackListener != null) {
            // Status 0 gives onSuccess, 1 gives onCancel, and any other value, such as 2 or -1,
            // gives onFaild.
            if (event.status == 0) {
                mCallBackListener.onSuccess(getPlatformCode());
            } else if (event.status == 1) {
                mCallBackListener.onCancel(getPlatformCode());
            } else {
                mCallBackListener.onFaild(getPlatformCode());

            }
        }
        // Runs even when no listener is set, so the bitmap is released on every received event.
        clear();
    }

    /**
     * 判断某个apk是否安装在手机中
     */
    public boolean isAppAvilible(String packageName) {
        if (mActivity == null || mActivity.getPackageManager() == null) {
            return false;
        }
        // Flag 0 asks only for basic package info. The loop then compares names
        // case-insensitively, so "COM.X" matches an installed "com.x". A null packageName never
        // matches, giving false.
        List<PackageInfo> pinfo = mActivity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo != null && pinfo.get(i) != null && pinfo.get(i).packageName != null && pinfo.get(i).packageName
                    .equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;

    }

    /**
     * TYPE_POST_SHARE runs share(); an exception from it is printed and reported to the listener
     * through onFaild. TYPE_POST_ERROR reports failure through onFaild.
     */
    private Handler mHandler = new Handler() {
        // Runs on the looper thread the Handler was built on, which is the thread that constructed
        // this IShare, so share() runs there rather than on the download thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_POST_SHARE:
                    try {
                        share();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mCallBackListener != null) {
                            mCallBackListener.onFaild(getPlatformCode());
                        }
                    }
                    break;
                case TYPE_POST_ERROR:
                    if (mCallBackListener != null) {
                        mCallBackListener.onFaild(getPlatformCode());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Counts fallback downloads for this instance. It only ever increases here, so once it reaches
     * 4, later failures post TYPE_POST_ERROR at once.
     */
    protected int retryCount = 0;

    protected void loadHttpImg(final String urlStr) {
        // The fallback download in the catch below uses this overload, so the default image is
        // scaled with 30 whatever maxSize the first attempt had.
        loadHttpImg(urlStr, 30);
    }

    protected void loadHttpImg(final String urlStr, final int maxSize) {
        //开启一个线程用于联网
        new Thread(new Runnable() {
            public void run() {
                LogUtil.e("cxy, img loading..");
                try {
                    //把传过来的路径转成URL
                    URL url = new URL(urlStr);
                    //获取连接
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    try {
                        // HttpURLConnection throws an IOException here for error responses such as
                        // 404, which falls through to the retry branch below.
                        InputStream inputStream = connection.getInputStream();
                        try {
                            mBitmap = BitmapFactory.decodeStream(inputStream);
                            //调整图片大小
                            mBitmap = BitmapUtil.getZoomImage(mBitmap, maxSize);
                        } finally {
                            inputStream.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    // Posted only after the image is loaded and scaled, so share() sees the new
                    // mBitmap.
                    mHandler.sendMessage(mHandler.obtainMessage(TYPE_POST_SHARE));
                    LogUtil.e("cxy, img end..");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("cxy, img faild..");
                    //加载失败时改用默认分享图重试
                    if (retryCount < 4) {
                        retryCount++;
                        loadHttpImg("http://img.share-cdn.example:8080/publish/noms/v1/share_logo.jpg");
                    } else {
                        // Reaches the listener as onFaild on the handler's thread, the same
                        // callback used when share() itself throws.
                        mHandler.sendMessage(mHandler.obtainMessage(TYPE_POST_ERROR));
                    }
                }
            }
        }).start();
    }
}
