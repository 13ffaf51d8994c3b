/*
 * Offers the app's entry points for uploading. Images go straight to an image endpoint in one
 * POST. Videos go through a ParserFileTask, which hashes the file and only then creates an upload
 * task. uid and atoken are read from preferences once, at construction, and stamped onto every
 * video request and every restored task. Task operations delegate to the OkUpload and OkParserFile
 * singletons, so every UploadUtil instance sees the same tasks. The last three public methods load
 * saved Progress records, turn them back into UploadTask objects and rebuild their requests with
 * the current credentials.
 */
package com.zendarel.miguserver.upload;

import com.cmcc.valrerex.foundation.util.Constants;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zendarel.miguserver.bean.UploadImageParams;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.callback.JsonCallback;
import com.zendarel.miguserver.interfaces.MiguCallBack;
import com.zendarel.miguserver.model.CommonResponse;
import com.zendarel.miguserver.model.upload.UploadResponse;
import com.zendarel.miguserver.task.MiguOnAllTakEnd;
import com.zendarel.miguserver.task.MiguOnAllTaskEndListener;
import com.zendarel.miguserver.utils.ParamsTool;
import com.zendarel.miguserver.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadUtil {

    /** 用户 id **/
    private String uid;

    /** atoken **/
    private String aToken;

    /** ftoken **/
    private String fToken;

    /**
     * Values are read once, so a change in preferences shows only in a new UploadUtil. Missing
     * keys become empty strings.
     */
    public UploadUtil(Context context) {
        uid = Tools.pref(context).getString("uid", "");
        aToken = Tools.pref(context).getString("atoken", "");
        fToken = Tools.pref(context).getString("ftoken", "");
    }

    /***
     * 上传图片
     * @param uploadImageParams 参数
     */
    public void uploadImage(UploadImageParams uploadImageParams,
                            final MiguCallBack<CommonResponse> callBack) {

        // With no callback the method returns without uploading anything.
        if (callBack == null) return;

        callBack.onStart();

        String filePath = uploadImageParams.getPath();
        String fileType = uploadImageParams.getType();
        String ugcType = uploadImageParams.getFileUgcType();

        // 绑定参数
        HashMap<String, Object> questJsonParam = new HashMap<>(4);
        questJsonParam.put("uid", uid);
        questJsonParam.put("token", aToken);
        questJsonParam.put("type", fileType);
        questJsonParam.put("file_ugc_type", ugcType);

        String questUrl = ParamsTool.getAppendJsonParams(Constants.VOD_IMAGE_URL + "/interface/upload/index", questJsonParam);

        // The whole file is read into memory and sent as the raw request body.
        byte[] body = Tools.readFile(filePath);

        OkGo.<CommonResponse>post(questUrl)
                .upBytes(body)
                .execute(new JsonCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(Response<CommonResponse> response) {
                        if (response != null && response.body() != null) {
                            // Only a ret of "0" counts as success; any other ret goes to onFailure
                            // together with ret and msg.
                            if ((response.body().getRet()).equals("0")) {
                                callBack.onSuccess(response.body());
                            } else {
                                callBack.onFailure("ret = " + response.body().getRet() +
                                        " , msg = " + response.body().getMsg());
                            }
                        } else {
                            callBack.onFailure("get result fail");
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponse> response) {
                        // An empty msg is handled like a missing body and gives the generic
                        // failure message.
                        if (response == null || response.body() == null || response.body().getMsg().isEmpty()) {
                            callBack.onFailure("get result fail");
                        } else {
                            callBack.onFailure("ret = " + response.body().getRet() +
                                    " , msg = " + response.body().getMsg());
                        }
                    }
                });
    }

    /** 设置上传线程池大小 **/
    public void setUploadCorePoolSize(int corePoolSize) {
        OkUpload.getInstance().getThreadPool().setUploadCorePoolSize(corePoolSize);
    }

    /**
     * 上传视频
     * @param uploadVideoParams 参数
     * @param uploadListener 返回数据
     */
    public void uploadVideo(UploadVideoParams uploadVideoParams,
                      final UploadListener<UploadResponse> uploadListener) {

        // Without a listener the call is ignored, since every result of the parse and of the
        // upload goes to it.
        if (uploadListener == null) return;

        uploadVideoParams.setUserId(uid);
        uploadVideoParams.setToken(aToken);

        try {
            // Clears any parse and upload already running for this path before the new parse
            // starts. When the new parse finishes, it also replaces the upload task for the path.
            cancelUpload(uploadVideoParams.getFilepath());
            // Any exception thrown while building or starting the AsyncTask goes to onError
            // instead of propagating.
            OkParserFile.getInstance().requestParser(uploadVideoParams, uploadListener).execute();
        }  catch (Exception e) {
            uploadListener.onError(e.toString());
        }
    }

    /** 全部开始 **/
    public void startUploadAll() {
        OkUpload.getInstance().startUploadAll();
    }

    /** 全部暂停 **/
    public void pauseUploadAll() {
        OkUpload.getInstance().pauseUploadAll();
    }

    /** 全部取消 **/
    public void cancelUploadAll() {
        // Parsers are cancelled first, because a parse that finishes hashing calls
        // uploadTaskCreate and adds a new upload task.
        OkParserFile.getInstance().cancelParserAll();
        OkUpload.getInstance().cancelUploadAll();
    }

    /** 取消某个任务 **/
    public void cancelUploadTask(String tag) {
        // Only removes the task from the registry; unlike cancelUpload, it neither cancels the
        // task nor touches its parse.
        OkUpload.getInstance().cancelUploadTask(tag);
    }

    /** 当前所有的上传任务 **/
    public Map<String, UploadTask<?>> getUploadTaskMap() {
        return OkUpload.getInstance().getUploadTaskMap();
    }

    /** 通过 tag 获取当前的 UploadTask **/
    public UploadTask<?> getUploadTask(String tag) {
        return OkUpload.getInstance().getUploadTask(tag);
    }

    /** 通过 tag 获取当前是否存在上载任务 **/
    public boolean hasUploadTask(String tag) {
        return OkUpload.getInstance().hasUploadTask(tag);
    }

    /** 开始某个任务 **/
    public void startUpload(String tag) {
        UploadTask<?> task = OkUpload.getInstance().getUploadTask(tag);
        if (task != null) task.startUpload();
    }

    /** 暂停某个任务 **/
    public void pauseUpload(String tag) {
        UploadTask<?> task = OkUpload.getInstance().getUploadTask(tag);
        if (task != null) task.pauseUpload();
    }

    /** 删除某个任务（包括文件解析任务） **/
    public void cancelUpload(String tag) {

        // 删除文件解析任务
        ParserFileTask parserTask = OkParserFile.getInstance().getParserTask(tag);
        if (parserTask != null) {

            // cancel(true) may interrupt the hashing thread. The entry is then dropped, so a later
            // uploadVideo for the path starts with no parser registered.
            parserTask.cancel(true);
            OkParserFile.getInstance().cancelParserTask(tag);
        }

        // 删除上载任务
        UploadTask<?> task = OkUpload.getInstance().getUploadTask(tag);
        if (task != null) task.cancelUpload();
    }

    /** 重新启动某个任务 **/
    public void restartUpload(String tag) {
        UploadTask<?> task = OkUpload.getInstance().getUploadTask(tag);
        if (task != null) task.restartUpload();
    }

    /**
     * Wraps the listener in a MiguOnAllTakEnd adapter before handing it to the executor.
     */
    public void addUploadOnAllTaskEndListener(MiguOnAllTaskEndListener taskEndListener) {
        OkUpload.getInstance().addUploadOnAllTaskEndListener(new MiguOnAllTakEnd(taskEndListener));
    }

    public void removeUploadOnAllTaskEndListener(MiguOnAllTaskEndListener taskEndListener) {
        OkUpload.getInstance().removeUploadOnAllTaskEndListener(new MiguOnAllTakEnd(taskEndListener));
    }

    /** 以下代码，是进行任务恢复的时候执行的方法 **/
    /** 获取所有的数据 **/
    public List<UploadTask<?>> getUploadAll() {

        // getAll returns every saved record. restore reuses tasks already in the registry, so
        // calling this more than once does not create duplicate tasks.
        List<Progress> progressList = UploadManager.getInstance().getAll();
        List<UploadTask<?>> restoreTasks = OkUpload.getInstance().restore(progressList);
        convertUploadList(restoreTasks);
        return restoreTasks;
    }

    /** 获取已经上传完的任务 **/
    public List<UploadTask<?>> getUploadFinished() {

        // Same steps as getUploadAll, limited to the records UploadManager lists as finished.
        List<Progress> progressList = UploadManager.getInstance().getFinished();
        List<UploadTask<?>> restoreTasks = OkUpload.getInstance().restore(progressList);
        convertUploadList(restoreTasks);
        return restoreTasks;
    }

    /** 获取正在上传的任务 **/
    public List<UploadTask<?>> getUploading() {

        // Same steps as getUploadAll, limited to the records UploadManager lists as uploading.
        List<Progress> progressList = UploadManager.getInstance().getUploading();
        List<UploadTask<?>> restoreTasks = OkUpload.getInstance().restore(progressList);
        convertUploadList(restoreTasks);
        return restoreTasks;
    }

    /***
     * 生成带有有效参数的 url
     * @param restoreTasks 上载任务列表
     */
    private void convertUploadList(List<UploadTask<?>> restoreTasks) {

        // For each restored task, the saved params in extra1 get the current uid and atoken, and a
        // new create_task request is built from them. The finally block installs that request on
        // the task. Any exception along the way is only printed.
        for (UploadTask<?> task : restoreTasks) {

            PostRequest<UploadResponse> postRequest = null;

            try {
                // extra1 holds the params attached in ParserFileTask.uploadTaskCreate.
                UploadVideoParams uploadVideoParams = (UploadVideoParams) task.progress.extra1;

                // Overwrites the saved credentials, so restored tasks use whatever this instance
                // read from preferences.
                uploadVideoParams.setUserId(uid);
                uploadVideoParams.setToken(aToken);

                postRequest = UploadTools
                        .uploadVideoPostRequest(UploadTools.parserUploadTaskCreateUrl(uploadVideoParams));

                task.progress.request.converter(new JsonCallback<UploadResponse>() {
                    @Override
                    public void onSuccess(Response<UploadResponse> response) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                task.progress.request = postRequest;
            }
        }
    }
}
