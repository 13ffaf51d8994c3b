/*
 * Holds string identifiers for native components, groups and pages, grouped into three nested
 * classes that contain nothing but constants. Callers compare or pass the string values, not the
 * field names, and many values differ from their field names or repeat other values, so any lookup
 * must use the exact value. Every member is public static final String with a literal value, so
 * javac inlines it into calling code, and changing a value needs a rebuild of every class that
 * uses it.
 */
package com.valrerex.capability.router.im;

/**
 * Has no fields or methods of its own and serves only as a namespace for the three nested classes.
 */
public class LocationConstants {

    /**
     * Component-type identifiers; the class is static nested, so it is reachable as
     * LocationConstants.NativeCompId without an outer instance.
     */
    public static class NativeCompId {
        /**
         * The value matches the field name exactly in upper case, and String.equals is
         * case-sensitive, so "list" would not match.
         */
        public static final String LIST = "LIST";
        public static final String ITEM = "ITEM";
    }

    /**
     * Group identifiers, also static nested; references must use the class name exactly as
     * spelled, NatviveGroupId.
     */
    public static class NatviveGroupId {
        /**
         * The three positional groups hold values identical to their field names.
         */
        public static final String TOP_GROUP = "TOP_GROUP";
        public static final String CENTER_GROUP = "CENTER_GROUP";
        public static final String BOTTOM_GROUP = "BOTTOM_GROUP";

        /**
         * The second set of groups, after the blank line, also holds values equal to the field
         * names.
         */
        public static final String PLAY_GROUP = "PLAY_GROUP";
        public static final String TV_CONTENT = "TV_CONTENT";
        public static final String RELATED_INFO = "RELATED_INFO";
        /**
         * The field name is the short HOT, but the value is "HOT_SEARCH", so code matching strings
         * sees the longer text.
         */
        public static final String HOT = "HOT_SEARCH";
        /**
         * Likewise, AUTO holds "AUTO_SEARCH".
         */
        public static final String AUTO = "AUTO_SEARCH";

    }

    /**
     * Page identifiers. Unlike the two classes above, this is an inner (non-static) class, but its
     * fields are constant variables, which Java allows in an inner class, so
     * LocationConstants.NativePageId.APP_HOME resolves without creating any instance.
     */
    public class NativePageId {

        //首页
        public static final String APP_HOME = "APP_HOME";
        /**
         * This value keeps the APP_ prefix, while neighbours such as the drag-channel entry below
         * drop it ("DRAG_CHANNEL"), so the field prefix does not predict the value.
         */
        public static final String APP_AD_ITEM = "APP_AD_ITEM";
        //首页总配页面
        public static final String APP_LAYOUT_DRAG_CHANNEL = "DRAG_CHANNEL";

        /**
         * The value "SPORT_CALENDAR" shares little wording with the field name, so search by value
         * when tracing where this page id is handled.
         */
        public static final String APP_LAYOUT_MATCH_CALENDAR = "SPORT_CALENDAR";
        //双屏定位
        public static final String APP_DOUBLE_SCREEN_AREA_CLICK = "APP_DOUBLE_SCREEN_AREA_CLICK";
        //tv智屏
        public static final String APP_TV_APK = "TV_APK";
        /**
         * The field name and the value are spelled differently (CONTORAL versus "TV_CONTROAL"),
         * and string matching uses the value exactly as written.
         */
        public static final String APP_TV_CONTORAL = "TV_CONTROAL";
        public static final String APP_TV_SET = "TV_SET";
        //远场遥控
        public static final String APP_NO_REMOTE_CONTROL = "NO_REMOTE_CONTROL";
        /**
         * The remote-control ids below drop APP_ from their values; for example,
         * APP_FAR_TV_BIND_STATE holds "FAR_TV_BIND_STATE".
         */
        public static final String APP_FAR_TV_BIND_STATE = "FAR_TV_BIND_STATE";
        public static final String APP_MY_REMOTE_CONTROL = "MY_REMOTE_CONTROL";
        public static final String APP_TV_FAR_UNBIND = "TV_FAR_UNBIND";
        public static final String APP_TV_FAR_CONTROL = "TV_FAR_CONTROL";
        public static final String APP_TV_FAR_SET = "TV_FAR_SET";
        public static final String APP_TV_FAR_DETAIL = "TV_FAR_DETAIL";
        public static final String APP_TV_FAR_NUMBER_CONTROL = "TV_FAR_NUMBER_CONTROL";
        /**
         * The value repeats FAR twice, "FAR_TV_FAR_VOICE", mirroring the field name without its
         * APP_ prefix.
         */
        public static final String APP_FAR_TV_FAR_VOICE = "FAR_TV_FAR_VOICE";


        //个人中心 主页
        public static final String APP_MY_HOME = "MY_HOME";
        /**
         * "MY_HOME_NEW" and "MY_HOME" never compare equal, so each value must be handled on its
         * own.
         */
        public static final String APP_MY_HOME_NEW = "MY_HOME_NEW";
        // 观看历史
        public static final String APP_MY_VIEW_HISTORY = "MY_VIEW_HISTORY";
        //我的收藏
        public static final String APP_MY_FAVORITE = "MY_FAVORITE";
        //我的流量
        public static final String APP_MY_NETWORK_FLOW = "MY_NETWORK_FLOW";
        /**
         * APP_FLOW holds "MY_NETWORK_FLOW_OLD", which is distinct from the "MY_NETWORK_FLOW" value
         * of the network-flow field above, and the short field name does not show the suffix.
         */
        public static final String APP_FLOW = "MY_NETWORK_FLOW_OLD";
        //个中心-本地缓存
        public static final String APP_MY_LOCALCACHE = "MY_LOCALCACHE";
        //下载
        public static final String APP_DOWNLOAD = "DOWNLOAD";
        //个中心-反馈页
        public static final String APP_MY_FEEDBACK_PAGE = "FEEDBACK_PAGE";
        //个中心-反馈填写页
        public static final String APP_MY_FEEDBACK_COMMIT_PAGE = "FEEDBACK_COMMIT_PAGE";
        //个中心-我的预约
        public static final String APP_MY_APPOINT = "MY_APPOINT";
        //会员中心-我的购买
        public static final String APP_PURCHASE_HISTORY = "PURCHASE_HISTORY";
        //会员中心-权益中心
        public static final String APP_MEMBER_CENTER = "MEMBER_CENTER";
        //收银台
        public static final String APP_CHECK_OUT_COUNTER = "CHECK_OUT_COUNTER";
        //省会员收银台
        public static final String APP_PROVINCE_CHECK_OUT_COUNTER = "PROVINCE_CHECK_OUT_COUNTER";
        //会员中心-订单
        public static final String APP_MEMBER_ORDER = "MEMBER_ORDER";
        //咪咕包月-签约管理页
        public static final String APP_CONTRACT_MANAGE = "CONTRACT_MANAGE";
        //咪咕包月-签约提醒页
        public static final String APP_CONTRACT_TIP = "CONTRACT_TIP";
        //更多-个人中心-用户信息
        public static final String APP_PERSONAL_USER_INFORM = "APP_USER_INFORM";
        //编辑用户资料
        public static final String APP_EDIT_USER_PROFILE = "EDIT_USER_PROFILE";
        //账号安全
        public static final String APP_PERSONAL_SAFE = "APP_PERSONAL_SAFE";
        //咪咕一卡通（卡片持有者）
        public static final String APP_MY_CARD_HOLDER = "MY_CARD_HOLDER";
        //咪咕闪购
        public static final String APP_MIGU_PAY = "MIGU_PAY";
        //能量查询
        public static final String APP_ENERGY_QUERY = "ENERGY_QUERY";
        //预留分享入口
        public static final String APP_SHARE_AWARD = "SHARE_AWARD";
        //更多-设置
        public static final String APP_PERSONAL_SET = "MY_SET";
        //更多-APP 关于
        public static final String APP_PERSONAL_APP_REGARD = "APP_REGARD";
        //封禁页 模板页 -主流程
        public static final String APP_G_GUEST = "G_GUEST";
        //封禁页  个人页-旧流程
        public static final String APP_GK_PERSONAL = "GK_PERSONAL";
        //会员卡充值
        public static final String APP_VIP_CARD_CHARGE = "VIP_CARD_CHARGE";
        //绑定手机号
        public static final String APP_BIND_PHONE_NUM = "BIND_PHONE_NUM";
        //自唤醒
        public static final String AWAKE_SCREEN = "AWAKE_SCREEN";
        //冷启自动播放时长
        public static final String DETAIL_AUTO_PLAY_DEFAULT = "DETAIL_AUTO_PLAY_DEFAULT";

        //个中心-我的工作室-登录页
        public static final String SV_LOGIN_PAGE = "login";
        //个中心-我的工作室-封禁页
        public static final String APP_PERSON_PRODUCT_QUESTION = "APP_PERSON_PRODUCT_QUESTION";
        //个中心-我的工作室-个人中心页
        public static final String SV_USER_SPACE_PAGE = "SV_USER_SPACE_PAGE";
        //我要玩和我是内容生产者
        public static final String SV_SP_SQUARE = "SV_SP_SQUARE";
        //短剧播放页
        public static final String SV_SHORT_PLAY_DETAIL_PAGE = "SV_SHORT_PLAY_DETAIL_PAGE";
        /**
         * Most ids in this class are upper case, but the studio login id above is the lower-case
         * "login"; because String.equals is case-sensitive, it does not match "LOGIN".
         */
        public static final String SV_LONG_PLAY_DETAIL_PAGE = "SV_LONG_PLAY_DETAIL_PAGE";
        //个人中心-地址管理
        public static final String APP_PERSON_CENTER_ADRESS = "PERSON_CENTER_ADRESS";
        //个人中心-地址管理新增地址
        public static final String APP_PERSON_CENTER_ADD_ADRESS = "PERSON_CENTER_ADD_ADRESS";
        //个人中心-我的消息-留言
        public static final String APP_PERSON_CENTER_MSG_MESSAGE = "PERSON_CENTER_MSG_MESSAGE";
        //个人中心-我的消息-点赞
        public static final String APP_PERSON_CENTER_MSG_ZAN = "PERSON_CENTER_MSG_ZAN";
        //个人中心-我的消息-评论
        public static final String APP_PERSON_CENTER_MSG_COMMENT = "PERSON_CENTER_MSG_COMMENT";
        //个人中心-家庭组管理
        public static final String APP_MG_COMPANY_MANAGE = "MG_COMPANY_MANAGE";
        //个人中心-家庭组修改名称
        public static final String APP_MG_COMPANY_RESET_NAME = "MG_COMPANY_RESET_NAME";
        //个人中心-家庭组成员管理
        public static final String APP_MG_COMPANY_DEVICE = "MG_COMPANY_DEVICE";
        //个人中心-家庭组输入密码
        public static final String APP_MG_COMPANY_INPUT_PW = "MG_COMPANY_INPUT_PW";

        //签到流程开屏拉新页
        public static final String OPEN_SCREEN = "OPEN_SCREEN";
        /**
         * The field name has no APP_ prefix, yet the value adds an SV_ prefix: "SV_GK_RANK_PAGE".
         */
        public static final String GK_RANK_PAGE = "SV_GK_RANK_PAGE";

        //上传页
        public static final String APP_KEY_GK_UPLOAD_PAGE = "GK_UPLOAD_PAGE";
        //关注页
        public static final String APP_GK_FOLLOW = "GK_FOLLOW";
        //闭环测试页
        public static final String APP_GK_INTERFACE_TEST = "GK_INTERFACE_TEST";
        //播放页
        public static final String APP_GK_PLAY = "GK_PLAY";
        //注册页
        public static final String APP_GK_REISTER = "GK_REGISTER";
        //搜索页
        public static final String APP_GK_SEARCH = "GK_SEARCH";

        //账号封禁
        public static final String APP_GK_CLOSEN = "GK_CLOSEN";
        // 用户主页
        public static final String APP_GK_OTHER_PERSONAL = "GK_OTHER_PERSONAL";
        // 个人中心
        public static final String APP_GK_PERSON_CENTER = "GK_PERSON_CENTER";
        /**
         * Like the other GK entries, the value drops APP_ and keeps GK_. The register entry above
         * is named APP_GK_REISTER but holds "GK_REGISTER".
         */
        public static final String APP_GK_FAN = "GK_FAN";

        //直播
        public static final String APP_LIVE = "LIVE";

        //发现-更多
        public static final String APP_LOOK_MORE = "LOOK_MORE";

        //PP体育
        //pp体育球队列表页
        public static final String APP_PPTV_TEAM_LIST = "PPTV_TEAM_LIST";
        //球员明细页
        public static final String APP_PPTV_PLAYER_DETAIL = "PPTV_PLAYER_DETAIL";
        //球队详情页
        public static final String APP_PPTV_TEAM_DETAIL = "PPTV_TEAM_DETAIL";
        //pp体育赛程页
        public static final String APP_PP_SPORT_MATCH_SCHEDULE = "MATCH_SCHEDULE";
        /**
         * "MATCH_SCHEDULE_VS" differs from "MATCH_SCHEDULE" only by a suffix. A
         * startsWith("MATCH_SCHEDULE") test would also match this value, "MATCH_SCHEDULE_RANK" and
         * "MATCH_SCHEDULE_LIST", so only equals separates them.
         */
        public static final String APP_PP_SPORT_MATCH_SCHEDULE_VS = "MATCH_SCHEDULE_VS";
        //pptv个人中心
        public static final String APP_PP_SPORT_CENTER = "SPORT_CENTER";
        /**
         * Neither the name nor the value carries an APP_ prefix.
         */
        public static final String SPORT_CARDS = "SPORT_CARDS";
        //积分详情
        public static final String RANK_DETAIL = "6afa81677f30412fb0e1a91ddc3e4351";
        //点播详情页
        public static final String APP_PLAY_DETAIL = "PLAY_DETAIL";
        //全屏页
        public static final String APP_PLAY_DETAIL_FULL_SCREEN = "PLAY_DETAIL_FULL_SCREEN";
        //点播下载详情页
        public static final String APP_PLAY_EPISODE_DOWNLOAD = "PLAY_EPISODE_DOWNLOAD";
        //直播详情页
        public static final String APP_PLAY_LIVE_DETAIL = "PLAY_LIVE_DETAIL";
        //直播详情页全屏页
        public static final String APP_PLAY_LIVE_DETAIL_FULL_SCREEN = "PLAY_LIVE_DETAIL_FULL_SCREEN";
        //新直播详情页
        public static final String APP_NEW_LIVE_DETAIL_PAGE = "NEW_LIVE_DETAIL_PAGE";
        //回看详情页
        public static final String APP_PLAY_BACK = "2ad94ae573cc4c3da5283b134285cdfc";
        //比赛详情页
        public static final String MATCH_SCHEDULE_DETAIL = "a7dd1078c58d4ab08d8464f3a7f3c906";
        //比赛排行
        public static final String MATCH_SCHEDULE_RANK = "MATCH_SCHEDULE_RANK";
        //融合播放
        public static final String APP_MULTI_PLAY = "MULTI_PLAY";
        /**
         * "MULTI_CHANNEL" is a separate key from the "MULTI_PLAY" value above.
         */
        public static final String APP_MULTI_CHANNEL = "MULTI_CHANNEL";

        //融合播放详情页面，分集
        public static final String APP_EPISODE = "EPISODE";
        //融合播放详情页面，分集选择
        public static final String APP_EPISODE_SELECT = "EPISODE_SELECT";
        //融合播放详情页面， 分集下载
        public static final String APP_EPISODE_DOWNLOAD = "EPISODE_DOWNLOAD";

        //分享
        public final static String APP_WORLDCUP_SHARE = "WC_SHARE";
        //描述
        public final static String APP_WORLDCUP_DESC = "WC-DESC";
        //我的竞猜
        public final static String APP_WORLDCUP_MY_GUESS = "WC_MY_GUESS";
        //更多竞猜
        public final static String APP_WORLDCUP_MORE_GUESS = "WC_MORE_GUESS";
        //赛程预约
        public final static String APP_WORLDCUP_MORE_INTERACTION = "WC_MORE_INTERACTION";
        //伴你看球
        public final static String APP_WORLDCUP_MORE_EXPLANATIONLIST = "WC_MORE_EXPLANATIONLIST";
        //数据
        public final static String APP_WORLDCUP_MATCH_DATA = "WC-MATCHDATA";
        //点赞
        public final static String APP_WORLDCUP_PRAIS = "WC_PRAIS";
        //评论
        public final static String APP_WORLDCUP_COMMENT = "WC_COMMENT";
        //预约
        public final static String APP_WORLDCUP_RESERVE = "WC_RESERVE";

        //多场直播
        public final static String APP_WORLDCUP_MULTI_MATCH_ON_LIVE = "WC-MULTIONLIVE";
        /**
         * The world-cup values mix separators: "WC-LIVE", "WC-DESC" and "WC-MULTIONLIVE" use
         * hyphens, while "WC_SHARE" uses an underscore, so joining "WC_" with a suffix would not
         * rebuild these ids.
         */
        public final static String APP_WORLDCUP_PAGE_LIVE = "WC-LIVE";
        //赛程主页 赛事
        public final static String APP_WORLDCUP_MAIN_MATCH_LIST = "MATCH_SCHEDULE_LIST";
        //球队列表
        public final static String APP_WORLDCUP_TEAM_LIST = "WC-TEAMS";
        //球队详情
        public final static String APP_WORLDCUP_TEAM_DETAIL = "WC-TEAM-DETAIL";
        //球员详情
        public final static String APP_WORLDCUP_PLAYER_DETAIL = "WC-PLAYER-DETAIL";
        //多场聊天室频道发现页
        public final static String APP_WORLDCUP_CHATROOM = "WC-CHATROOM";
        //消息框架
        public final static String SCAN_MESSAGE = "SCAN_MESSAGE";
        //首页多屏强制登录引导
        public final static String MIGU_CALL_LEVEL_DIALOG_FRAGMENT = "MIGU_CALL_LEVEL_DIALOG_FRAGMENT";
        //AI以图搜图
        public final static String ZOOM_IMAGE_ACTIVITY = "ZOOM_IMAGE_ACTIVITY";

        /**
         * These three values equal their field names and have no prefix.
         */
        public final static String CHAT_NEW_FRAGMENT = "CHAT_NEW_FRAGMENT";
        public final static String COMPERE_FRAGMENT = "COMPERE_FRAGMENT";
        public final static String CHARACTERISTIC_THEATRE = "CHARACTERISTIC_THEATRE";
        //直播间
        public final static String APP_WORLDCUP_DETAIL = "WORLDCUP_DETAIL";
        //世界杯播放详情页（四个页面共用同一路由）
        public final static String APP_WORLDCUP_CUP_DETAIL_PATH = "WC_WorldCupPlayDetailActivity";
        /**
         * This field, the two below it and APP_WORLDCUP_CUP_DETAIL_PATH all hold
         * "WC_WorldCupPlayDetailActivity". Comparing by value cannot tell the four apart, and
         * using two of them as case labels in one switch fails to compile with a duplicate label.
         */
        public final static String APP_WORLDCUP_CUP_DETAIL_FULL_SCREEN = "WC_WorldCupPlayDetailActivity";
        public final static String APP_WORLDCUP_CUP_LIVE_DETAIL_PATH = "WC_WorldCupPlayDetailActivity";
        public final static String APP_WORLDCUP_CUP_LIVE_DETAIL_FULL_SCREEN = "WC_WorldCupPlayDetailActivity";
        //直播间页面-精选合集
        public final static String APP_WORLDCUP_RECOMMENDATION = "APP_WORLDCUP_RECOMMENDATION";
        //直播间页面-精彩时刻 播放页精彩时刻播放
        public final static String APP_WORLDCUP_WONDERFUL_MOMENTS = "APP_WORLDCUP_WONDERFUL_MOMENTS";
        //直播间页面-精彩回放 播放页精彩回放播放
        public final static String APP_WORLDCUP_REPLAY = "APP_WORLDCUP_REPLAY";
        //点播详情页大屏
        public final static String APP_PLAYDETAIL_LARGE_SIZE = "DETAIL_PAGE_BIG_SCREEN";
        //播放页大屏
        public final static String APP_PLAYDETAIL_LARGE_SIZE_TV = "PLAY_PAGE_BIG_SCREEN";

        //选择关注球队
        public final static String CHOOSE_FOCUS_TEAM = "CHOOSE_FOCUS_TEAM";
        /**
         * The value drops the APP_ prefix that the field name carries.
         */
        public final static String APP_SEARCH_IQIYI_MIDDLE = "SEARCH_IQIYI_MIDDLE";
        //AI搜索
        public final static String APP_SEARCH_BY_AI = "APP_SEARCH_BY_AI";
        //AI搜索-更多
        public final static String APP_SEARCH_BY_AI_LOOK_MORE = "APP_SEARCH_BY_AI_LOOK_MORE";
        //AI搜索-详情
        public final static String APP_SEARCH_BY_AI_SERVICE = "SEARCH_BY_AI_SERVICE";
        //TV搜索
        public final static String TV_APPS_SEARCH = "TV_APPS_SEARCH";
        /**
         * "TV_APPS_ALL_SEARCH" and "TV_APPS_SEARCH" are distinct keys that differ only by ALL_.
         */
        public final static String TV_APPS_ALL_SEARCH = "TV_APPS_ALL_SEARCH";
        //TV应用详情
        public final static String TV_APPS_DETAIL = "TV_APPS_DETAIL";
        public final static String TV_UNITE_CONTROL_HELPER_ACTIVITY = "TV_UNITE_CONTROL_HELPER_ACTIVITY";
        //搜索数据流埋点
        public final static String APP_HOME_SEARCH = "HOME_SEARCH";
        /**
         * Among the four search-flow ids, only the first value gains a leading HOME_, becoming
         * "HOME_SEARCH".
         */
        public final static String APP_SEARCH_SHOW_MORE = "SEARCH_SHOW_MORE";
        /**
         * "SEARCH_MORE" and "SEARCH_SHOW_MORE" differ only by SHOW_, so equals is needed to tell
         * them apart.
         */
        public final static String APP_SEARCH_MORE = "SEARCH_MORE";
        public final static String APP_SEARCH_SUGGEST = "SEARCH_SUGGEST";

        /**
         * This value drops APP_SHOW_ ("COMMENT_DETAIL"), while the next two keep the whole field
         * name as their value.
         */
        public static final String APP_SHOW_COMMENT_DETAIL = "COMMENT_DETAIL";
        public static final String APP_SHOW_STAR_DETAIL = "APP_SHOW_STAR_DETAIL";
        public static final String APP_SHOW_ALL_COMMENT = "APP_SHOW_ALL_COMMENT";
    }
}
