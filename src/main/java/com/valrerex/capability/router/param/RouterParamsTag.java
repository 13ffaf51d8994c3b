/*
 * Lists the page tag strings that group RouterParams entries, most of them spelled as fully
 * qualified activity class names. RouterParams finds a group by exact string equality in a
 * HashMap, so constants with identical text share one group, while strings that differ by a single
 * package segment get separate ones. A clearTagParams call under one constant therefore also
 * clears data stored under any other constant with the same text.
 */
package com.valrerex.capability.router.param;

/**
 * 注意：
 * 1. TAG命名规则 ： TAG_XXXX_YYYY
 * <p>
 * XXXX: 表示模块或功能 如 playdetail
 * YYYY：表明功能页面相关的内容
 * <p>
 * 如：TAG_PLAY_DETAIL_LARGESIZE
 * 表示 横屏播放详情页面
 */

public abstract class RouterParamsTag {
    /**
     * All tags are compile-time String constants, so their text is copied into calling classes
     * when those compile, and a change takes effect only after the callers are rebuilt. The three
     * play detail tags differ only in the final class name, so each keeps a separate group.
     */
    public static final String TAG_PLAY_DETAIL = "com.cmcc.valrerex.playdetail.PlayDetailActivity";
    public static final String TAG_PLAY_DETAIL_LARGESIZE = "com.cmcc.valrerex.playdetail.PlayDetailLargeSizeActivity";
    public static final String TAG_PLAY_DETAIL_LARGESIZE_TV = "com.cmcc.valrerex.playdetail.PlayDetailLargeSizeTVActivity";
    public static final String TAG_REPLAY_SHORT_VIDEO = "com.cmcc.valrerex.layout.playerfragment.ShortVideoActivity";
    public static final String TAG_PLAY_LIVE = "com.cmcc.valrerex.playdetail.widget.PlayLiveActivity";
    /**
     * Shares its page name with RouterParamsKey.DragChannel, but nothing here binds key classes to
     * tags, and getParam finds a value only under the exact tag that was used in putParam.
     */
    public static final String TAG_HOME_DRAG_CHANNEL = "com.cmcc.valrerex.layout.mainfragment.DragChannelAcitivity";
    public static final String TAG_PLAY_BACK = "com.cmcc.valrerex.playdetail.PlaybackActivity";
    /**
     * Holds the same text as TAG_PLAY_MULTI_CONTROL, so both constants reach one parameter group.
     */
    public static final String TAG_MULTI_CONTROL = "com.cmcc.valrerex.playdetail.MultiControlActivity";
    public static final String TAG_SHOW_ALL_COMMENT = "com.cmcc.valrerex.layout.playerfragment.CommentActivity";
    public static final String TAG_MULTI_PLAY = "com.cmcc.valrerex.playdetail.MultiPlayActivity";
    // 单双屏 切换 临时画面 点击进入页面 对话框
    public static final String TAG_DOUBLE_SCREEN_AREA_CLICK_PAGE = "com.cmcc.valrerex.player.activity.DoubleScreenAreaClickActivity";

    public static final String TAG_MATCH_SCHEDULE_DETAIL = "com.cmcc.valrerex.layout.mainfragment.MatchScheduleActivity";
    public static final String TAG_WEB_BROWSER = "com.cmcc.valrerex.layout.web.WebBrowserActivity";
    public static final String TAG_RANK_DETAIL = "com.cmcc.valrerex.layout.mainfragment.HotWatchRankActivity";
    public static final String TAG_CHANNEL = "com.cmcc.valrerex.layout.ChannelActivity";
    public static final String TAG_NEW_PAGE = "com.cmcc.valrerex.page.NewPageActivity";
    public static final String TAG_SEARCH = "com.cmcc.valrerex.search.SearchActivity";
    public static final String TAG_MAIN_MATCH_LIST = "com.cmcc.valrerex.worldcup.view.activity.MainMatchListActivity";
    public static final String TAG_CHOOSE_FOCUS_TEAM = "com.cmcc.valrerex.layout.mainfragment.MatchFocusedTeamActivity";
    /**
     * One of five tags, along with TAG_PP_SPORT_DETAIL_PAGE, TAG_MULTI_MATCH_ON_LIVE,
     * TAG_SPORT_DETAIL and TAG_WORLDCUP_MORE_GUESS, whose class path leaves the package that most
     * tags share. RouterParams only compares text, so this makes no difference to lookup.
     */
    public static final String TAG_WORLDCUP_DETAIL = "com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity";
    public static final String TAG_TV_UNITE_CONTROL_PAGE = "com.cmcc.valrerex.player.activity.TvUniteControlActivity";

    /**
     * Holds the same text as TAG_SPORT_DETAIL, so values put under one are read and cleared
     * through the other.
     */
    public static final String TAG_PP_SPORT_DETAIL_PAGE = "com.cmcc.union.mgsport.activity.PPSportDetailActivity";
    public static final String TAG_SEARCH_IQIYI_MIDDLE = "com.cmcc.valrerex.search.IQiYiMiddleActivity";
    public static final String TAG_PPTV_PLAYER_DETAIL = "com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity";
    public static final String TAG_PPTV_TEAM_DETAIL = "com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity";
    public static final String TAG_SPORT_MATCH_CALENDAR = "com.cmcc.valrerex.layout.mainfragment.ppsport.PPMatchCalendarActivity";
    public static final String TAG_PRODUCT_QUESTION = "com.cmcc.valrerex.foundation.score.ProductQuestionActivity";

    public static final String TAG_SEARCHMORE = "com.cmcc.valrerex.search.SearchMoreActivity";
    /**
     * TAG_TV_FAR_BIND and TAG_TV_FAR_BIND_STATE differ in both package and class name, so values
     * put under one are not seen under the other.
     */
    public static final String TAG_TV_FAR_BIND = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.TvFarBindActivity";
    public static final String TAG_TV_FAR_BIND_STATE = "com.cmcc.valrerex.player.activity.TvBindStateActivity";
    public static final String TAG_TV_SET = "com.cmcc.valrerex.player.activity.TvSetActivity";
    public static final String TAG_TV_REMOTE_CONTROL = "com.cmcc.valrerex.player.activity.TvRemoteControlActivity";
    /**
     * The four GK tags, like the other personal center tags, are separate strings, so each page's
     * parameters must be cleared with its own clearTagParams call.
     */
    public static final String TAG_GK_PLAY = "com.cmcc.valrerex.mgpersonalcenter.GKPlayActivity";
    public static final String TAG_GK_CLOSEN = "com.cmcc.valrerex.mgpersonalcenter.GKClosenActivity";
    public static final String TAG_GK_FOLLOW = "com.cmcc.valrerex.mgpersonalcenter.GKMyFollowActivity";
    public static final String TAG_GK_FAN = "com.cmcc.valrerex.mgpersonalcenter.GKMyFansActivity";
    public static final String TAG_SCAN = "com.cmcc.valrerex.mgpersonalcenter.ScanActivity";
    public static final String TAG_SCAN_MESSAGE = "com.cmcc.valrerex.mgpersonalcenter.ScanMessageActivity";
    public static final String TAG_TIP = "com.cmcc.valrerex.mgpersonalcenter.TipActivity";
    /**
     * Duplicates the text of TAG_MULTI_CONTROL, so clearTagParams on either one removes the group
     * for both.
     */
    public static final String TAG_PLAY_MULTI_CONTROL = "com.cmcc.valrerex.playdetail.MultiControlActivity";
    public static final String TAG_MULTI_MATCH_ON_LIVE = "com.cmcc.union.miguworldcupsdk.activity.WcMultiControlActivity";
    public static final String TAG_SEARCH_SHOW_MORE = "com.cmcc.valrerex.search.SearchShowMoreActivity";
    public static final String TAG_SEARCH_SUGGEST = "com.cmcc.valrerex.search.SearchSuggestActivity";
    public static final String TAG_SEARCH_BY_AI = "com.cmcc.valrerex.search.SearchByAIActivity";
    public static final String TAG_PP_SPORT_TEAM_LIST_PAGE = "com.cmcc.valrerex.ppsport.view.activity.PPSportsTeamListActivity";
    public static final String TAG_PROVINCE_PAYMENT = "com.cmcc.valrerex.mgpersonalcenter.ProvincePaymentActivity";
    /**
     * This tag is a plain identifier rather than a class name. RouterParams accepts any non-empty
     * string, and every tag here is non-empty, so putParam skips none of them.
     */
    public static final String TAG_PAY_RESULT = "function_pay_result";
    public static final String TAG_CONTRACT_FULL = "com.cmcc.valrerex.mgpersonalcenter.ContractsActivity";
    public static final String TAG_USER_MEMBER_ACTIVITY = "com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity";
    /**
     * The three episode tags differ only in class name, so each page keeps its own group.
     */
    public static final String TAG_EPISODE = "com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserDownloadEpisodeActivity";
    public static final String TAG_EPISODE_DOWNLOAD = "com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserEpisodeSelectActivity";
    public static final String TAG_PLAY_EPISODE_DOWNLOAD = "com.cmcc.valrerex.mgpersonalcenter.PersonalPlayEpisodeSelectActivity";
    public static final String TAG_PERSON_ADRESS = "com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAdressActivity";
    public static final String TAG_PERSON_ADD_ADRESS = "com.cmcc.valrerex.mgpersonalcenter.PersonCenterUserAddAdressActivity";
    public static final String TAG_FLOW = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserFlowDetailActivity";
    public static final String TAG_SPORT_CARDS = "com.cmcc.valrerex.mgpersonalcenter.SportCardsActivity";
    public static final String TAG_MEMBER_ORDER = "com.cmcc.valrerex.mgpersonalcenter.MemberOrderActivity";
    /**
     * The only tag naming a class directly in the root package rather than in a subpackage.
     */
    public static final String TAG_MAIN = "com.cmcc.valrerex.MainActivity";

    public static final String TAG_G_GUEST_UPLOAD_EDIT = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.GGuestUploadEditActivity";
    public static final String TAG_G_GUEST_HOMEPAGE = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.GGuestHomePageActivity";
    public static final String TAG_GK_GAMW_UPLOAD_EDIT = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.GKGameUploadActivity";
    public static final String TAG_GK_SOURCE_PREVIEW = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.GGuestUploadSourceActivity";
    public static final String TAG_PERSONAL_USER_BAG = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserBagActivity";


    public static final String TAG_GK_PERSON_CENTER = "com.cmcc.valrerex.mgpersonalcenter.GKPersonCenterActivity";


    /**
     * The World Cup team, player and list tags share the worldcup.view.activity package with
     * TAG_MAIN_MATCH_LIST, yet they remain four separate groups.
     */
    public static final String TAG_WORLDCUP_TEAM_DETAIL = "com.cmcc.valrerex.worldcup.view.activity.TeamThemeActivity";
    public static final String TAG_WORLDCUP_PLAYER_DETAIL = "com.cmcc.valrerex.worldcup.view.activity.PlayerActivity";
    public static final String TAG_WORLDCUP_TEAM_LIST = "com.cmcc.valrerex.worldcup.view.activity.TeamsActivity";
    public static final String TAG_VIP_CARD_CHARGE_CENTER = "com.cmcc.valrerex.mgpersonalcenter.VipCardChargeCenterActivity";
    public static final String TAG_PP_STAR_DETAIL = "com.cmcc.valrerex.layout.playerfragment.RecommendStarActivity";
    /**
     * Holds the same text as TAG_PP_SPORT_DETAIL_PAGE, so the two constants name one group.
     */
    public static final String TAG_SPORT_DETAIL = "com.cmcc.union.mgsport.activity.PPSportDetailActivity";
    public static final String TAG_WORLDCUP_MORE_GUESS = "com.cmcc.union.miguworldcupsdk.activity.MoreGuessingActivity";

    /**
     * Holds a different string from TAG_MEMBER_ORDER, so the window page does not see that page's
     * parameters.
     */
    public static final String TAG_MEMBER_ORDER_WINDOW = "com.cmcc.valrerex.mgpersonalcenter.MemberOrderWindowActivity";

    public static final String TAG_PAYMENT = "com.cmcc.valrerex.mgpersonalcenter.PaymentActivity";

    /**
     * The three device management tags share a package, but each has its own group.
     */
    public static final String TAG_MG_COMPANY_MANAGE = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.MGCompanyDeviceManageActivity";
    public static final String TAG_MG_COMPANY_RESET_NAME = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.MGCompanyDeviceResetNameActivity";
    public static final String TAG_MG_COMPANY_INPUT_PW = "com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.MGCompanyInputWifiPWActivity";

    /**
     * Ends in the same class name as TAG_TV_FAR_BIND but sits under the search package, so the
     * strings differ and the two groups stay apart.
     */
    public static final String TAG_LOOK_MORE = "com.cmcc.valrerex.search.TvFarBindActivity";
}
