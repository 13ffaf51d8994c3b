/*
 * Exposes the cloud media API as one shared instance that hands each request to a single
 * DemandUtil. initMiguCloud must succeed first: it stores the uid and atoken strings through
 * Tools.pref and builds the DemandUtil. Until then, every method guarded by initSuccess returns
 * silently and never invokes its callback. getMiguUidAndToken and loginAuthorization skip that
 * guard and build a fresh SdkInfoUtil for each call instead. Results come back only through the
 * MiguCallBack passed in, and no method returns data directly.
 */
package com.zendarel.miguserver;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.zendarel.miguserver.bean.DeleteUgcVideoParams;
import com.zendarel.miguserver.bean.GetMediaListParams;
import com.zendarel.miguserver.bean.LoginAuthorizationParams;
import com.zendarel.miguserver.bean.ModifyVideoParams;
import com.zendarel.miguserver.bean.RealAddressParams;
import com.zendarel.miguserver.bean.RealAddressVerifyParams;
import com.zendarel.miguserver.bean.UgcListParams;
import com.zendarel.miguserver.demand.DemandUtil;
import com.zendarel.miguserver.demand.SdkInfoUtil;
import com.zendarel.miguserver.interfaces.MiguCallBack;
import com.zendarel.miguserver.model.CommonResponse;
import com.zendarel.miguserver.model.login.LoginSdkResponse;
import com.zendarel.miguserver.model.realaddress.RealAddressResponse;
import com.zendarel.miguserver.model.search.GetMediaListResult;
import com.zendarel.miguserver.model.search.SearchResult;
import com.zendarel.miguserver.model.ugcvideolist.MyVideoResponse;
import com.zendarel.miguserver.model.urllist.DownloadUrlResult;
import com.zendarel.miguserver.model.verify.VerifyResult;
import com.zendarel.miguserver.utils.Tools;

import java.util.List;

/**
 * @desc 咪咕云端相关方法.
 */
public class MiguCloud {
    /**
     * Set true only by a successful initMiguCloud. A later call with a null context or an empty
     * uid or atoken resets it to false, which disables the guarded methods even though the earlier
     * DemandUtil stays assigned.
     */
    private boolean initSuccess;
    /**
     * Created by initMiguCloud from the caller's context and replaced on each successful call;
     * every guarded request goes through it.
     */
    private DemandUtil demandUtil;

    /**
     * 获取单例.
     */
    public static MiguCloud getInstance() {
        return MiguCloudHolder.INSTANCE;
    }

    /**
     * 必须先初始化Okgo，统一.
     */
    public void initOkGo(Application application) {
        // Hands the application to OkGo's global instance. initMiguCloud does not call this
        // itself, so callers invoke it separately.
        OkGo.getInstance().init(application);
    }

    /**
     * 初始化.
     *
     * @param context 上下文.
     * @param muid    打包时分配的uid.
     * @param matoken 打包时分配的atoken.
     *
     * @return 初始化是否成功.
     */
    public boolean initMiguCloud(Context context, String muid, String matoken) {
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty uid or atoken fails
        // initialization just as a null context does.
        if (context == null || TextUtils.isEmpty(muid) || TextUtils.isEmpty(matoken)) {
            initSuccess = false;
            return false;
        }
        // Writes under the fixed keys "uid" and "atoken", the same two keys
        // MiguUpload.initMiguUpload writes through Tools.pref.
        Tools.pref(context).edit().putString("uid", String.valueOf(muid)).apply();
        Tools.pref(context).edit().putString("atoken", String.valueOf(matoken)).apply();

        // The credentials are stored before the DemandUtil is created, and initSuccess is set only
        // after that constructor returns, so an exception there leaves initSuccess as it was.
        demandUtil = new DemandUtil(context);
        initSuccess = true;
        return true;
    }

    /**
     * 获取咪咕uid和token.
     */
    public void getMiguUidAndToken(final MiguCallBack<LoginSdkResponse> callBack) {
        // With no callback there is nowhere to deliver the result, so the request is never sent.
        if (callBack == null) {
            return;
        }

        // Needs no prior initMiguCloud, unlike the guarded methods; a new SdkInfoUtil is created
        // per request.
        SdkInfoUtil sdkInfoUtil = new SdkInfoUtil();
        sdkInfoUtil.getMiguUidAndToken(callBack);
    }

    /**
     * 验证mobile token.
     */
    private void verifyToken(final MiguCallBack<VerifyResult> callBack) {
        // Returns before init succeeds, so callBack is never called in that case.
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.verifyToken(callBack);
    }

    /**
     * 授权登录接入.
     */
    public void loginAuthorization(final LoginAuthorizationParams loginAuthorizationParams, final MiguCallBack<VerifyResult> callBack) {
        if (callBack == null) {
            return;
        }

        // Also bypasses the initSuccess guard. Only callBack is null-tested, and the params object
        // is passed on as given.
        SdkInfoUtil sdkInfoUtil = new SdkInfoUtil();
        sdkInfoUtil.loginAuthorization(loginAuthorizationParams, callBack);
    }

    /**
     * 刷新mobile token.
     */
    private void flushToken(final MiguCallBack<VerifyResult> callBack) {
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.flushToken(callBack);
    }

    /**
     * 获取mediaId下载地址.
     */
    public void getMediaDownloadUrl(final String mediaId, final MiguCallBack<CommonResponse<String>> callBack) {
        // Guard shared by all request methods below: before init, or with a null callBack or no
        // DemandUtil, the call is dropped and no callback fires.
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        // mediaId is passed on as given, including null or empty, and any checking is left to
        // DemandUtil.
        demandUtil.getMediaDownloadUrl(mediaId, callBack);
    }

    /**
     * 获取mediaId列表下载地址.
     */
    public void getMediaDownloadUrlList(final List<String> listMediaId, final MiguCallBack<DownloadUrlResult> callBack) {
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        // The whole id list goes in one call, and the callback is typed for a single
        // DownloadUrlResult rather than one result per id.
        demandUtil.getMediaDownloadUrlList(listMediaId, callBack);
    }

    /**
     * 获取mediaId列表.
     */
    private void getMediaList(final List<String> channelId, final MiguCallBack<SearchResult> callBack) {
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.getMediaList(channelId, callBack);
    }

    /**
     * 按照条件查询视频信息.
     */
    public void getMediaList(final GetMediaListParams params, final MiguCallBack<GetMediaListResult> callBack) {
        // Public overload. The private getMediaList that takes a list of channel ids reports a
        // SearchResult instead of a GetMediaListResult.
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.getMediaList(params, callBack);
    }

    /**
     * 获取UGC视频列表

     * @param callBack 回调.
     */
    public void getMediaUserList(final UgcListParams params, final MiguCallBack<MyVideoResponse> callBack) {
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.getMediaUserList(params, callBack);
    }

    /**
     * 修改视频信息.
     */
    public void modifyMedia(final ModifyVideoParams params, final MiguCallBack<CommonResponse> callBack) {
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.modifyMedia(params, callBack);
    }

    /**
     * 删除视频（alarm7和pgc视频）.
     *
     * @param mediaId  合集主键.
     * @param callBack 回调.
     */
    public void deleteMedia(final String mediaId, final MiguCallBack<CommonResponse> callBack) {
        // Overloaded with the DeleteUgcVideoParams version below. A String argument selects this
        // one, and a bare null literal as first argument would not compile because it is
        // ambiguous.
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.deleteMedia(mediaId, callBack);
    }

    /**
     * 删除视频（UGC视频）.

     * @param callBack 回调.
     */
    public void deleteMedia(final DeleteUgcVideoParams params, final MiguCallBack<CommonResponse> callBack) {
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.deleteMedia(params, callBack);
    }

    /**
     * 获取视频真实地址.
     */
    public void getMediaUrl(final RealAddressParams params, final MiguCallBack<RealAddressResponse> callBack) {
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        // getMediaUrl and getMediaUrlVerify share the RealAddressResponse result type and differ
        // only in the params type and the DemandUtil method called.
        demandUtil.getMediaUrl(params, callBack);
    }

    /**
     * 获取验证后视频真实地址.
     */
    public void getMediaUrlVerify(final RealAddressVerifyParams params, final MiguCallBack<RealAddressResponse> callBack) {
        if (!initSuccess) {
            return;
        }
        if (callBack == null || demandUtil == null) {
            return;
        }

        demandUtil.getMediaUrlVerify(params, callBack);
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so the instance is
     * created lazily and every caller gets the same one.
     */
    private static class MiguCloudHolder {
        private static final MiguCloud INSTANCE = new MiguCloud();
    }
}
