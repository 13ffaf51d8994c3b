/*
 * Builds the request that creates a video upload task on the VOD cloud service. One method packs
 * the video parameters and callback URLs into the create_task URL. The other wraps such a URL in
 * an OkGo POST request whose response is parsed into UploadResponse.
 */
package com.zendarel.miguserver.upload;

import com.cmcc.valrerex.foundation.util.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zendarel.miguserver.bean.UploadVideoParams;
import com.zendarel.miguserver.callback.JsonCallback;
import com.zendarel.miguserver.model.upload.UploadResponse;
import com.zendarel.miguserver.utils.ParamsTool;

import java.util.HashMap;

public class UploadTools {

    /**
     * 创建上载任务
     * @param uploadVideoParams 参数
     * @return 返回创建上载任务的 url
     */
    public static String parserUploadTaskCreateUrl(UploadVideoParams uploadVideoParams) {
        // 绑定参数
        HashMap<String, Object> questJsonParam = new HashMap<>(13);

        // user_id and atoken come from UploadUtil. file_size and md5 come from ParserFileTask,
        // which sets them before uploadTaskCreate calls this method.
        questJsonParam.put("user_id", uploadVideoParams.getUserId());
        questJsonParam.put("atoken", uploadVideoParams.getToken());
        questJsonParam.put("filename", uploadVideoParams.getFilename());
        questJsonParam.put("title", uploadVideoParams.getTitle());
        questJsonParam.put("file_size", uploadVideoParams.getFileSize());
        questJsonParam.put("md5", uploadVideoParams.getMd5());
        questJsonParam.put("public_flag", uploadVideoParams.getPublicFlag());
        questJsonParam.put("trans_flag", uploadVideoParams.getTransFlag());
        questJsonParam.put("trans_version", uploadVideoParams.getTransVersion());
        questJsonParam.put("catalog_id", uploadVideoParams.getCatalogId());
        questJsonParam.put("tag", uploadVideoParams.getTag());
        questJsonParam.put("desc", uploadVideoParams.getDesc());
        questJsonParam.put("cbFinishUrl", uploadVideoParams.getCbFinishUrl());
        questJsonParam.put("cbUploadUrl", uploadVideoParams.getCbUploadUrl());
        questJsonParam.put("cbTransUrl", uploadVideoParams.getCbTransUrl());
        questJsonParam.put("cbReviewUrl", uploadVideoParams.getCbReviewUrl());
        questJsonParam.put("cbCtrlUrl", uploadVideoParams.getCbCtrlUrl());
        questJsonParam.put("cbImgUrl", uploadVideoParams.getCbImgUrl());

        String taskCreateBaseUrl = Constants.VOD_CLOUD_HTTP_URL + "/vodupload/create_task";

        // ParamsTool.getAppendJsonParams merges the map into the base URL, and the result is used
        // as the POST target.
        return ParamsTool.getAppendJsonParams(taskCreateBaseUrl, questJsonParam);
    }

    /**
     * The JsonCallback serves as the converter that turns the response into UploadResponse, and
     * its onSuccess is empty. Listeners are registered on the UploadTask instead, as
     * uploadTaskCreate does.
     */
    public static PostRequest<UploadResponse> uploadVideoPostRequest(String url) {
        return OkGo
                .<UploadResponse>post(url)
                .converter(new JsonCallback<UploadResponse>() {
                    @Override
                    public void onSuccess(Response<UploadResponse> response) {

                    }
                });
    }
}
