/*
 * Sends and queries danmaku for one piece of content and turns the network replies into EventBus
 * events. upData stores the user, content and numid ids that queryLiveBarrage passes on.
 * sendLiveBarrage caches the text, size, colour and font of the outgoing message so that the reply
 * handler can echo them. Replies arrive in dataObjectChanged, where operation 1 is a send result
 * and operation 3 a query result. Failures are ignored.
 */
package com.cmcc.valrerex.player;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.eventbus.EventType;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.player.bean.DanmakuQueryBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.bean.DanmakuLiveBean;
import com.cmcc.valrerex.player.model.DanmakuObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 弹幕helper
 */
public class DanmakuHelper implements BaseObjectListener {
    private String uid;
    private String cid;
    private String numid;
    private NetworkManager networkManager;
    /**
     * Holds the message id from the last successful send; because it is static, every instance
     * shares it.
     */
    public static String danmaId;

    public static final String SUCC = "SUCC";
    public static final String ERROR = "CheckSystemError";
    public static final String AllSTATION = "AllStationShieldBarrage";
    public static final String PROGRAM = "ProgramScreenSend";
    public static final String USERSCREEN = "UserScreenSend";
    private DanmakuObject danmakuObject;
    private String msg;
    private String pic;
    private String textsize;
    private String textcolor;

    public DanmakuHelper(NetworkManager networkManager) {
        this.networkManager = networkManager;
        danmakuObject = new DanmakuObject(networkManager);
        danmakuObject.setListener(this);
    }

    @Override
    public void dataObjectChanged(BaseObject object, int currentOpt) {
        if (object == null) {
            return;
        }
        JSONObject dataObject = object.getData();
        if (dataObject == null || TextUtils.isEmpty(dataObject.toString())) {
            return;
        }

        String data = dataObject.toString();
        Gson gson = new Gson();
        switch (currentOpt) {
            case 1:
                DanmakuLiveBean danmakuLiveBean = gson.fromJson(data, DanmakuLiveBean.class);
                if (danmakuLiveBean != null) {
                    List<DanmakuQueryBean.ResultBean> list = new ArrayList<>();
                    // These four return codes show the bad-word text to the user and post nothing;
                    // any other code that is not SUCC is dropped without notice.
                    if (ERROR.equals(danmakuLiveBean.getRet())
                            || AllSTATION.equals(danmakuLiveBean.getRet())
                            || PROGRAM.equals(danmakuLiveBean.getRet())
                            || USERSCREEN.equals(danmakuLiveBean.getRet())) {
                        //屏蔽词信息
                        UiUtil.showMessage(danmakuLiveBean.getBadwords());
                    } else {
                        if (SUCC.equals(danmakuLiveBean.getRet())) {
                            danmaId = danmakuLiveBean.getMuid();
                            //发送推送消息
                            EventType e = new EventType(EventType.TYPE_DANMAKUSEND);
                            // The event repeats the locally cached message rather than data from
                            // the reply. Its single result entry carries only the logged-in user's
                            // id, so it reflects the most recent sendLiveBarrage call.
                            e.setmName(msg);
                            e.setmColor(textcolor);
                            e.setmPic(pic);
                            e.setmSize(textsize);
                            DanmakuQueryBean.ResultBean resultBean = new DanmakuQueryBean.ResultBean();
                            resultBean.setUid(ApplicationContext.getAuthUserBean().userId);
                            list.add(resultBean);
                            e.setResult(list);
                            EventBus.getDefault().post(e);
                        }
                    }
                }
                break;
            case 3:
                DanmakuQueryBean danmakuQueryBean = gson.fromJson(data, DanmakuQueryBean.class);
                // A query result is posted only when posting is not banned and the code is SUCC,
                // and the result list goes to subscribers unchanged.
                if (danmakuQueryBean != null && !danmakuQueryBean.isBantopost()) {
                    if (SUCC.equals(danmakuQueryBean.getRet())) {
                        EventType eventType = new EventType(EventType.TYPE_DANMAKU);
                        eventType.setResult(danmakuQueryBean.getResult());
                        EventBus.getDefault().post(eventType);
                    }
                }
                break;
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int currentOpt, JSONObject jsonObject) {

    }

    public void queryLiveBarrage(boolean isLive, String startTime, String endTime) {
        // An empty cid is replaced by numid and the replacement stays in the field, so later
        // queries reuse it until upData sets cid again.
        if (TextUtils.isEmpty(cid)) {
            cid = numid;
        }
        danmakuObject.queryBarrage(isLive, uid, cid, numid, startTime, endTime);
    }

    public void sendLiveBarrage(boolean isska, String msg, String muid, String mnumid, String uid, String user_nick,
            String msize,
            String color, String fonttype, String sourcetype) {
        this.msg = msg;
        // The font type is kept as pic, and the event built from the send reply puts it in its pic
        // field.
        this.pic = fonttype;
        this.textsize = msize;
        this.textcolor = color;
        // An empty numid is sent as the user id instead.
        if (TextUtils.isEmpty(mnumid)) {
            mnumid = uid;
        }
        danmakuObject.sendNoLiveBarrage(isska, msg, muid, mnumid, uid, user_nick, msize, color, fonttype, sourcetype);
    }

    public void upData(String uid, String cid, String numid, boolean isDdhk) {
        this.uid = uid;
        this.cid = cid;
        // In this mode a null numid, or one of 9 characters or fewer, is ignored and the previous
        // numid stays; e.g. a 12-character value is taken and a 9-character one is not.
        if (isDdhk) {
            // 只接受长度大于9的numid
            if (numid != null && numid.length() > 9) {
                this.numid = numid;
            }
        } else {
            this.numid = numid;
        }
        LogUtil.i("def  cid :" + this.cid + "    numid:" + this.numid);
    }
}
