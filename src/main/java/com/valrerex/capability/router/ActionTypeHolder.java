/*
 * Defines string codes for actions as public static final constants, grouped by the comment
 * headings into navigation jumps, player and page interactions, payment results, tabs, downloads,
 * small-window play, app-store rating, ads and event-specific codes. The class has no state and no
 * methods; callers only read the constants statically. Each field is a compile-time constant, so
 * the Java compiler copies its value into every class that uses it, and a changed value reaches
 * those classes only when they are recompiled. Most values equal their field names, but several
 * differ, and a few fields share a value with another field.
 */
package com.valrerex.capability.router;

/**
 * It is abstract so it cannot be instantiated, but it declares no abstract members, so a subclass
 * inherits every constant without having to implement anything.
 */
public abstract class ActionTypeHolder {

    //打开某个详情页，用于关注逻辑
    public static final String JUMP_DETAIL_PAGE = "JUMP_DETAIL_PAGE";
    //分享跳转
    public static final String JUMP_SHARE = "JUMP_SHARE";
    //老版本的跳转 打开栈页面
    public static final String JUMP_INNER_PAGE = "JUMP_INNER_PAGE";
    //新的跳转 打开栈页面
    public static final String JUMP_INNER_NEW_PAGE = "JUMP_INNER_NEW_PAGE";
    //跳转到web页面
    public static final String JUMP_H5_BY_WEB_VIEW = "JUMP_H5_BY_WEB_VIEW";
    //跳转到外部浏览器
    public static final String JUMP_H5_BY_OS_BROWSER = "JUMP_H5_BY_OS_BROWSER";
    //跳转到外部APP  scheme 对接协议
    public static final String JUMP_OUTTER_APP = "JUMP_OUTTER_APP";

    //录制
    public static final String INTERACTION_RECORD_CLICK = "INTERACTION_RECORD_CLICK";
    //截屏
    public static final String INTERACTION_SCREENSHOT_CLICK = "INTERACTION_SCREENSHOT_CLICK";
    //横屏点赞
    public static final String INTERACTION_THUMB_CLICK = "INTERACTION_THUMB_CLICK";
    //快捷键
    public static final String INTERACTION_HOT_KEY = "INTERACTION_HOT_KEY";

    //后台规则播放视频
    public static final String INTERACTION_PLAY = "INTERACTION_PLAY";
    //后台规则暂停视频
    public static final String INTERACTION_PAUSE = "INTERACTION_PAUSE";
    //视屏连续播放
    public static final String INTERACTION_CONTINUE_VIDEO = "INTERACTION_CONTINUE_VIDEO";
    //视屏下一集
    public static final String INTERACTION_NEXT_VIDEO = "INTERACTION_NEXT_VIDEO";

    //播放倍速
    public static final String INTERACTION_PLAY_SIZE = "INTERACTION_PLAY_SIZE";
    //外链
    public static final String INTERACTION_LINK_CLICK = "INTERACTION_LINK_CLICK";
    //调起红包激活
    public static final String INTERACTION_OPEN_BONUS = "INTERACTION_OPEN_BONUS";
    //暂停点击
    public static final String INTERACTION_PLAY_OR_PAUSE = "INTERACTION_PLAY_OR_PAUSE";


    //开通/续费会员
    public static final String BUY_USER_MEMBER_TYPE = "BUY_USER_MEMBER_TYPE";
    //创建订单成功
    public static final String CREATE_ORDER_SUCCESS = "CREATE_ORDER_SUCCESS";
    //创建订单失败
    public static final String CREATE_ORDER_FAIL = "CREATE_ORDER_FAIL";
    //支付成功
    public static final String PAY_SUCCESS = "PAY_SUCCESS";
    //支付失败
    public static final String PAY_FAIL = "PAY_FAIL";
    //支付取消
    public static final String PAY_CANCEL = "PAY_CANCEL";
    //调取收银台
    public static final String CHECKOUT_PAYMENT = "CHECKOUT_PAYMENT";

    //分享-跳转二级活动页
    public static final String SHARING_TASK = "SHARING_TASK";
    //计算高度
    public static final String CALCULATE_HEIGHT = "CALCULATE_HEIGHT";
    //播放时长
    public static final String PLAY_DURATION = "PLAY_DURATION";
    //观看-跳转直播间
    public static final String VIEWING_TASK = "VIEWING_TASK";
    //公众号关注
    public static final String INTERACTION_SUBSCRIBE = "INTERACTION_SUBSCRIBE";

    //跳转登录
    public static final String INTERACTION_LOGIN = "INTERACTION_LOGIN";
    /**
     * It has no heading of its own and sits in the login group; its value differs from
     * JUMP_DETAIL_PAGE, so a string comparison never treats the two as one.
     */
    public static final String CONTINUE_DETAIL_PAGE = "CONTINUE_DETAIL_PAGE";

    //点赞
    public static final String INTERACTION_LIKE = "INTERACTION_LIKE";
    //弹幕输入
    public static final String INTERACTION_CHAT_INPUT = "INTERACTION_CHAT_INPUT";
    //评论
    public static final String INTERACTION_COMMENT = "INTERACTION_COMMENT";
    //分享
    public static final String INTERACTION_SHOT = "INTERACTION_SHOT";
    //分享
    public static final String USER_INTERACTION_SHARE = "USER_INTERACTION_SHARE";
    //分享
    public static final String USER_INTERACTION_IMAGE_SHARE = "USER_INTERACTION_IMAGE_SHARE";
    //横屏二维码提交
    public static final String USER_INTERACTION_SHARE_SUBMIT = "USER_INTERACTION_SHARE_SUBMIT";
    //倍速切换
    public static final String INTERACTION_CHANGE_SPEED = "INTERACTION_CHANGE_SPEED";
    //音量/亮度调节
    public static final String INTERACTION_CHANGE_VOLUME = "INTERACTION_CHANGE_VOLUME";
    /**
     * It falls under the volume/brightness heading above together with INTERACTION_CHANGE_VOLUME
     * but has its own value, so the two adjustments can be told apart.
     */
    public static final String INTERACTION_CHANGE_LIGHT = "INTERACTION_CHANGE_LIGHT";
    //直播点播切换
    public static final String INTERACTION_CHANGE_LIVE = "INTERACTION_CHANGE_LIVE";
    //取关
    public static final String INTERACTION_CANCEL_SUBSCRIBE = "INTERACTION_CANCEL_SUBSCRIBE";
    //取消点赞
    public static final String INTERACTION_CANCEL_LIKE = "INTERACTION_CANCEL_LIKE";
    //弹幕开关点击
    public static final String INTERACTION_DANMAKU = "INTERACTION_DANMAKU";
    //弹幕设置
    public static final String INTERACTION_DANMAKU_SETTING = "INTERACTION_DANMAKU_SETTING";
    //弹幕发送
    public static final String INTERACTION_SEND_DANMAKU = "INTERACTION_SEND_DANMAKU";
    //选集
    public static final String INTERACTION_EPISODE = "INTERACTION_EPISODE";
    //取消收藏
    public static final String INTERACTION_DEL_TO_FAVOURITE = "INTERACTION_DEL_TO_FAVOURITE";

    //按钮功能区分
    //添加收藏
    public static final String INTERACTION_ADD_TO_FAVOURITE = "INTERACTION_ADD_TO_FAVOURITE";
    //充值
    public static final String INTERACTION_OPEN_BONUS_CLICK = "INTERACTION_OPEN_BONUS";
    //继续开启红包
    public static final String INTERACTION_CONTINUE_OPEN_BONUS = "INTERACTION_CONTINUE_OPEN_BONUS";
    //领取
    public static final String INTERACTION_BONUS_CLICK = "INTERACTION_BONUS";
    //送礼
    public static final String INTERACTION_SEND_GIFTS = "INTERACTION_SEND_GIFTS";
    //家庭影院
    public static final String INTERACTION_TV= "INTERACTION_TV";
    //Tab切换
    public static final String CLICK_BOTTOM_TAB = "CLICK_BOTTOM_TAB";
    /**
     * The field name starts with INTERACTION_ but the value is CLICK_SECOND_TAB, which follows the
     * pattern of CLICK_BOTTOM_TAB and CLICK_TOP_TAB; anything that compares strings sees the
     * value, not the field name.
     */
    public static final String INTERACTION_SECOND_TAB_CLICK = "CLICK_SECOND_TAB";
    /**
     * Its value equals its name; the only difference from the bottom-tab and second-tab codes is
     * the TOP part.
     */
    public static final String CLICK_TOP_TAB = "CLICK_TOP_TAB";
    /**
     * It differs from CLICK_TOP_TAB only in the EXPOSE_ prefix, so showing the top tab and
     * clicking it produce separate codes.
     */
    public static final String EXPOSE_TOP_TAB = "EXPOSE_TOP_TAB";
    //返回id区分--直播back or go to back
    public static final String LIVING_OR_BACK_CLICK = "LIVING_OR_BACK_CLICK";
    //返回
    public static final String BACKBUTTON_CLICK = "BACKBUTTON_CLICK";
    //半屏返回
    public static final String BACKBUTTON_HALF_CLICK = "BACKBUTTON_HALF_CLICK";

    //下载
    public static final String INTERACTION_DOWNLOAD = "INTERACTION_DOWNLOAD";
    //删除下载
    public static final String INTERACTION_REMOVE_DOWNLOAD = "INTERACTION_REMOVE_DOWNLOAD";
    //删除下载失败
    public static final String INTERACTION_REMOVE_DOWNLOAD_FAIL = "INTERACTION_REMOVE_DOWNLOAD_FAIL";
    //线缆店播
    public static final String INTERACTION_TV_PLAY = "INTERACTION_TV_PLAY";
    //全屏
    public static final String INTERACTION_FULL_SCREEN= "INTERACTION_FULL_SCREEN";
    //关注按钮
    public static final String INTERACTION_FOCUS_CLICK= "INTERACTION_FOCUS";
    //关注取消按钮
    public static final String INTERACTION_CANCEL_FOCUS_CLICK= "INTERACTION_CANCEL_FOCUS";

    //家庭影院
    public static final String INTERACTION_TV_PROGRAM= "INTERACTION_TV_PROGRAM";
    /**
     * This field and the next two belong under the home-theater heading above with
     * INTERACTION_TV_PROGRAM, and each holds a distinct value equal to its name.
     */
    public static final String INTERACTION_TV_NAME= "INTERACTION_TV_NAME";
    public static final String INTERACTION_TV_CHANNEL= "INTERACTION_TV_CHANNEL";
    /**
     * This one is distinct from INTERACTION_TV and INTERACTION_TV_PLAY, which are declared
     * earlier.
     */
    public static final String INTERACTION_CHANGE_TV = "INTERACTION_CHANGE_TV";

    //扭蛋
    public static final String GEEK_PLUS_CLICK = "GEEK_PLUS_CLICK";

    //小窗点击按钮ID区分--取消小窗播放 or 返回小屏/全屏
    public static final String INTERACTION_CANCEL_SMALL_WINDOW_PLAY = "INTERACTION_CANCEL_SMALL_WINDOW_PLAY";
    /**
     * It holds the same string as INTERACTION_CANCEL_SMALL_WINDOW_PLAY, so equals() treats them as
     * one action, and the two cannot both be case labels in one switch. As the heading notes, the
     * button id is what separates them.
     */
    public static final String INTERACTION_BACK_TO_HALFORFULL_SCREEN = "INTERACTION_CANCEL_SMALL_WINDOW_PLAY";
    /**
     * It sits under the small-window heading with its own value; AD_INTERACTION_MUTE_PLAY further
     * down is a different string.
     */
    public static final String INTERACTION_MUTE_PLAY = "INTERACTION_MUTE_PLAY";
    //小窗播放、点击、曝光
    public static final String INTERACTION_SMALL_WINDOW_PLAY = "INTERACTION_SMALL_WINDOW_PLAY";
    /**
     * Its value is unique and matches its name, so small-window clicks are kept apart from
     * small-window play and expose.
     */
    public static final String INTERACTION_SMALL_WINDOW_CLICK = "INTERACTION_SMALL_WINDOW_CLICK";
    /**
     * It completes the play/click/expose trio from the heading above.
     */
    public static final String INTERACTION_SMALL_WINDOW_EXPOSE = "INTERACTION_SMALL_WINDOW_EXPOSE";

    /**
     * The value is INTERACTION_MULTI_SCREEN, not the field name. The MUILTI_ codes further down
     * are different strings.
     */
    public static final String MULTI_SCREEN_CLICK = "INTERACTION_MULTI_SCREEN";
    /**
     * The value puts CANCEL before MULTI_SCREEN, in the opposite order from the field name.
     */
    public static final String MULTI_SCREEN_CLICK_CANCEL = "INTERACTION_CANCEL_MULTI_SCREEN";
    //缓存事件
    public static final String INTERACTION_DOWNLOAD_FAIL = "INTERACTION_DOWNLOAD_FAIL";
    /**
     * The value is INTERACTION_CACHING, without the DOWNLOAD part that INTERACTION_DOWNLOAD_FAIL
     * keeps.
     */
    public static final String INTERACTION_DOWNLOAD_CACHING = "INTERACTION_CACHING";
    /**
     * The value is INTERACTION_CACHE_START, which likewise leaves out DOWNLOAD.
     */
    public static final String INTERACTION_DOWNLOAD_CACHE_START = "INTERACTION_CACHE_START";

    /**
     * It is separate from INTERACTION_LOGIN and USER_LOGIN; all three hold different strings.
     */
    public static final String INTERACTION_LOGIN_SUCCESS = "INTERACTION_LOGIN_SUCCESS";

    //播放器交互
    public static final String INTERACTION_LOCK = "INTERACTION_LOCK";
    public static final String INTERACTION_MORE_SETTING = "INTERACTION_MORE_SETTING";
    /**
     * INTERACTION_RATE and the next field, INTERACTION_RATE_CHANGE, are two distinct codes, and
     * both differ from INTERACTION_CHANGE_SPEED and INTERACTION_PLAY_SIZE, which are declared
     * earlier.
     */
    public static final String INTERACTION_RATE = "INTERACTION_RATE";
    public static final String INTERACTION_RATE_CHANGE = "INTERACTION_RATE_CHANGE";
    public static final String INTERACTION_REPLAY = "INTERACTION_REPLAY";
    public static final String INTERACTION_SEE_MORE = "INTERACTION_SEE_MORE";
    /**
     * Its value equals its name, as with every field in this player group.
     */
    public static final String INTERACTION_SKIP_SWITCHER = "INTERACTION_SKIP_SWITCHER";
    /**
     * The spelling STRANSCRIBE is in both the name and the value, so callers must match it
     * exactly.
     */
    public static final String INTERACTION_STRANSCRIBE = "INTERACTION_STRANSCRIBE";
    public static final String INTERACTION_SUBTITLE = "INTERACTION_SUBTITLE";
    public static final String INTERACTION_TIMER_CLOSE = "INTERACTION_TIMER_CLOSE";
    public static final String INTERACTION_TOUCH_SEEKBAR = "INTERACTION_TOUCH_SEEKBAR";
    public static final String INTERACTION_VR = "INTERACTION_VR";
    public static final String INTERACTION_APP_FLOW = "INTERACTION_APP_FLOW";
    /**
     * It has no INTERACTION_ prefix even though it sits in the player group, and it is distinct
     * from PLAY_DURATION.
     */
    public static final String PLAY_START = "PLAY_START";
    /**
     * It also has no prefix; its value is exactly POPUP_WINDOW.
     */
    public static final String POPUP_WINDOW = "POPUP_WINDOW";

    //图片
    public static final String INTERACTION_PHOTO_DOWNLOAD = "INTERACTION_PHOTO_DOWNLOAD";
    /**
     * It is distinct from INTERACTION_PHOTO_DOWNLOAD, and both values equal their names.
     */
    public static final String INTERACTION_VIEW_ORIGINAL_PHOTO = "INTERACTION_VIEW_ORIGINAL_PHOTO";

    //应用商店评分
    public static final String INTERACTION_APPSTORERATE_CANCEL = "INTERACTION_APPSTORERATE_CANCEL";
    /**
     * The five app-store rating codes share the INTERACTION_APPSTORERATE_ prefix and differ only
     * in their suffix.
     */
    public static final String INTERACTION_APPSTORERATE_JUMP = "INTERACTION_APPSTORERATE_JUMP";
    public static final String INTERACTION_APPSTORERATE_RESEARCH = "INTERACTION_APPSTORERATE_RESEARCH";
    /**
     * RESEARCH_SUBMIT and the plain SUBMIT on the next line are separate values.
     */
    public static final String INTERACTION_APPSTORERATE_RESEARCH_SUBMIT = "INTERACTION_APPSTORERATE_RESEARCH_SUBMIT";
    public static final String INTERACTION_APPSTORERATE_SUBMIT = "INTERACTION_APPSTORERATE_SUBMIT";

    //广告商城
    //点击上方广告
    public static final String AD_BACKBUTTON_CLICK = "AD_BACKBUTTON_CLICK";

    //点击上方广告
    public static final String AD_BACKBUTTON_HALF_CLICK = "AD_BACKBUTTON_HALF_CLICK";
        /**
         * The deeper indentation has no effect; this and the next two lines are ordinary fields of
         * the same class.
         */
        public static final String AD_FULL_SCREEN_CLICK = "AD_FULL_SCREEN_CLICK";
        /**
         * The AD_ prefix makes this a different string from INTERACTION_MUTE_PLAY.
         */
        public static final String AD_INTERACTION_MUTE_PLAY = "AD_INTERACTION_MUTE_PLAY";
        /**
         * Its value equals its name and shares no part with JUMP_DETAIL_PAGE.
         */
        public static final String AD_DETAIL = "AD_DETAIL";

    //关联词点击
    public static final String ASSOCIATIONAL_WORD_CLICK = "ASSOCIATIONAL_WORD_CLICK";


    //-------------------------------------------------世界杯-------------------------------------------------
    public static final String WC_CHATROOM_PAGE = "WC_CHATROOM_PAGE";//世界杯-聊天室

    /**
     * Like every WC_ code, its value equals its name and ends in _PAGE.
     */
    public static final String WC_DESC_PAGE = "WC_DESC_PAGE";//世界杯-盘后解说

    public static final String WC_MATCHDATA_PAGE = "WC_MATCHDATA_PAGE";//世界杯-赛事数据

    public static final String WC_LIVE_PAGE = "WC_LIVE_PAGE";//世界杯-文字直播

    //-------------------------------------------------明星会-------------------------------------------------
    public static final String LOSE_INTEREST_CLICK_SHILED = "INTERACTION_SHIELD"; //不感兴趣按钮

    /**
     * The value is INTERACTION_SHIELD_SUBMIT, which pairs with the INTERACTION_SHIELD value on the
     * line above rather than with the LOSE_INTEREST_ names.
     */
    public static final String LOSE_INTEREST_CLICK_SUBMIT = "INTERACTION_SHIELD_SUBMIT"; //不感兴趣按钮下的tab选择

    public static final String SUPPORT_TEAMS = "SUPPORT_TEAMS"; //为你的队伍加油

    /**
     * This field and GOING_ON_OPERATING carry the same trailing note, but they hold different
     * values.
     */
    public static final String SHUT_DOWN = "SHUT_DOWN"; //射箭关单次/关多次

    public static final String GOING_ON_OPERATING = "GOING_ON_OPERATING"; //射箭关单次/关多次

    /**
     * It is separate from MORE_EXPLANATIONLIST and INTERACTION_MORE_SETTING.
     */
    public static final String MORE_INTERACTION = "MORE_INTERACTION"; //更多

    public static final String MORE_EXPLANATIONLIST = "MORE_EXPLANATIONLIST"; //变更解说弹框

    /**
     * The three MUILTI_ codes keep that spelling in their values, so they never match the
     * INTERACTION_MULTI_SCREEN values declared earlier.
     */
    public static final String MUILTI_INTERACTION_FULL_SCREEN = "MUILTI_INTERACTION_FULL_SCREEN"; //多屏点击

    public static final String MUILTI_FULL_SCREEN_BACK = "MUILTI_FULL_SCREEN_BACK"; //多屏点击返回按钮

    public static final String MUILTI_INTERACTION_CLOSE = "MUILTI_INTERACTION_CLOSE"; //退出多屏点击

    /**
     * Its value keeps the MGH_ prefix, unlike several MGH_ fields below whose values start with
     * INTERACTION_.
     */
    public static final String MGH_TEAM_INFO_CLICK = "MGH_TEAM_INFO_CLICK"; //球队信息

    public static final String MY_GUESS = "MY_GUESS"; //我的竞猜

    /**
     * The value is INTERACTION_BACK_TO_LIVE, not the field name.
     */
    public static final String MGH_BACK_LIVING_CLICK = "INTERACTION_BACK_TO_LIVE"; //返回直播间

    /**
     * Its value is MGH_CALL_CLICK, while MGH_CALL_RULE_CLICK below holds INTERACTION_CALL_CLICK,
     * so the two are separate strings despite their similar names.
     */
    public static final String MGH_CALL_CLICK = "MGH_CALL_CLICK"; //点击求援

    /**
     * The value is INTERACTION_ADD_TEAM_CLICK, which differs from INTERACTION_ADD_TEAM on the next
     * line only by the _CLICK suffix.
     */
    public static final String MGH_CALL_JOIN_TEAM_CLICK = "INTERACTION_ADD_TEAM_CLICK"; //点击加入队伍

    public static final String INTERACTION_ADD_TEAM = "INTERACTION_ADD_TEAM"; //加入队伍

    /**
     * Its value contains CALL_CLICK even though the note describes the rules click.
     */
    public static final String MGH_CALL_RULE_CLICK = "INTERACTION_CALL_CLICK"; //点击玩法规则

    /**
     * The value is INTERACTION_CHAT_CHANGE; the landscape variant on the next line keeps its MGH_
     * name as its value.
     */
    public static final String MGH_CHAT_CHANGE_CLICK = "INTERACTION_CHAT_CHANGE"; //切换聊天室点击

    public static final String MGH_CHANGE_BARRAGE_FULL_CLICK = "MGH_CHANGE_BARRAGE_FULL_CLICK"; //切换横屏聊天室点击

    /**
     * The value is INTERACTION_CHAT_FREEZE, not the field name.
     */
    public static final String MGH_CHAT_FREEZE = "INTERACTION_CHAT_FREEZE"; //冻屏

    public static final String SEARCH_DATA = "SEARCH_DATA"; //搜索按钮点击

    /**
     * The SUC/ERR codes in the trailing note are not part of this constant, which holds only the
     * action name.
     */
    public static final String H5_GET_DATA = "H5_GET_DATA"; //获取数据-成功-SUC = 0/失败ERR = -1

    public static final String H5_POST_DATA = "H5_POST_DATA"; //调起数据

    /**
     * GK_FOCUS and GK_UNFOCUS are distinct from the INTERACTION_FOCUS and INTERACTION_CANCEL_FOCUS
     * values.
     */
    public static final String GK_FOCUS = "GK_FOCUS"; //关注推荐标签

    public static final String GK_UNFOCUS = "GK_UNFOCUS"; //取消关注推荐标签

    /**
     * EXPOSE_PROGRAM_DATA and EXPOSE_DATA differ only by PROGRAM_, so both must be matched
     * exactly.
     */
    public static final String EXPOSE_PROGRAM_DATA = "EXPOSE_PROGRAM_DATA"; //曝光数据

    public static final String EXPOSE_DATA = "EXPOSE_DATA"; //曝光Tip点击

    /**
     * GET_USER_INFO and GET_APP_INFO are plain codes whose values equal their names.
     */
    public static final String GET_USER_INFO = "GET_USER_INFO"; //获取用户状态

    public static final String GET_APP_INFO = "GET_APP_INFO"; //获取应用基础信息

    /**
     * It is distinct from INTERACTION_LOGIN and INTERACTION_LOGIN_SUCCESS, although all three
     * concern login.
     */
    public static final String USER_LOGIN = "USER_LOGIN"; //根据App信息的错误码推断用户登陆状态



}
