package com.cmcc.valrerex.mgpersonalcenter.utils;

import android.content.Context;

import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.database.bean.GKGameUploadDBBean;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.util.AppVar;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.zendarel.miguserver.MiguCloud;
import com.zendarel.miguserver.MiguUpload;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.interfaces.MiguCallBack;
import com.zendarel.miguserver.model.login.LoginSdkResponse;
import com.zendarel.miguserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 咪咕云 SDK（视频云端、上传）的初始化，以及当前用户的上传任务.
 */
public class MGCloudSDKUtils {

    public interface InitSDKListener {
        void onSucceed();

        void onFailed(String message);
    }

    /**
     * Fetches the SDK's uid and atoken from the cloud and initialises MiguCloud and MiguUpload with
     * them; AppVar then records that the SDK is ready. The listener may be null.
     */
    public static void initMiGuCloudLoginSDK(final Context context, final InitSDKListener listener) {
        final Context appContext = context.getApplicationContext();
        MiguCloud.getInstance().getMiguUidAndToken(new MiguCallBack<LoginSdkResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginSdkResponse data) {
                String uid = data.getResult() == null ? null : data.getResult().getUid();
                String atoken = data.getResult() == null ? null : data.getResult().getAtoken();
                boolean ok = MiguCloud.getInstance().initMiguCloud(appContext, uid, atoken)
                        && MiguUpload.getInstance().initMiguUpload(appContext, uid, atoken);
                AppVar.getInstance().setMiGuCloudInit(ok);
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onSucceed();
                } else {
                    listener.onFailed("no uid or atoken for the cloud SDK");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.e("MGCloudSDKUtils init failed: " + errorMsg);
                AppVar.getInstance().setMiGuCloudInit(false);
                if (listener != null) {
                    listener.onFailed(errorMsg);
                }
            }
        });
    }

    /** The unfinished uploads of all users on this device; empty before the SDK is initialised. */
    public static List<UploadTask<?>> getAllUserUploading() {
        List<UploadTask<?>> tasks = MiguUpload.getInstance().getUploading();
        return tasks == null ? new ArrayList<UploadTask<?>>() : tasks;
    }

    /** The unfinished uploads of the signed-in user (the gid of their upload parameters). */
    public static List<UploadTask<?>> getUploading() {
        String uid = UserService.getInstance(ApplicationContext.application)
                .getActiveAccountInfo().getUid();
        List<UploadTask<?>> mine = new ArrayList<>();
        for (UploadTask<?> task : getAllUserUploading()) {
            Object params = task.progress.extra1;
            if (params instanceof UploadVideoParams && uid != null && uid.equals(((UploadVideoParams) params).getGid())) {
                mine.add(task);
            }
        }
        return mine;
    }

    /** Keeps the outcome of a contest upload on the device (one row a video id). */
    public static void insertGkGameData(Context context, DBManager dbManager, GKGameUploadDBBean bean) {
        dbManager.getSession().getGKGameUploadDBBeanDao().insertOrReplace(bean);
    }
}
