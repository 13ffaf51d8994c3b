/*
 * Holds string constants that name routing targets, grouped by feature area such as home, search,
 * personal center, TV binding, sports and user-generated content. Nearly every value is the fully
 * qualified class name of an activity. TAG_PAY_RESULT is the one value that is not a class name.
 * The class is abstract and declares nothing but these fields, so it cannot be instantiated
 * directly and serves only as a namespace. Each field is a static final String initialised with a
 * literal, so the compiler inlines the value into code that references it, and changing a value
 * means recompiling those callers. Some tags share a value: TAG_MULTI_CONTROL and
 * TAG_PLAY_MULTI_CONTROL both name MultiControlActivity, and TAG_LOOK_MORE and TAG_TV_FAR_BIND
 * both name TvFarBindActivity, so a lookup keyed by the string cannot tell either pair apart.
 */
package com.cmcc.valrerex.foundation.router.param;

/**
 * 此类为路由器参数 TAG 定义类
 */
public abstract class RouterParamsTag {
    /**
     * 主页
     */
    public static final String TAG_MAIN = "com.cmcc.valrerex.MainActivity";
    /**
     * 频道频道
     */
    public static final String TAG_CHANNEL = "com.cmcc.valrerex.layout.ChannelActivity";
    /**
     * Unlike its neighbours this tag has no description. Its value names the match calendar
     * activity in the layout.mainfragment.ppsport package, not the ppsport.view.activity package
     * that holds the other sports pages such as TAG_PP_SPORT_TEAM_LIST_PAGE, so a move of either
     * package affects different tags.
     */
    public static final String TAG_SPORT_MATCH_CALENDAR = "com.cmcc.valrerex.layout.mainfragment.ppsport.PPMatchCalendarActivity";
    /**
     * 播放详情页
     */
    public static final String TAG_PLAY_DETAIL = "com.cmcc.valrerex.playdetail.PlayDetailActivity";
    /**
     * 频道拖拽
     */
    public static final String TAG_HOME_DRAG_CHANNEL = "com.cmcc.valrerex.layout.mainfragment.DragChannelAcitivity";
    /*三级页*/
    public static final String TAG_NEW_PAGE = "com.cmcc.valrerex.page.NewPageActivity";

    /*PP体育 球队列表页*/
    public static final String TAG_PP_SPORT_TEAM_LIST_PAGE = "com.cmcc.valrerex.ppsport.view.activity.PPSportsTeamListActivity";

    /*搜索*/
    public static final String TAG_SEARCH = "com.cmcc.valrerex.search.SearchActivity";
    /**
     * Search-related pages share the com.cmcc.valrerex.search package with TAG_SEARCH. Keep the
     * package part in step if that package moves, because every tag in the group would go stale
     * together.
     */
    public static final String TAG_SEARCHMORE = "com.cmcc.valrerex.search.SearchMoreActivity";
    /**
     * Suggestion page in the same search package as the two tags above. TAG_SEARCH_BY_AI and
     * TAG_SEARCH_BY_AI_LOOK_MORE further down also live there, so a move of that package changes
     * five values, not three.
     */
    public static final String TAG_SEARCH_SUGGEST = "com.cmcc.valrerex.search.SearchSuggestActivity";
    /*个人中心*/

    /**
     * 个人中心收藏界面
     */
    public static final String TAG_PERSONAL_CENTER_USER_COLLECT = "com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserCollectActivity";
    /**
     * 个人中心视频已下载界面
     */
    public static final String TAG_EPISODE = "com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserDownloadEpisodeActivity";
    /**
     * 个人中心视频下载界面
     */
    public static final String TAG_EPISODE_DOWNLOAD = "com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserEpisodeSelectActivity";

    /**
     * 播放页选集下载界面
     */
    public static final String TAG_PLAY_EPISODE_DOWNLOAD = "com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity";

    /**
     * 个人中心意见反馈
     */
    public static final String TAG_FEEDBACK_QUESTION_CATEGORY = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.FeedBackQuestionCategoryActivity";
    /**
     * 个人中心意见反馈提交
     */
    public static final String TAG_FEEDBACK_COMMIT_NAME = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalFeedBackActivity";
    /**
     * 个人中心用户流量使用界面
     */
    public static final String TAG_FLOW = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserFlowDetailActivity";
    /**
     * 个人中心流量包界面
     */
    public static final String TAG_PERSONAL_USER_BAG = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserBagActivity";
    /**
     * 会员订单界面
     */
    public static final String TAG_USER_MEMBER_ACTIVITY = "com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity";

    /**
     * 查看更多界面
     */
    public static final String TAG_LOOK_MORE = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvFarBindActivity";

    /**
     * 用户反馈界面
     */
    public static final String TAG_TIP = "com.cmcc.valrerex.mgpersonalcenter.TipActivity";

    /**
     * DoubleScreenAreaClick界面
     */
    public static final String TAG_DOUBLE_SCREEN_AREA_CLICK_PAGE = "com.cmcc.valrerex.player.activity.DoubleScreenAreaClickActivity";

    /**
     * 多屏播放器
     */
    public static final String TAG_MULTI_PLAY = "com.cmcc.valrerex.playdetail.MultiPlayActivity";
    /**
     * 空屏控制
     */
    public static final String TAG_MULTI_CONTROL = "com.cmcc.valrerex.playdetail.MultiControlActivity";
    /**
     * 单屏控制
     */
    public static final String TAG_PLAY_MULTI_CONTROL = "com.cmcc.valrerex.playdetail.MultiControlActivity";
    /**
     * 播控显示全部评论 activity
     */
    public static final String TAG_SHOW_ALL_COMMENT = "com.cmcc.valrerex.layout.playerfragment.CommentActivity";
    /**
     * 播放历史
     */
    public static final String TAG_PLAY_BACK = "com.cmcc.valrerex.playdetail.PlaybackActivity";

    /**
     * 播控广电首席推荐界面
     */
    public static final String TAG_PP_STAR_DETAIL = "com.cmcc.valrerex.layout.playerfragment.RecommendStarActivity";
    /**
     * 会员订单（iot）
     */
    public static final String TAG_VIP_CARD_CHARGE_CENTER = "com.cmcc.valrerex.mgpersonalcenter.VipCardChargeCenterActivity";
    /**
     * 携费订单界面
     */
    public static final String TAG_MEMBER_ORDER = "com.cmcc.valrerex.mgpersonalcenter.MemberOrderActivity";
    /*健身卡*/
    public static final String TAG_SPORT_CARDS = "com.cmcc.valrerex.mgpersonalcenter.SportCardsActivity";
    /**
     * 仅供查看自动续订订单
     */
    public static final String TAG_CONTRACT_FULL = "com.cmcc.valrerex.mgpersonalcenter.RePayManageActivity";

    /**
     * 查看大图
     */
    public static final String TAG_LOOKUP_IMG = "com.cmcc.valrerex.layout.useractivity.LookUpImagesActivity";

    /*用户地址list*/
    public static final String TAG_PERSON_ADRESS = "com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAdressActivity";
    /**
     * 添加地址
     */
    public static final String TAG_PERSON_ADD_ADRESS = "com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAddAdressActivity";
    /*用户个人中心系统消息详情*/
    public static final String TAG_PERSON_MESSAGE_INTER = "com.cmcc.valrerex.mgpersonalcenter.messageinteraction.messageview.MessageInterSystemActivity";
    /**
     * 个人中心消息默认设置
     */
    public static final String TAG_PERSON_MESSAGE_SETTING = "com.cmcc.valrerex.mgpersonalcenter.messageinteraction.messageview.MessageSystemSettingActivity";
    /**
     * web浏览界面
     */
    public static final String TAG_WEB_BROWSER = "com.cmcc.valrerex.layout.web.WebBrowserActivity";
    /*提供支付结果*/
    public static final String TAG_PAY_RESULT = "function_pay_result";
    /*用户缴费记录*/
    public static final String TAG_PAYMENT = "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity";
    /*省缴费栏能力开放*/
    public static final String TAG_PROVINCE_PAYMENT = "com.cmcc.valrerex.mgpersonalcenter.ProvincePaymentActivity";

    /**
     * 电视功能设置界面
     */
    public static final String TAG_TV_SET = "com.cmcc.valrerex.player.activity.TvSetActivity";

    /**
     * 电视绑定状态界面
     */
    public static final String TAG_TV_FAR_BIND_STATE = "com.cmcc.valrerex.player.activity.TvBindStateActivity";

    /**
     * BTV遥控器
     */
    public static final String TAG_TV_REMOTE_CONTROL = "com.cmcc.valrerex.player.activity.TvRemoteControlActivity";

    /**
     * BTV双屏统一
     */
    public static final String TAG_TV_UNITE_CONTROL_PAGE = "com.cmcc.valrerex.player.activity.TvUniteControlActivity";


    /*电视绑定*/
    public static final String TAG_TV_FAR_BIND = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvFarBindActivity";

    /*语音搜索*/
    public static final String TAG_SEARCH_BY_AI = "com.cmcc.valrerex.search.SearchByAIActivity";
    /**
     * Look-more page for voice search, in the search package. It is a different target from
     * TAG_LOOK_MORE, whose value points at TvFarBindActivity in the personal center package, so
     * the two names are not interchangeable.
     */
    public static final String TAG_SEARCH_BY_AI_LOOK_MORE = "com.cmcc.valrerex.search.LookMoreActivity";

    /*球员详情*/
    public static final String TAG_PPTV_PLAYER_DETAIL = "com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity";

    /*球队详情*/
    public static final String TAG_PPTV_TEAM_DETAIL = "com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity";

    /*营销页面球队列表*/
    public static final String TAG_WORLDCUP_TEAM_LIST = "com.cmcc.valrerex.worldcup.view.activity.TeamsActivity";

    /*营销页面球队详情*/
    public static final String TAG_WORLDCUP_TEAM_DETAIL = "com.cmcc.valrerex.worldcup.view.activity.TeamThemeActivity";

    /*营销页面球员详情*/
    public static final String TAG_WORLDCUP_PLAYER_DETAIL = "com.cmcc.valrerex.worldcup.view.activity.PlayerActivity";

    /*世界杯热点页面*/
    public static final String TAG_MAIN_MATCH_LIST = "com.cmcc.valrerex.worldcup.view.activity.MainMatchListActivity";

    /*世界杯竞猜页面*/
    public static final String TAG_WORLDCUP_MORE_GUESS = "com.cmcc.union.miguworldcupsdk.activity.MoreGuessingActivity";

    /*世界杯详情页面*/
    public static final String TAG_WORLDCUP_DETAIL = "com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity";

    /*世界杯多场直播控制页面*/
    public static final String TAG_MULTI_MATCH_ON_LIVE = "com.cmcc.union.miguworldcupsdk.activity.WcMultiControlActivity";

    /*个人gk个人中心*/
    public static final String TAG_GK_PERSON_CENTER = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPersonCenterActivity";
    /*个人gk 我的关注*/
    public static final String TAG_GK_FOLLOW = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKMyFollowActivity";
    /*个人gk 我的粉丝*/
    public static final String TAG_GK_FAN = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKMyFansActivity";
    /*个人gk 在看过看*/
    public static final String TAG_GK_CLOSEN = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKClosenActivity";
    /*个人gk 投稿*/
    public static final String TAG_GK_PLAY = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKPlayActivity";

    /*游客gk用户详情页*/
    public static final String TAG_G_GUEST_HOMEPAGE = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity";
    /*游客gk跳转点播编辑页*/
    public static final String TAG_G_GUEST_UPLOAD_EDIT = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadEditActivity";
    /*游客gk点播跳转预览页*/
    public static final String TAG_GK_SOURCE_PREVIEW = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadSourceActivity";
    /*游客gk别人的信息页*/
    public static final String TAG_G_GUEST_OTHER_HOMEPAGE = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity";
    /*游戏上传编辑页面*/
    public static final String TAG_GK_GAMW_UPLOAD_EDIT = "com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKGameUploadActivity";
}
