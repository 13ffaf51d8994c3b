/*
 * Builds requests for a play-address endpoint and a content-detail endpoint, then copies the
 * parsed replies into a VideoBean. Requests go out through the inherited get or getSyn, each
 * tagged with its own constant so a reply can be matched to the request that caused it. Afterwards
 * a caller runs updateVideoInfo or updateContentDetailBean, which read the stored reply from
 * getData(). Both update methods change the bean they are given and return that same bean. If
 * there is no data or parsing fails, the bean comes back unchanged. The clarity used for the play
 * request comes either from a saved preference or from ClarityUtil, depending on the isWcPlay
 * flag.
 */
package com.cmcc.valrerex.foundation.player.model;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.CachedObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.PlayerSetting;
import com.cmcc.valrerex.foundation.player.bean.ContentDetailBean;
import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.ClarityUtil;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.migutv.encryptor.MGEncryptor;
import com.google.gson.Gson;
import com.zendarel.mgfoundation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoDetailsObject extends CachedObject {

    /**
     * Passed as the tag to get/getSyn so a reply can be told apart by its request; the two values
     * must stay distinct.
     */
    public static final int TAG_GET_VIDEO_INFO = 10000;
    public static final int TAG_GET_CONTENT_INFO = 10001;
    // 以下为二级接口地址
    private static final String API_GET_VIDEO_INFO = "playurl/mc/play/playurl";
    /**
     * Ends with a slash because getContentInfo and getSynContentInfo append the content id
     * directly to this path.
     */
    public static final String API_GET_CONTENT_DETAIL = "program/v1/cont/content-info/";
    
    /**
     * Read only by the five-argument getVideoInfo: when true, the saved rate preference is ignored
     * and ClarityUtil's rate is always used; defaults to false.
     */
    private boolean isWcPlay = false;
    private Context mContext;
    private SharedPreferencesHelper mHelper;

    public VideoDetailsObject(
            NetworkManager networkManager) {
        super(networkManager);
        // Uses the application context, so this object never holds a caller's activity context.
        mContext = ApplicationContext.application.getApplicationContext();
        mHelper = SharedPreferencesHelper.getInstance(mContext);
    }

    /**
     * Left empty: requests start only through the explicit getVideoInfo and getContentInfo methods
     * below.
     */
    @Override
    public void loadData() {

    }

    /**
     * 请求播放地址
     */
    public void getVideoInfo(String contentid, String rateType,
            boolean is3DVideos, boolean isHovering, boolean isVR, String mgdbId) {

        // Forwards every argument unchanged and in the same order.
        getOriginVideoInfo(contentid, rateType, is3DVideos, isHovering, isVR, mgdbId);

    }
    
    /**
     * 原视频拉取地址走这里
     */
    public void getOriginVideoInfo(String contentId, String rateType,
            boolean is3DVideos, boolean isHovering, boolean ifVR, String mgdbId) {
        // An empty or null id shows a user message and returns without sending any request.
        if (TextUtils.isEmpty(contentId)) {
            UiUtil.showMessage(ApplicationContext.application
                    .getString(R.string.foundation_watch_other_jiemu));
            return;
        }

        MGEncryptor jniUtils = new MGEncryptor();
        // This one timestamp string goes into both the signed text and the "timestamp" parameter,
        // so the two always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // 签名原串：时间戳 + 内容id + 版本号，MD5后再签名
        String signOriginalText = MD5Util
                .getStringMD5(timestamp + contentId + ChannelUtil.getVersionId());
        // The returned array is read as salt at index 0 and signature at index 1; any failure
        // while reading it inside the try below is caught, and then no request is sent.
        String[] sign = jniUtils.getMiGuSign(ApplicationContext.application,
                signOriginalText);
        // Appending "" turns the numeric network code into a string parameter.
        String nt = NetworkUtil.getCurrentNetworkNumber(mContext) + "";
        String ua = DeviceUtil.getSystemModel();
        String os = DeviceUtil.getAndroidVersion();
        String gpu = DeviceUtil.getGpuModel();
        try {
            Map<String, String> params = new HashMap<>();
            params.put("contId", contentId);
            params.put("rateType", rateType);
            params.put("nt", nt);
            // Each boolean becomes the string "true" or "false" by concatenation.
            params.put("dolby", is3DVideos + "");
            params.put("h265", isHovering + "");
            params.put("vr", "true");
            params.put("ott", ifVR + "");
            params.put("ua", ua);
            params.put("gpu", gpu);
            params.put("os", os);
            params.put("timestamp", timestamp);
            params.put("salt", sign[0]);
            params.put("sign", sign[1]);
            // The mgdbId key is sent only when non-empty, so otherwise the parameter is absent
            // rather than blank.
            if (!TextUtils.isEmpty(mgdbId)) {
                params.put("mgdbId", mgdbId);
            }
            get(API_GET_VIDEO_INFO, params, TAG_GET_VIDEO_INFO);
        } catch (Exception e) {
            // Any exception while building or sending is only printed, so the caller gets no
            // request and no error from this method.
            e.printStackTrace();
        }
    }


    /**
     * 按设置的清晰度请求播放地址
     */
    public void getVideoInfo(String contentId, boolean is3DVideos,
            boolean isHovering, boolean isVR, String mgdbId) {
        // May be empty when the user has never chosen a clarity.
        String rateType = mHelper.getValue(PlayerSetting.KEY_RATE_TYPE);
        // In the isWcPlay case the saved value is discarded even when set, and the rate comes from
        // ClarityUtil after getClarity() runs.
        if (isWcPlay()) {
            ClarityUtil clarityUtil = new ClarityUtil(mContext);
            clarityUtil.getClarity();
            rateType = clarityUtil.getRate();
        } else {
            ClarityUtil clarityUtil = new ClarityUtil(mContext);
            if (TextUtils.isEmpty(rateType)) {// 为空，使用默认取之，其他情况使用已经设置的
                clarityUtil.getClarity();
                rateType = clarityUtil.getRate();
            }
        }

        // 判断是否显示流量提示浮层
        if (!NetworkUtil.isWifi(mContext)) {
            // Defaults to 1 when the key is absent, so on a fresh install the flow-alert check
            // runs on any non-Wi-Fi network; any stored value other than 1 skips it.
            int state3G4G = SharedPreferencesHelper.getInstance(mContext).getIntValue("key_4g_title_type", 1);
            if (state3G4G == 1) {
                // 检查提示框显示
                PlayerSetting.isShowFlowAlert();
            }
        }
        // Goes through the six-argument overload and so ends in getOriginVideoInfo, where the
        // signed parameters are built.
        getVideoInfo(contentId, rateType, is3DVideos, isHovering, false, mgdbId);
    }

    /**
     * 获取节目单
     */
    public void getContentInfo(String contentId) {
        // An empty id returns silently here, unlike getOriginVideoInfo, which shows a message.
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        get(API_GET_CONTENT_DETAIL + contentId, null, TAG_GET_CONTENT_INFO);
    }

    /**
     * 同步请求获取节目单
     */
    public void getSynContentInfo(String contentId){
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        // Same path and tag as getContentInfo, but sent through getSyn instead of get.
        getSyn(API_GET_CONTENT_DETAIL + contentId, null, TAG_GET_CONTENT_INFO);
    }
    /**
     * Parses the stored reply into a VideoInfoBean and copies its sections into videoItem. Nothing
     * changes when there is no data, when parsing fails, when the body is missing, or when
     * videoItem is null; in each case videoItem is returned as given.
     */
    public VideoBean updateVideoInfo(VideoBean videoItem) {
        VideoInfoBean videoInfoBean = null;
        JSONObject response = getData();
        if (response != null) {

            try {
                // A Gson failure leaves videoInfoBean null, and the check below then skips every
                // update.
                videoInfoBean = new Gson().fromJson(response.toString(),
                        VideoInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (videoInfoBean != null && videoInfoBean.getBody() != null && videoItem != null) {
                VideoInfoBean.BodyBean.ContentBean contentBean = videoInfoBean
                        .getBody().getContent();
                // 播放地址等相关属性
                VideoInfoBean.BodyBean.UrlInfoBean urlInfoBean = videoInfoBean
                        .getBody().getUrlInfo();
                // 试看时间解析内容
                VideoInfoBean.BodyBean.AuthBean authBean = videoInfoBean
                        .getBody().getAuth();
                // 回看时间解析内容
                VideoInfoBean.BodyBean.PlayBillBean playBillBean = videoInfoBean
                        .getBody().getPlayBill();
                // 各码率的媒体文件列表
                List<VideoInfoBean.BodyBean.MediaFilesBean> mediaFiles = videoInfoBean
                        .getBody().getMediaFiles();

                // 同一节目的不同视频源地址
                videoItem.setUrlInfos(videoInfoBean.getBody().getUrlInfos());
                // 播放接口状态码
                videoItem.setPlayUrlCode(videoInfoBean.getCode());
                // Each section (content, play bill, auth, url info, media files) is checked
                // separately, so a missing section leaves that part of videoItem as it was.
                if (null != contentBean) {

                    // 3D、VR节目设置播放类型
                    String playerType = contentBean.getPlayerType();
                    // Only "3D" or "VR" overwrite the type; any other player type keeps the type
                    // already on videoItem.
                    if (TextUtils.equals(playerType, "3D")
                            || TextUtils.equals(playerType, "VR")) {
                        videoItem.setType(playerType);
                    }
                    videoItem.setContName(contentBean.getContName());
                    videoItem.setPrdPackageId(contentBean.getPrdPackageId());
                    videoItem.setNeedAuth(contentBean.isNeedAuth());
                    videoItem.setTitleValue(contentBean.getTitleValue());
                    videoItem.setEndValue(contentBean.getEndValue());
                    videoItem.setDuration(contentBean.getDuration());
                    videoItem.setLevel(contentBean.getContentLevel());
                    videoItem.setvId(contentBean.getvId());
                    videoItem.setCpName(contentBean.getCpName());
                    videoItem.setPreRecord(contentBean.getPreRecord());
                }
                if (null != playBillBean) {
                    videoItem.setsTime(playBillBean.getSTime());
                    videoItem.seteTime(playBillBean.getETime());
                    videoItem.setPlayName(playBillBean.getPlayName());
                }
                if (null != authBean) {
                    videoItem.setAuth(authBean);
                }
                if (null != urlInfoBean) {
                    // Describes the file now playing, built from urlInfo rather than taken from
                    // the mediaFiles list.
                    VideoInfoBean.BodyBean.MediaFilesBean currentMedia =
                            new VideoInfoBean.BodyBean.MediaFilesBean();
                    currentMedia.setCodeRate(urlInfoBean.getCodeRate());// 码率
                    currentMedia.setMediaType(urlInfoBean.getMediaType());// 媒体类型
                    currentMedia.setUsageCode(urlInfoBean.getUsageCode());// 用途
                    currentMedia.setRateDesc(urlInfoBean.getRateDesc());// 清晰度
                    currentMedia.setFileSize(urlInfoBean.getMediaSize());
                    if (null != mediaFiles) {
                        // Matches on rate description and does not break, so the last match wins:
                        // if entries 1 and 3 both have rateDesc "HD", entry 3's rate type is used.
                        // With no match, rateType stays unset.
                        for (int i = 0; i < mediaFiles.size(); i++) {
                            if (TextUtils.equals(mediaFiles.get(i).getRateDesc(), currentMedia.getRateDesc())) {
                                // 当前播放码率文件
                                currentMedia.setRateType(mediaFiles.get(i).getRateType());// 码率类型
                            }
                        }
                    }

                    videoItem.setUrlType(urlInfoBean.getUrlType());
                    videoItem.setUrl(urlInfoBean.getUrl());
                    videoItem.setCurrentMediaFile(currentMedia);
                    videoItem.setMediaSize(urlInfoBean.getMediaSize());
                    videoItem.setNeedClothHat(urlInfoBean.isNeedClothHat());
                }

                // A null list keeps whatever media files videoItem already had.
                if (null != mediaFiles) {
                    videoItem.setMediaFiles(mediaFiles);
                }
            }
        }

        return videoItem;
    }


    public VideoBean updateContentDetailBean(VideoBean videoBean) {
        ContentDetailBean contentBean = null;
        JSONObject response = getData();
        if (response != null) {

            try {
                contentBean = new Gson().fromJson(response.toString(),
                        ContentDetailBean.class);
                // Runs after contentBean is assigned, so if body or data is missing the thrown
                // exception is caught, the parsed bean is kept, and only the author preference is
                // skipped. A missing author is saved as "" by optString.
                JSONObject body = response.optJSONObject("body");
                String author = body.optJSONObject("data").optString("author");
                SharedPreferencesHelper.getInstance(mContext).setValue(BaseSharedPreferenceHolder.PlayerKey.CUR_PLAY_GK_VIDEO_AUTHOR, author);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (contentBean != null && contentBean.getBody() != null && contentBean
                    .getBody().getData() != null && videoBean != null) {

                // Episodes are added in the order of datasList.
                List<ContentListBean> contentsList = new ArrayList<>();
                String programType =
                        contentBean.getBody().getData().getProgramType();
                List<ContentDetailBean.BodyBean.DataBean.DatasBean> datasList =
                        contentBean
                                .getBody().getData().getDatas();
                if (datasList != null) {
                    for (int i = 0; i < datasList.size(); i++) {
                        ContentDetailBean.BodyBean.DataBean.DatasBean
                                datasBean = datasList.get(i);
                        if (datasBean != null) {
                            ContentListBean bean = new ContentListBean();
                            bean.setId(datasBean.getPID());
                            // The name is the 1-based position in datasList, and null entries
                            // still count: if index 1 is null, the next added bean is named "3".
                            bean.setName((i + 1) + "");
                            bean.setType("VOD");
                            bean.setNameWord(datasBean.getName());
                            bean.setStyle(programType);
                            String payType = "";
                            String payName = "";
                            // Without a tip, payType and payName are never set on that episode
                            // bean.
                            if (datasBean.getTip() != null) {
                                payType = datasBean.getTip().getCode();
                                payName = datasBean.getTip().getMsg();

                                bean.setPayType(payType);
                                bean.setPayName(payName);
                            }
                            ContentDetailBean.BodyBean.DataBean
                                    .DatasBean.PicsBean picsBean =
                                    datasBean.getPics();
                            if (picsBean != null) {
                                bean.setLowResolutionH(picsBean
                                        .getLowResolutionH());
                                bean.setHighResolutionH(picsBean
                                        .getHighResolutionH());
                            }
                            contentsList.add(bean);
                        }
                    }
                }

                // Pay info for the whole item comes from the playing entry's tip; it stays "" when
                // either is absent.
                String payType = "";
                String payName = "";
                if (contentBean.getBody().getData().getPlaying() != null && contentBean.getBody().getData().getPlaying().getTip() != null) {

                    if (contentBean.getBody().getData().getPlaying() != null) {
                        payType = contentBean.getBody().getData().getPlaying().getTip().getCode();
                        payName = contentBean.getBody().getData().getPlaying().getTip().getMsg();
                    }
                }

                videoBean.setShareTitle(contentBean
                        .getBody().getData().getName());
                videoBean.setShareSubTitle(contentBean
                        .getBody().getData().getDetail());
                videoBean.setTotalCount(contentBean.getBody().getData()
                        .getTotalCount());

                // Share image preference: high-res horizontal, then low-res horizontal, high-res
                // vertical, low-res vertical. If all are empty the URL is set to "". If pics is
                // null, imgUrl is left as it was.
                if (contentBean.getBody().getData().getPics() != null) {
                    String shareImageUrl = "";
                    if (!TextUtils.isEmpty(contentBean.getBody().getData().getPics().getHighResolutionH())) {
                        shareImageUrl = contentBean.getBody().getData().getPics().getHighResolutionH();
                    } else if (TextUtils.isEmpty(contentBean.getBody().getData().getPics().getHighResolutionH())) {
                        if (!TextUtils.isEmpty(contentBean.getBody().getData().getPics().getLowResolutionH())) {
                            shareImageUrl = contentBean.getBody().getData().getPics().getLowResolutionH();
                        } else if (!TextUtils.isEmpty(contentBean.getBody().getData().getPics().getHighResolutionV())) {
                            shareImageUrl = contentBean.getBody().getData().getPics().getHighResolutionV();
                        } else if (!TextUtils.isEmpty(contentBean.getBody().getData().getPics().getLowResolutionV())) {
                            shareImageUrl = contentBean.getBody().getData().getPics().getLowResolutionV();
                        }
                    }

                    videoBean.setImgUrl(shareImageUrl);
                }
                // Always replaces the contents, even with an empty list when datasList is null.
                videoBean.setContents(contentsList);
                videoBean.setAssertId(contentBean.getBody()
                        .getData().getAssetID());
                // Only epsAssetID is guarded against null; the other fields here overwrite
                // videoBean even with null values.
                if (contentBean.getBody()
                        .getData().getEpsAssetID() != null) {
                    videoBean.setEpsAssetID(contentBean.getBody()
                            .getData().getEpsAssetID());
                }
                videoBean.setNodeId(contentBean.getBody().getData()
                        .getEpsID());
                videoBean.setGoodsId(contentBean.getBody().getData()
                        .getPrdPackId());
                // 节目单中的关键字
                videoBean.setKeywords(contentBean.getBody().getData()
                        .getKEYWORDS());
                // 付费业务相关信息设置
                videoBean.setPricingStage(contentBean.getBody().getData()
                        .getPricing_stage());
                videoBean.setPayType(payType);
                videoBean.setPayName(payName);
                videoBean.setProgramType(contentBean.getBody().getData()
                        .getProgramType());
                // Defaults to 3 and parses "way" when present, so "2" gives 2. For an unparsable
                // or empty value, a "GKE" program gives 1 and anything else keeps 3. This depends
                // on setProgramType running just above.
                int copyrightType = 3;
                String way = contentBean.getBody().getData().getWay();
                // 版权类型默认为3，无法解析时GKE节目视为1
                if (!TextUtils.isEmpty(way)) {
                    try {
                        copyrightType = Integer.parseInt(way);
                    } catch (Exception e) {
                        if ("GKE".equals(videoBean.getProgramType())) {
                            copyrightType = 1;
                        }
                        e.printStackTrace();
                    }
                } else {
                    if ("GKE".equals(videoBean.getProgramType())) {
                        copyrightType = 1;
                    }
                }
                videoBean.setCopyrightType(copyrightType);
                videoBean.setCpName(contentBean.getBody().getData()
                        .getCpName());
                videoBean.setActor(contentBean.getBody()
                        .getData().getActor());
                videoBean.setStar(contentBean.getBody().getData()
                        .getStar());

                // The preview picture is only updated when a playing entry exists.
                if (contentBean.getBody().getData().getPlaying() !=
                        null) {
                    videoBean.setPreviewPicture(contentBean.getBody().getData().getPlaying().getPreviewPicture());
                }

                // 当前id等于nodeId时，
                // 更新id为节目列表中第一个内容的id
                if (TextUtils.equals(videoBean.getId(),
                        videoBean.getNodeId()) && contentsList.size() > 0) {
                    String contentId = contentsList.get(0).getId();
                    videoBean.setId(contentId);
                    LogUtil.i("vdo, reset video content id = " + contentId
                            + ", node id = " + videoBean.getNodeId());
                }
            }
        }

        return videoBean;
    }

    /**
     * Checked by the five-argument getVideoInfo each time it builds a request, so a change applies
     * to the next request.
     */
    public boolean isWcPlay() {
        return isWcPlay;
    }

    public void setWcPlay(boolean wcPlay) {
        isWcPlay = wcPlay;
    }
}
