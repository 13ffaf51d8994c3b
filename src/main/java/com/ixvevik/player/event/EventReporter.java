/*
 * Filters player messages by message code and passes the ones that are switched on to SqmManager's
 * asynchronous-info handler. The single instance is created lazily in a nested holder class. init
 * passes a context to the analytics util. For each listed code, sendEvent reads a switch from the
 * enable-parameter object that SqmManager returns at call time. Codes without a case are always
 * forwarded, and one code is dropped only while its bundle flags a progress change.
 */
package com.ixvevik.player.event;

import android.content.Context;
import android.os.Bundle;

import com.ixvevik.player.sqm.SqmAnalyticsUtil;
import com.ixvevik.player.sqm.SqmManager;
import com.ixvevik.player.sqm.event.FirstEventEnableParam;

/**
 * Facade over SqmManager that filters player messages against the per-type switches in
 * FirstEventEnableParam before forwarding them.
 */
public class EventReporter {

    /**
     * The instance is built when InstanceHolder is first loaded, so JVM class initialization makes
     * creation happen once without explicit locking.
     */
    public static EventReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        SqmAnalyticsUtil.init(context);
    }

    public boolean isEnabled() {
        return SqmManager.getInstance().isSqmEnable();
    }

    public FirstEventEnableParam getEnableParam() {
        return SqmManager.getInstance().getFirstEventEnableParam();
    }

    /**
     * The session id is the manager's first-video flag in hex form.
     */
    public String getSessionId() {
        return SqmManager.getInstance().getFirstVideoFlagHex();
    }

    /**
     * sendFlag starts true, so any msgType without a case below is forwarded unchanged. Listed
     * codes re-read the enable parameters on every call, so switch changes apply to the next
     * message.
     */
    public void sendEvent(int msgType, Bundle bundle) {
        boolean sendFlag = true;
        switch (msgType) {
            case 26100000:
                sendFlag = getEnableParam().isCreatePlayerEventEnable();
                break;
            case 30000008:
                sendFlag = getEnableParam().isSetUrlEventEnable();
                break;
            case 26100003:
                sendFlag = getEnableParam().isGslbReqEventEnable();
                break;
            case 26100004:
                sendFlag = getEnableParam().isDnsParseEventEnable();
                break;
            case 26100005:
                sendFlag = getEnableParam().isTcpOpenEventEnable();
                break;
            case 26100006:
                sendFlag = getEnableParam().isM3u8ReqEventEnable();
                break;
            case 26100007:
                sendFlag = getEnableParam().isM3u8ParseEventEnable();
                break;
            case 26100009:
                sendFlag = getEnableParam().isMediaOpenEventEnable();
                break;
            case 26100010:
                sendFlag = getEnableParam().isMediaInfoEventEnable();
                break;
            case 26100002:
                sendFlag = getEnableParam().isStartCmdEventEnable();
                break;
            case 26100008:
                sendFlag = getEnableParam().isTsReqEventEnable();
                break;
            // This code does not consult the enable parameters at all. The bundle must be non-null
            // here because getBoolean is called on it, and a missing key reads as false, so the
            // message is sent.
            case 20000001:
                // 正在拖动, 不上报
                if (bundle.getBoolean("MG_MSG_PROGRESS_CHANGING")) {
                    sendFlag = false;
                }
                break;
            case 26100011:
                sendFlag = getEnableParam().isDecoderInitEventEnable();
                break;
            case 26100012:
                sendFlag = getEnableParam().isContinueSeekEventEnable();
                break;
            case 26100013:
                sendFlag = getEnableParam().isFirstDecoderDataEventEnable();
                break;
            case 26100017:
                sendFlag = getEnableParam().isHttpConnectEventEnable();
            default:
                break;
        }
        // Forwards the message and bundle as given; the bundle is not altered on the way.
        if (sendFlag) {
            SqmManager.getInstance().onPlayerAsyncInfo(msgType, bundle);
        }
    }

    private static class InstanceHolder {
        private static final EventReporter INSTANCE = new EventReporter();
    }
}
