/*
 * Supplies a process-wide instance whose method picks a random reconnect delay in milliseconds,
 * widening the range as the retry count grows.
 */
package com.elvilio.client.wsc.tool;

import android.content.Context;

import com.elvilio.client.utils.LogUtil;

public class MultiScreenServiceTool {

    private static volatile MultiScreenServiceTool mMultiScreenServiceTool;
    private Context mContext;

    public static MultiScreenServiceTool getInstance() {
        if (mMultiScreenServiceTool == null) {
            synchronized (MultiScreenServiceTool.class) {
                if (mMultiScreenServiceTool == null) {
                    mMultiScreenServiceTool = new MultiScreenServiceTool();
                }
            }
        }
        return mMultiScreenServiceTool;
    }

    /**
     * 获取[minNum, maxNum]的随机整数
     */
    private int getRandom(int min ,int max){
        // Math.random is in [0, 1), so the scaled part is below max-min+1 and truncation gives 0
        // to max-min; with 15000 and 60000 the result is 15000 to 60000 inclusive.
        return  (int)(min + Math.random() * (max - min + 1));
    }


    /**
     * 获取重连耗时
     */
    public int getReconnectDelayTime(int retryConnectTime) {

        int delayTime;
        // Counts 1 to 3, 4 to 6 and 7 to 9 select growing ranges; 0, negative counts and 10 or
        // more all fall to the default range.
        switch (retryConnectTime) {
            case 1:
            case 2:
            case 3:
                /** 前3次 15秒 ~ 60秒 */
                delayTime = getRandom(15 * 1000, 60 * 1000);
                break;
            case 4:
            case 5:
            case 6:
                /** 4 ~ 6 次 60秒 ~ 300秒 */
                delayTime = getRandom(60 * 1000, 5 * 60 * 1000);
                break;
            case 7:
            case 8:
            case 9:
                /** 7 ~ 9 次 60秒 ~ 600秒 */
                delayTime = getRandom(60 * 1000, 10 * 60 * 1000);
                break;
            default:
                /** 其他次数  600秒 ~ 3600秒 */
                delayTime = getRandom(10 * 60 * 1000, 60 * 60 * 1000);
                break;
        }
        // The logged seconds use integer division, so 45999 ms is shown as 45.
        LogUtil.getInstance().debug( "== getReconnectDelayTime,retryConnectTime=" + retryConnectTime
                + "次,delayTime=" + delayTime / 1000 + "秒");
        return delayTime;
    }


}
