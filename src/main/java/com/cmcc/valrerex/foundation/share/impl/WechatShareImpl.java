/*
 * Shares to WeChat chats through the WeChat open SDK. share() needs the app installed. With a
 * bitmap, it builds a webpage message with a scaled PNG thumbnail when a link is set, or else an
 * image message carrying the bitmap. It sends that message to the scene returned by
 * getWechatType(), which subclasses override. Without a bitmap a remote image URL goes to
 * loadHttpImg; with neither, the listener gets onFaild with the platform code, and a missing app
 * gives onNotInstallApp(0).
 */
package com.cmcc.valrerex.foundation.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.valrerex.foundation.share.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * @description 微信分享
 */
public class WechatShareImpl extends IShare {

    /**
     * Created anew by each register(), which share() calls just before building the message.
     */
    private IWXAPI mIWXAPI;
    private static final int THUMB_SIZE = 150;

    public WechatShareImpl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void register() throws Exception {//初始化并获取 IWXAPI
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mIWXAPI = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void share() throws Exception {
        if (isInstallApp()) {
            if (mBitmap != null) {
                // Registration waits until share time, so only a share that is about to send
                // creates the API object.
                register();
                WXMediaMessage msg;
                if (!TextUtils.isEmpty(mShareUrl)) {// 初始化WXWebpageObject对象
                    WXWebpageObject textObj = new WXWebpageObject();
                    textObj.webpageUrl = mShareUrl;
                    // Only the link branch shrinks the bitmap (argument 30) before it becomes
                    // thumbnail bytes; the image branch keeps the bitmap from withImg.
                    mBitmap = BitmapUtil.getZoomImage(mBitmap, 30);

                    // 初始化WXMediaMessage对象
                    msg = new WXMediaMessage(textObj);
                    msg.title = mTitle;
                    msg.description = mSubTitle;
                    msg.thumbData = bmpToByteArray(mBitmap, true);
                } else {
                    // No thumbData is set on this branch.
                    WXImageObject imageObject = new WXImageObject(mBitmap);

                    // 初始化WXMediaMessage对象
                    msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    msg.title = mTitle;
                    msg.description = mSubTitle;
                }

                // 构造一个SendMessageToWX.Req对象
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                //transaction字段用于唯一标识一个请求
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // Chat scene here; WechatCircleShareImpl returns the timeline scene instead.
                req.scene = getWechatType();

                // 调用api接口发送数据到微信
                mIWXAPI.sendReq(req);
            } else if (mBitmap == null && mImgUrl != null) {
                loadHttpImg(mImgUrl);
            } else {
                if (mCallBackListener != null) {
                    mCallBackListener.onFaild(getPlatformCode());
                }
            }
        } else {
            if (mCallBackListener != null) {
                mCallBackListener.onNotInstallApp(0);
            }
        }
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
        // Strings starting with http stay a URL for later download; others are decoded from a
        // local file now. A null imgUrl throws at startsWith.
        if (imgUrl.startsWith("http")) {
            mImgUrl = imgUrl;
        } else {
            withImg(new File(imgUrl));
        }
        return this;
    }

    @Override
    public IShare withImg(int resId) {
        mBitmap = BitmapFactory.decodeResource(mActivity.getResources(), resId);
        return this;
    }

    @Override
    public IShare withImg(File file) {
        // isFile() rejects directories, which exists() alone would accept.
        if (file != null && file.isFile() && file.exists()) {
            mBitmap = BitmapUtil.getZoomImage(BitmapFactory.decodeFile(file.getAbsolutePath()), 2000);
        }
        return this;
    }

    @Override
    public IShare withRedirectUrl(String url) {
        // Stored even when empty; an empty or null link selects the plain image message in
        // share().
        mShareUrl = url;
        return this;
    }

    @Override
    public boolean isInstallApp() {
        return isAppAvilible("com.tencent.mm");
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Once recycled the bitmap cannot be drawn again, so after a link share a fresh withImg is
        // needed before the next send.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public int getPlatformCode() {
        return 0;
    }

    public int getWechatType() {
        return SendMessageToWX.Req.WXSceneSession;
    }
}
