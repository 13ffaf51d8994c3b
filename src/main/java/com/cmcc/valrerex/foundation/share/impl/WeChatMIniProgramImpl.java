/*
 * Shares a WeChat mini program card to a chat, with no install check. share() always calls
 * register() first. If a bitmap is held, it builds a WXMiniProgramObject whose page path carries
 * pid, type, pageid and an optional pwId as query parameters. It then shrinks the bitmap to a
 * thumbnail and sends the request to the session scene. Without a bitmap but with a remote image
 * URL it hands off to loadHttpImg with size 120; with neither, it returns without any callback.
 */
package com.cmcc.valrerex.foundation.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.android.arouter.utils.TextUtils;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.share.IShare;
import com.cmcc.valrerex.foundation.share.util.BitmapUtil;
import com.cmcc.valrerex.foundation.util.ShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * @description 微信小程序分享
 */
public class WeChatMIniProgramImpl extends IShare {
    private IWXAPI mIWXAPI;

    public WeChatMIniProgramImpl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void register() throws Exception {
        // Creates the API object only; unlike WechatShareImpl.register(), no registerApp call is
        // made here.
        mIWXAPI = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_MINI_PROGRAM_APP_ID");
    }

    @Override
    public void share() throws Exception {
        register();

        if (mBitmap != null) {
            // The configured page path wins; the fixed detail page is the fallback when it is null
            // or empty.
            String shareWeChatMiniUrl = VariableConstant.getInstance().getWeChatMiniProgram();
            if (TextUtils.isEmpty(shareWeChatMiniUrl)) {
                shareWeChatMiniUrl = "/pages/world/detail/detail";
            }
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            // The link serves both as the card's webpage URL and as the source of the optional
            // pwId parameter.
            miniProgramObj.webpageUrl = mShareUrl;
            //正式版:0，测试版:1，体验版:2
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_USER_NAME";//小程序原始id
            // Example: with mPid 7, mActionType 1, mActionPageId 9, the fallback page and no pwId
            // in the link, the path becomes /pages/world/detail/detail?pid=7&type=1&pageid=9; a
            // pwId in the link appends &pwId= and the value ShareUtils.getParam returns.
            if (ShareUtils.isParamExist(mShareUrl, "pwId")) {
                miniProgramObj.path = shareWeChatMiniUrl + "?pid=" + mPid + "&type=" + mActionType + "&pageid=" + mActionPageId + "&pwId=" + ShareUtils.getParam(mShareUrl, "pwId");
            } else {
                miniProgramObj.path = shareWeChatMiniUrl + "?pid=" + mPid + "&type=" + mActionType + "&pageid=" + mActionPageId;
            }
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = mTitle;
            msg.description = mSubTitle;
            // bmpToByteArray recycles this scaled bitmap, so mBitmap must be set again through
            // withImg before another share().
            mBitmap = BitmapUtil.getZoomImage(mBitmap, 120);
            msg.thumbData = bmpToByteArray(mBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            mIWXAPI.sendReq(req);
        } else if (mBitmap == null && mImgUrl != null) {
            loadHttpImg(mImgUrl, 120);
        }
    }

    @Override
    public int getPlatformCode() {
        return 0;
    }

    @Override
    public IShare withImg(int resId) throws Exception {
        // decodeResource yields null when the resource cannot be decoded as an image, leaving
        // share() to fall back to mImgUrl.
        mBitmap = BitmapFactory.decodeResource(mActivity.getResources(), resId);
        return this;
    }

    @Override
    public IShare withImg(String imgUrl) throws Exception {
        if (imgUrl.startsWith("http")) {
            mImgUrl = imgUrl;
        } else {
            withImg(new File(imgUrl));
        }
        return this;
    }

    @Override
    public IShare withImg(File file) throws Exception {
        if (file != null && file.isFile() && file.exists()) {
            mBitmap = BitmapUtil.getZoomImage(BitmapFactory.decodeFile(file.getAbsolutePath()), 2000);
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
        mShareUrl = url;
        return this;
    }

    @Override
    public boolean isInstallApp() {
        return false;
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling after compress means a caller passing true must not draw or reuse bmp
        // afterwards.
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
}
