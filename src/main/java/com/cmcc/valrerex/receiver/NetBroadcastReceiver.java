/*
 * Reacts to connectivity-change broadcasts by working out whether the device is online and a
 * network type, storing the raw network number in Amber.mAfterNet and posting a NetEvent on the
 * default EventBus. It pauses all FileDownloader downloads when offline, asks for flow package
 * order info on a non-wlan connection, and reconnects the chat room when online but the push SDK
 * is not connected. A message appears only when the new event differs from the last one this
 * instance saw.
 */
package com.cmcc.valrerex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.eventbus.NetEvent;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.player.FlowPkgHelper;
import com.cmcc.union.miguworldcupsdk.controller.ChatPushManager;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomManager;
import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络变化广播接收器,通知应用网络状态的变化
 */

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Last event seen by this receiver instance; while it is null no message is shown.
     */
    private NetEvent mNetEvent;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null){
            return;
        }

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            boolean isConnected = NetworkUtil.isNetworkConnected(context);
            int after = NetworkUtil.getCurrentNetworkNumber(context);
            int type = -1; //-1:无网络 0:wifi 1:数字网络
            String content = "";
            if (isConnected) {
                if (after == 4) { //wlan
                    type = 0;
                } else if (after != 0) { //有网络,但不是wlan
                    type = 1;
                }
                if (!ChatPushManager.getInstance().getPushsdk().IsConnected()) {
                    ChatRoomManager.getInstance().reconnect();
                }
            }
            Amber.mAfterNet = after;
            NetEvent event = new NetEvent(isConnected, type);
            EventBus.getDefault().post(event);
            if (!isConnected) { //无网络
                content = context.getString(R.string.app_device_break_network);
                FileDownloader.getImpl().pauseAll();   //停止所有下载
            } else {
                // A connection whose network number is 0 keeps type -1 and so also lands in the
                // else branch below.
                if (type == 0) {   //wlan已经启动
                    content = context.getString(R.string.app_device_connect_wifi);
                } else {
                    new FlowPkgHelper(null,null).getOrderInfo();  //查询流量包订购信息
                    content = context.getString(R.string.app_device_connect_gps_flow);
                }
            }

            // Both the connection state and the type must change: last (false, -1) then (true, 0)
            // shows the wifi text, but (true, 1) then (true, 0) shows nothing.
            if(mNetEvent != null && mNetEvent.isConnected() != isConnected && mNetEvent.getNetType() != type){
                UiUtil.showMessage(content);
            }
            mNetEvent = event;
        }
    }
}
