/*
 * Fetches a signed download address for the current media file of a video and, when the server
 * returns a non-empty URL, routes to the episode download page. loadData builds the request from a
 * timestamp, the content id and a signature, then calls get with tag 0. onSuccess parses the reply
 * as a GetDownloadBean and either shows a cannot-download toast or stores the node id, content id
 * and name in RouterParams before processing the jump action. onFailure is empty.
 */
package com.cmcc.valrerex.player.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.download.bean.GetDownloadBean;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.player.bean.VideoInfoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.MD5Util;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.R;
import com.cmcc.migutv.encryptor.MGEncryptor;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取下载地址
 */
public class GetDownLoadObject extends BaseObject {
    VideoBean mVideo;
    public String contentid;
    public String id;
    /**
     * Taken from the application context, so toasts and routing run against the application rather
     * than an activity.
     */
    Context context;
    /**
     * 构造函数。
     *
     * @param networkManager 网络管理器
     */
    public GetDownLoadObject(NetworkManager networkManager, VideoBean video,String ctxtID) {
        super(networkManager);
        this.mVideo = video;
        this.contentid = ctxtID;
        this.context = ApplicationContext.application;
    }

    @Override
    public void loadData() {
        String unikey = "";
        MGEncryptor encrytor = new MGEncryptor();
        String timestamp = "" + System.currentTimeMillis();
        String staticText = ChannelUtil.getVersionId();
        // The unikey is the MD5 of timestamp, content id and version id joined with no separator.
        // The same timestamp string is sent as the timestamp parameter, so both come from one
        // reading of the clock.
        unikey = MD5Util.getStringMD5(timestamp + contentid + staticText);
        // The returned array supplies salt at index 0 and sign at index 1.
        String[] sign = encrytor.getMiGuSign(ApplicationContext.application, unikey);
        Map<String, String> params = new HashMap<>();
        VideoInfoBean.BodyBean.MediaFilesBean mMediaFilesBean = mVideo.getCurrentMediaFile();
        // Without a current media file no request is made: the user sees a message, and the
        // listener, if any, gets dataObjectFailed with tag 0.
        if(mMediaFilesBean != null) {
            params.put("contIds", contentid);
            params.put("uc", mMediaFilesBean.getUsageCode());
            params.put("mt", mMediaFilesBean.getMediaType());
            params.put("timestamp", timestamp);
            params.put("salt", sign[0]);
            params.put("sign", sign[1]);
            get("playurl/v1/down/downurl/", params, 0);
        }
        else {
            UiUtil.showMessage("該片無法下載", 2000);
            if(listener != null) {
                listener.dataObjectFailed(GetDownLoadObject.this,0,null);
            }
        }
    }

    @Override
    public void onSuccess(NetworkManager manager, NetworkSession session, int tag, String result)
    {
        super.onSuccess(manager, session, tag, result);
        try
        {
            Gson gs = new Gson();
            GetDownloadBean beanurl = gs.fromJson(result, GetDownloadBean.class);
                // Only the first body entry is checked; a null body or an empty list throws and
                // lands in the catch below, so nothing is shown.
                if (TextUtils.isEmpty(beanurl.getBody().get(0).getUrl()))
                {
                    Toast.makeText(context, ApplicationContext.application.getString(R.string.mgplayer_video_cannot_download), Toast.LENGTH_SHORT).show();
                } else{
                    if(!TextUtils.isEmpty(beanurl.getBody().get(0).getMediaSize())) {
                        try {
                            long apk_size = Long.parseLong(beanurl.getBody().get(0).getMediaSize());
                            // Integer division by 1,048,576 truncates: 15,000,000 bytes gives 14.
                            long sizeMb = apk_size / (1024 * 1024);
                            String strCaption = "" + sizeMb;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    ActionBean actionBeanep = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    actionBeanep.params.pageID = "PLAY_EPISODE_DOWNLOAD";
                    actionBeanep.params.location = "PLAY_DETAIL";

                    // The fetched URL itself is not passed on; the page receives node id, content
                    // id and name as params 1, 2 and 3 under the selection activity's class name.
                    String ID = mVideo.getNodeId();
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 1, ID);
                    String CONID = mVideo.getId();
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 2, CONID);
                    String NAM = mVideo.getContName();
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity", 3, NAM);
                    RouterRule.getInstance().processAction(context, actionBeanep);
                }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(NetworkManager manager, NetworkSession session, int tag, String result)
    {
    }
}
