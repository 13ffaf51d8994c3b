/*
 * Runs the pre-upload step for one video file as an Android AsyncTask. It computes the file size
 * and MD5 on a worker thread, stores them in the UploadVideoParams, and then registers and starts
 * the real upload through OkUpload. Each stage reports to the same UploadListener through a single
 * reused Progress, whose status is one of the four constants below. The start, in-progress and
 * finish stages go through onStart, and cancellation goes through onCancel.
 */
package com.zendarel.miguserver.upload;

import android.os.AsyncTask;

import com.lzy.okgo.request.PostRequest;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.exception.UploadException;
import com.zendarel.miguserver.model.upload.UploadResponse;
import com.zendarel.miguserver.utils.Tools;

import java.io.File;

public class ParserFileTask extends AsyncTask<Void, Integer, String> {

    /**
     * One Progress object is reused for every callback, so a listener that keeps a reference to it
     * sees later stages overwrite it.
     */
    private com.lzy.okgo.model.Progress progress;
    private UploadVideoParams uploadVideoParams;
    private UploadListener<UploadResponse> uploadListener;

    public static final int START_PARSER = 6;
    public static final int IN_PARSER = 7;
    public static final int FINISH_PARSER = 8;
    public static final int CANCEL_PARSER = 9;

    /**
     * Package-private: instances come from OkParserFile.requestParser, which also records them by
     * file path.
     */
    ParserFileTask(UploadVideoParams uploadVideoParams, UploadListener<UploadResponse> uploadListener) {

        this.uploadVideoParams = uploadVideoParams;
        this.progress = new com.lzy.okgo.model.Progress();
        this.uploadListener = uploadListener;
    }

    @Override
    protected void onPreExecute() {
        progress.speed = 0L;
        progress.status = START_PARSER;
        progress.tag = uploadVideoParams.getFilepath();
        progress.extra1 = uploadVideoParams;
        uploadListener.onStart(progress);
    }

    @Override
    protected String doInBackground(Void... params) {

        progress.speed = 0L;
        progress.status = IN_PARSER;
        progress.tag = uploadVideoParams.getFilepath();
        progress.extra1 = uploadVideoParams;
        uploadListener.onStart(progress);


        /**文件信息**/
        String pathName = uploadVideoParams.getFilepath();

        try {
            long fileSize = Tools.getFileSizes(new File(pathName));
            String md5 = Tools.getMD5(this, new File(pathName));

            // Checked after the slow size and MD5 steps, so a cancel during hashing stops before
            // any upload task is created.
            if (isCancelled()) {
                return null;
            }

            // A null or empty MD5 ends the task through cancel. AsyncTask then calls onCancelled
            // with CANCEL_PARSER instead of onPostExecute.
            if (md5 == null || md5.isEmpty()) {
                UploadException.uploadFileMD5Exception();
                cancel(true);
                return null;
            }

            uploadVideoParams.setFileSize(fileSize);
            uploadVideoParams.setMd5(md5);
            uploadTaskCreate(uploadVideoParams, uploadListener);
        } catch (Exception e) {
            e.printStackTrace();
            progress.exception = e;
            uploadListener.onError(e.toString());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        progress.speed = 0L;
        progress.status = FINISH_PARSER;
        progress.tag = uploadVideoParams.getFilepath();
        progress.extra1 = uploadVideoParams;
        uploadListener.onStart(progress);
    }

    @Override
    protected void onCancelled() {
        progress.speed = 0L;
        progress.status = CANCEL_PARSER;
        progress.tag = uploadVideoParams.getFilepath();
        progress.extra1 = uploadVideoParams;
        uploadListener.onCancel(progress);
    }

    /**
     * First drops any upload task still registered for this path, because OkUpload.request would
     * otherwise return that old task and ignore the new request. The chain then sets priority and
     * listener, keeps the params in extra1 so UploadUtil can read them back on restore, saves the
     * Progress and starts the upload.
     */
    private void uploadTaskCreate(UploadVideoParams uploadVideoParams,
                                  UploadListener<UploadResponse> uploadListener) {

        int priority = uploadVideoParams.getPriority();
        String tag = uploadVideoParams.getFilepath();

        // 从任务池移除已经存在的任务
        OkUpload.getInstance().cancelUploadTask(tag);
        PostRequest<UploadResponse> postRequest = UploadTools
                    .uploadVideoPostRequest(UploadTools.parserUploadTaskCreateUrl(uploadVideoParams));

        OkUpload.getInstance().request(tag, postRequest)
                .priority(priority)
                .register(uploadListener)
                .extra1(uploadVideoParams)
                .save()
                .startUpload();
    }
}
