/*
 * Static entry point that forwards each app event to singleton managers. Every method wraps its
 * work in a try/catch that prints the stack trace and swallows the exception, so callers never see
 * a failure. getPrizeInfo returns null in that case. init must run first: it hands the context to
 * Globals and CacheManager, and CacheManager's handler and activity list stay null until then.
 * launch, login and becomeActive all call SDKModel.getActivity with the same three arguments;
 * login also clears the interaction records.
 */
package com.zendarel.markingsdk;

import android.content.Context;

import com.zendarel.markingsdk.cache.CacheManager;
import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.SDKModel;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.markingsdk.model.bean.PrizeBean;
import com.zendarel.markingsdk.model.manager.InteractRecordManager;
import com.zendarel.markingsdk.model.manager.PrizeBeanManager;
import com.zendarel.markingsdk.util.Globals;

/**
 * SDK主类
 */
public class MarkingSDK {

    /**
     * SDK初始化接口
     *
     * @param context            上下文，必填，不能为空
     * @param productionEnvironment     当前是否是生产环境，true=生产环境，false=开发环境
     * @param logSwitch          日志输出开关true=打开，false=关闭
     */
    public static void init(Context context, boolean productionEnvironment, boolean logSwitch) {
        try {
            // Globals receives the context and both flags before CacheManager is set up.
            Globals.getInstance().setContext(context);
            Globals.getInstance().setProductionEnvironment(productionEnvironment);
            Globals.getInstance().setLogSwitch(logSwitch);
            // Loads cached activities and builds a new WriteRunnable and write Handler. Calling
            // init again repeats this with a new pair.
            CacheManager.getInstance().init(context);
        } catch (Exception e) {
            // A failure here is only printed, so later calls run against whatever state was set
            // before the exception.
            e.printStackTrace();
        }
    }

    /**
     * 唤醒
     *
     * @param userToken 客户端用户token（token加密串唯一）
     *                  <br/>userId 客户端用户ID（必传）
     *                  <br/>demoUser demo演示用的测试账号，非演示用此参数传null（非必传）
     */
    public static void launch(String userToken, String userId, String demoUser) {
        try {
            // Makes the same call as becomeActive.
            SDKModel.getInstance().getActivity(userToken, userId, demoUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     *
     * @param userToken 客户端用户token（token加密串唯一）
     *                  <br/>userId 客户端用户ID（必传）
     *                  <br/>demoUser demo演示用的测试账号，非演示用此参数传null（非必传）
     */
    public static void login(String userToken, String userId, String demoUser) {
        try {
            SDKModel.getInstance().getActivity(userToken, userId, demoUser);
            // Runs only if getActivity returns normally, because both calls share one try block.
            InteractRecordManager.getInstance().clearInteractInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销
     *
     * @param activitycode 注销时把参与互动的活动编号传进来(如果没有参与就传null,如果有多个活动编号传最新参与的)
     */
    public static void logout(String activitycode) {
        try {
            SDKModel.getInstance().getActivity(activitycode, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 活跃
     * @param userToken 客户端用户token（token加密串唯一）
     *                  <br/>userId 客户端用户ID（必传）
     *                  <br/>demoUser demo演示用的测试账号，非演示用此参数传null（非必传）
     */
    public static void becomeActive(String userToken, String userId, String demoUser) {
        try {
            SDKModel.getInstance().getActivity(userToken, userId, demoUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视图展示
     * @param eventBean 打点解析对象
     * @param listener 用户通知是否曝光了活动
     */
    public static void viewShow(EventBean eventBean, OnActivityExposeListener listener) {
        try {
            SDKModel.getInstance().viewShow(eventBean, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 曝光了活动
     * @param activityCode 活动编号
     */
    public static void exposedActivity(String activityCode) {
        try {
            SDKModel.getInstance().exposedActivity(activityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参与了活动
     *
     * @param userToken    客户端用户token（token加密串唯一）
     * @param userId       客户端用户ID（必传）
     * @param activityCode 通知sdk参与了哪个活动
     * @param time         参与活动的时间
     */
    public static void joinActivity(String userToken, String userId, String activityCode, long time) {
        try {
            SDKModel.getInstance().joinActivity(activityCode);
            // Recorded only after joinActivity returns without throwing. userToken and userId are
            // not passed to either call.
            InteractRecordManager.getInstance().interact(activityCode, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭活动
     *
     * @param userToken    客户端用户token（token加密串唯一）
     * @param userId       客户端用户ID（必传）
     * @param activityCode 通知sdk哪个活动被关闭了
     * @param stayTime     参与时长
     */
    public static void closeActivity(String userToken, String userId, String activityCode, long stayTime) {
        try {
            // stayTime goes to SDKModel unchanged; no unit is fixed here.
            SDKModel.getInstance().closeActivity(activityCode, stayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 中奖
     * @param activityCode 活动编号
     * @param userId       客户端用户ID（必传）
     */
    public static void prizedActivity(String activityCode, String userId) {
        try {
            SDKModel.getInstance().prizedActivity(activityCode, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知sdk活动被取消了
     *
     * @param activityCode 通知sdk哪个活动被取消了
     */
    public static void cancelActivity(String activityCode) {
        try {
            SDKModel.getInstance().cancelActivity(activityCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过奖品id获取奖品实体
     *
     * @param prizeId      奖品id
     * @param activityCode 活动id
     */
    public static PrizeBean getPrizeInfo(String prizeId, String activityCode) {
        try {
            // The catch below can also return null, so callers must check for null.
            return PrizeBeanManager.getInstance().getPrizeBeanById(prizeId, activityCode);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 资源释放
     */
    public static void release() {
        try {
            SDKModel.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
