/*
 * Holds the string codes that name actions and reported events, such as page jumps, player
 * interactions, payment results, download steps, task kinds and H5 bridge requests. ActionHolder
 * stores whatever type string it receives in ActionBean.type and compares it with
 * JUMP_INNER_NEW_PAGE to decide whether to keep a page id. Matching is by string value, so the
 * text sent is the value, which does not always equal the field name. Some fields share a value:
 * INTERACTION_OPEN_BONUS with INTERACTION_OPEN_BONUS_CLICK, INTERACTION_DANMAKU with
 * INTERACTION_OPEN_DANMAKU, and INTERACTION_BACK_TO_HALFORFULL_SCREEN with
 * INTERACTION_CANCEL_SMALL_WINDOW_PLAY, so an equals check cannot tell the fields of a pair apart.
 */
package com.cmcc.valrerex.foundation.router;

/**
 * Being abstract only stops direct instantiation; every field is static, so callers use the class
 * name and never need an instance.
 */
public abstract class ActionTypeHolder {

    //跳转页面
    public final static String JUMP_INNER_PAGE = "JUMP_INNER_PAGE";
    //跳转pageId=xxx页面数据
    public final static String JUMP_INNER_NEW_PAGE = "JUMP_INNER_NEW_PAGE";
    //跳转第二层详情页
    public final static String JUMP_DETAIL_PAGE = "JUMP_DETAIL_PAGE";
    //跳转外部应用
    public final static String JUMP_OUTTER_APP = "JUMP_OUTTER_APP";
    //跳转分享
    public final static String JUMP_SHARE = "JUMP_SHARE";
    //跳转操作系统自带浏览器
    public final static String JUMP_H5_BY_OS_BROWSER = "JUMP_H5_BY_OS_BROWSER";
    //跳转内嵌浏览器
    public final static String JUMP_H5_BY_WEB_VIEW = "JUMP_H5_BY_WEB_VIEW";
    // 跳转native系统设置界面
    public final static String JUMP_NATIVE_SYSTEM_PAGE = "JUMP_NATIVE_SYSTEM_PAGE";
    //曝光上报
    public final static String EXPOSE_DATA = "EXPOSE_DATA";
    //曝光节目数据
    public final static String EXPOSE_PROGRAM_DATA = "EXPOSE_PROGRAM_DATA";
    //点击顶部tab
    public final static String CLICK_TOP_TAB = "CLICK_TOP_TAB";
    //点击底部tab
    public final static String CLICK_BOTTOM_TAB = "CLICK_BOTTOM_TAB";
    //曝光顶部tab
    public final static String EXPOSE_TOP_TAB = "EXPOSE_TOP_TAB";
    //曝光我的猜
    public final static String MY_GUESS = "MY_GUESS";
    //曝光更多
    public final static String MORE_INTERACTION = "MORE_INTERACTION";
    //结算支付
    public final static String CHECKOUT_PAYMENT = "CHECKOUT_PAYMENT";
    //创建订单失败
    public final static String CREATE_ORDER_FAIL = "CREATE_ORDER_FAIL";
    //创建订单成功
    public final static String CREATE_ORDER_SUCCESS = "CREATE_ORDER_SUCCESS";
    //支付取消
    public final static String PAY_CANCEL = "PAY_CANCEL";
    //支付失败
    public final static String PAY_FAIL = "PAY_FAIL";
    //支付成功
    public final static String PAY_SUCCESS = "PAY_SUCCESS";
    // 交互免流点击
    public final static String INTERACTION_APP_FLOW = "INTERACTION_APP_FLOW";
    // 交互搜索框确定 + 热词点击
    public final static String INTERACTION_HOT_KEY = "INTERACTION_HOT_KEY";
    // 交互搜索框确定 + 联想词点击
    public final static String ASSOCIATIONAL_WORD_CLICK = "ASSOCIATIONAL_WORD_CLICK";
    // 交互扫码
    public final static String INTERACTION_SCAN_CODE = "INTERACTION_SCAN_CODE";
    // 交互截图点击
    public final static String INTERACTION_SCREENSHOT_CLICK = "INTERACTION_SCREENSHOT_CLICK";
    // 交互语音
    public final static String INTERACTION_AUDIO = "INTERACTION_AUDIO";

    // 交互登录
    public final static String INTERACTION_LOGIN = "INTERACTION_LOGIN";

    // 交互登录成功
    public final static String INTERACTION_LOGIN_SUCCESS = "INTERACTION_LOGIN_SUCCESS";

    // 交互全屏
    public final static String INTERACTION_FULL_SCREEN = "INTERACTION_FULL_SCREEN";

    // 交互选集
    public final static String INTERACTION_EPISODE = "INTERACTION_EPISODE";

    // 交互倍率切换
    public final static String INTERACTION_RATE_CHANGE = "INTERACTION_RATE_CHANGE";

    // 交互投屏
    public final static String INTERACTION_TV = "INTERACTION_TV";
    // 交互投屏
    public final static String INTERACTION_TV_PLAY = "INTERACTION_TV_PLAY";

    //交互投屏 电视端过滤列表
    public final static String INTERACTION_TV_FILTER_CLICK = "INTERACTION_TV_FILTER_CLICK";
    //交互投屏 手机端过滤列表
    public final static String INTERACTION_PHONE_FILTER_CLICK = "INTERACTION_PHONE_FILTER_CLICK";
    //交互投屏 pad端过滤列表
    public final static String INTERACTION_PAD_FILTER_CLICK = "INTERACTION_PAD_FILTER_CLICK";
    //交互投屏 电脑端过滤列表
    public final static String INTERACTION_COMPUTER_FILTER_CLICK = "INTERACTION_COMPUTER_FILTER_CLICK";

    //交互 赛事事件点击
    public final static String INTERACTION_COMPETITION_EVENT_CLICK = "INTERACTION_COMPETITION_EVENT_CLICK";
    //交互 点击录制
    public final static String INTERACTION_RECORD_CLICK = "INTERACTION_RECORD_CLICK";
    //交互 技术统计
    public final static String INTERACTION_TECHNICAL_STATISTICS_CLICK = "INTERACTION_TECHNICAL_STATISTICS_CLICK";
    //交互 链接点击
    public final static String INTERACTION_LINK_CLICK = "INTERACTION_LINK_CLICK";
    //交互 阵容
    public final static String INTERACTION_LINE_UP_CLICK = "INTERACTION_LINE_UP_CLICK";
    //交互 赛程
    public final static String INTERACTION_SCHEDULE_CLICK = "INTERACTION_SCHEDULE_CLICK";
    //交互全部过滤
    public final static String INTERACTION_ALL_FILTER_CLICK = "INTERACTION_ALL_FILTER_CLICK";

    /**
     * This value is the field name verbatim, so any switch or equals check on the type string must
     * use exactly this text.
     */
    public final static String GOING_ON_OPERATING = "GOING_ON_OPERATING";
    // 交互reply
    public final static String INTERACTION_REPLY = "INTERACTION_REPLY";
    // 交互-屏蔽
    public final static String LOSE_INTEREST_CLICK_SHILED = "INTERACTION_SHIELD";
    // 交互-屏蔽提交
    public final static String LOSE_INTEREST_CLICK_SUBMIT = "INTERACTION_SHIELD_SUBMIT";
    // 交互铃声设置
    public final static String INTERACTION_SET_RING_TONES = "INTERACTION_SET_RING_TONES";
    // 交互评论
    public final static String INTERACTION_COMMENT = "INTERACTION_COMMENT";

    /**
     * Distinct from INTERACTION_RATE_CHANGE, yet
     * "INTERACTION_RATE_CHANGE".startsWith("INTERACTION_RATE") is true, so use equals, not a
     * prefix test, to pick this type.
     */
    public final static String INTERACTION_RATE = "INTERACTION_RATE";

    // 交互画面尺寸
    public final static String INTERACTION_PLAY_SIZE = "INTERACTION_PLAY_SIZE";

    //交互上一个视频
    public final static String INTERACTION_PREVIOUS_VIDEO = "INTERACTION_PREVIOUS_VIDEO";
    //截断视频
    //提交
    public final static String INTERACTION_TRUNCATED_VIDEO_SUBMIT = "INTERACTION_TRUNCATED_VIDEO_SUBMIT";
    //分享
    public final static String INTERACTION_TRUNCATED_VIDEO_SHARE = "INTERACTION_TRUNCATED_VIDEO_SHARE";

    //交互下一个视频
    public final static String INTERACTION_NEXT_VIDEO = "INTERACTION_NEXT_VIDEO";

    // 交互静音播放
    public final static String INTERACTION_MUTE_PLAY = "INTERACTION_MUTE_PLAY";
    // 交互自动小窗口播放
    public final static String INTERACTION_AUTO_SMALL_WINDOW_PLAY = "INTERACTION_AUTO_SMALL_WINDOW_PLAY";
    // 交互取消自动小窗口播放
    public final static String INTERACTION_CANCEL_AUTO_SMALL_WINDOW_PLAY = "INTERACTION_CANCEL_AUTO_SMALL_WINDOW_PLAY";
    // 交互全屏半屏取消小窗
    public final static String INTERACTION_CANCEL_SMALL_WINDOW_PLAY = "INTERACTION_CANCEL_SMALL_WINDOW_PLAY";
    // 交互小窗点击
    public final static String INTERACTION_SMALL_WINDOW_CLICK = "INTERACTION_SMALL_WINDOW_CLICK";
    // 交互小窗曝光
    public final static String INTERACTION_SMALL_WINDOW_EXPOSE = "INTERACTION_SMALL_WINDOW_EXPOSE";
    // 交互会员弹窗曝光
    public final static String INTERACTION_MEMBER_POPUP_EXPOSE = "INTERACTION_MEMBER_POPUP_EXPOSE";
    // 交互跳转半全屏
    public final static String INTERACTION_BACK_TO_HALFORFULL_SCREEN = "INTERACTION_CANCEL_SMALL_WINDOW_PLAY";
    // 交互会员弹窗点击
    public final static String INTERACTION_MEMBER_POPUP_CLICK = "INTERACTION_MEMBER_POPUP_CLICK";
    // 交互小窗口播放
    public final static String INTERACTION_SMALL_WINDOW_PLAY = "INTERACTION_SMALL_WINDOW_PLAY";
    // 交互更多设置
    public final static String INTERACTION_MORE_SETTING = "INTERACTION_MORE_SETTING";
    /**
     * Name and value are identical here and on the next two lines; referencing the field instead
     * of retyping the literal keeps a typo from making a type silently miss every comparison.
     */
    public final static String INTERACTION_STRANSCRIBE = "INTERACTION_STRANSCRIBE";
    public final static String INTERACTION_DOT_JUMP = "INTERACTION_DOT_JUMP";
    public final static String INTERACTION_CHOOSE_DOT = "INTERACTION_CHOOSE_DOT";

    // 交互播放
    public final static String INTERACTION_PLAY = "INTERACTION_PLAY";
    // 交互重试提示曝光
    public final static String INTERACTION_PLAY_RETRY_PROMPT_EXPOSE = "INTERACTION_PLAY_RETRY_PROMPT_EXPOSE";
    // 交互重试提示点击
    public final static String INTERACTION_PLAY_RETRY_PROMPT_CLICK = "INTERACTION_PLAY_RETRY_PROMPT_CLICK";
    // 交互播放暂停 - 等价于 单击播放器区域
    public final static String INTERACTION_PLAY_OR_PAUSE = "INTERACTION_PLAY_OR_PAUSE";
    // 交互重播
    public final static String INTERACTION_REPLAY = "INTERACTION_REPLAY";

    // 交互倍速
    public final static String INTERACTION_CHANGE_SPEED = "INTERACTION_CHANGE_SPEED";

    // 交互声音
    public final static String INTERACTION_CHANGE_VOLUME = "INTERACTION_CHANGE_VOLUME";

    // 交互亮度
    public final static String INTERACTION_CHANGE_LIGHT = "INTERACTION_CHANGE_LIGHT";

    // 交互进度条
    public final static String INTERACTION_TOUCH_SEEKBAR = "INTERACTION_TOUCH_SEEKBAR";

    // 交互锁屏
    public final static String INTERACTION_LOCK = "INTERACTION_LOCK";
    // 交互解锁
    public final static String INTERACTION_UNLOCK = "INTERACTION_UNLOCK";

    // 交互截图
    public final static String INTERACTION_SHOT = "INTERACTION_SHOT";

    // 交互定时关闭
    public final static String INTERACTION_TIMER_CLOSE = "INTERACTION_TIMER_CLOSE";

    /**
     * Unlike its INTERACTION_ neighbours this value has no prefix, so code that selects types by
     * the INTERACTION_ prefix leaves it out.
     */
    public final static String LIVING_OR_BACK_CLICK = "LIVING_OR_BACK_CLICK";

    /**
     * Different from INTERACTION_PROGRAM_LIST_CLICK further down; the words are in another order,
     * so the two strings never compare equal.
     */
    public final static String INTERACTION_CHANGE_PROGRAM_LIST = "INTERACTION_CHANGE_PROGRAM_LIST";

    // 交互为TA应援
    public final static String SUPPORT_TEAMS = "SUPPORT_TEAMS";
    // mgh 添加队伍
    public static final String INTERACTION_ADD_TEAM = "INTERACTION_ADD_TEAM";
    // 交互取消
    public static final String INTERACTION_CANCEL_HIDE_FAVORITE = "INTERACTION_CANCEL_HIDE_FAVORITE";

    // 交互屏蔽
    public static final String INTERACTION_HIDE_FAVORITE = "INTERACTION_HIDE_FAVORITE";

    // 交互收藏
    public static final String INTERACTION_ADD_TO_FAVOURITE = "INTERACTION_ADD_TO_FAVOURITE";
    // 交互取消收藏
    public static final String INTERACTION_DEL_TO_FAVOURITE = "INTERACTION_DEL_TO_FAVOURITE";

    // 交互取消
    public static final String INTERACTION_CANCEL_SKIP_TITLE = "INTERACTION_CANCEL_SKIP_TITLE";

    // 交互跳过片头
    public static final String INTERACTION_SKIP_TITLE = "INTERACTION_SKIP_TITLE";

    // 交互跳过开关
    public static final String INTERACTION_SKIP_SWITCHER = "INTERACTION_SKIP_SWITCHER";

    // 交互查看全集
    public static final String INTERACTION_VIEW_WHOLE_EPISODE = "INTERACTION_VIEW_WHOLE_EPISODE";

    // 交互查看原图
    public static final String INTERACTION_VIEW_ORIGINAL_PHOTO = "INTERACTION_VIEW_ORIGINAL_PHOTO";

    // 交互弹幕
    public static final String INTERACTION_DANMAKU = "INTERACTION_OPEN_DANMAKU";
    // 交互图片下载
    public static final String INTERACTION_PHOTO_DOWNLOAD = "INTERACTION_PHOTO_DOWNLOAD";

    // 交互点赞
    public static final String INTERACTION_LIKE = "INTERACTION_LIKE";

    // 交互取消点赞
    public static final String INTERACTION_CANCEL_LIKE = "INTERACTION_CANCEL_LIKE";

    // 交互取关
    public static final String INTERACTION_CANCEL_FOCUS_CLICK = "INTERACTION_CANCEL_FOCUS";

    // 交互关注
    public static final String INTERACTION_FOCUS_CLICK = "INTERACTION_FOCUS";

    // 交互剧集选集 暂停
    public static final String INTERACTION_PAUSE = "INTERACTION_PAUSE";

    // 交互缩略图点击
    public static final String INTERACTION_THUMB_CLICK = "INTERACTION_THUMB_CLICK";

    // 交互剧集选集 跳转详情页
    public static final String INTERACTION_SEE_MORE = "INTERACTION_SEE_MORE";

    // 交互剧集选集 续播
    public static final String INTERACTION_CONTINUE_VIDEO = "INTERACTION_CONTINUE_VIDEO";

    // 交互开关字幕
    public static final String INTERACTION_SUBTITLE = "INTERACTION_SUBTITLE";

    // 交互打开弹幕
    public static final String INTERACTION_OPEN_DANMAKU = "INTERACTION_OPEN_DANMAKU";

    // 交互点击关闭弹幕
    public static final String INTERACTION_CLOSE_DANMAKU = "INTERACTION_CLOSE_DANMAKU";

    // 交互发送弹幕
    public static final String INTERACTION_SEND_DANMAKU = "INTERACTION_SEND_DANMAKU";

    // 交互聊天输入
    public static final String INTERACTION_CHAT_INPUT = "INTERACTION_CHAT_INPUT";

    // 交互送礼物
    public static final String INTERACTION_SEND_GIFTS = "INTERACTION_SEND_GIFTS";

    // 交互继续开奖
    public static final String INTERACTION_CONTINUE_OPEN_BONUS = "INTERACTION_CONTINUE_OPEN_BONUS";

    // 交互分享
    public final static String USER_INTERACTION_SHARE = "USER_INTERACTION_SHARE";

    // 交互图片分享
    public final static String USER_INTERACTION_IMAGE_SHARE = "USER_INTERACTION_IMAGE_SHARE";

    // 交互分享提交
    public final static String USER_INTERACTION_SHARE_SUBMIT = "USER_INTERACTION_SHARE_SUBMIT";

    // 交互取消
    public static final String INTERACTION_CANCEL_CHOOSE_ACTOR = "INTERACTION_CANCEL_CHOOSE_ACTOR";
    // 交互取消过滤短视频
    public static final String INTERACTION_CANCEL_FILTER_SHORT_VIDEOS = "INTERACTION_CANCEL_FILTER_SHORT_VIDEOS";
    // 交互取消订阅
    public static final String INTERACTION_CANCEL_SUBSCRIBE = "INTERACTION_CANCEL_SUBSCRIBE";

    // 交互选择演员
    public final static String INTERACTION_CHOOSE_ACTOR = "INTERACTION_CHOOSE_ACTOR";
    // 交互过滤短视频
    public final static String INTERACTION_FILTER_SHORT_VIDEOS = "INTERACTION_FILTER_SHORT_VIDEOS";
    // 交互订阅
    public final static String INTERACTION_SUBSCRIBE = "INTERACTION_SUBSCRIBE";

    // 交互收听
    public final static String INTERACTION_LISTENING = "INTERACTION_LISTENING";
    // 交互取消收听
    public final static String INTERACTION_CANCEL_LISTENING = "INTERACTION_CANCEL_LISTENING";

    // 交互主动截断
    public final static String INTERACTION_TRUNCATED_VIDEO = "INTERACTION_TRUNCATED_VIDEO";
    // 交互切换直播
    public final static String INTERACTION_CHANGE_LIVE = "INTERACTION_CHANGE_LIVE";

    // 交互报幕页面点击节目单
    public final static String INTERACTION_PROGRAM_LIST_CLICK = "INTERACTION_PROGRAM_LIST_CLICK";
    // 交互查看全部节目
    public final static String INTERACTION_VIEW_ALL_PROGRAM = "INTERACTION_VIEW_ALL_PROGRAM";

    // 用户登陆
    public final static String USER_LOGIN = "USER_LOGIN";

    // 交互进入弹幕设置页面
    public final static String INTERACTION_DANMAKU_SETTING = "INTERACTION_DANMAKU_SETTING";

    // 执行任务相关的接口
    /***************************************************/
    // 分享任务
    public final static String SHARING_TASK = "SHARING_TASK";
    // 随机任务
    public final static String RAMDOM_TASK = "RAMDOM_TASK";
    // 观看任务
    public final static String VIEWING_TASK = "VIEWING_TASK";
    /***************************************************/
    //交互小电视频道号
    public final static String INTERACTION_TV_CHANNEL = "INTERACTION_TV_CHANNEL";
    //交互小电视台号
    public final static String INTERACTION_TV_NAME = "INTERACTION_TV_NAME";
    //交互小电视节目
    public final static String INTERACTION_TV_PROGRAM = "INTERACTION_TV_PROGRAM";

    //点击二级tab
    public final static String INTERACTION_SECOND_TAB_CLICK = "CLICK_SECOND_TAB";

    // 交互更多解说
    public final static String INTERACTION_MORE_COMMENTARY = "INTERACTION_MORE_COMMENTARY";

    /**
     * A plain value with no prefix, like NOTIFICATION_SETTING and NATIVE_SYSTEM_SWITCH_STATUS
     * below.
     */
    public final static String SHUT_DOWN = "SHUT_DOWN";

    //打开通知
    public final static String NOTIFICATION_SETTING = "NOTIFICATION_SETTING";

    //系统开关状态
    public final static String NATIVE_SYSTEM_SWITCH_STATUS = "NATIVE_SYSTEM_SWITCH_STATUS";

    //交互vr
    public final static String INTERACTION_VR = "INTERACTION_VR";

    //mg 中超
    public final static String WC_DESC_PAGE = "WC_DESC_PAGE"; //直播描述页曝光
    /**
     * Together with WC_DESC_PAGE above, the WC_ group has four values, and startsWith("WC_")
     * selects exactly these four and nothing else in this class.
     */
    public final static String WC_CHATROOM_PAGE = "WC_CHATROOM_PAGE"; //直播互动页曝光
    public final static String WC_LIVE_PAGE = "WC_LIVE_PAGE"; //直播列表页曝光
    public final static String WC_MATCHDATA_PAGE = "WC_MATCHDATA_PAGE"; //比赛数据页曝光

    /**
     * From here on several MGH_ field names map to values with an INTERACTION_ prefix, so logs and
     * comparisons see INTERACTION_BACK_TO_LIVE, not MGH_BACK_LIVING_CLICK.
     */
    public final static String MGH_BACK_LIVING_CLICK = "INTERACTION_BACK_TO_LIVE"; //直播中回到直播按钮点击
    /**
     * The string sent is INTERACTION_CHAT_CHANGE; the MGH_ part exists only in the Java field
     * name.
     */
    public final static String MGH_CHAT_CHANGE_CLICK = "INTERACTION_CHAT_CHANGE"; //弹幕发送转接按钮点击
    /**
     * Sent as INTERACTION_CHAT_FREEZE, so a search of reported data for the field name finds
     * nothing.
     */
    public final static String MGH_CHAT_FREEZE = "INTERACTION_CHAT_FREEZE"; //弹幕冻结动画点击

    /**
     * The field says CALL_RULE but the value is INTERACTION_CALL_CLICK, which is also a different
     * string from MGH_CALL_CLICK below.
     */
    public final static String MGH_CALL_RULE_CLICK = "INTERACTION_CALL_CLICK"; //应援-规则入口点击
    /**
     * The value INTERACTION_ADD_TEAM_CLICK differs from INTERACTION_ADD_TEAM declared earlier, so
     * the two are separate types even though one string starts with the other.
     */
    public final static String MGH_CALL_JOIN_TEAM_CLICK = "INTERACTION_ADD_TEAM_CLICK"; //应援-参与应援按钮点击
    /**
     * Here and on the next line the value keeps the MGH_ prefix, unlike the four MGH_ fields above
     * whose values begin with INTERACTION_.
     */
    public final static String MGH_CHANGE_BARRAGE_FULL_CLICK = "MGH_CHANGE_BARRAGE_FULL_CLICK"; //竖屏全屏直播-弹幕字体颜色切换点击
    public final static String MGH_TEAM_INFO_CLICK = "MGH_TEAM_INFO_CLICK"; //竖屏全屏直播-应援入口点击
    //中超应援
    public final static String MGH_CALL_CLICK = "MGH_CALL_CLICK";

    //多屏推荐
    public final static String MORE_EXPLANATIONLIST = "MORE_EXPLANATIONLIST";
    /**
     * Differs from MORE_EXPLANATIONLIST above only by the INTERACTION_ prefix; the two are
     * separate types and never compare equal.
     */
    public final static String INTERACTION_MORE_EXPLANATIONLIST = "INTERACTION_MORE_EXPLANATIONLIST";
    /**
     * The value is INTERACTION_MULTI_SCREEN, not the field name.
     */
    public final static String MULTI_SCREEN_CLICK = "INTERACTION_MULTI_SCREEN";
    /**
     * The cancel value puts CANCEL_ right after INTERACTION_, the same pattern as pairs such as
     * INTERACTION_LIKE and INTERACTION_CANCEL_LIKE.
     */
    public final static String MULTI_SCREEN_CLICK_CANCEL = "INTERACTION_CANCEL_MULTI_SCREEN";
    /**
     * MUILTI_ is written this way in both name and value here and on the next two lines, so these
     * strings never equal anything beginning with MULTI_.
     */
    public final static String MUILTI_INTERACTION_FULL_SCREEN = "MUILTI_INTERACTION_FULL_SCREEN";//全屏进入
    public final static String MUILTI_INTERACTION_CLOSE = "MUILTI_INTERACTION_CLOSE";//点击关闭
    public final static String MUILTI_FULL_SCREEN_BACK = "MUILTI_FULL_SCREEN_BACK";//全屏返回点击
    //模式切换
    public final static String INTERACTION_CHANGE_TV = "INTERACTION_CHANGE_TV";
    public final static String INTERACTION_CHANGE_BACKGROUND = "INTERACTION_CHANGE_BACKGROUND";
    //广告
    public final static String AD_DETAIL = "AD_DETAIL";
    /**
     * The AD_ close and mute values below differ from BACKBUTTON_CLICK, BACKBUTTON_HALF_CLICK and
     * INTERACTION_MUTE_PLAY only by the AD_ prefix, which keeps ad and non-ad events apart under
     * equals.
     */
    public final static String AD_BACKBUTTON_CLICK = "AD_BACKBUTTON_CLICK";//点击关闭
    public final static String AD_BACKBUTTON_HALF_CLICK = "AD_BACKBUTTON_HALF_CLICK";//半屏点击关闭
    public final static String AD_FULL_SCREEN_CLICK = "AD_FULL_SCREEN_CLICK";//点击全屏
    public final static String AD_INTERACTION_MUTE_PLAY = "AD_INTERACTION_MUTE_PLAY";//点击静音
    //智能交互按钮点击
    public final static String BUY_USER_MEMBER_TYPE = "BUY_USER_MEMBER_TYPE";//会员跳转触达页
    /**
     * INTERACTION_OPEN_BONUS_CLICK on the next line holds this same string.
     */
    public final static String INTERACTION_OPEN_BONUS = "INTERACTION_OPEN_BONUS";//开奖按钮点击
    /**
     * Same string as INTERACTION_OPEN_BONUS, so a switch cannot list both as case labels; Java
     * rejects duplicate constant labels.
     */
    public final static String INTERACTION_OPEN_BONUS_CLICK = "INTERACTION_OPEN_BONUS";
    /**
     * The value INTERACTION_BONUS is distinct from the shared open-bonus value above.
     */
    public final static String INTERACTION_BONUS_CLICK = "INTERACTION_BONUS";
    public final static String GK_UNFOCUS = "GK_UNFOCUS";//趣味互动取消关注按钮点击

    public final static String GK_FOCUS = "GK_FOCUS";//趣味互动关注按钮点击
    public final static String CALCULATE_HEIGHT = "CALCULATE_HEIGHT";//计算播放区高度
    /**
     * Not JUMP_INNER_NEW_PAGE, so ActionHolder.getAction drops any page id passed with this type;
     * only that one type keeps it.
     */
    public final static String CONTINUE_DETAIL_PAGE = "CONTINUE_DETAIL_PAGE";
    /**
     * The non-ad counterpart of AD_BACKBUTTON_CLICK;
     * "AD_BACKBUTTON_CLICK".endsWith("BACKBUTTON_CLICK") is true, so match these with equals, not
     * a suffix test.
     */
    public final static String BACKBUTTON_CLICK = "BACKBUTTON_CLICK";//点击关闭
    public final static String BACKBUTTON_HALF_CLICK = "BACKBUTTON_HALF_CLICK"; //半屏点击关闭
    public final static String GEEK_PLUS_CLICK = "GEEK_PLUS_CLICK";

    //下载缓存
    public final static String INTERACTION_DOWNLOAD = "INTERACTION_DOWNLOAD";
    /**
     * This and the next value drop DOWNLOAD from the field name: the strings sent are
     * INTERACTION_CACHE_START and INTERACTION_CACHING.
     */
    public final static String INTERACTION_DOWNLOAD_CACHE_START = "INTERACTION_CACHE_START";
    public final static String INTERACTION_DOWNLOAD_CACHING = "INTERACTION_CACHING";
    /**
     * From this line to the end of the group, each value equals its field name again.
     */
    public final static String INTERACTION_DOWNLOAD_FAIL = "INTERACTION_DOWNLOAD_FAIL";
    /**
     * This value is a prefix of INTERACTION_REMOVE_DOWNLOAD_FAIL on the next line, so telling them
     * apart needs equals rather than startsWith.
     */
    public final static String INTERACTION_REMOVE_DOWNLOAD = "INTERACTION_REMOVE_DOWNLOAD";
    public final static String INTERACTION_REMOVE_DOWNLOAD_FAIL = "INTERACTION_REMOVE_DOWNLOAD_FAIL";
    public final static String INTERACTION_DELETE = "INTERACTION_DELETE";
    public final static String INTERACTION_DEFAULT_CACHE_NUMBER = "INTERACTION_DEFAULT_CACHE_NUMBER";
    public final static String INTERACTION_DEFAULT_CACHE_RESOLUTION = "INTERACTION_DEFAULT_CACHE_RESOLUTION";
    /**
     * The next line is the off form of this value, made by inserting CANCEL_ after INTERACTION_,
     * the same pattern as the hardware acceleration pair below.
     */
    public final static String INTERACTION_ALLOW_NON_WIFI_DOWNLOADS = "INTERACTION_ALLOW_NON_WIFI_DOWNLOADS";
    public final static String INTERACTION_CANCEL_ALLOW_NON_WIFI_DOWNLOADS = "INTERACTION_CANCEL_ALLOW_NON_WIFI_DOWNLOADS";
    public final static String INTERACTION_NON_WIFI_REMINDER = "INTERACTION_NON_WIFI_REMINDER";

    //硬件加速
    public final static String INTERACTION_HARDWARE_ACCELERATION = "INTERACTION_HARDWARE_ACCELERATION";
    /**
     * The off counterpart of INTERACTION_HARDWARE_ACCELERATION, built by inserting CANCEL_ after
     * INTERACTION_.
     */
    public final static String INTERACTION_CANCEL_HARDWARE_ACCELERATION = "INTERACTION_CANCEL_HARDWARE_ACCELERATION";

    //青少年模式
    public final static String INTERACTION_OPEN_TEEN_MODE = "INTERACTION_OPEN_TEEN_MODE";
    /**
     * The open and close values differ in one word, while the set and quit-set values on the next
     * two lines form a second pair.
     */
    public final static String INTERACTION_CLOSE_TEEN_MODE = "INTERACTION_CLOSE_TEEN_MODE";
    public final static String INTERACTION_SET_TEEN_MODE = "INTERACTION_SET_TEEN_MODE";
    public final static String INTERACTION_QUIT_SET_TEEN_MODE = "INTERACTION_QUIT_SET_TEEN_MODE";

    //应用商店评分
    public final static String INTERACTION_APPSTORERATE_CANCEL = "INTERACTION_APPSTORERATE_CANCEL";
    /**
     * All five values share the INTERACTION_APPSTORERATE_ prefix, and RESEARCH is a prefix of
     * RESEARCH_SUBMIT, so only equals picks out one of them.
     */
    public final static String INTERACTION_APPSTORERATE_JUMP = "INTERACTION_APPSTORERATE_JUMP";
    public final static String INTERACTION_APPSTORERATE_RESEARCH = "INTERACTION_APPSTORERATE_RESEARCH";
    public final static String INTERACTION_APPSTORERATE_RESEARCH_SUBMIT = "INTERACTION_APPSTORERATE_RESEARCH_SUBMIT";
    public final static String INTERACTION_APPSTORERATE_SUBMIT = "INTERACTION_APPSTORERATE_SUBMIT";

    //数据上报
    public final static String INTERACTION_DISPLAY_DATA = "INTERACTION_DISPLAY_DATA";
    /**
     * Unlike INTERACTION_DISPLAY_DATA just above, PLAY_START, PLAY_DURATION, POPUP_WINDOW and
     * SEARCH_DATA have no prefix, and each value equals its field name.
     */
    public final static String PLAY_START = "PLAY_START";
    public final static String PLAY_DURATION = "PLAY_DURATION";
    public final static String POPUP_WINDOW = "POPUP_WINDOW";
    public final static String SEARCH_DATA = "SEARCH_DATA";


    //Bridge
    public final static String LOG_TYPE_EVENT = "LOG_TYPE_EVENT";
    /*******
     * H5 桥接接口 ACTION
     */
    //H5-用户信息
    public final static String GET_USER_INFO = "GET_USER_INFO";
    /**
     * Like GET_USER_INFO above, the value equals the field name, so a received string matches this
     * type only as that exact text.
     */
    public final static String GET_APP_INFO = "GET_APP_INFO";

    /**
     * This and the next value keep the H5_ prefix, unlike the two GET_ bridge types above.
     */
    public final static String H5_GET_DATA = "H5_GET_DATA";
    public final static String H5_POST_DATA = "H5_POST_DATA";

}
