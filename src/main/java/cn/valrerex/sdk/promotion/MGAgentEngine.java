package cn.valrerex.sdk.promotion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.WebView;

import cn.valrerex.sdk.promotion.constants.ClientTag;

import com.zendarel.uem.comm.AgentEngine;
import com.zendarel.uem.statistics.deeplink.DeepLinkAgent;
import com.zendarel.uem.statistics.deeplink.RestoreSceneListener;
import com.zendarel.uem.statistics.event.EventAction;
import com.zendarel.uem.statistics.other.AuthAgent;
import com.zendarel.uem.statistics.other.ULoginType;
import com.zendarel.uem.statistics.page.PageAgent;

import java.util.Map;

/**
 * 主要用于推广信息的获取，同各种统计分析接口，仅做对SDK封装。
 */
public class MGAgentEngine {
    /**
     * 1.E-Track启动接口
     *
     * @param app   当前Application
     * @param appId 该App相应的appId (必填)
     */
    public static void start(Application app, String appId) {
        AgentEngine.start(app, appId);
        PromotionSDK.getInstance().checkPromotionIntime(app.getApplicationContext());
    }

    public static void start(Application app, String appId, String channel) {
        AgentEngine.start(app, appId, channel);
        PromotionSDK.getInstance().checkPromotionIntime(app.getApplicationContext());
    }

    /**
     * 2.设置推广信息
     *
     * @param mContext   上下文对象
     * @param deepLink   用于获取推广信息的DeepLink
     * @param clientTagE 客户端标记
     */
    public static void setPromotion(final Context mContext, final String deepLink, ClientTag clientTagE) {
        PromotionSDK.getInstance().setPromotion(mContext, deepLink, clientTagE);
    }

    /**
     * 3.获取推广信息ID，超时则清除并返回空字符串
     *
     * @param mContext 上下文对象
     */
    public static String getPromotionID(Context mContext) {
        return PromotionSDK.getInstance().getPromotionId(mContext);
    }

    /**
     * 4.取消认证
     *
     * @param context 上下文
     */
    public static void cancelAuth(Context context) {
        AuthAgent.cancelAuth(context);
    }

    /**
     * 5.认证账号发生变化
     *
     * @param context    上下文
     * @param userId     指定用户
     * @param UloginType 用户登录方式
     * @param extData    扩展字段
     */
    public static void authInfoChange(Context context, String userId, ULoginType UloginType, String extData) {
        AuthAgent.authInfoChange(context, userId, UloginType, extData);
    }

    /**
     * 6.onResume
     *
     * @param activity Activity context
     */
    public static void onResume(Activity activity) {
        PageAgent.onResume(activity);
    }

    /**
     * 7.设置pageName
     *
     * @param activity 上下文
     * @param Name     指定pagename
     */
    public static void onResume(Activity activity, String Name) {
        PageAgent.onResume(activity, Name);
    }

    /**
     * 8. onPause
     *
     * @param activity Activity context
     */
    public static void onPause(Activity activity) {
        PageAgent.onPause(activity);
    }

    /**
     * 9. fragment开始
     *
     * @param fragment    fragment
     * @param fragmentTag fragment标记
     */
    public static void fragmentStart(Fragment fragment, String fragmentTag) {
        PageAgent.fragmentStart(fragment, fragmentTag);
    }

    /**
     * 10. fragment结束
     *
     * @param fragment fragment
     */
    public static void fragmentEnd(Fragment fragment) {
        PageAgent.fragmentEnd(fragment);
    }

    /**
     * 11.无参事件
     *
     * @param Action 标记事件
     * @param ctx    上下文
     */
    public static void onEvent(String Action, Context ctx) {
        EventAction.onEvent(Action, ctx);
    }

    /**
     * 11.有参事件
     *
     * @param Action 标记事件
     * @param Object 事件参数
     * @param ctx    上下文
     */
    public static void onEvent(String Action, Map Object, Context ctx) {
        EventAction.onEvent(Action, Object, ctx);
    }

    /**
     * 打开应用事件，交由DeepLinkAgent处理
     */
    public static void openApp(Context context, String eventName, String eventValue, String pageName, String booleanVal) {
        DeepLinkAgent.openApp(context, eventName, eventValue, pageName, booleanVal);
    }

    /**
     * 将解析出来的DeepLink传递至H5
     *
     * @param webView webView对象
     */
    public static void interactWithWebView(WebView webView) {
        DeepLinkAgent.interactWithWebView(webView);
    }

    /**
     * 清空DeepLink缓存
     */
    public static void cleanWebView(WebView webView) {
        DeepLinkAgent.cleanWebView(webView);
    }

    /**
     * 开启DeepLink分析
     */
    public static void enableDeeplink() {
        DeepLinkAgent.enableDeeplink();
    }

    /**
     * 设置DeepLink回调
     */
    public static void setRestoreSceneListener(final Context mContext, final RestoreSceneListener listener, final ClientTag tag) {
        DeepLinkAgent.setRestoreSceneListener(new RestoreSceneListener() {
            @Override
            public void getRestoreSceneData(String url) {
                PromotionSDK.getInstance().setPromotionInAmber(mContext, url, tag);
                if (listener != null) {
                    if (PromotionSDK.getInstance().isPromotion(url, tag)) {
                        String deepLink = PromotionSDK.getInstance().getDeepLinkFromPromotion(url, tag);
                        listener.getRestoreSceneData(deepLink);
                    } else {
                        Log.e("MGAgentEngine", "getRestoreSceneData params 4444 =" + url);
                        listener.getRestoreSceneData(url);
                    }
                }
            }
        });
    }

    /**
     * 处理启动后的回调数据
     */
    public static void handleUrl(Activity activity) {
        DeepLinkAgent.handleUrl(activity);
    }

    /**
     * 获取延迟深度连接地址,取到有效地址后剪切板信息会被清空
     *
     * @return deepLink
     */
    public static String getDeferredDeepLink(Context context) {
        return PromotionSDK.getDeepLinkFromClipboard(context);
    }

    /**
     * 获取推广方式ID,需要联网调用
     *
     * @param context               当前Activity
     * @param lisener               结果回调
     * @param publash               发布方信息
     * @param requestUrl            外链地址
     * @param promotionResourceId   推广资源id
     * @param promotionResourceType 推广资源类型
     * @param initiatorId           发起方id
     * @param initiatorType         发起方类型
     * @param activityId            活动id
     * @param tag                   标签数组
     * @param ttl                   超时时间
     * @param extInfo               其他
     */
    public static void getWayId(final Activity context, final OnPromotionWayIdLisener lisener,
                                Map<String, Object> publash, String requestUrl, String promotionResourceId, String promotionResourceType, String initiatorId,
                                String initiatorType, String activityId, String[] tag, Long ttl, Map<String, Object> extInfo) {
        PromotionSDK.getInstance().getWayId(context, lisener, publash, requestUrl, promotionResourceId, promotionResourceType, initiatorId, initiatorType, activityId, tag, ttl, extInfo);
    }


    /**
     * 断掉连接
     */
    public static void getWayIdDisConnect() {
        PromotionSDK.getInstance().getWayIdDisConnect();
    }
}
