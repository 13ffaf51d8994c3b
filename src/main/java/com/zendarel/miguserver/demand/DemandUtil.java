/*
 * Wraps a set of video-on-demand cloud HTTP endpoints under Constants.VOD_CLOUD_URL behind
 * asynchronous calls that report through a MiguCallBack. The constructor reads a user id, an
 * access token and a refresh token once through Tools.pref, and every request method attaches the
 * user id plus one of those tokens to the URL it builds with ParamsTool.getAppendJsonParams. Each
 * method does nothing when its callback is null; otherwise it calls onStart, sends a GET or a POST
 * with a JSON body through OkGo, and turns the JsonCallback outcome into onSuccess with the parsed
 * body or onFailure with a text message. Success means a ret of "0", except for the user video
 * list, which checks a result code instead.
 */
package com.zendarel.miguserver.demand;

import com.cmcc.valrerex.foundation.util.Constants;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zendarel.miguserver.bean.DeleteUgcVideoParams;
import com.zendarel.miguserver.bean.GetMediaListParams;
import com.zendarel.miguserver.bean.ModifyVideoParams;
import com.zendarel.miguserver.bean.RealAddressParams;
import com.zendarel.miguserver.bean.RealAddressVerifyParams;
import com.zendarel.miguserver.bean.UgcListParams;
import com.zendarel.miguserver.callback.JsonCallback;
import com.zendarel.miguserver.interfaces.MiguCallBack;
import com.zendarel.miguserver.model.CommonResponse;
import com.zendarel.miguserver.model.realaddress.RealAddressResponse;
import com.zendarel.miguserver.model.search.GetMediaListResult;
import com.zendarel.miguserver.model.search.SearchResult;
import com.zendarel.miguserver.model.ugcvideolist.MyVideoResponse;
import com.zendarel.miguserver.model.urllist.DownloadUrlResult;
import com.zendarel.miguserver.model.verify.VerifyResult;
import com.zendarel.miguserver.utils.ParamsTool;
import com.zendarel.miguserver.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * No method here calls another or checks the token first, so the methods can be called in any
 * order and each request stands on its own.
 */
public class DemandUtil {
    /**
     * User id read once at construction; an absent preference gives an empty string, which is then
     * sent as is because no method checks it.
     */
    private String uid;
    /**
     * Access token, sent under "atoken" by verifyToken and under "token" by every other request;
     * this field is never reassigned, not even after flushToken succeeds, so to read a changed
     * stored value a new instance must be constructed.
     */
    private String aToken;
    /**
     * Refresh token, used only by flushToken under the key "ftoken".
     */
    private String fToken;

    /**
     * All three values are copied into fields here, so they stay fixed for the life of this
     * instance; the context itself is not kept.
     */
    public DemandUtil(Context context) {
        this.uid = Tools.pref(context).getString("uid", "");
        this.aToken = Tools.pref(context).getString("atoken", "");
        this.fToken = Tools.pref(context).getString("ftoken", "");
    }

    /**
     * 验证Atoken是否有效
     * atoken：从本地偏好设置中读取的atoken
     */
    public void verifyToken(final MiguCallBack<VerifyResult> callBack) {
        // A null callback makes the call a no-op: no request is sent and nothing is reported, and
        // every other request method below starts with the same guard.
        if (callBack == null) {
            return;
        }
        // onStart runs on the calling thread before execute is reached, so it comes before any
        // onSuccess or onFailure from the handlers below.
        callBack.onStart();
        // The capacity is only an initial-size hint for the map; its two entries are handed with
        // the endpoint URL to ParamsTool.getAppendJsonParams.
        HashMap<String, Object> uriParams = new HashMap<>(2);
        uriParams.put("uid", uid);
        uriParams.put("atoken", aToken);
        // The string returned by ParamsTool.getAppendJsonParams is used as the GET target, and the
        // body arrives in the handlers as a VerifyResult.
        OkGo.<VerifyResult>get(ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/a0/user/atoken/verify", uriParams)).execute(new JsonCallback<VerifyResult>() {
            @Override
            public void onSuccess(Response<VerifyResult> response) {
                // A response without a body counts as failure even on the success path; with a
                // body, only a ret equal to "0" is success, so ret "5" with msg "bad" is reported
                // as onFailure("ret = 5 , msg = bad").
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<VerifyResult> response) {
                // On the error path the server's ret and msg are passed on only when a body exists
                // and its msg is non-empty; an empty msg, like a missing body, yields the fixed
                // text "get result fail".
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    /**
     * 刷新过期atoken
     * ftoken：从本地偏好设置中读取的ftoken
     */
    public void flushToken(final MiguCallBack<VerifyResult> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        // Same flow as verifyToken, but the refresh token is sent under "ftoken" instead of the
        // access token.
        HashMap<String, Object> uParams = new HashMap<>(2);
        uParams.put("uid", uid);
        uParams.put("ftoken", fToken);
        // The returned VerifyResult goes to the caller unchanged once ret is "0"; this class
        // stores nothing from it, so the uid and token fields keep their old values.
        OkGo.<VerifyResult>get(ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/a0/user/atoken/flush", uParams)).execute(new JsonCallback<VerifyResult>() {
            @Override
            public void onSuccess(Response<VerifyResult> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<VerifyResult> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    // ====================================== 获取视频下载地址 ======================================

    /**
     * 获取视频的下载地址
     */
    public void getMediaDownloadUrl(String vid, final MiguCallBack<CommonResponse<String>> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        HashMap<String, Object> uParams = new HashMap<>(3);
        uParams.put("uid", uid);
        // From here on the access token is sent under the key "token", unlike the "atoken" key
        // that verifyToken uses for the same value.
        uParams.put("token", aToken);
        uParams.put("vid", vid);
        // The body is parsed as a CommonResponse with a String type argument and handed unchanged
        // to onSuccess when ret is "0".
        OkGo.<CommonResponse<String>>get(ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v1/getDownloadUrl", uParams)).execute(new JsonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Response<CommonResponse<String>> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<CommonResponse<String>> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    /**
     * 获取视频的下载地址列表
     *
     * @param vids       视频id列表
     * @param callBack   接口回调
     */
    public void getMediaDownloadUrlList(List<String> vids, final MiguCallBack<DownloadUrlResult> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        // Tools.dataToString turns the whole id list into one string, which is sent as a single
        // "vids" value rather than one entry per id.
        String vidString = Tools.dataToString(vids);
        HashMap<String, Object> uParams = new HashMap<>(3);
        uParams.put("uid", uid);
        uParams.put("token", aToken);
        uParams.put("vids", vidString);
        // The whole DownloadUrlResult is forwarded on ret "0" without any further inspection of
        // its contents.
        OkGo.<DownloadUrlResult>get(ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v1/getDownloadUrlForVids", uParams)).execute(new JsonCallback<DownloadUrlResult>() {
            @Override
            public void onSuccess(Response<DownloadUrlResult> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<DownloadUrlResult> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    // ====================================== 视频搜索（简要信息） ======================================

    /**
     * 视频搜索
     * 获取当前用户下所有符合条件的视频的简要信息列表
     * 请求方式：POST    Content-Type：application/json
     */
    public void getMediaList(List<String> vids, final MiguCallBack<SearchResult> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        HashMap<String, Object> uParams = new HashMap<>(2);
        uParams.put("uid", uid);
        uParams.put("token", aToken);
        // Credentials go in the URL while the video ids go in the JSON body, which is why two
        // separate maps are built.
        String uriParams = ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v0/getVideoList", uParams);
        // The id list is flattened by the same Tools.dataToString as in getMediaDownloadUrlList,
        // but here the result is sent as "vid" inside the body.
        String vidParams = Tools.dataToString(vids);
        HashMap<String, Object> jsonParams = new HashMap<>(1);
        jsonParams.put("vid", vidParams);
        String postBody = ParamsTool.getJsonParams(jsonParams);
        // upJson attaches postBody as a JSON request body; the URL still carries uid and token.
        OkGo.<SearchResult>post(uriParams).upJson(postBody).execute(new JsonCallback<SearchResult>() {
            @Override
            public void onSuccess(Response<SearchResult> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<SearchResult> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    /**
     * Overload for the getVideoListForAdv endpoint: the same credentials go in the URL and eleven
     * filter and paging fields from params go in the JSON body. params must not be null because a
     * getter is called on it for every field. Values are put into the map as returned, so a field
     * left unset in params reaches ParamsTool.getJsonParams as whatever its getter returns.
     */
    public void getMediaList(GetMediaListParams params, final MiguCallBack<GetMediaListResult> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        HashMap<String, Object> uParams = new HashMap<>(2);
        uParams.put("uid", uid);
        uParams.put("token", aToken);
        String uriParams = ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v0/getVideoListForAdv", uParams);
        HashMap<String, Object> jParams = new HashMap<>(11);
        jParams.put("vid", params.getVid());
        // The body keys are snake case (page_number, page_size, public_flag and so on) and differ
        // from the getter names, so renaming a getter must keep these key strings as they are.
        jParams.put("page_number", params.getPageNum());
        jParams.put("page_size", params.getPageSize());
        jParams.put("public_flag", params.getPublicFlag());
        jParams.put("status", params.getStatus());
        jParams.put("tags", params.getTags());
        jParams.put("catalog_id", params.getCatalogId());
        jParams.put("child", params.getChild());
        jParams.put("title", params.getTitle());
        jParams.put("start_date", params.getStartDate());
        jParams.put("end_date", params.getEndDate());
        String postBody = ParamsTool.getJsonParams(jParams);
        // The body is parsed as GetMediaListResult, a different type from the SearchResult of the
        // list-based overload, though both use the same ret "0" rule.
        OkGo.<GetMediaListResult>post(uriParams).upJson(postBody).execute(new JsonCallback<GetMediaListResult>() {
            @Override
            public void onSuccess(Response<GetMediaListResult> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<GetMediaListResult> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    // ====================================== 修改视频属性 ======================================

    /**
     * 修改视频属性
     * 功能简介
     * 修改某个视频的某些信息
     * 请求方式：POST    Content-Type：application/json
     */
    public void modifyMedia(ModifyVideoParams params, final MiguCallBack<CommonResponse> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        HashMap<String, Object> mParams = new HashMap<>(2);
        mParams.put("uid", uid);
        mParams.put("token", aToken);
        // Only uid and token go in the URL; the eight editable fields of the video go in the JSON
        // body built next.
        String uriParams = ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v0/updateVideo", mParams);
        HashMap<String, Object> jParams = new HashMap<>(8);
        jParams.put("vid", params.getVid());
        jParams.put("title", params.getTitle());
        jParams.put("tags", params.getTags());
        jParams.put("summary", params.getSummary());
        jParams.put("introduction", params.getIntroduction());
        // The body key "cover_img" is filled from getCoverUrlStr, so the two names are linked only
        // here.
        jParams.put("cover_img", params.getCoverUrlStr());
        jParams.put("catalog_id", params.getCatalogId());
        jParams.put("catalog_name", params.getCatalogName());
        String jsonParams = ParamsTool.getJsonParams(jParams);
        // CommonResponse is used without a type argument here, so onSuccess receives it with no
        // payload type.
        OkGo.<CommonResponse>post(uriParams).upJson(jsonParams).execute(new JsonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<CommonResponse> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    // ====================================== 删除视频 ======================================

    /**
     * 删除视频
     * 请求方式：POST    Content-Type：application/json
     */
    public void deleteMedia(String vid, final MiguCallBack<CommonResponse> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        HashMap<String, Object> uP = new HashMap<>(2);
        uP.put("uid", uid);
        uP.put("token", aToken);
        // This overload posts the single vid in a JSON body to deleteVideo; the
        // DeleteUgcVideoParams overload below sends vid and userid in the URL of a GET to a
        // different endpoint.
        String uriParams = ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v0/deleteVideo", uP);
        HashMap<String, Object> jP = new HashMap<>(1);
        jP.put("vid", vid);
        String jsonParams = ParamsTool.getJsonParams(jP);
        OkGo.<CommonResponse>post(uriParams).upJson(jsonParams).execute(new JsonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<CommonResponse> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    /**
     * Deletes through the delete_ugc_mgvideo endpoint with a GET; params must not be null. Its
     * userid is sent next to the stored uid, so the two can differ, and all four entries go to
     * getAppendJsonParams.
     */
    public void deleteMedia(DeleteUgcVideoParams params, final MiguCallBack<CommonResponse> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        HashMap<String, Object> uParams = new HashMap<>(4);
        uParams.put("uid", uid);
        uParams.put("token", aToken);
        uParams.put("vid", params.getVid());
        uParams.put("userid", params.getUserId());
        OkGo.<CommonResponse>get(ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v0/delete_ugc_mgvideo", uParams)).execute(new JsonCallback<CommonResponse>() {
            @Override
            public void onSuccess(Response<CommonResponse> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<CommonResponse> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    // ====================================== 获取视频播放地址 ======================================
    public void getMediaUrl(RealAddressParams params, final MiguCallBack<RealAddressResponse> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        // Five entries: the two credentials plus vid, vtype and source taken from params, which
        // must not be null.
        HashMap<String, Object> uParams = new HashMap<>(5);
        uParams.put("uid", uid);
        uParams.put("token", aToken);
        uParams.put("vid", params.getVid());
        // vtype is read through getvType and passed on as is; no value is checked or defaulted in
        // this method.
        uParams.put("vtype", params.getvType());
        uParams.put("source", params.getSource());
        // The RealAddressResponse is forwarded to onSuccess only when its ret is "0".
        OkGo.<RealAddressResponse>get(ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v1/getUrl", uParams)).execute(new JsonCallback<RealAddressResponse>() {
            @Override
            public void onSuccess(Response<RealAddressResponse> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<RealAddressResponse> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    /**
     * Same shape as getMediaUrl but calls the getUrlVerify endpoint and sends no source, so its
     * map holds four entries.
     */
    public void getMediaUrlVerify(RealAddressVerifyParams params, final MiguCallBack<RealAddressResponse> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        HashMap<String, Object> uParams = new HashMap<>(4);
        uParams.put("uid", uid);
        uParams.put("token", aToken);
        uParams.put("vid", params.getVid());
        uParams.put("vtype", params.getvType());
        OkGo.<RealAddressResponse>get(ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v1/getUrlVerify", uParams)).execute(new JsonCallback<RealAddressResponse>() {
            @Override
            public void onSuccess(Response<RealAddressResponse> response) {
                if (null != response && null != response.body()) {
                    if (response.body().getRet().equals("0")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<RealAddressResponse> response) {
                if (null != response && null != response.body() && !response.body().getMsg().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getRet() + " , msg = " + response.body().getMsg());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }

    /**
     * 获取用户上传的视频列表，成功时resultCode为"0000"
     */
    public void getMediaUserList(UgcListParams params, final MiguCallBack<MyVideoResponse> callBack) {
        if (callBack == null) {
            return;
        }
        callBack.onStart();
        // Eight entries: the two credentials plus six values from params, all passed through
        // unchanged.
        HashMap<String, Object> uParams = new HashMap<>(8);
        uParams.put("uid", uid);
        uParams.put("token", aToken);
        uParams.put("userid", params.getUserId());
        // The start position is sent under the key "start" and the labels under "lables".
        // These keys go out exactly as written here, so the server must expect these spellings.
        uParams.put("start", params.getStart());
        // limit, orderby and name are forwarded as given by params; no range check or default is
        // applied in this method.
        uParams.put("limit", params.getLimit());
        uParams.put("orderby", params.getOrderBy());
        uParams.put("lables", params.getLabels());
        uParams.put("name", params.getName());
        OkGo.<MyVideoResponse>get(ParamsTool.getAppendJsonParams(Constants.VOD_CLOUD_URL + "/vod2/v0/get_ugc_mgvideo_list", uParams)).execute(new JsonCallback<MyVideoResponse>() {
            @Override
            public void onSuccess(Response<MyVideoResponse> response) {
                if (null != response && null != response.body()) {
                    // This endpoint reports status through resultCode and resultDesc rather than
                    // ret and msg, yet the failure text keeps the ret and msg labels, so
                    // resultCode "1" with resultDesc "x" becomes "ret = 1 , msg = x".
                    if (response.body().getResultCode().equals("0000")) {
                        callBack.onSuccess(response.body());
                    } else {
                        callBack.onFailure("ret = " + response.body().getResultCode() + " , msg = " + response.body().getResultDesc());
                    }
                } else {
                    callBack.onFailure("get result fail");
                }
            }

            @Override
            public void onError(Response<MyVideoResponse> response) {
                // The error path likewise tests resultDesc for emptiness before reporting
                // resultCode and resultDesc, and otherwise falls back to "get result fail".
                if (null != response && null != response.body() && !response.body().getResultDesc().isEmpty()) {
                    callBack.onFailure("ret = " + response.body().getResultCode() + " , msg = " + response.body().getResultDesc());
                } else {
                    callBack.onFailure("get result fail");
                }
            }
        });
    }
}
