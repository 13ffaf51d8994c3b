/*
 * Exposes image and video upload as one shared instance built around a single UploadUtil.
 * initMiguUpload must succeed first: it stores the uid and atoken strings through Tools.pref,
 * creates the UploadUtil from the context and sets initSuccess. Until then every method returns
 * without acting, and queries return null or false rather than throwing. Image uploads report
 * through a MiguCallBack. Video uploads take an UploadListener and are then managed by upload id,
 * through start, pause, cancel, restart and the list queries.
 */
package com.zendarel.miguserver;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.miguserver.bean.UploadImageParams;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.interfaces.MiguCallBack;
import com.zendarel.miguserver.model.CommonResponse;
import com.zendarel.miguserver.model.upload.UploadResponse;
import com.zendarel.miguserver.task.MiguOnAllTaskEndListener;
import com.zendarel.miguserver.upload.UploadListener;
import com.zendarel.miguserver.upload.UploadTask;
import com.zendarel.miguserver.upload.UploadUtil;
import com.zendarel.miguserver.utils.Tools;

import java.util.List;
import java.util.Map;

/**
 * @desc 咪咕图片视频上传相关方法.
 */
public class MiguUpload {
    /**
     * Cleared when initMiguUpload gets a null context or an empty uid or atoken, even after an
     * earlier success. The old UploadUtil is then kept, but none of the guarded methods reach it.
     */
    private boolean initSuccess;
    /**
     * Replaced on every successful initMiguUpload, after which this class uses only the newest
     * UploadUtil.
     */
    private UploadUtil uploadUtil;

    /**
     * 获取单例.
     */
    public static MiguUpload getInstance() {
        return MiguUploadHolder.INSTANCE;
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
    public boolean initMiguUpload(Context context, String muid, String matoken) {
        // TextUtils.isEmpty rejects both null and "", so an empty uid or atoken fails init just
        // like a null context.
        if (context == null || TextUtils.isEmpty(muid) || TextUtils.isEmpty(matoken)) {
            initSuccess = false;
            return false;
        }
        // These are the same two keys MiguCloud.initMiguCloud writes, so initializing both with
        // the same credentials stores matching values.
        Tools.pref(context).edit().putString("uid", String.valueOf(muid)).apply();
        Tools.pref(context).edit().putString("atoken", String.valueOf(matoken)).apply();

        // Created after the credentials are stored. initSuccess is set only once this constructor
        // returns, so an exception here leaves initSuccess unchanged.
        uploadUtil = new UploadUtil(context);
        initSuccess = true;
        return true;
    }

    /**
     * 上传图片.
     *
     * @param uploadImageParams 上传图片参数.
     * @param callBack 回调.
     */
    public void uploadImage(final UploadImageParams uploadImageParams, final MiguCallBack<CommonResponse> callBack) {
        // Every method repeats this two-step guard: initSuccess first, then the UploadUtil, plus
        // the callback or listener where there is one.
        if (!initSuccess) {
            return;
        }
        if (callBack == null || uploadUtil == null) {
            return;
        }

        // Images report through a single MiguCallBack; uploadVideo instead takes an
        // UploadListener.
        uploadUtil.uploadImage(uploadImageParams, callBack);
    }

    /**
     * 设置上传并行数.
     *
     * @param uploadCorePoolSize 上传并行数.
     */
    private void setUploadCorePoolSize(final int uploadCorePoolSize) {
        // Private, so parallelism cannot be set from outside.
        // MiguDownload.setDownloadCorePoolSize, by contrast, is public.
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        uploadUtil.setUploadCorePoolSize(uploadCorePoolSize);
    }

    /**
     * 上传视频.
     *
     * @param uploadVideoParams 上传视频参数.
     */
    public void uploadVideo(final UploadVideoParams uploadVideoParams, final UploadListener<UploadResponse> uploadListener) {
        if (!initSuccess) {
            return;
        }
        // A null listener drops the request, so a video upload is never handed to UploadUtil
        // without a listener to receive its result.
        if (uploadUtil == null || uploadListener == null) {
            return;
        }

        uploadUtil.uploadVideo(uploadVideoParams, uploadListener);
    }

    /**
     * 开始执行所有上传任务.
     */
    public void startUploadAll() {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        // Bulk start, pause and cancel act on the tasks UploadUtil holds; the per-id versions
        // follow below.
        uploadUtil.startUploadAll();
    }

    /**
     * 暂停上传所有任务.
     */
    public void pauseUploadAll() {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        uploadUtil.pauseUploadAll();
    }

    /**
     * 取消上传所有任务.
     */
    public void cancelUploadAll() {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        // Takes no removeFile flag, unlike MiguDownload.cancelDownloadAll.
        uploadUtil.cancelUploadAll();
    }

    /**
     * 删除上传任务.
     *
     * @param uploadId 上传id.
     */
    private void cancelUploadTask(final String uploadId) {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        // Only an id is passed, unlike the public cancelUpload below, which goes through
        // UploadUtil.cancelUpload instead.
        uploadUtil.cancelUploadTask(uploadId);
    }

    /**
     * 获取上传任务集合.
     */
    public Map<String, UploadTask<?>> getUploadTaskMap() {
        if (!initSuccess) {
            // Before init, every query returns null, so callers must null-check these results.
            return null;
        }
        if (uploadUtil == null) {
            return null;
        }

        // The map is returned straight from UploadUtil, keyed by String, and is not wrapped here.
        return uploadUtil.getUploadTaskMap();
    }

    /**
     * 获取对应uploadId的上传任务.
     *
     * @param uploadId 上传id.
     */
    public UploadTask<?> getUploadTask(final String uploadId) {
        if (!initSuccess) {
            return null;
        }
        if (uploadUtil == null) {
            return null;
        }

        return uploadUtil.getUploadTask(uploadId);
    }

    /**
     * 查询是否有对应uploadId上传任务.
     *
     * @param uploadId 上传id.
     */
    public boolean hasUploadTask(final String uploadId) {
        if (!initSuccess) {
            // false covers both an uninitialized instance and an unknown id, and the caller cannot
            // tell the two apart from the result.
            return false;
        }
        if (uploadUtil == null) {
            return false;
        }

        return uploadUtil.hasUploadTask(uploadId);
    }

    /**
     * 根据uploadId开始暂停的上传任务.
     *
     * @param uploadId 上传id.
     */
    public void startUpload(final String uploadId) {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        // The id-based controls below return nothing, so an unknown id or a call before init gives
        // no signal; use hasUploadTask to check first.
        uploadUtil.startUpload(uploadId);
    }

    /**
     * 根据uploadId暂停上传任务.
     *
     * @param uploadId 上传id.
     */
    public void pauseUpload(final String uploadId) {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        uploadUtil.pauseUpload(uploadId);
    }

    /**
     * 根据uploadId取消上传任务.
     *
     * @param uploadId 上传id.
     */
    public void cancelUpload(final String uploadId) {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        uploadUtil.cancelUpload(uploadId);
    }

    /**
     * 根据uploadId重启上传任务.
     *
     * @param uploadId 上传id.
     */
    public void restartUpload(final String uploadId) {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        // restartUpload and startUpload reach different UploadUtil methods; startUpload is for a
        // paused task.
        uploadUtil.restartUpload(uploadId);
    }

    /**
     * 监听上传列表是否全部完成.
     *
     * @param miguOnAllTaskEndListener 任务列表完成监听器.
     */
    public void addUploadOnAllTaskEndListener(final MiguOnAllTaskEndListener miguOnAllTaskEndListener) {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        // Before init, the listener is silently not registered, so it will never be notified.
        uploadUtil.addUploadOnAllTaskEndListener(miguOnAllTaskEndListener);
    }

    /**
     * 移除任务列表完成监听器.
     */
    public void removeUploadOnAllTaskEndListener(final MiguOnAllTaskEndListener miguOnAllTaskEndListener) {
        if (!initSuccess) {
            return;
        }
        if (uploadUtil == null) {
            return;
        }

        // Pass the same object given to addUploadOnAllTaskEndListener.
        uploadUtil.removeUploadOnAllTaskEndListener(miguOnAllTaskEndListener);
    }

    /**
     * 获取所有上传任务.
     */
    public List<UploadTask<?>> getUploadAll() {
        if (!initSuccess) {
            return null;
        }
        if (uploadUtil == null) {
            return null;
        }

        // The three list queries differ only in which UploadUtil method picks the tasks: all of
        // them, finished ones or ones in progress.
        return uploadUtil.getUploadAll();
    }

    /**
     * 获取所有上传已经完成的任务.
     */
    public List<UploadTask<?>> getUploadFinished() {
        if (!initSuccess) {
            return null;
        }
        if (uploadUtil == null) {
            return null;
        }

        return uploadUtil.getUploadFinished();
    }

    /**
     * 获取所有正在上传的任务.
     */
    public List<UploadTask<?>> getUploading() {
        if (!initSuccess) {
            return null;
        }
        if (uploadUtil == null) {
            return null;
        }

        return uploadUtil.getUploading();
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call. The instance still needs
     * initMiguUpload before its methods act.
     */
    private static class MiguUploadHolder {
        private static final MiguUpload INSTANCE = new MiguUpload();
    }
}
