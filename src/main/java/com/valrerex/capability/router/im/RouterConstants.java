/*
 * Holds the route path strings and parameter key strings used to open pages by name, grouped into
 * one nested class per module. Each path is built by joining a private base string for its module
 * with a page segment. Every field is a static final String or int set from a constant expression,
 * so Java copies the value into each class that uses it. After changing a value, recompile every
 * caller, or it will keep the old string. The strings carry no logic, and sender and target page
 * must agree on each one exactly, including case.
 */
package com.valrerex.capability.router.im;

/**
 *  Im 模块路由所需要的常量
 *
 */

public class RouterConstants {

    /**
     * The only int in the class; every other constant is a String. Its meaning is set by the code
     * that reads it, not here.
     */
    public static final int NEED_LOGIN = 1;

    private static final String SUFFIX = "_module";

    /**
     *  Main  首页模块
     */
    public static final class Main{
        /**
         * The base is private, so outside code can only use the finished paths. Each path here is
         * this base plus a segment, for example PATH_HOME becomes "/main_module/home".
         */
        private static final String PATH_BASE = "/main_module";

        public static final String PATH_HOME = PATH_BASE + "/home";    //主页首页

        public static final String PATH_SEARCH = PATH_BASE + "/search"; //主页搜索页面
        public static final String PATH_SEARCH_IQIYI_MIDDLE = PATH_BASE + "/iqiyi_middle"; //Iqiyi视频搜索中间页面
        public static final String PATH_SEARCH_SHOW_MORE = PATH_BASE + "/search_show_more"; //Iqiyi视频搜索更多显示
        public static final String PATH_LOOK_MORE = PATH_BASE + "/look_more"; //综合搜索更多
        /**
         * This path has two levels under the base, "/main_module/search/searchbyai". It begins
         * with the same text as PATH_SEARCH but is a separate string.
         */
        public static final String PATH_SEARCH_BY_AI = PATH_BASE + "/search/searchbyai"; //AI 搜索
        public static final String PATH_SEARCH_BY_AI_LOOK_MORE = PATH_BASE + "/search/searchbyailookmore"; //AI 搜索更多


        public static final String PATH_GK_SEARCH = PATH_BASE + "/gk_search"; //爱奇艺视频搜索页面

        public static final String PATH_SEARCH_SUGGEST = PATH_BASE + "/searchsuggest"; //主页搜索推荐页面
        public static final String PATH_SEARCH_MORE = PATH_BASE + "/searchmore"; //主页搜索更多页面

        /**
         * The PARAM_ constants are keys for values passed with a route, not paths, so no base is
         * added. The page that sends a value and the page that reads it must use the same key
         * string.
         */
        public static final String PARAM_SEARCH_HINT_ = "searchHint";                   //首页搜索param 的 key
        public static final String PARAM_SEARCH_MORE_TYPE = "type";    //搜索更多页面的 type key
        public static final String PARAM_SEARCH_MORE_TITLE = "mTitle";                 //搜索更多页面的 mTitle key
        public static final String PARAM_SEARCH_MORE_LABEL = "moreLabelItem";                 //搜索更多页面的 moreLabelItem key
        public static final String PARAM_SEARCH_MORE_DATA = "dataBeans";                 //搜索更多页面的 dataBeans key
        public static final String PARAM_ACTION = "actionBean";                 //ALC跳转进行解析

        /**
         * These three routes and the three WORLDCUP routes after them share descriptions but use
         * different segments. That makes six separate route strings, for example
         * "/main_module/pptv_team_list" and "/main_module/worldcup_team_list".
         */
        public static final String PATH_PPTV_PLAYER_DETAIL = PATH_BASE + "/pptv_player_detail";  //世界杯球员页面/拍拍TV球员页面
        public static final String PATH_PPTV_TEAM_DETAIL = PATH_BASE + "/pptv_team_detail"; //世界杯球队页面/拍拍TV球队页面
        public static final String PATH_PPTV_TEAM_LIST = PATH_BASE + "/pptv_team_list"; //世界杯球队列表/拍拍TV球队列表

        public static final String PATH_WORLDCUP_TEAM_LIST = PATH_BASE + "/worldcup_team_list"; //世界杯球队列表/拍拍TV球队列表
        public static final String PATH_WORLDCUP_TEAM_DETAIL = PATH_BASE + "/worldcup_team_detail"; //世界杯球队页面/拍拍TV球队页面
        public static final String PATH_WORLDCUP_PLAYER_DETAIL = PATH_BASE + "/worldcup_player_detail";  //世界杯球员页面/拍拍TV球员页面
        public static final String PATH_WORLDCUP_MAIN_MATCH_LIST = PATH_BASE + "/worldcup_main_matchlist";  //世界杯/主页版 赛程列表
    }

    /**
     *  Play  播放页模块
     */
    public static class Play{
        /**
         * The key in PARAM_PLAY_DETAIL is "playDetailParam", a plain key with no base.
         */
        private static final String PATH_BASE = "/play_module";
        public static final String PARAM_PLAY_DETAIL = "playDetailParam";

        /**
         * Several classes declare a PATH_DETALI, and each builds its own value from its own base.
         * Here it is "/play_module/detail", and in NewPage it is "/newpage_module/detail".
         */
        public static final String PATH_DETALI = PATH_BASE + "/detail";

        /**
         * This class uses two bases: PATH_BASE "/play_module" and PATH_BASE_PLAY "/playtv". The TV
         * control, app and double-screen routes below use "/playtv", although they sit in this
         * class.
         */
        public static final String PATH_LIVE = PATH_BASE + "/live";


        /*TV app */
        private static final String PATH_BASE_PLAY = "/playtv";
        /**
         * TV App 设置主页
         */
        public static final String PATH_TV_SET = PATH_BASE_PLAY + "/tvset";
        /*遥控器设置*/
        /**
         * TV app控制页
         */
        public static final String PATH_TV_CONTROAL = PATH_BASE_PLAY + "/tvcontroal";
        /**
         * 无 tv
         */
        public static final String PATH_NO_TV_CONTROAL = PATH_BASE_PLAY + "/tvnocontroal";

        /**
         * tv数字键盘
         */
        public static final String PATH_FAR_TV_NUMBER_CONTROAL = PATH_BASE_PLAY + "/tvfarnumbercontroal";

        /**
         * tv控制
         */
        public static final String PATH_FAR_TV_CONTROAL = PATH_BASE_PLAY + "/tvfarcontroal";

        /**
         * tv 绑定状态
         */
        public static final String PATH_FAR_TV_BIND_STATE = PATH_BASE_PLAY + "/tvfarbindstate";
        /**
         * tv 语音
         */
        public static final String PATH_FAR_TV_FAR_VOICE = PATH_BASE_PLAY + "/tvfarvoice";

        /**
         * This resolves to "/playtv/apps_detail", not to a path under "/play_module".
         */
        public static final String PATH_USER_APPS_DETAIL = PATH_BASE_PLAY + "/apps_detail";

        public static final String PATH_USER_APPS_SEARCH = PATH_BASE_PLAY + "/apps_search";

        public static final String PATH_USER_APPS_LIST = PATH_BASE_PLAY + "/apps_list";

        //双路点击页面
        public static final String PATH_DOUBLE_SCREEN_AREA_CLICK = PATH_BASE_PLAY + "/double_screen_area_click";

        /**
         * 回看页
         */
        public static final String PATH_PLAY_BACK = PATH_BASE + "/playback";
        /**
         * 多屏播放
         */
        public static final String PATH_MULTI_PLAY = PATH_BASE + "/multi_play";

        /**
         * From here on the paths go back to PATH_BASE, for example
         * "/play_module/playdetail_large_size". The _TV variant below is a separate route.
         */
        public static final String PATH_PLAYDETAIL_LARGE_SIZE = PATH_BASE + "/playdetail_large_size";

        public static final String PATH_PLAYDETAIL_LARGE_SIZE_TV = PATH_BASE + "/playdetail_large_size_tv";

        public static final String PATH_MULTI_CHANNEL = PATH_BASE + "/multi_channel";
    }

    /**
     *  NewPage外部新开页
     */
    public static class NewPage{
        private static final String PATH_BASE = "/newpage_module";
        /**
         * The key text is "mParamBean", which differs from the constant's name. Callers must use
         * the constant or that exact string.
         */
        public static final String PARAM_PAGE_ID = "mParamBean";
        public static final String PATH_DETALI = PATH_BASE + "/detail";
    }

    /**
     *  播放模块
     */
    public static class LivePlay{
        private static final String PATH_BASE = "/liveplay_module";
        /**
         * Unlike the other PATH_DETALI constants, this one ends in "/play", giving
         * "/liveplay_module/play".
         */
        public static final String PATH_DETALI = PATH_BASE + "/play";
    }

    public static class Personal{
        private static final String PATH_BASE = "/personal_module";
        /**
         * Personal and PesonalCenter both use "/personal_module" as the base. This value and
         * PesonalCenter.PATH_DETALI are the same string, "/personal_module/detail", so both names
         * point at one route.
         */
        public static final String PATH_DETALI = PATH_BASE + "/detail";
    }

    public static class PesonalCenter{
        /**
         * This class keeps its own private copy of the base, so changing one class's base does not
         * move the other class's paths.
         */
        private static final String PATH_BASE = "/personal_module";

        /**
         * This has no PATH_ prefix in its name but is still a route path,
         * "/personal_module/scan_message". The same holds for TV_UNITE_CONTROL_HELPER.
         */
        public static final String SCAN_MESSAGE = PATH_BASE + "/scan_message";

        public static final String TV_UNITE_CONTROL_HELPER = PATH_BASE + "/tv_unite_control_helper";
        /**
         * 绑定手机号
         */
        public static final String PATH_BIDN_PHONE_NUM = PATH_BASE +"/bind_num";
        /**
         * 特色影院
         */
        public static final String PATH_CHARACTERISTIC_THEATRE = PATH_BASE +"/characteristic_theatre";
        /**
         * 产品订购记录查询
         */

        public static final String PATH_PHURCE_HISTORY = PATH_BASE +"/phurcehistory";

        /**
         * The key strings are spelled as written ("salsePricingBean", "salesPricingRequest").
         * Sender and receiver must match them letter for letter.
         */
        public static final String PARAM_SALES_PRING_BEAN = "salsePricingBean";

        public static final String PARAM_SALES_PRING_REQUEST = "salesPricingRequest";

        /**
         * 服务窗口 helper
         */
        public static final String PATH_USER_G_GUEST_HOME = PATH_BASE + "/gguest_home";

        public static final String PATH_USER_MEMBER = PATH_BASE + "/usermember";
        /*订购*/
        public static final String PATH_USER_INFORM = PATH_BASE + "/inform";

        public static final String PATH_USER_FLOW = PATH_BASE + "/flow";

        public static final String PATH_USER_BUY_FLOW = PATH_BASE + "/buyflow";

        /*节目表*/
        public static final String PATH_DETALI = PATH_BASE +"/detail";

        public static final String PATH_CONTRACT = PATH_BASE + "/contract";

        public static final String PATH_PAYMENT = PATH_BASE + "/payment";

        public static final String PATH_OTHER_PERSONAL_G_GUEST = PATH_BASE + "/othergguestpersonal";

        public static final String PATH_ENERGY_QUERY = PATH_BASE + "/energyquery";
        /*影集*/
        public static final String PATH_EPISODESELECT = PATH_BASE + "/episodeselect";
        /*播放影集*/
        public static final String PATH_PLAY_EPISODESELECT = PATH_BASE + "/playepisodeselect";

        public static final String PATH_TV_APK = PATH_BASE + "/tv_apk";

        public static final String PATH_EPISODE = PATH_BASE +"/episode";
        /**
         * 分享奖励
         */
        public static final String PATH_SHARE_AWARD = PATH_BASE + "/share_award";

        /**
         *  个人中心首页预约
         */
        public static final String PATH_MY_APPOINT = PATH_BASE + "/appoint";
        /**
         *  个人中心首页反馈
         */
        public static final String PATH_MY_FEEDBACK_PAGE = PATH_BASE + "/feedback_page";
        /**
         * 个人反馈评论列表
         */
        public static final String PATH_MY_FEEDBACK_COMMIT_PAGE = PATH_BASE + "/feedback_commit_page";
        /**
         * 体育会员
         */
        public static final String PATH_SPORT_MEMBER = PATH_BASE + "/sport_member";
        /**
         * 体育卡
         */
        public static final String PATH_SPORT_CARDS = PATH_BASE + "/sport_cards";
        /**
         *  会员订购
         */
        public static final String PATH_MEMBER_ORDER = PATH_BASE + "/member_order";
        public static final String PATH_MEMBER_ORDER_WINDOW = PATH_BASE + "/member_order_window";

        public static final String PATH_PERSONAL_G_GUEST = PATH_BASE + "/gguestpersonal";

        /**
         * These G_GUEST upload routes do not include "gguest" in their segment. For example, this
         * one resolves to "/personal_module/upload_source_select".
         */
        public static final String PATH_PERSONAL_G_GUEST_UPLOAD = PATH_BASE + "/upload_source_select";
        public static final String PATH_PERSONAL_G_GUEST_CAMERA = PATH_BASE + "/upload_camera_video";
        public static final String PATH_PERSONAL_G_GUEST_UPLOAD_EDIT = PATH_BASE + "/upload_video_edit";
        public static final String PATH_PERSONAL_G_GUEST_UPLOAD_EDIT_TAB = PATH_BASE + "/upload_video_edit_tab";

        public static final String PATH_PERSONAL_GK_GAME_UPLOAD_EDIT = PATH_BASE + "/upload_video_edit_gk_game";

        /*个人gk粉丝*/
        public static final String PATH_GK_FAN = PATH_BASE + "/gk_fan";
        public static final String PATH_GK_CLOSEN = PATH_BASE + "/gk_closen";
        public static final String PATH_GK_FOLLOW = PATH_BASE + "/gk_follow";
        public static final String PATH_GK_PLAY = PATH_BASE + "/gk_play";
        public static final String PATH_GK_REGISTER = PATH_BASE + "/gk_register";

        /**
         * Both this key and WebBrowser.PARAM_URL hold the same text, "url".
         */
        public static final String PARAM_URL = "url";

        /**
         * 添加设备
         */
        public static final String PATH_MG_COMPANY_DEVICE = PATH_BASE + "/mg_company_device";
        /**
         * 终端管理
         */
        public static final String PATH_MG_COMPANY_MANAGE = PATH_BASE + "/mg_company_manage";
        /**
         * 获取密码页
         */
        public static final String PATH_MG_COMPANY_INPUT_PW = PATH_BASE + "/mg_company_input_pw";
        /**
         * 修改名称页
         */
        public static final String PATH_MG_COMPANY_RESET_NAME = PATH_BASE + "/mg_company_reset_name";

        public static final String PATH_PROVINCE_PAYMENT = PATH_BASE + "/provincepayment";
        /**
         * 扫描二维码 QQ/WEIBO
         */
        public static final String PATH_SCAN_QR= PATH_BASE + "/scanqr";
        /**
         *  个人中心反馈和客服评论内容和反馈详情
         */
        public static final String PATH_USER_PERSON_CENTER_COMMENT = PATH_BASE + "/path_user_person_center_comment";

        /**
         * The segment repeats a "path_" prefix, so the full value is
         * "/personal_module/path_user_person_center_message".
         */
        public static final String PATH_USER_PERSON_CENTER_MESSAGE = PATH_BASE + "/path_user_person_center_message";

        public static final String PATH_USER_PERSON_CENTER_ZAN = PATH_BASE + "/path_user_person_center_zan";
        /**
         * 个人中心设置
         */
        public static final String PATH_USER_SET = PATH_BASE + "/set";
        /**
         * 个人中心APP推荐
         */
        public static final String PATH_USER_APP_REGARD = PATH_BASE + "/app_regard";
        /**
         * 个人中心缓存管理
         */
        public static final String PATH_CACHE = PATH_BASE + "/cache";
        /**
         * 开通记录
         */
        public static final String PATH_RECORD = PATH_BASE + "/record";
        /**
         *  安全
         */
        public static final String PATH_USER_SAFE = PATH_BASE + "/safe";
        /**
         *  包月订购（新VIP开通）：点击个人中心会员中心跳到全新VIP开通页面
         */
        public static final String PATH_VIP_CARD_CHARGE = PATH_BASE + "/vip_card_charge";

        /**
         *  个人中心编辑
         */
        public static final String PATH_USER_EDIT = PATH_BASE + "/user_edit";

        /**
         *  我的背包
         */
        public static final String PATH_USER_BAG = PATH_BASE + "/my_bag";

        /**
         * The constant's name mentions GK, but its value is "/personal_module/my_person_center",
         * with no GK in the segment.
         */
        public static final String PATH_USER_GK_PERSON_CENTER = PATH_BASE + "/my_person_center";



        /**
         * The segment is spelled "adress" as written. Any page registered for this route must use
         * that exact spelling.
         */
        public static final String PATH_USER_PERSON_CENTER_ADRESS = PATH_BASE + "/my_person_center_adress";

        public static final String PATH_USER_PERSON_CENTER_ADD_ADRESS = PATH_BASE + "/my_person_center_add_adress";

        /**
         * 帮助与反馈
         */
        public static final String PATH_USER_HELP = PATH_BASE + "/help";
        /**
         * 个人中心
         */
        public static final String PATH_USER_G_GUEST = PATH_BASE + "/gguest";
        /**
         * 下载
         */
        public static final String PATH_DOWNLOAD = PATH_BASE +"/download";
        /**
         * 提示
         */
        public static final String PATH_TIP = PATH_BASE + "/tip";
        /**
         * 收藏
         */
        public static final String PATH_COLLECT = PATH_BASE +"/collect";
    }

    public static class WebBrowser{
        /**
         * The base is spelled "/webrowser_module", so the detail route is
         * "/webrowser_module/detail".
         */
        private static final String PATH_BASE = "/webrowser_module";
        public static final String PARAM_URL = "url";
        public static final String PATH_DETALI = PATH_BASE + "/detail";
    }

    public static class Layout {
        private static final String PATH_BASE = "/layout_module";

        public static final String PATH_DRAG_CHANNEL = PATH_BASE + "/drag_channel";

        /**
         * These three segments are camelCase, unlike most others, and string matching is
         * case-sensitive. For example, "/layout_module/showShortVideo" is not equal to
         * "/layout_module/showshortvideo".
         */
        public static final String PATH_SHOW_SHORT_VIDEO = PATH_BASE + "/showShortVideo";
        public static final String PATH_SHOW_ALL_COMMENT = PATH_BASE + "/showAllComment";
        public static final String PATH_SHOW_STAR_DETAIL = PATH_BASE + "/showStarDetail";

        /**
         * 排行页带切换按钮展示路由路径
         */
        public static final String PATH_RANK_DETAIL = PATH_BASE + "/rank_detail";

        public static final String PATH_WORLDCUP_DETAIL = PATH_BASE + "/worldcup_detail";

        /**
         * The segment leaves out the "_detail" part of the name and resolves to
         * "/layout_module/choose_focus_team".
         */
        public static final String PATH_CHOOSE_FOCUS_TEAM_DETAIL = PATH_BASE + "/choose_focus_team";

        /**
         * 拍拍TV 赛程日历页
         */
        public static final String PATH_PP_MATCH_CALENDAR = PATH_BASE + "/match_calendar";

        public static final String PATH_MATCH_SCHEDULE_DETAIL = PATH_BASE + "/match_schedule_detail";

        /**
         * This resolves to "/layout_module/wc_my_guess". The segment uses "wc" rather than the
         * longer word in the constant's name.
         */
        public static final String PATH_WORLDCUP_MY_GUESS = PATH_BASE + "/wc_my_guess";

        /***
         * 更多赛事预测
         */
        public static final String PATH_WORLDCUP_MORE_GUESS = PATH_BASE + "/wc_more_guess";

        /**
         * 世界杯多窗口界面
         */
        public static final String PATH_MULTI_MATCH_ON_LIVE = PATH_BASE + "/wc_multi";
    }

    public static class Sport {
        private static final String PATH_BASE = "/sport_module";
        /**
         * This class has one route, "/sport_module/sport_detail".
         */
        public static final String PATH_SPORT_DETAIL = PATH_BASE + "/sport_detail";
    }

    public static class Social {
        private static final String PATH_BASE = "/social_module";
        public static final String PATH_WEIBO = PATH_BASE + "/weibo";
        public static final String PATH_QQ = PATH_BASE + "/qq";

        /**
         * The resolved value is "/social_module/gk_interface_test". The next constant's segment
         * also repeats the "path_" prefix.
         */
        public static final String PATH_GK_INTERFACE_TEST = PATH_BASE + "/gk_interface_test";

        public static final String PATH_QUESTION_PRODUCT = PATH_BASE + "/path_question_product";
    }

    /**
     * 短视频相关路由
     */
    public static class ShortVideo {
        /**
         *  我的界面 , 排行页面 ,  位置 路由路径 用于跳转
         */
        public static final String SV_USER_SPACE_PAGE_AROUTE_PATH = "/shortVideo/userSpace";
        /**
         * This class has no base field, and each path is written out in full under "/shortVideo".
         * That prefix has no "_module" ending, unlike the other modules' bases.
         */
        public static final String SV_SHORT_PLAY_DETAIL_PAGE_AROUTE_PATH = "/shortVideo/shortPlayDetail";
        public static final String SV_LONG_PLAY_DETAIL_PAGE_AROUTE_PATH = "/shortVideo/longPlayDetail";
        /**
         * 鬼卡排行页面
         */
        public static final String GK_RANK_PAGE_AROUTE_PATH = "/shortVideo/gkrank";

        /**
         * This login route sits in the short video group, "/shortVideo/login". It does not share a
         * base with any personal center path.
         */
        public static final String SV_GO_LOGIN = "/shortVideo/login";
    }
}
