/*
 * Holds shared constants for the client: member, download, scan and TV-control codes, relative
 * service paths paired with integer request-type codes, response codes and parameter keys. Most
 * values are literals. Many arrays and strings are read from Android resources through
 * ApplicationContext.application, and the external cache path and package ID are also computed.
 * All of this happens once, during static initialization, when the class is first touched. The
 * application object must therefore be set before any member here is read; if it is null, the
 * initializer throws and every later use of the class fails. One mutable field,
 * ystChannelListModel, is process-wide state shared by all readers.
 */
package com.cmcc.valrerex.foundation.message;

import android.os.Environment;

import com.cmcc.valrerex.foundation.network.model.YSTChannelListModel;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.zendarel.mgfoundation.R;

/**
 * 前台使用的参数
 */
public class GlobalParam {

    /**
     * The three click kinds are 1 to 3 and zero is not assigned, so an int field left at its
     * default of 0 matches none of them.
     */
    public static final int CLICK_CACHE_TYPE_PLAY = 1;
    public static final int CLICK_CACHE_TYPE_ENTER_EPISODE = 2;
    public static final int CLICK_CACHE_TYPE_ENTER_DOWNLOAD = 3;


    /**
     * The default member string also appears as entry 7 of MEMBER_TYPE_STRS below, so looking up
     * the default in that array succeeds.
     */
    public static final String MEMBER_TYPE_DEFAULT = "diamond";

    /**
     * Item codes run contiguously from 0 to 8, so each one can index a nine-slot table, with 0 as
     * the null item.
     */
    public static final int MEMBER_TYPE_ITEM_NULL = 0;
    public static final int MEMBER_TYPE_ITEM_TRAIL = 1;
    public static final int MEMBER_TYPE_ITEM_WORLDCUP = 2;
    public static final int MEMBER_TYPE_ITEM_GOLD = 3;
    public static final int MEMBER_TYPE_ITEM_DIAMOND = 4;
    public static final int MEMBER_TYPE_ITEM_BLACK_DIAMOND = 5;
    public static final int MEMBER_TYPE_ITEM_SUPER = 6;
    public static final int MEMBER_TYPE_ITEM_BIG_SITE = 7;
    public static final int MEMBER_TYPE_ITEM_FUSE = 8;//融合会员

    /**
     * These ten codes are fixed. The array is final, so its reference cannot change, but its
     * elements are shared and writable by every caller, so readers must treat it as read-only.
     */
    public static final String[] MEMBER_PPSPORT = {
            "PPtiyu",
            "PPguonei",
            "PPouzhou",
            "PPdejia",
            "PPyijia",
            "PPfajia",
            "PPyingchao",
            "PPxijia",
            "PPufc",
            "PPwwe"
    };
    /**
     * "wc" and "tv_family" also appear in MEMBER_TYPE_STRS, so one string can match both arrays.
     */
    public static final String[] MEMBER_UNMEMBER = {"wc", "tv", "tv_family", "new_tv"};

    /**
     * Read from a string resource once, when the class loads; a later locale change does not
     * refresh it, and the same holds for every resource-derived field here.
     */
    public static final String memberType = ApplicationContext.application.getString(R.string.foundation_member_type_json_str);
    /**
     * Thirteen literal member codes whose index positions are fixed by this order; "diamond" sits
     * at index 7.
     */
    public static final String[] MEMBER_TYPE_STRS = {"migu_dazhanbao", "tv_family", "black_diamond","v15","province_biz_guangdong","province_biz_gansu","normal", "diamond", "ma", "golden", "vplus", "wc", "trial"};
    /**
     * Loaded from a resource array, so its length and order come from the resources, not from the
     * MEMBER_TYPE_ITEM constants above; nothing here checks that the two line up.
     */
    public static final String[] MEMBER_TYPE_ITEM_STR = ApplicationContext.application.getResources().getStringArray(R.array.foundation_member_type_vip_items);


    /**
     * Unlike most arrays here this field is not final, so any code may replace the whole array,
     * and every later reader sees the replacement.
     */
    public static String[] MOVIE_TICKET_TYPE_NAME = ApplicationContext.application.getResources().getStringArray(R.array.foundation_movie_ticket_type_name);


    // 电视控制类型
    public static final int TV_CONTROL_TYPE_NULL = 0;
    /**
     * The TV control kinds are 0 to 2, with 0 as the null kind.
     */
    public static final int TV_CONTROL_TYPE_FAR = 1;
    public static final int TV_CONTROL_TYPE_DNLA = 2;


    // 默认编码
    public static final String ENCODE_DEFAULT_FORMAT = "UTF-8";

    //扫码类型
    public static final int SCAN_TYPE_NULL = -1;
    /**
     * Scan types use -1 for none, so 0 is a real type here, unlike the other null codes in this
     * class, which are 0.
     */
    public static final int SCAN_TYPE_OPERATION_PREVIEW = 0;
    public static final int SCAN_TYPE_TV_BIND = 1;


    //移动接口的信息
    public static final String GET_MICROSERVICE_USER_INFO = "user/v1/user-info/";

    /**
     * Service paths carry no host and no leading slash. Those ending in a slash, like the
     * user-info path above, are shaped for a further segment to be concatenated directly, while
     * this one is complete as written.
     */
    public static final String GET_MICROSERVICE_USER_FAVORITES = "private/uic_new/favorites/getFavorites";

    public static final String GET_MICROSERVICE_USER_PLAY_HISTORY = "uic/v1/user-play-history/";

    public static final String GET_MICROSERVICE_USER_DOWNLOAD_URL = "playurl/v1/down/downurl/";

    public static final String GET_MICROSERVICE_USER_DOWNLOAD_RATE = "playurl/v1/media/list/";

    public static final String GET_MICROSERVICE_CONTENTID_INFO = "program/v1/cont/program-infos";

    public static final String GET_MICROSERVICE_EPISODE_INFO = "program/v1/cont/episode-infos";

    public static final String NETWORK_LOG_TAG = "Network";

    public static final String NETWORK_CODE = "code";
    // 成功的字符串
    public static final String NETWORK_CODE_SUCCESS_DETAIL = "SUCCESS";
    /**
     * Success text exists in upper and lower case, so an exact equals check must test both values
     * or use equalsIgnoreCase.
     */
    public static final String NETWORK_CODE_SMALL_SUCCESS_DETAIL = "success";
    /**
     * "200" here and NETWORK_CODE_SUCCESS_INT hold the same code in string and int form; comparing
     * a String against the int needs a conversion first.
     */
    public static final String NETWORK_CODE_SUCCESS = "200";
    /**
     * A separate success value, "100", for the case this name gives; a check against "200" alone
     * would not match it.
     */
    public static final String NETWORK_CODE_SUCCESS_GK_UPLOADFILEINFO = "100";

    // 整型的返回码
    public static final int NETWORK_CODE_SUCCESS_INT = 200;
    public static final int NETWORK_CODE_ILLEGAL = 405;
    public static final int NETWORK_CODE_NOT_LOGININ_INT = 401;
    public static final int NETWORK_CODE_USER_CHECK_PERSONAL = 406;

    //移动接口的分类
    public static final int GET_MICROSERVICE_TYPE_CONTENTID_INFO = 1002;


    /**
     * Every request-type code in this class is distinct, so the codes can serve as keys in one
     * switch or map without collisions. They are grouped by hundreds or thousands, not contiguous.
     */
    public static final int GET_MICROSERVICE_TYPE_EPISODE_INFO = 1001;

    public static final int GET_MICROSERVICE_TYPE_USER_INFO = 901;
    public static final int GET_MICROSERVICE_TYPE_USER_DOWNLOAD_RATE = 304;

    public static final String GET_WC_MENBER_INFO = "user/v1/wcauthen/wcmember";
    public static final String GET_WC_ALBUM_INFO = "user/v1/updatealum/";

    public static final int GET_MICROSERVICE_TYPE_USER_DOWNLOAD_URL = 301;

    //收藏
    public static final int GET_MICROSERVICE_TYPE_USER_FAVORITES = 201;

    /**
     * Favorites and history codes share the 200 range: 201 and 203 for favorites, then 205 to 207
     * for history.
     */
    public static final int GET_MICROSERVICE_TYPE_USER_DEL_FAVORITES = 203;

    //播放历史
    public static final int GET_MICROSERVICE_TYPE_USER_PLAY_HISTORY = 205;

    public static final int GET_MICROSERVICE_TYPE_USER_DEL_HISTORY = 206;

    //提交历史
    public static final int GET_MICROSERVICE_TYPE_USER_POST_HISTORY = 207;

    public static final int GET_MICROSERVICE_TYPE_USER_INFOS = 902;

    public static final int PUT_MICROSERVICE_TYPE_USER_INFO = 904;

    public static final int GET_MICROSERVICE_TYPE_MEMBER_INFO = 903;

    public static final int GET_MICROSERVICE_TYPE_DELIVER_GIFT = 905;
    public static final int GET_MICROSERVICE_TYPE_WORLDCUP_MEMBER_INFO = 906;

    public static final int OPERATOR_TYPE_NULL = 0;
    public static final int OPERATOR_TYPE_CMCC = 1;
    public static final String OPERATOR_TYPE_CMCC_NAME = "cm";


    /**
     * The connection flags are the strings "1" and "0", not booleans or ints, so compare them with
     * equals.
     */
    public static final String WD_WEBSOCKET_IS_CONNECT = "1";
    public static final String WD_WEBSOCKET_IS_NOT_CONNECT = "0";

    /**
     * A one-element array holding a single fixed image address.
     */
    public static final String[] tmpStringImageUrl = {
            "http://img.example:8080/publish/noms/defaulth.png"
    };


    public static final String DEFAULT_NICK_NAME = "MiguC用户";

    // 包ID
    public static final String PRD_INFO_IDS = VariableConstant.getInstance().getPackId();


    // 判断不同的日志种类
    public static final String LOG_LEVEL_TYPE_DEBUG = "debug";
    public static final String LOG_LEVEL_TYPE_INFO = "info";
    public static final String LOG_LEVEL_TYPE_ERROR = "error";
    public static final String LOG_LEVEL_TYPE_CRUSH = "crush";
    public static final String LOG_LEVEL_TYPE_PLAY = "play";
    public static final String LOG_LEVEL_TYPE_LOGIN = "login";

    // 日志上报接口
    public static final String POST_MICROSERVICE_APP_LOGS = "clientlog/v1/app-logs/";

    // 下载选择状态
    public static final String DOWNLOAD_SELECT_STATE_NULL = "0";//无下载
    /**
     * Selection states are the strings "0" to "2", while the download state codes below are ints,
     * so the two must not be compared with each other.
     */
    public static final String DOWNLOAD_SELECT_STATE_ING = "1";//正在选择
    public static final String DOWNLOAD_SELECT_STATE_OK = "2";//选择完毕



    // 记录下载信息的状态
    public static final int DOWNLOAD_CUR_STATE_NULL = 0;
    /**
     * States 0 to 8 are contiguous. PAUSED and OPERATOR_PAUSED are separate codes, 5 and 6, so a
     * check for any paused download must test both.
     */
    public static final int DOWNLOAD_CUR_STATE_CONN_URL = 1;
    public static final int DOWNLOAD_CUR_STATE_START = 2;
    public static final int DOWNLOAD_CUR_STATE_DOWNLOADING = 3;
    public static final int DOWNLOAD_CUR_STATE_WAITING = 4;
    public static final int DOWNLOAD_CUR_STATE_PAUSED = 5;
    public static final int DOWNLOAD_CUR_STATE_OPERATOR_PAUSED = 6;
    public static final int DOWNLOAD_CUR_STATE_RETRY = 7;
    public static final int DOWNLOAD_CUR_STATE_COMPLETE = 8;


    // 4G提示相关的key
    public static final String KEY_4G_PLUS_NO_TITLE = "key_4g_plus_title";
    public static final String KEY_4G_NO_TITLE_TYPE  = "key_4g_title_type";
    /**
     * Not final and read from resources at load, like MOVIE_TICKET_TYPE_NAME.
     */
    public static String[] FOUR_G_NO_TITLE = ApplicationContext.application.getResources().getStringArray(R.array.foundation_four_g_title);
    /**
     * Holds 1, 2 and 3 in order, the same values as FOUR_G_ONCE_TITLE, FOUR_G_EVERY_TITLE and
     * FOUR_G_CLOSE_TITLE below, so index i maps to value i + 1; for example, index 0 gives 1, the
     * once-only choice.
     */
    public static final int[] FOUR_G_NO_TITLE_TYPE = {1,2, 3};

    public static final int FOUR_G_ONCE_TITLE = 1; // 仅此一次
    public static final int FOUR_G_EVERY_TITLE = 2; // 始终允许
    public static final int FOUR_G_CLOSE_TITLE = 3; // 不允许


    // 下载清晰度和数量类型
    public static String[] DOWNLOAD_DEFINITION_TYPE = ApplicationContext.application.getResources().getStringArray(R.array.foundation_download_definition_type);
    /**
     * Counts are the strings "1" to "4", so they must be parsed before arithmetic. The array is
     * not final and can be replaced at run time.
     */
    public static String[] DOWNLOAD_NUM_TYPE = {"1", "2", "3", "4"};

    // 下载信息的种类类型
    public static final int DOWNLOAD_INFO_TYPE_DOWNLOAD = 1;
    /**
     * The info kinds are 1 to 4, and 0 is not assigned, so an int left at its default never
     * matches one.
     */
    public static final int DOWNLOAD_INFO_TYPE_SINGLE = 2;
    public static final int DOWNLOAD_INFO_TYPE_TELEPLAY = 3;
    public static final int DOWNLOAD_INFO_TYPE_VARITY = 4;

    // 下载状态
    public static final int DOWNLOAD_TYPE_STATE_NULL = 0;
    /**
     * These states, 0 to 5, form a separate scale from DOWNLOAD_CUR_STATE, and the same number
     * means different things in each: 2 is SUCCESS here but START there.
     */
    public static final int DOWNLOAD_TYPE_STATE_LOADING = 1;
    public static final int DOWNLOAD_TYPE_STATE_SUCCESS = 2;
    public static final int DOWNLOAD_TYPE_STATE_CANCELLED = 3;
    public static final int DOWNLOAD_TYPE_STATE_START = 4;
    public static final int DOWNLOAD_TYPE_STATE_GET_URL_FAIL = 5;

    // 缓存，用来存放下载的一些缓存信息。
    public static final String CACHE_FILE_ADRESS = Environment.getExternalStorageDirectory()
            + "/miguc/";

    /**
     * Status text comes from resources in two sets, this one and the _NEW variant below, and both
     * are fixed at class load.
     */
    public static final String[] DOWNLOAD_TYPE_STATE_CODE = ApplicationContext.application.getResources().
            getStringArray(R.array.foundation_download_type_state_code);

    public static final String[] DOWNLOAD_TYPE_STATE_CODE_NEW  = ApplicationContext.application.getResources().
            getStringArray(R.array.foundation_download_type_state_code_new);


    // 江苏渠道
    public static final String JIANGSU_CHANNEL_ID = "JD2JS001";
    public static final String JIANGSU_PAY_CODE_HTTP = "http://pay.example/wps/";


    /**
     * Names come from resources, while the three code strings below are literals, so nothing ties
     * their order to this array.
     */
    public static final String[] FAR_TV_NAME = ApplicationContext.application.getResources().getStringArray(R.array.foundation_far_tv_names);
    public static final String FAR_TV_GITV = "GITV";
    public static final String FAR_TV_NEWTV = "CMS";
    public static final String FAR_TV_WD = "MIGU";


    // 个人中心的标志位
    public static final int PERSONAL_CENTER_USER_MEMEBER_INDEX = 0;
    /**
     * Personal-center indices 0 to 9 are contiguous, then jump to 12 and up. 10 and 11 are not
     * assigned here, and every value in this group is distinct.
     */
    public static final int PERSONAL_CENTER_GK_REGISTER_INDEX = 1;
    public static final int PERSONAL_CENTER_MY_BAG_INDEX = 2;
    public static final int PERSONAL_CENTER_MY_BUY_INDEX = 3;
    public static final int PERSONAL_CENTER_MY_FLOW_INDEX = 4;
    public static final int PERSONAL_CENTER_MY_CACHE_INDEX = 5;
    public static final int PERSONAL_CENTER_MY_RECORD_INDEX = 6;
    public static final int PERSONAL_CENTER_MY_COLLECT_INDEX = 7;
    public static final int PERSONAL_CENTER_MY_COIN_INDEX = 8;
    public static final int PERSONAL_CENTER_MY_DISCOVER_INDEX = 9;

    //用来判断是否跳到本地详情编辑的界面
    public static final int PERSONAL_CENTER_DETAIL_EDIT = 14;

    /**
     * Values are not in declaration order: 14 is declared before 12 and 13, and 23 before 15, so
     * read the numbers, not the positions.
     */
    public static final int PERSONAL_CENTER_MY_PHONE_INDEX = 12;
    public static final int PERSONAL_CENTER_MY_HELP_INDEX = 13;

    public static final int PERSONAL_CENTER_360_PRODUCT = 23;//360产品
    public static final int PERSONAL_CENTER_SPIRIT_SHOP = 15;//特惠礼包
    public static final int PERSONAL_CENTER_BUY_TICKET = 16;//实物出票
    public static final int PERSONAL_CENTER_APP_INTERACTION = 24;//应用交互
    public static final int PERSONAL_CENTER_OTHER  = 26;//other
    public static final int PERSONAL_CENTER_READ  = 25;//READ
    public static final int PERSONAL_CENTER_HAVE_SIGN_IN_INDEX = 17;//已签到详情页
    public static final int PERSONAL_CENTER_NO_FLOW_WATCH = 18; //无流量看会员
    public static final int PERSONAL_CENTER_RECOMMEND_GIFE = 19;//好友推荐界面
    public static final int PERSONAL_CENTER_RECOMMEND_GIFE_YST_JS = 20;//好友推荐收到的礼包
    public static final int PERSONAL_CENTER_MY_FEEDBACK_INDEX = 21;//意见反馈
    public static final int PERSONAL_CENTER_MY_DOUBLE_TV_INDEX = 22;//双屏互动

    /**
     * Label text is read from string resources at class load.
     */
    public static final String PERSONAL_CENTER_ICON_RECOMMEND_GIFE_YST_JS = ApplicationContext.application.getString(R.string.foundation_recomment_has_gift);
    public static final String PERSONAL_CENTER_ICON_APP_INTERACTION = ApplicationContext.application.getString(R.string.foundation_tv_application);


    /**
     * Ends in a slash, so a further segment is appended directly.
     */
    public static final String VERIFY_FAVORITES_ISCOLLECT = "private/uic_new/favorites/isCollect/";

    // 收藏的增删
    public static final String UIC_NEW_FAVORITES_DELETEFAVORITES = "private/uic_new/favorites/deleteFavorites";
    public static final String UIC_NEW_FAVORITES_ADDFAVORITES = "private/uic_new/favorites/addFavorites";


    //激活gk 接口
    public static final String GET_MICROSERVICE_G_GUEST_RAPIDREGISTER = "gk/v1/gk";
    //用户信息 接口
    public static final String GET_MICROSERVICE_G_GUEST_USER_INFO = "gk/v1/gk/";
    //个人资料修改 接口
    public static final String GET_MICROSERVICE_MENBER_INFO = "user/v1/member-info/";
    //老版本的视频获取
    public static final String GET_MICROSERVICE_G_GUEST_VIDEO_INFO = "mam-cloud/ugc/getVideosByUser";
    //gk使用推荐接口
    public static final String GET_MICROSERVICE_G_GUEST_RECOMMEND = "display/v1/g-recommendList";
    //gk使用推荐接口 使用的nodeid
    public static final String GET_MICROSERVICE_G_GUEST_RECOMMEND_NODEID = "70046282";
    //新版的用户处理接口
    public static final String GET_MICROSERVICE_G_GUEST_NEW_USER_INFO = "user/v1/user-infos";
    public static final String GET_MICROSERVICE_G_GUEST_NEW_USER_FAVORITE = "private/uic_new/favorites/getFavoritsCountByUserIds";
    //新的粉丝接口
    public static final String GET_MICROSERVICE_G_GUEST_NEW_FANS = "gk/v1/attention/incrnum/";
    //新版的视频处理接口
    public static final String GET_MICROSERVICE_G_GUEST_VIDEO_INFO_new = "sugc/getBusinessData";
    //新版的用户删除
    public static final String GET_MICROSERVICE_G_GUEST_DEL_USER_DYNAMIC = "private/social/deleteDynamicByDynamicId";
    //取消关注
    public static final String GET_MICROSERVICE_G_GUEST_CANCEL_RELATION = "gk/v1/attention/";
    //新版的多id查询用户的关注数及粉丝数
    public static final String GET_MICROSERVICE_G_GUEST_NEW_FOLLOW_USERS = "private/social/getFollowsAndFansCount";

    //gk接口的分类
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_USER_INFO = 1701;
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_VIDEO_INFO = 1702;
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_RECOMMEND = 1703;
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_RELATION = 1704;
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_ADD_RELATION = 1705;
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_CANCEL_RELATION = 1706;
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_NEW_FANS = 1707;
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_RAPIDREGISTER = 1708;
    /**
     * 1709 is not assigned, so the gk codes from 1701 to 1710 are not contiguous.
     */
    public static final int GET_MICROSERVICE_TYPE_G_GUEST_DEL_USER_DYNAMIC = 1710;

    //订阅
    public static final String UIC_NEW_ADD_SUBSCRIBE = "private/uic_new/add-subscribe";
    public static final String UIC_NEW_SUBSCRIBE_LIST = "private/uic_new/subscribe-list";
    public static final String UIC_NEW_SUBSCRIBE_STATUS = "private/uic_new/subscribe-status/";
    public static final String UIC_NEW_DEL_SUBSCRIBE = "private/uic_new/del-subscribe/";

    public static final String UIC_NEW_DEL_SUBSCRIBELIST = "private/uic_new/del-subscribeList/";

    //关注关系
    public static final String GET_MICROSERVICE_G_GUEST_RELATION = "gk/v1/attention/";

    /**
     * This path is identical to GET_MICROSERVICE_G_GUEST_RELATION and
     * GET_MICROSERVICE_G_GUEST_CANCEL_RELATION, so the path alone cannot tell these requests
     * apart; the separate type codes 1704, 1705 and 1706 do.
     */
    public static final String GET_MICROSERVICE_G_GUEST_ADD_RELATION = "gk/v1/attention/";

    //意见反馈
    public static final String GET_MICROSERVICE_ACCOUNT_FEEDBACK = "interaction/v2/feedback";
    //从移动微服务获取的帮助和反馈信息
    public static final String GET_MICROSERVICE_NPS_FEEDBACK = "private/nps/feedbacks";
    //反馈通道
    public static final String GET_MICROSERVICE_NPS_COMMIT_FEEDBACK = "private/nps/commitfeedback";
    //是否已经签到接口
    public static final String HAVE_SING_IN = "promactivity/activity/getSignDay";

    //账户查询接口
    public static final String GET_MICROSERVICE_ACCOUNT_BALANCE = "account/v1/balance-info/";

    public static final String GET_MICROSERVICE_ACCOUNT_INFO = "account/v1/account-infos/";

    public static final String GET_MICROSERVICE_ACCOUNT_PAYMENT_INFO = "account/v1/payment/queryPayment/";

    //赠送礼物
    public static final String GET_DELIVER_GIFT = "private/contract/deliverGift";


    //流量的地址
    public static final String GET_MICROSERVICE_FLOW_INFO = "flow-service/flowX/allInfo/";

    //获取卡规则
    public static final String GET_MICROSERVICE_ACCOUNT_GETSCOPE = "mta-service/getCardRules";

    //获取流量充值地址
    public static final String GET_MICROSERVICE_FLOW_GET_CHARGE_URL = "flow-service/flow/app-durl/";

    //账单查询
    public static final String GET_MICROSERVICE_ACCOUNT_QUERY_BILL= "account/v1/queryBill/";

    public static final String GET_MICROSERVICE_ACCOUNT_THIRD_PHONE = "account/v1/getBindThirdPhone";

    //会员充值
    public static final String GET_MICROSERVICE_ACCOUNT_MEMBER_CHARGE = "account/v1/card/memberCharge";

    //4G流量相关接口
    public static final String GET_MICROSERVICE_4G_STATE = "flow/api/dobusiness";
    public static final String GET_MICROSERVICE_4G_INFO = "flow-service/terminal4G/process";
    public static final String GET_MICROSERVICE_4G_GET_MOBILE = "flow-service/terminal4G/decodeMobile";

    /**
     * The 4G codes are declared out of order: 1802, 1801, then 1803.
     */
    public static final int GET_MICROSERVICE_TYPE_4G_STATE = 1802;
    public static final int GET_MICROSERVICE_TYPE_4G_INFO = 1801;
    public static final int GET_MICROSERVICE_TYPE_4G_GET_MOBILE = 1803;

    public static final int GET_MICROSERVICE_TYPE_FLOW_INFO = 1601;
    public static final int GET_MICROSERVICE_TYPE_GETSCOPE = 1507;
    public static final int GET_MICROSERVICE_TYPE_FLOW_GET_CHARGE_URL = 1602;

    /**
     * Account codes 1501 to 1507 sit beside flow codes 1601 and 1602, and declaration order does
     * not follow the values.
     */
    public static final int GET_MICROSERVICE_TYPE_ACCOUNT_INFO = 1501;
    public static final int GET_MICROSERVICE_TYPE_ACCOUNT_BALANCE = 1502;
    public static final int GET_MICROSERVICE_TYPE_PAYMENT_INFO = 1503;
    public static final int GET_MICROSERVICE_TYPE_FEEDBACK =1506;
    public static final int GET_MICROSERVICE_TYPE_MEMBER_CHARGE = 1505;
    public static final int GET_MICROSERVICE_TYPE_QUERY_BILL = 1504;


    public static final String KEY_SIGN_NAME_EDIT = "key_sign_name_edit";//签名位码
    public static final String KEY_NICK_NAME_EDIT = "key_nick_name_edit";//昵称位码

    //用户资料修改的key
    public static final String USER_PARAM_PORTRAIT = "picture";
    /**
     * Keys differ from the field names; for example, the nickname key is "sname" and the birthday
     * key is "birth", so always use the constants.
     */
    public static final String USER_PARAM_SIGNATURE = "sign";
    public static final String USER_PARAM_NICKNAME = "sname";
    public static final String USER_PARAM_HABBIES = "hobbies";
    public static final String USER_PARAM_AREA = "area";
    public static final String USER_PARAM_BIRTHDAY = "birth";
    public static final String USER_PARAM_SEX = "sex";

    //与当前用户的关系
    public static final int RELATION_NO = -1;
    /**
     * Relation codes run from -1 to 3, with -1 for no relation and 0 for MINE.
     */
    public static final int RELATION_MINE = 0;
    public static final int RELATION_ATTENTION = 1;
    public static final int RELATION_BE_ATTENTION = 2;
    public static final int RELATION_EACH_ATTENTION = 3;


    public static final String test = ApplicationContext.application.getString(R.string.foundation_global_param_test_string);


    public static final String[] PROGRAM_TYPE_NAME = ApplicationContext.application.getResources().getStringArray(R.array.foundation_program_type_names);
    /**
     * Eleven literal program codes ending in "OTHER". PROGRAM_TYPE_NAME is read from resources, so
     * the two arrays match in length only if that resource also has eleven entries.
     */
    public static final String[] PROGRAM_TYPE_NAME_PRO = {"MOVIE", "TV_PLAY", "VARIETY_SHOW", "MANGA", "LIVE", "DOCUMENTARY", "JUVENILE", "ALBUM", "GKE", "GKEGP","OTHER"};


    /**
     * Shared, mutable and null until some code assigns it, so every reader must handle null. The
     * field is not volatile, so a write on one thread is not guaranteed to be visible on another
     * without other synchronization.
     */
    public static YSTChannelListModel ystChannelListModel = null;

    /**
     * Platform IDs are strings so their leading zeros are kept; as ints they would become 22 and
     * 21.
     */
    public static final String RECORD_PLATFORM_ID = "0022";
    public static final String RECORD_PLATFORM_ID_TV = "0021";
    //券的种类类型
    public static final String ACCOUNT_TYPE_MOVIE_CASH_COUPON = "MOVIE_CASH_COUPON"; //电影代金券
    public static final String ACCOUNT_TYPE_MOVIE_FULL_CUT_COUPON = "MOVIE_FULL_CUT_COUPON"; //电影满减券
    public static final String ACCOUNT_TYPE_MOVIE_DISCOUNT_COUPON = "MOVIE_DISCOUNT_COUPON"; //电影折扣券
}
