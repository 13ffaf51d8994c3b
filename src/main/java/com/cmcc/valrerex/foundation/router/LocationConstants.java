/*
 * Defines string keys that name native page groups, component kinds and pages for routing lookups.
 * Every member is a public static final String held in a nested class, so there are no methods, no
 * instances and no shared mutable state. NatviveGroupId covers page sections and search panels,
 * NativeCompId covers the two component kinds, and NativePageId holds the page ids that callers
 * compare against or pass when they route. Each value is a compile-time constant, so the compiler
 * copies it into every class that reads it. A changed value therefore reaches a caller only after
 * that caller is recompiled.
 */
package com.cmcc.valrerex.foundation.router;

/**
 * 全局路由定位常量，比如页面的定义等等
 */

public abstract class LocationConstants {

    /**
     * 本地页面分组
     */
    public static class NatviveGroupId {
        /**
         * The four position groups TOP, PLAY, CENTER and BOTTOM each hold a value equal to the
         * field name, so a group key read from data matches its field name one to one.
         */
        public static final String TOP_GROUP = "TOP_GROUP";
        public static final String PLAY_GROUP = "PLAY_GROUP";
        public static final String CENTER_GROUP = "CENTER_GROUP";
        public static final String BOTTOM_GROUP = "BOTTOM_GROUP";
        //详情页关联板块
        public static final String RELATED_INFO = "RELATED_INFO";
        //模糊搜索
        public static final String AUTO="AUTO_SEARCH";
        /**
         * Values in this class need not match the field name. AUTO holds "AUTO_SEARCH" and HOT
         * holds "HOT_SEARCH", so code that compares incoming keys must use the constant rather
         * than the field's spelling.
         */
        public static final String TV_CONTENT="TV_CONTENT";
        //热门搜索
        public static final String HOT="HOT_SEARCH";

    }

    /**
     * LIST and ITEM are distinct strings, so a caller that picks between a list component and a
     * single-item component can branch on them with equals or a string switch.
     */
    public static class NativeCompId {
        public static final String LIST = "LIST";
        public static final String ITEM = "ITEM";
    }

    /**
     * 本地页面
     */
    public class NativePageId {
        /**
         * This is a non-static inner class, but its fields are compile-time constants, so they are
         * read as LocationConstants.NativePageId.X with no instance of either class. Keys match
         * only on exact string equality, so case and separators count: "TV_SET" and "tv_set" are
         * different pages.
         */
        public static final String APP_TV_SET = "TV_SET";   // 设置界面
        // 首页
        public static final String APP_HOME = "APP_HOME";
        /**
         * Many keys drop the APP_ prefix in their value while others keep it. For example,
         * APP_LIVE is "LIVE" and APP_MULTI_PLAY is "MULTI_PLAY", but APP_AD_ITEM is "APP_AD_ITEM".
         * A value therefore cannot be derived from its field name and must be read from the
         * declaration.
         */
        public static final String APP_LIVE = "LIVE";
        public static final String APP_MULTI_PLAY = "MULTI_PLAY";
        public static final String APP_AD_ITEM = "APP_AD_ITEM";
        public static final String APP_KEY_GK_UPLOAD_PAGE = "GK_UPLOAD_PAGE";
        public static final String APP_HOME_SEARCH = "HOME_SEARCH";
        public static final String APP_LOOK_MORE = "LOOK_MORE";
        public static final String APP_SEARCH_MORE = "SEARCH_MORE";
        public static final String APP_SEARCH_SUGGEST = "SEARCH_SUGGEST";
        // 搜索
        public static final String APP_G_GUEST = "G_GUEST";
        public static final String APP_GK_SEARCH = "GK_SEARCH";
        public static final String APP_GK_OTHER_PERSONAL = "GK_OTHER_PERSONAL";
        public static final String APP_GK_PERSON_CENTER = "GK_PERSON_CENTER";
        public static final String APP_GK_PERSONAL = "GK_PERSONAL";
        public static final String APP_GK_FOLLOW = "GK_FOLLOW";
        public static final String APP_GK_FAN = "GK_FAN";
        public static final String APP_GK_CLOSEN = "GK_CLOSEN";
        public static final String APP_GK_PLAY = "GK_PLAY";
        public static final String APP_GK_INTERFACE_TEST = "GK_INTERFACE_TEST";
        public static final String APP_GK_REISTER = "GK_REGISTER";
        // 自服务
        public static final String APP_LAYOUT_DRAG_CHANNEL = "DRAG_CHANNEL";
        public static final String APP_LAYOUT_MATCH_CALENDAR = "SPORT_CALENDAR";
        // 详情
        public static final String APP_TV_APK = "TV_APK";
        public static final String APP_PLAY_DETAIL = "PLAY_DETAIL";
        /**
         * The two large-size keys point at different pages. APP_PLAYDETAIL_LARGE_SIZE holds
         * "DETAIL_PAGE_BIG_SCREEN", while the _TV variant holds "PLAY_PAGE_BIG_SCREEN", so
         * swapping the constants sends a route to the other page.
         */
        public static final String APP_PLAYDETAIL_LARGE_SIZE = "DETAIL_PAGE_BIG_SCREEN";
        public static final String APP_PLAYDETAIL_LARGE_SIZE_TV = "PLAY_PAGE_BIG_SCREEN";
        public static final String APP_PLAY_DETAIL_FULL_SCREEN = "PLAY_DETAIL_FULL_SCREEN";
        public static final String DETAIL_AUTO_PLAY_CRBT = "DETAIL_AUTO_PLAY_CRBT";
        public static final String DETAIL_AUTO_PLAY_DEFAULT = "DETAIL_AUTO_PLAY_DEFAULT";
        public static final String APP_PLAY_LIVE_DETAIL = "PLAY_LIVE_DETAIL";
        public static final String APP_PLAY_LIVE_DETAIL_FULL_SCREEN = "PLAY_LIVE_DETAIL_FULL_SCREEN";
        /**
         * Unlike the readable keys around it, this value is an opaque 32-character hex string. It
         * has no link to the field name and must be kept exactly as written for lookups to match.
         */
        public static final String APP_PLAY_BACK = "2ad94ae573cc4c3da5283b134285cdfc";
        public static final String APP_PLAY_EPISODE_DOWNLOAD = "PLAY_EPISODE_DOWNLOAD";
        public static final String APP_CONTRACT_MANAGE = "CONTRACT_MANAGE";
        public static final String APP_EPISODE = "EPISODE";
        public static final String APP_EPISODE_DOWNLOAD = "EPISODE_DOWNLOAD";
        public static final String APP_EPISODE_SELECT = "EPISODE_SELECT";
        public static final String APP_SHOW_COMMENT_DETAIL = "COMMENT_DETAIL";  // 用户“评论回复”信息详情页
        public static final String APP_SHOW_ALL_COMMENT = "APP_SHOW_ALL_COMMENT";   // 点击“查看更多评论”的详情页
        public static final String APP_SHOW_STAR_DETAIL = "APP_SHOW_STAR_DETAIL";   // 点击“明星”信息的详情页
        public static final String APP_DOUBLE_SCREEN_AREA_CLICK = "APP_DOUBLE_SCREEN_AREA_CLICK";   // 双评区片段群组区域点击事件

        // 个人中心相关
        public static final String APP_MY_HOME = "MIGUC_HOME";
        public static final String APP_EDIT_USER_PROFILE = "EDIT_USER_PROFILE";
        public static final String APP_PURCHASE_HISTORY = "MIGUC_PURCHASE_HISTORY";
        public static final String APP_MY_FEEDBACK_PAGE = "MIGUC_FEEDBACK_PAGE";
        public static final String APP_MY_FEEDBACK_COMMIT_PAGE = "FEEDBACK_COMMIT_PAGE";
        public static final String APP_WORLDCUP_MAIN_MATCH_LIST = "MIGUC_MATCH_LIST";
        public static final String APP_PP_SPORT_CENTER = "SPORT_CENTER";
        public static final String APP_PP_SPORT_MATCH_SCHEDULE = "MATCH_SCHEDULE";
        public static final String APP_PP_SPORT_MATCH_SCHEDULE_VS = "MATCH_SCHEDULE_VS";
        public static final String APP_TEEN_MODE_SETTING = "APP_TEEN_MODE_SETTING";
        public static final String APP_TEEN_MODE_MANAGE_PASS = "APP_TEEN_MODE_MANAGE_PASS";
        public static final String APP_TEEN_MODE_RESET_PASS = "APP_TEEN_MODE_RESET_PASS";
        // 集团账号
        // 集团账号信息
        public static final String APP_MG_COMPANY_MANAGE = "MG_COMPANY_MANAGE";
        public static final String APP_MG_COMPANY_DEVICE = "MG_COMPANY_DEVICE";
        public static final String APP_MG_COMPANY_INPUT_PW = "MG_COMPANY_INPUT_PW";
        public static final String APP_MG_COMPANY_RESET_NAME = "MG_COMPANY_RESET_NAME";

        // 投屏相关
        //手机操作电视
        public static final String APP_TV_CONTORAL = "TV_CONTROAL";
        //多频道
        public static final String APP_MULTI_CHANNEL = "MULTI_CHANNEL";
        //添加通讯录
        public static final String APP_TV_FAR_NUMBER_CONTROL = "TV_FAR_NUMBER_CONTROL";
        //解除绑定
        public static final String APP_TV_FAR_UNBIND = "TV_FAR_UNBIND";

        //剧集下载
        public static final String APP_DOWNLOAD = "DOWNLOAD";
        //看我的
        public static final String APP_PERSONAL_APP_REGARD = "APP_REGARD";
        /**
         * Within this personal group the prefixes are mixed. APP_PERSONAL_SET holds "MY_SET",
         * APP_PERSONAL_SAFE keeps its full name as its value, and APP_PERSONAL_USER_INFORM holds
         * "APP_USER_INFORM".
         */
        public static final String APP_PERSONAL_SET = "MY_SET";
        public static final String APP_PERSONAL_SAFE = "APP_PERSONAL_SAFE";
        public static final String APP_PERSONAL_USER_INFORM = "APP_USER_INFORM";

        //关联机顶盒
        public static final String APP_TV_FAR_CONTROL = "TV_FAR_CONTROL";
        /**
         * These keys share the TV_FAR_ prefix with the contact and unbind keys above, yet each
         * value is distinct, so every remote-box page routes on its own key.
         */
        public static final String APP_TV_FAR_DETAIL = "TV_FAR_DETAIL";
        public static final String APP_TV_FAR_SET = "TV_FAR_SET";


        //我的
        public static final String APP_MY_APPOINT = "MY_APPOINT";
        public static final String APP_MY_FAVORITE = "MY_FAVORITE";
        public static final String APP_MY_LOCALCACHE = "MY_LOCALCACHE";
        public static final String APP_MY_NETWORK_FLOW = "MY_NETWORK_FLOW";
        /**
         * APP_FLOW and APP_MY_NETWORK_FLOW are separate keys: "MY_NETWORK_FLOW_OLD" versus
         * "MY_NETWORK_FLOW". Code that routes on one will not match the other, even though the
         * second value is a prefix of the first.
         */
        public static final String APP_FLOW = "MY_NETWORK_FLOW_OLD";
        public static final String APP_MY_REMOTE_CONTROL = "MY_REMOTE_CONTROL";
        public static final String APP_MY_VIEW_HISTORY = "MY_VIEW_HISTORY";
        public static final String APP_MY_CARD_HOLDER = "MY_CARD_HOLDER";
        public static final String APP_FAR_TV_BIND_STATE = "FAR_TV_BIND_STATE";
        public static final String APP_FAR_TV_FAR_VOICE = "FAR_TV_FAR_VOICE";
        public static final String APP_NO_REMOTE_CONTROL = "NO_REMOTE_CONTROL";
        public static final String APP_NEW_LIVE_DETAIL_PAGE = "NEW_LIVE_DETAIL_PAGE";

        //专题
        public static final String APP_PPTV_TEAM_LIST = "PPTV_TEAM_LIST";
        public static final String APP_PPTV_TEAM_DETAIL = "PPTV_TEAM_DETAIL";
        public static final String APP_PPTV_PLAYER_DETAIL = "PPTV_PLAYER_DETAIL";

        /**
         * The half-layer keys and their full counterparts have distinct values. For example,
         * SPORT_CARDS_HALF is "SPORT_CARDS_HALF" and SPORT_CARDS is "SPORT_CARDS", so the two
         * layouts route separately.
         */
        public static final String MEMBER_CENTER_NEW_HALF = "MEMBER_CENTER_NEW_HALF";   //会员中心聚层
        public static final String SINGLE_PURCHASE_HALF = "SINGLE_PURCHASE_HALF";   //单点购买聚层
        public static final String SPORT_CARDS_HALF = "SPORT_CARDS_HALF";   //单点购买SportCards
        public static final String SPORT_CARDS = "SPORT_CARDS";   //单点购买

        /**
         * Like APP_PLAY_BACK, these two ids are opaque 32-character hex strings, while
         * MATCH_SCHEDULE_RANK below is a readable key. Both forms sit side by side in one
         * namespace and are matched by exact equality.
         */
        public static final String MATCH_SCHEDULE_DETAIL = "a7dd1078c58d4ab08d8464f3a7f3c906";//赛程详情
        public static final String RANK_DETAIL = "6afa81677f30412fb0e1a91ddc3e4351";//榜单列表
        public static final String MATCH_SCHEDULE_RANK = "MATCH_SCHEDULE_RANK";//赛程详情+排名榜单
        public static final String APP_FLOW_BUY = "FLOW_BUY";//流量包产品页
        public static final String CHARACTERISTIC_THEATRE = "CHARACTERISTIC_THEATRE";//特色影院

        /**
         * AWAKE_SCREEN and OPEN_SCREEN hold different values, so a screen keyed on one does not
         * answer to the other.
         */
        public static final String AWAKE_SCREEN = "AWAKE_SCREEN";
        public static final String OPEN_SCREEN = "OPEN_SCREEN";//开机屏
        public static final String MIGU_CALL_LEVEL_DIALOG_FRAGMENT = "MIGU_CALL_LEVEL_DIALOG_FRAGMENT";//sdk接入vip权益弹框


        // 第三方应用
        public static final String APP_WORLDCUP_CUP_LIVE_DETAIL_PATH = "WC_WorldCupPlayDetailActivity";//世界杯直播详情竖版
        public static final String APP_WORLDCUP_CUP_LIVE_DETAIL_FULL_SCREEN = "WC_WorldCupPlayDetailActivity";//世界杯直播详情横版
        public static final String APP_WORLDCUP_CUP_DETAIL_PATH = "WC_WorldCupPlayDetailActivity";//世界杯点播详情竖版
        public static final String APP_WORLDCUP_CUP_DETAIL_FULL_SCREEN = "WC_WorldCupPlayDetailActivity";//世界杯点播详情横版
        public static final String APP_WORLDCUP_RESERVE = "WC_RESERVE";//世界杯预约
        public static final String APP_WORLDCUP_PRAIS = "WC_PRAIS";//世界杯点赞
        public static final String APP_WORLDCUP_MY_GUESS = "WC_MY_GUESS";//世界杯我的竞猜
        public static final String APP_WORLDCUP_MORE_GUESS = "WC_MORE_GUESS";//世界杯竞猜更多
        public static final String APP_WORLDCUP_MORE_INTERACTION = "WC_MORE_INTERACTION";//世界杯互动更多
        public static final String APP_WORLDCUP_MORE_EXPLANATIONLIST = "WC_MORE_EXPLANATIONLIST";//世界杯图文解说更多
        public static final String APP_WORLDCUP_RECOMMENDATION = "APP_WORLDCUP_RECOMMENDATION";//世界杯推荐页面
        public static final String APP_WORLDCUP_WONDERFUL_MOMENTS = "APP_WORLDCUP_WONDERFUL_MOMENTS";//世界杯精彩时刻
        public static final String APP_WORLDCUP_REPLAY = "APP_WORLDCUP_REPLAY";//世界杯回放
        public static final String APP_WORLDCUP_COMMENT = "WC_COMMENT";//世界杯评论
        public static final String APP_WORLDCUP_SHARE = "WC_SHARE";//世界杯分享
        /**
         * From here several values use hyphens instead of underscores, such as "WC-CHATROOM" and
         * "WC-TEAMS". APP_WORLDCUP_DETAIL holds "WORLDCUP_DETAIL" with no WC prefix at all. Keys
         * must be written exactly in each of these forms.
         */
        public static final String APP_WORLDCUP_CHATROOM = "WC-CHATROOM";
        public static final String APP_WORLDCUP_DESC = "WC-DESC";
        public static final String APP_WORLDCUP_DETAIL = "WORLDCUP_DETAIL";
        public static final String APP_WORLDCUP_MATCH_DATA = "WC-MATCHDATA";
        public static final String APP_WORLDCUP_MULTI_MATCH_ON_LIVE = "WC-MULTIONLIVE";
        public static final String APP_WORLDCUP_PAGE_LIVE = "WC-LIVE";
        public static final String APP_WORLDCUP_PLAYER_DETAIL = "WC-PLAYER-DETAIL";
        public static final String APP_WORLDCUP_TEAM_DETAIL = "WC-TEAM-DETAIL";
        public static final String APP_WORLDCUP_TEAM_LIST = "WC-TEAMS";
        public static final String SCAN_MESSAGE = "SCAN_MESSAGE";



        /**
         * The three AI search keys have distinct values, and only APP_SEARCH_BY_AI_SERVICE drops
         * the APP_ prefix in its value ("SEARCH_BY_AI_SERVICE").
         */
        public static final String APP_SEARCH_BY_AI_SERVICE = "SEARCH_BY_AI_SERVICE";     //AI智能搜索界面
        public static final String APP_SEARCH_BY_AI_LOOK_MORE = "APP_SEARCH_BY_AI_LOOK_MORE";
        public static final String APP_SEARCH_BY_AI = "APP_SEARCH_BY_AI";
        public static final String CHOOSE_FOCUS_TEAM = "CHOOSE_FOCUS_TEAM";
        public static final String COMPERE_FRAGMENT = "COMPERE_FRAGMENT";       //四更赛事广播
        public static final String CHAT_NEW_FRAGMENT = "CHAT_NEW_FRAGMENT";                 //聊天室添加

        //新增图片查看界面
        public static final String ZOOM_IMAGE_ACTIVITY = "ZOOM_IMAGE_ACTIVITY";


        //新增联动电视界面
        public static final String TV_UNITE_CONTROL_HELPER_ACTIVITY = "TV_UNITE_CONTROL_HELPER_ACTIVITY";

        // 电视应用
        public static final String TV_APPS_ALL_SEARCH = "TV_APPS_ALL_SEARCH";
        public static final String TV_APPS_DETAIL = "TV_APPS_DETAIL";
        public static final String TV_APPS_SEARCH = "TV_APPS_SEARCH";


        //第三方跳转到工场
        public static final String JUMP_LOOKUP_IMGLIST = "JUMP_LOOKUP_IMGLIST";
        //第三方跳转到兑换话费流量界面
        public static final String APP_PERSON_JUMP_TICKET_EXCHANGE_BEAN_PAGE = "JUMP_TICKET_EXCHANGE_BEAN_PAGE";

        //第三方跳转到咪咕豆兑换话费流量界面
        public static final String APP_PERSON_JUMP_BEAN_EXCHANGE_TICKET_PAGE = "JUMP_BEAN_EXCHANGE_TICKET_PAGE";

        //第三方jump 到竞猜中心
        public static final String APP_PERSON_JUMP_GUESS_BEANCENTER_PAGE = "JUMP_GUESS_BEANCENTER_PAGE";

        // 领取会员
        public static final String APP_PERSON_PRODUCT_QUESTION = "APP_PERSON_PRODUCT_QUESTION";

        // 竞猜规则
        public static final String APP_PERSON_JUMP_GUESS_DESC_PAGE = "JUMP_GUESS_DESC";

        // 留言/提问

        public static final String APP_PERSON_CENTER_MSG_ZAN="PERSON_CENTER_MSG_ZAN";

        public static final String APP_PERSON_CENTER_MSG_COMMENT="PERSON_CENTER_MSG_COMMENT";

        public static final String APP_PERSON_CENTER_MSG_MESSAGE="PERSON_CENTER_MSG_MESSAGE";

        // 系统消息

        public static final String APP_PERSON_CENTER_MSG_SYSTEM = "APP_PERSON_CENTER_MSG_SYSTEM";

        /**
         * The contract keys are kept distinct from APP_CONTRACT_MANAGE above:
         * "CONTRACT_UNSUBSCRIBE" and "CONTRACT_TIP" each route to their own page.
         */
        public static final String APP_CONTRACT_UNSUBSCRIBE = "CONTRACT_UNSUBSCRIBE";

        public static final String APP_CHECK_OUT_COUNTER = "CHECK_OUT_COUNTER";
        public static final String APP_CONTRACT_TIP = "CONTRACT_TIP";
        public static final String APP_BIND_PHONE_NUM = "BIND_PHONE_NUM";

        // 菜单消息订阅设置

        public static final String APP_PERSON_CENTER_MSG_SYSTEM_SETTING = "APP_PERSON_CENTER_MSG_SYSTEM_SETTING";

        // 省份首页跳转到收银台页面
        public static final String APP_PROVINCE_CHECK_OUT_COUNTER = "PROVINCE_CHECK_OUT_COUNTER";

        public static final String APP_PERSON_CENTER_ADRESS = "PERSON_CENTER_ADRESS";

        public static final String APP_PERSON_CENTER_ADD_ADRESS = "PERSON_CENTER_ADD_ADRESS";

        /**
         * APP_MEMBER_CENTER ("MEMBER_CENTER") is separate from MEMBER_CENTER_NEW_HALF above, so
         * the full member center and the half layer are routed independently.
         */
        public static final String APP_MIGU_PAY = "MIGU_PAY";
        public static final String APP_VIP_CARD_CHARGE = "VIP_CARD_CHARGE";
        public static final String APP_MEMBER_ORDER = "MEMBER_ORDER";
        public static final String APP_MEMBER_CENTER = "MEMBER_CENTER";

        /**
         * These are the last keys in the class. A new page id added here as a public static final
         * String becomes the same page, to any value comparison, as every existing field that
         * holds the same string, as the four detail keys above already do.
         */
        public static final String APP_ENERGY_QUERY = "ENERGY_QUERY";
        public static final String APP_SHARE_AWARD = "SHARE_AWARD";
    }

}
