/*
 * Reacts to network broadcasts. Every broadcast posts a NetworkChangeEvent. When NetworkUtil
 * reports a type different from lastNetType, type "1" clears AppState.isMobileNet and posts
 * NetworkStateEvent(false), and type "2" sets it and posts NetworkStateEvent(true). A statistics
 * report follows unless statistics are off.
 */
package cn.telvebex.gamehall.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.telvebex.gamehall.config.AppState;
import cn.telvebex.gamehall.event.NetworkChangeEvent;
import cn.telvebex.gamehall.event.NetworkStateEvent;
import cn.telvebex.gamehall.util.AppContextHolder;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.NetworkUtil;
import cn.telvebex.gamehall.util.StatisticsUtil;

import org.greenrobot.eventbus.EventBus;

public class NetChangeReceiver extends BroadcastReceiver {

    String lastNetType = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppContextHolder.init(context);
        EventBus.getDefault().post(new NetworkChangeEvent());
        final String type = NetworkUtil.getNetType();
        Logger.info("NetChangeReceiver", type+"--"+lastNetType);
        if (!lastNetType.equals(type)) {
            if(!TextUtils.isEmpty(type)){
                lastNetType = type;//空类型不覆盖上次记录的网络类型
            }
            // Any other non-empty type updates lastNetType but posts no state event and leaves
            // isMobileNet unchanged.
            if ("1".equals(type)) {
                NetworkUtil.refreshNetState();
                AppState.getInstance().isMobileNet = false;
                EventBus.getDefault().post(new NetworkStateEvent(false));
            } else if ("2".equals(type)) {//移动网络
                Logger.log("切换 网络到移动网络");
                NetworkUtil.refreshNetState();
                AppState.getInstance().isMobileNet = true;
                // isMobileNet was just set true, so this reduces to mobile not allowed while a
                // check is pending; the flag is then cleared again, and needMobileCheck is reset
                // so this override does not repeat while it stays false.
                if (AppState.getInstance().isMobileNet && !AppState.getInstance().mobileAllowed && AppState.getInstance().needMobileCheck) {
                    AppState.getInstance().isMobileNet = false;
                    AppState.getInstance().needMobileCheck = false;
                }
                EventBus.getDefault().post(new NetworkStateEvent(true));
            }
            // Reported on any change of type, including a switch to an empty or unrecognized type.
            if (!AppState.getInstance().statisticsOff) {
                StatisticsUtil.report("network_0", "切换 网络到xxx具体网络", "", "", "", "", "", "", "", NetworkUtil.getNetworkName());
            }
        }
        if(TextUtils.isEmpty(lastNetType)){
            lastNetType = type;
        }
    }
}
