package com.valrerex.foundation.modularization.settings;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.config.ConfigBean;
import com.valrerex.foundation.bean.config.FrameBean;
import com.valrerex.foundation.bean.config.OrderGuideConfig;
import com.valrerex.foundation.bean.config.RedPackConfig;
import com.valrerex.foundation.bean.config.SharePopItemConfig;
import com.valrerex.foundation.bean.config.TabMenu;
import com.valrerex.foundation.bean.config.VipTipConfig;

import java.util.List;

/**
 * Provider for remote configuration. getConfigByTag is the only method that answers through a
 * callback; every other getter here returns its value directly.
 */
public interface IConfigService extends IProvider {

    /**
     * Success delivers the ConfigBean for the requested category, while failure delivers the
     * Throwable.
     */
    interface ConfigCallback {
        void onSuccess(ConfigBean configBean);


        void onFailed(Throwable throwable);
    }

    /**
     * 初始化配置
     *
     * @param bold 是否强制刷新
     */
    void initConfig(boolean bold);

    /**
     * 获取配置表json
     *
     * @param category 配置类型
     */
    void getConfigByTag(String category, ConfigCallback callback);

    /**
     * @return 订购引导
     */
    OrderGuideConfig getOrderGuideConfig();


    ///////////////////////////////////////////   以下是对应的Json 表 取值//////////////////////////////////////////////////

    /**
     * @param province 省份code
     * @return 返回 使用订购省份 区别推荐Tab 中 用作订购成功 刷新所需 pid 值
     */
    String getProvincePageID(String province);

    /**
     * @return 获取微信小程序
     */
    String getWechatMiniProgram();

    /**
     * 获取直播页面PID
     */
    String getLivePageId();

    /**
     * 获取MyTV 中标签菜单
     *
     * @param tabs        MyTV 中标签集合
     * @param proviceCode 提供的code
     * @return 返回标签菜单集合
     */
    List<TabMenu> getTabMenuByProviceCode(List<TabMenu> tabs, String proviceCode);

    /**
     * 地区提示语
     *
     * @param code 订购产品code
     */
    String getTipUrlByCode(String code);

    /**
     * 地区推荐提示语
     */
    String getRecommendTipUrlByCode(String code);

    /**
     * 是否支持多订单
     */
    boolean isSupportMuti();

    /**
     * @return 获取微信小程序 分享地址
     */
    String getWcShareAddress();

    /**
     * @return 获取微信小程序 分享直播地址
     */
    String getWcLiveShareAddress();

    /**
     * @return 使用滚动消息容器
     */
    String getTipMessageContainer();

    String getVideoPageId();

    String getSearchPackId();

    ///////////////////////////////////////////   推荐页 的布局 设置//////////////////////////////////////////////////

    List<FrameBean> getInitFrames();

    /**
     * Returns a single FrameBean, unlike getInitFrames, which returns the whole list.
     */
    FrameBean getCurrentFrame();

    /**
     * @return 获取自动播放
     */

    String getAutoPlayPageIdByPlayType(String playType);

    /**
     * @return 根据节目类型获取详情页ID
     */
    String getDetailPageIdByProgramType(String formatId);

    /**
     * @return 启播率链接
     */
    String getIntialPlayRate();
    /**
     * @return 直播H5地址
     */
    String getLiveH5Address();

    /**
     * @return 分享标题
     */
    SharePopItemConfig getSharePopItem();
    /**
     * @return 视频H5地址
     */
    String getVideoH5Address();
    /**
     * @return 是否加入崩溃
     */
    boolean isCrushLogEnable();
    /**
     * @return 客户端日志级别
     */
    String clientLogLevel();

    /**
     * 远场兑换换训练模型时失败，是否启用近场
     * @return 是否启用
     */
    boolean isFarExchangeContFailNear();

    /**
     * 是否启用TV 端投屏
     * @return 是否启用
     */
    boolean isTvEnbale();

    /**
     * 是否启用langTalking连接码
     * @return 是否启用
     */
    boolean isEnableTalkingConnection();

    /**
     * 是否屏蔽广告
     * @return 是否屏蔽
     */
    boolean isBlockAd(String adId);

    /**
     * 红包配置
     */
    RedPackConfig getRedPackConfig();

    /**
     * VipTip配置
     */
    VipTipConfig getVipTip();

    /**
     * 获取前贴广告配置
     */
    String getBeforePasterADConfig();
}
