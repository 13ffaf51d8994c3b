/*
 * Holds the route path strings and argument key names that pages share, grouped by feature into
 * static nested classes. Each nested class builds its paths by appending a segment to a private
 * prefix, so Sport.PATH_SPORT_DETAIL resolves to /sport/sport_detail. Every value is a static
 * final String built only from literals, so each one is a compile-time constant and can appear in
 * annotation values or switch labels. PARAM_ constants are bare keys for passing arguments and
 * carry no prefix. NEED_LOGIN matches the route extra value that RouterIntercepter checks before
 * letting navigation continue.
 */
package com.cmcc.valrerex.foundation.router;

/**
 * Abstract and holding only static members, so it is never instantiated on its own; code reaches
 * constants as RouterConstants.Group.CONSTANT.
 */
public abstract class RouterConstants {

    /**
     * Equal to the integer RouterIntercepter compares against the postcard extra: a route whose
     * extra is 1 opens only when a user id is present, otherwise the login flow starts. The
     * interceptor tests the literal 1, so changing this value alone does not change that check.
     */
    public static final int NEED_LOGIN = 1;

    public static class Sport {
        /**
         * Private prefix shared by the paths in this group; editing it moves every path built from
         * it, e.g. /sports here would turn PATH_SPORT_DETAIL into /sports/sport_detail.
         */
        private final static String PATH_BASE = "/sport";

        public static final String PATH_SPORT_DETAIL = PATH_BASE + "/sport_detail";
    }

    public static class Topic {
        private final static String PATH_BASE = "/topic";

        /**
         * This resolves to /topic/topic_list, and PATH_SPORT_DETAIL below is /topic/topic_detail,
         * distinct from Sport.PATH_SPORT_DETAIL because the enclosing class qualifies the name.
         */
        public static final String PATH_SPORT_LIST = PATH_BASE + "/topic_list";
        public static final String PATH_SPORT_DETAIL = PATH_BASE + "/topic_detail";
    }

    public static class Social{
        private final static String PATH_BASE = "/social";

        public static final String PATH_WEIBO = PATH_BASE + "/weibo";
        public static final String PATH_QQ = PATH_BASE + "/qq";
        public static final String PATH_GK_INTERFACE_TEST = PATH_BASE + "/gk_interface_test";
    }

    public static class Layout {
        private final static String PATH_BASE = "/layout";

        public static final String PATH_DRAG_CHANNEL = PATH_BASE + "/drag_channel";
        /**
         * The constant name and its value differ: the string is /layout/match_calendar, so match
         * routes by the value, not the name.
         */
        public static final String PATH_PP_MATCH_CALENDAR = PATH_BASE + "/match_calendar";
        /**
         * Segments in this group mix camelCase and snake_case; route strings compare exactly, so
         * the case here must match the registered path.
         */
        public static final String PATH_SHOW_ALL_COMMENT = PATH_BASE + "/showAllComment";
        public static final String PATH_SHOW_STAR_DETAIL = PATH_BASE + "/showStarDetail";
    }

    public static class WorldCup {
        private final static String PATH_BASE = "/worldcup";

        /**
         * All four paths here share /worldcup, while the World Cup team, player and match list
         * paths live under /main in Main.
         */
        public static final String PATH_WORLDCUP_DETAIL = PATH_BASE + "/worldcup_detail";
        public static final String PATH_WORLDCUP_MY_GUESS = PATH_BASE + "/wc_my_guess";
        public static final String PATH_WORLDCUP_MORE_GUESS = PATH_BASE + "/wc_more_guess";
        public static final String PATH_MULTI_MATCH_ON_LIVE = PATH_BASE + "/wc_multi";
    }

    public static class Personal {
        /**
         * Same /personal prefix as PesonalCenter, so Personal.PATH_DETALI and
         * PesonalCenter.PATH_DETALI both hold /personal/detail and name one route string.
         */
        private final static String PATH_BASE = "/personal";

        public static final String PATH_DETALI = PATH_BASE + "/detail";
    }

    public static class PesonalCenter {
        private final static String PATH_BASE = "/personal";

        /**
         * An argument key, not a path: the bare string url, the same value as
         * WebBrowser.PARAM_URL.
         */
        public static final String PARAM_URL = "url";
        public static final String PATH_MG_COMPANY_MANAGE = PATH_BASE + "/mg_company_manage";
        public static final String PATH_MG_COMPANY_RESET_NAME = PATH_BASE + "/mg_company_reset_name";
        public static final String PATH_MG_COMPANY_DEVICE= PATH_BASE + "/mg_company_device";
        public static final String PATH_MG_COMPANY_INPUT_PW= PATH_BASE + "/mg_company_input_pw";
        public static final String PATH_RECORD = PATH_BASE + "/record";
        public static final String PATH_COLLECT = PATH_BASE + "/collect";
        public static final String PATH_CACHE = PATH_BASE + "/cache";
        public static final String PATH_DOWNLOAD = PATH_BASE + "/download";
        public static final String PATH_BEANS = PATH_BASE + "/beans";
        public static final String PATH_BEANS_CHARGE = PATH_BASE + "/beans_charge";
        public static final String PATH_CONTRACT = PATH_BASE + "/contract";
        public static final String PATH_DETALI = PATH_BASE + "/detail";
        public static final String PATH_TIP = PATH_BASE + "/tip";
        public static final String PATH_EPISODE = PATH_BASE + "/episode";
        public static final String PATH_EPISODESELECT = PATH_BASE + "/episodeselect";
        public static final String PATH_PLAY_EPISODESELECT = PATH_BASE + "/playepisodeselect";
        public static final String PATH_TV_APK = PATH_BASE + "/tv_apk";
        /**
         * Lacks the PATH_ prefix in its name but is still a path, resolving to
         * /personal/tv_unite_control_helper.
         */
        public static final String TV_UNITE_CONTROL_HELPER = PATH_BASE + "/tv_unite_control_helper";
        public static final String PATH_USER_EDIT = PATH_BASE + "/user_edit";
        public static final String PATH_USER_SET = PATH_BASE + "/set";
        public static final String PATH_UNSUBSCRIBE = PATH_BASE + "/unsubscribe";
        public static final String PATH_USER_HELP = PATH_BASE + "/help";
        public static final String PATH_USER_INFORM = PATH_BASE + "/inform";
        public static final String PATH_GK_REGISTER = PATH_BASE + "/gk_register";
        public static final String PATH_GK_PLAY = PATH_BASE + "/gk_play";
        public static final String PATH_TV_FAR_DETAIL = PATH_BASE + "/tvfardetail";
        /**
         * Values are kept exactly as written: this and PATH_TV_FAR_SET use the segment tvfat,
         * while PATH_TV_FAR_DETAIL uses tvfar, so callers should use the constants rather than
         * retype the strings.
         */
        public static final String PATH_TV_FAR_SET_UNBIND = PATH_BASE + "/tvfatsetunbind";
        public static final String PATH_TV_FAR_SET = PATH_BASE + "/tvfatset";
        public static final String PATH_BIDN_PHONE_NUM = PATH_BASE + "/bind_num";
        public static final String PATH_GK_FOLLOW = PATH_BASE + "/gk_follow";
        public static final String PATH_GK_FAN = PATH_BASE + "/gk_fan";
        public static final String PATH_GK_CLOSEN = PATH_BASE + "/gk_closen";
        public static final String PATH_SCAN_QR = PATH_BASE + "/scanqr";
        public static final String PATH_PAYMENT = PATH_BASE + "/payment";
        public static final String PATH_VIP_CARD_CHARGE = PATH_BASE + "/vip_card_charge";
        public static final String PATH_ENERGY_QUERY = PATH_BASE + "/energyquery";
        public static final String PATH_TICKET_CHARGE = PATH_BASE + "/ticket_charge";


        /**
         * 个人中心
         */
        public static final String PATH_USER_GK_PERSON_CENTER = PATH_BASE + "/my_person_center";
        /**
         * The five constants from here use a path_user_person_center_ segment, while the address
         * pages below use my_person_center_, like the center page above.
         */
        public static final String PATH_USER_PERSON_CENTER_ZAN = PATH_BASE + "/path_user_person_center_zan";
        public static final String PATH_USER_PERSON_CENTER_MESSAGE = PATH_BASE + "/path_user_person_center_message";
        public static final String PATH_USER_PERSON_CENTER_COMMENT = PATH_BASE + "/path_user_person_center_comment";
        public static final String PATH_USER_PERSON_CENTER_SYSTEM = PATH_BASE + "/path_user_person_center_system";
        public static final String PATH_USER_PERSON_CENTER_SYSTEM_SETTING = PATH_BASE + "/path_user_person_center_system_setting";
        public static final String PATH_USER_PERSON_CENTER_ADRESS = PATH_BASE + "/my_person_center_adress";
        public static final String PATH_USER_PERSON_CENTER_ADD_ADRESS = PATH_BASE + "/my_person_center_add_adress";

        public static final String PATH_USER_BUY_FLOW = PATH_BASE + "/buyflow";
        public static final String PATH_USER_FLOW = PATH_BASE + "/flow";
        /**
         * Extra keys rather than paths; their values are spelled salesPricingRequest and
         * salsePricingBean, so sender and receiver must both use these constants.
         */
        public static final String PARAM_SALES_PRING_REQUEST = "salesPricingRequest";
        public static final String PARAM_SALES_PRING_BEAN = "salsePricingBean";
        public static final String PATH_USER_MEMBER = PATH_BASE + "/usermember";
        public static final String PATH_USER_APP_REGARD = PATH_BASE + "/app_regard";
        public static final String PATH_USER_G_GUEST = PATH_BASE + "/gguest";

        //画廊个性化中心 主界面
        public static final String PATH_USER_G_GUEST_HOME = PATH_BASE + "/gguest_home";
        public static final String PATH_USER_SAFE = PATH_BASE + "/safe";
        public static final String PATH_USER_BAG = PATH_BASE + "/my_bag";

        public static final String PATH_MY_FEEDBACK_COMMIT_PAGE = PATH_BASE + "/feedback_commit_page";
        public static final String PATH_MY_APPOINT = PATH_BASE + "/appoint";
        public static final String PATH_MY_FEEDBACK_PAGE = PATH_BASE + "/feedback_page";


        //三屏互动
        public static final String SCAN_MESSAGE = PATH_BASE + "/scan_message";
        public static final String PATH_CHARACTERISTIC_THEATRE= PATH_BASE + "/characteristic_theatre";
        public static final String PATH_PHURCE_HISTORY= PATH_BASE + "/phurcehistory";
        public static final String PATH_PROVINCE_PAYMENT= PATH_BASE + "/provincepayment";
        public static final String PATH_OTHER_PERSONAL_G_GUEST= PATH_BASE + "/othergguestpersonal";
        public static final String PATH_MEMBER_ORDER= PATH_BASE + "/member_order";
        public static final String PATH_MEMBER_ORDER_WINDOW= PATH_BASE + "/member_order_window";

        /**
         * Resolves to /personal/gguestpersonal; PATH_OTHER_PERSONAL_G_GUEST above is
         * /personal/othergguestpersonal, differing only by the leading other.
         */
        public static final String PATH_PERSONAL_G_GUEST = PATH_BASE + "/gguestpersonal";
        //画廊视频上传编辑页
        public static final String PATH_PERSONAL_G_GUEST_UPLOAD_EDIT = PATH_BASE + "/upload_video_edit";
        //画廊游戏上传编辑页
        public static final String PATH_PERSONAL_GK_GAME_UPLOAD_EDIT = PATH_BASE + "/upload_video_edit_gk_game";
        //画廊视频上传编辑页在TAB页
        public static final String PATH_PERSONAL_G_GUEST_UPLOAD_EDIT_TAB= PATH_BASE + "/upload_video_edit_tab";
        //画廊视频一体化上传界面
        public static final String PATH_PERSONAL_G_GUEST_UPLOAD = PATH_BASE + "/upload_source_select";
        //画廊视频跳转易拍摄上传界面
        public static final String PATH_PERSONAL_G_GUEST_CAMERA = PATH_BASE + "/upload_camera_video";
        //分享奖励界面
        public static final String PATH_SHARE_AWARD = PATH_BASE + "/share_award";
        public static final String PATH_SPORT_MEMBER = PATH_BASE + "/sport_member";
        public static final String PATH_SPORT_CARDS = PATH_BASE + "/sport_cards";

    }

    public static class NewPage {
        private final static String PATH_BASE = "/newpage";
        /**
         * The stored key is the string mParamBean, whatever the constant's name suggests.
         */
        public static final String PARAM_PAGE_ID = "mParamBean";
        public static final String PATH_DETALI = PATH_BASE + "/detail";


    }

    public static class Play {
        private final static String PATH_BASE = "/play";
        /**
         * Second prefix in this group: the TV control paths below use /playtv, while detail, multi
         * play, multi channel, playback and large size paths stay under /play.
         */
        private final static String PATH_BASE_PLAY = "/playtv";
        /**
         * Extra key for the play detail argument; it takes neither prefix.
         */
        public static final String PARAM_PLAY_DETAIL = "playDetailParam";
        public static final String PATH_DETALI = PATH_BASE + "/detail";
        public static final String PATH_MULTI_PLAY = PATH_BASE + "/multi_play";
        public static final String PATH_MULTI_CHANNEL = PATH_BASE + "/multi_channel";
        public static final String PATH_PLAY_BACK = PATH_BASE + "/playback";
        public static final String PATH_NO_TV_CONTROAL = PATH_BASE_PLAY + "/tvnocontroal";
        public static final String PATH_TV_CONTROAL = PATH_BASE_PLAY + "/tvcontroal";
        public static final String PATH_TV_SET = PATH_BASE_PLAY + "/tvset";
        public static final String PATH_FAR_TV_BIND_STATE = PATH_BASE_PLAY + "/tvfarbindstate";
        public static final String PATH_FAR_TV_CONTROAL = PATH_BASE_PLAY + "/tvfarcontroal";
        public static final String PATH_FAR_TV_FAR_VOICE = PATH_BASE_PLAY + "/tvfarvoice";
        public static final String PATH_FAR_TV_NUMBER_CONTROAL = PATH_BASE_PLAY + "/tvfarnumbercontroal";
        public static final String PATH_DOUBLE_SCREEN_AREA_CLICK = PATH_BASE_PLAY + "/double_screen_area_click";

        public static final String PATH_PLAYDETAIL_LARGE_SIZE = PATH_BASE + "/playdetail_large_size";

    }

    public static class WebBrowser {
        /**
         * Prefix is /webrowser as written, giving /webrowser/detail for PATH_DETALI.
         */
        private final static String PATH_BASE = "/webrowser";
        public static final String PATH_DETALI = PATH_BASE + "/detail";
        // 页面URL
        public static final String PARAM_URL = "url";
    }

    //主页面
    public static final class Main {
        /**
         * Declared final, unlike the other groups, so it cannot be subclassed.
         */
        private final static String PATH_BASE = "/main";
        public static final String PATH_HOME = PATH_BASE + "/home";
        public static final String PATH_SEARCH = PATH_BASE + "/search";
        public static final String PATH_SEARCH_SUGGEST = PATH_BASE + "/searchsuggest";
        public static final String PATH_SEARCH_MORE = PATH_BASE + "/searchmore";
        public static final String PATH_LOOK_MORE = PATH_BASE + "/look_more";
        /**
         * Keys from here through PARAM_ACTION are bare extra names, not paths, and carry no /main
         * prefix.
         */
        public static final String PARAM_SEARCH_HINT_ = "searchHint";
        public static final String PARAM_SEARCH_MORE_DATA = "dataBeans";
        public static final String PARAM_SEARCH_MORE_TITLE = "mTitle";
        public static final String PARAM_SEARCH_MORE_LABEL = "moreLabelItem";
        public static final String PARAM_SEARCH_MORE_TYPE = "type"; //string
        public static final String PARAM_ACTION = "actionBean";
        /**
         * These two paths have three segments, /main/search/searchbyai and
         * /main/search/searchbyailookmore, one level deeper than PATH_SEARCH.
         */
        public static final String PATH_SEARCH_BY_AI = PATH_BASE + "/search/searchbyai";
        public static final String PATH_SEARCH_BY_AI_LOOK_MORE = PATH_BASE + "/search/searchbyailookmore";
        public static final String PATH_PPTV_PLAYER_DETAIL = PATH_BASE + "/pptv_player_detail";
        public static final String PATH_PPTV_TEAM_DETAIL = PATH_BASE +"/pptv_team_detail";
        public static final String PATH_PPTV_TEAM_LIST = PATH_BASE + "/pptv_team_list";

        /**
         * World Cup team, player, match list and team list pages sit under /main, not under
         * WorldCup's /worldcup prefix.
         */
        public static final String PATH_WORLDCUP_TEAM_DETAIL = PATH_BASE + "/worldcup_team_detail";
        public static final String PATH_WORLDCUP_PLAYER_DETAIL = PATH_BASE + "/worldcup_player_detail";
        public static final String PATH_WORLDCUP_MAIN_MATCH_LIST = PATH_BASE + "/worldcup_main_matchlist";
        public static final String PATH_WORLDCUP_TEAM_LIST = PATH_BASE + "/worldcup_team_list";
        public static final String PATH_GK_SEARCH = PATH_BASE + "/gk_search";
    }
}
