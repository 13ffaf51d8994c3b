/*
 * Gathers the shared constants of the single sign-on layer: string key names for request and
 * result values, numeric service IDs, business-type and event-type codes, activity request and
 * result codes, third-party login type names and language codes. As interface fields, every one is
 * implicitly public static final, so each value is a compile-time constant. Numbers and strings
 * overlap freely between groups, so a constant only has meaning inside its own group.
 */
package com.zendarel.unionsdk.migusso.common;

/**
 * 常量
 */
public interface SsoKeyConstants {

    /**
     * Compared as an exact, case-sensitive string, so any code sending or matching it should use
     * this constant rather than a retyped literal.
     */
    public static final String MIGU_UNIONAUTH_EVENT_ACTION = "com.migusso.inter.ACTION_UNIONAUTH";

    //SIM卡数量
    public static final String VALUES_KEY_ISDOULSIM = "isDoubleSim";
    /**
     * SIM slots are numbered from 1, not 0, so using one as an array index needs one subtracted;
     * slot 2 maps to index 1.
     */
    public static final int SELECT_SIM_1 = 1;       //SIM卡1
    public static final int SELECT_SIM_2 = 2;       //SIM卡2

    // 手机类型
    public static final String PHONE_SANXING = "samsung";   //三星手机
    public static final String PHONE_HUAWEI = "huawei";   //华为手机
    public static final String PHONE_YULONG = "";   //酷派手机
    public static final String PHONE_TIANYU = "";   //天语手机
    public static final String PHONE_HTC = "";  //HTC手机
    public static final String PHONE_IMSI = "IMSI";   //IMSI
    // 切换手机号
    public static final String VALUES_KEY_ISMASTERPHONE = "isMasterPhone";
    public static final String VALUES_KEY_OLDMSISDN = "oldmsisdn";
    public static final String VALUES_KEY_NEWMSISDN = "newmsisdn";

    //服务ID
    public static final int SERVICE_SETCONNECTURL = 16;
    public static final int SERVICE_CHECKAPPSIGN = 1;
    public static final int SERVICE_GETTOKEN = 2;
    public static final int SERVICE_GETTOKENBYSELECTED = 3;
    public static final int SERVICE_GETTOKENBYPWD = 4;
    public static final int SERVICE_GETACCOUNTLIST = 5;
    public static final int SERVICE_CLEANSSO = 6;
    public static final int SERVICE_REGISTERUSER = 7;
    public static final int SERVICE_RESETPASSWORD = 8;
    public static final int SERVICE_CANCELLOGIN = 9;
    public static final int SERVICE_QUERYUSERINFO = 17;
    public static final int SERVICE_UPLOADAVATAR = 18;
    public static final int SERVICE_SETLOGLEVEL = 19;
    public static final int SERVICE_CHECK_EMAIL = 20;
    public static final int SERVICE_GETTOKENBYTHIRD = 22;
    public static final int SERVICE_GETEMAILCODE = 34;                   //获取邮箱验证码
    public static final int SERVICE_CONFIRM_IDENTITY = 35;         //验证身份
    public static final int SERVICE_CHANGE_EMAIL = 36;                   //修改邮箱
    public static final int SERVICE_ACTIVE_EMAIL = 37;                    //重绑邮箱
    public static final int SERVICE_PHONEREGISTER = 50;   //手机号注册接口
    public static final int SERVICE_PHONERESETPASSWORD = 51; //手机号，短信码重置密码
    public static final int SERVICE_GETSMSCODE = 49;   //短信验证码

    // 参数KEY
    public static final String VALUES_KEY_SESSIONID = "sessionid";     //sessionID
    public static final String VALUES_KEY_CUSTOMERID = "customerid"; //账号ID
    public static final String VALUES_KEY_MSISDN = "msisdn"; //登录账号
    public static final String VALUES_KEY_USERNAME = "username";
    public static final String VALUES_KEY_NICKNAME = "nickname"; //客户昵称
    public static final String VALUES_KEY_ALGORITHM = "algorithm"; //加密方式
    public static final String VALUES_KEY_TOKEN = "token"; //TOKEN串
    public static final String VALUES_KEY_AUTHNTYPE = "authntype";//认证方式
    public static final String VALUES_KEY_DEVICEID = "deviceid"; //设备ID
    public static final String VALUES_KEY_PASSWORD = "password";
    public static final String VALUES_KEY_NEWPASSWORD = "newpassword";
    public static final String VALUES_KEY_LOGINTYPE = "logintype";
    public static final String VALUES_KEY_MANUFACTURER = "manufacturer";   //设备厂商
    public static final String VALUES_KEY_PASSID = "passid";
    public static final String VALUES_KEY_SQN = "sqn";
    public static final String VALUES_KEY_CONNECTURL = "connectUrl"; //连接地址
    public static final String VALUES_KEY_AVATARURL = "avatar";  //头像URL
    public static final String VALUES_KEY_AVATARFILEPATH = "avatarfilepath"; //头像文件
    public static final String VALUES_KEY_RESULT_CODE = "resultCode";
    public static final String VALUES_KEY_RESULT_STRING = "resultString";

    // 注册和登录使用常量
    public static final short AUTHN_ACCOUNT_SELECTED = 1;                        //使用S1Token的方式快速认证
    public static final short AUTHN_ACCOUNT_PASSWORD = 2;                        //使用用户名密码的方式认证
    public static final short AUTHN_ACCOUNT_SMSCODE = 3;                        //使用短信动态码的方式认证
    /**
     * Business types are decimal strings, so compare them with equals, because == on strings
     * checks identity. Values 4 and 5 have no constant here.
     */
    public static final String BUSI_TYPE_REGISTER = "1";                        //用户注册传BusiType 为 1
    public static final String BUSI_TYPE_RESETPWD = "2";                        //用户重置密码传BusiType 为 2
    public static final String BUSI_TYPE_SMSLOGIN = "3";                        //用户短信登陆传BusiType 为 3
    public static final String BUSI_TYPE_BIND_NEWPHONE = "6";    //绑定新手机号,该类型短信 下发到新手机号
    public static final String BUSI_TYPE_VERRIFY_OLDPHONE = "7";       //验证旧手机号,该类型短信 下发到原手机号
    public static final String BUSI_TYPE_ABCUSER_UPGRADE = "8";             //ABC账号升级
    /**
     * RegisterFlag codes use their own numbering: register is 0 here but BUSI_TYPE_REGISTER is 1,
     * so the two sets must never be swapped.
     */
    public static final String GET_SMSCODE_REGISTER = "0";                        //获取动态码传入RegisterFlag 为 0
    public static final String GET_SMSCODE_RESETPASSWORD = "1";                        //获取动态码传入RegisterFlag 为 1
    public static final String GET_SMSCODE_LOGIN = "2";                        //获取动态码传入RegisterFlag 为 2
    public static final String GET_SMSCODE_OTHER = "99";                       //获取动态码传入RegisterFlag 为 99

    /**
     * Email business types follow yet another scheme: reset password is 1 here but 2 in
     * BUSI_TYPE_RESETPWD, and verify-account (6) is declared after change-email (7).
     */
    public static final String EMAIL_BUSI_TYPE_REGISTER = "0";   //注册
    public static final String EMAIL_BUSI_TYPE_RESETPWD = "1";   //重置密码
    public static final String EMAIL_BUSI_TYPE_CHANGE_EMAIL = "7";   //修改邮箱
    public static final String EMAIL_BUSI_TYPE_VERIFY_ACCOUNT = "6"; //验证身份

    // 其他参数
    public static final String LOGIN_TYPE_DEFAULT = "default"; //移动自动登陆
    public static final String LOGIN_TYPE_MANNAL = "mannal"; //对接方的loginType 传给我们
    public static final String LOGIN_TYPE_WAP = "wap";
    public static final String LOGIN_TYPE_DATASMS = "datasms";
    public static final String LOGIN_TYPE_GBA = "gba";
    public static final String VALUES_KEY_BUSITYPE = "busitype";
    public static final String VALUES_KEY_VALIDCODE = "validcode";
    public static final String VALUES_KEY_VALIDATE = "validate";
    public static final String VALUES_KEY_USERLIST = "userlist";
    public static final String VALUES_KEY_COMMANDID = "commandid";
    public static final String VALUES_KEY_USERIP = "userip";
    public static final String VALUES_KEY_IMPLICIT = "implicit";
    public static final String VALUES_KEY_SKIP = "canskip";
    public static final String VALUES_KEY_APPKEY = "appkey";
    public static final String VALUES_KEY_APPID = "appid";
    public static final String VALUES_KEY_SOURCEID = "sourceid";
    public static final String VALUES_KEY_ABC_ACCOUNT = "abc_account";
    public static final String VALUES_KEY_ESIGN = "esign";
    public static final String VALUES_KEY_CHECK_CONDITION = "checkcondition";
    public static final String VALUES_KEY_SHOW_UNAME = "showuname";
    public static final String VALUES_KEY_EPACKAGE = "epackage";
    public static final String VALUES_KEY_PACKAGENAME = "packagename";
    public static final String VALUES_KEY_APKURI = "apkUrl"; //apk下载地址
    public static final String VALUES_KEY_NEXTCOMMANDID = "nextcommandid";
    public static final String VALUES_KEY_SMSCODE = "smsCode";
    public static final String VALUES_KEY_UPGRADETYPE = "upgradetype"; //升级类型
    public static final String VALUES_KEY_AHTYTYPE = "authType";
    public static final String VALUES_KEY_BINDACCOUNT = "bindAccount";
    public static final String VALUES_KEY_HEADIMAGEURL = "headImageUrl";
    public static final String VALUES_KEY_OPENIDTYPE = "openIDType";
    public static final String VALUES_KEY_OPENID = "openID";

    public static final String KEY_CLIENT_RESULT = "result";
    //登录成功返回的账号名
    public static final String KEY_CLIENT_LOGIN_ACCOUNT = "loginAccount";
    //登录失败返回的结果码
    public static final String KEY_CLIENT_ERROR_CODE = "errorCode";
    //登录失败返回的错误描述
    public static final String KEY_CLIENT_ERROR_STRING = "errorString";
    public static final String VALUES_KEY_NEWNAME = "newname";
    //服务器动态码
    public static final String VALUES_KEY_SIMNO = "simno";
    //短信端口
    public static final String VALUES_KEY_CONNECTSMSPORT = "connectSmsPort";
    public static final String VALUES_KEY_LASTUSERNAME = "lastusername";
    public static final String VALUES_KEY_LOCALE = "locale";   //账号语言环境
    public static final String VALUES_KEY_ISSIPAPP = "issipapp";
    /**
     * Encoded as 1 for false and 2 for true, not 0 and 1, so reading the value as a 0/1 flag gives
     * the wrong answer.
     */
    public static final String VALUES_ISSIPAPP_FALSE = "1";
    public static final String VALUES_ISSIPAPP_TRUE = "2";
    public static final String VALUES_KEY_EMAIL = "email";   //邮箱账号
    public static final String VALUES_KEY_NEW_EMAIL = "newemail";   //新邮箱,修改邮箱时
    public static final String VALUES_KEY_CURRENT_STATE = "currentstate";
    public static final String VALUES_KEY_ACTIVATION_STATE = "activationstate";

    public static final String VALUES_KEY_THIRDCOMMANDID = "thirdcommandid";
    public static final String VALUES_KEY_NEED_SET_PWD = "setpwd";      //是否需要设置密码
    public static final String VALUES_KEY_EVENT_TYPE = "eventType";
    public static final String VALUES_KEY_EVENT_RESULT = "eventResult";

    // 事件类型
    public static final String EVENT_TYPE_REGISTER = "2";
    public static final String EVENT_TYPE_RESET_PWD = "3";
    public static final String EVENT_TYPE_GET_EMAILCODE = "4";
    public static final String EVENT_TYPE_GET_CHECK_EMAIL = "5";
    public static final String EVENT_TYPE_GET_SMS_CODE = "6";
    public static final String EVENT_TYPE_LOGIN_AUTO = "10";
    public static final String EVENT_TYPE_LOGIN_ACCOUNT = "11";
    public static final String EVENT_TYPE_LOGIN_SMS = "12";

    //startActivityForResult的请求码
    public static final int START_ACTIVITYFORRESULT_REGISTER = 162;
    public static final int START_ACTIVITYFORRESULT_ACCOUNT_VERIFY = 161;
    public static final int START_ACTIVITYFORRESULT_FORGET_PASSWORD = 163;
    /**
     * Though named like a key, this is the int 1, and it is separate from the 1001 to 1003 result
     * codes that follow.
     */
    public static final int VALUES_KEY_EVENT_FAIL = 1;
    public static final int RESULT_CODE_SUCCESS = 1001;
    public static final int RESULT_CODE_FAIL = 1002;
    public static final int RESULT_CODE_CANCEL = 1003;

    //第三方登录参数
    public static final String THIRD_TYPE_FACEBOOK = "FACEBOOK";
    public static final String THIRD_TYPE_GOOGLE = "GOOGLE";
    public static final String THIRD_TYPE_TWITTER = "TWITTER";
    public static final String THIRD_TYPE_WECHAT = "WECHAT";

    //第三方登录
    public static final String VALUES_KEY_FACEBOOK = "FACEBOOK";
    public static final String VALUES_KEY_GOOGLE = "GOOGLE";
    public static final String VALUES_KEY_TWITTER = "TWITTER";
    /**
     * This key, auth_code and login_type are lowercase snake_case, unlike the uppercase provider
     * names around them.
     */
    public static final String VALUES_KEY_TWITTER_TOKEN_SECRET = "token_secret";
    public static final String VALUES_KEY_WECHAT = "WECHAT";
    public static final String VALUES_KEY_AUTHCODE = "auth_code";
    public static final String VALUES_KEY_THIRDLOGINTYPE = "login_type";//登录类型，发送参数

    //运营公告和隐私政策
    public static final String URL_TYPE = "urltype";
    public static final int URL_TYPE_USER_PROTOCOL = 0;//运营公告
    public static final int URL_TYPE_PRIVACY_POLICY = 1;//隐私政策
    /**
     * Message codes 1 to 3 reuse numbers also taken by the SELECT_SIM constants and the service
     * IDs, so one switch must only see codes from a single group.
     */
    public static final int MESSAGE_PROGRESS_SHOW = 1;//显示加载框
    public static final int MESSAGE_PROGRESS_CANCEL = 2;//取消加载框
    public static final int MESSAGE_DIALOG_SHOW = 3;//显示对话框
    /**
     * State and activation use opposite polarity: a current state of 0 means valid, while an
     * activation state of 1 means active. Check each one with its own constant.
     */
    public static final String USER_CURRENT_STATE_VALID = "0";    //账号状态,0 有效
    public static final String USER_CURRENT_STATE_INVALID = "1"; //账号状态, 1 无效
    /**
     * Language tags are all lowercase, including zh-hant, so comparing with mixed-case tags such
     * as zh-Hant needs equalsIgnoreCase.
     */
    public static final String LANGUAGE_CHINESE = "zh";          //简体中文
    public static final String LANGUAGE_TRADITIONAL_CHINESE = "zh-hant";   //繁体中文
    public static final String LANGUAGE_ENGLISH = "en";          // 英文
    public static final String USER_ACTIVATION_STATE_YES = "1";    //账号激活状态,1 有效
    public static final String USER_ACTIVATION_STATE_NO = "0";     //账号激活状态, 0 无效
    // 推特的参数
   public static final String TWITTER_KEY = "twitterkey";
    public static final String TWITTER_SECRET = "twittersecret";
    public static final String VALUES_KEY_VALIDTYPE = "validtype";
    public static final String VALUES_KEY_ISEMAILACCOUNT = "isEmailAccount";
    public static final String VALUES_KEY_SDKVERSION = "sdkVersion";        //SDK版本
    public static final String VALUES_KEY_RANDOMSSO = "randomsso";          //SSO登录标识
    public static final String VALUES_KEY_LOGINID = "loginid";              //用户使用登录账号
    public static final String VALUES_KEY_DEVICEIDTYPE = "deviceidtype";    //设备ID类型
    public static final String VALUES_KEY_ACCOUNT_VERIFY_TYPE = "verifytype"; //验证类型
    /**
     * Held as a string of digits, so compare it as text, for example with startsWith on a number
     * string, not as an int.
     */
    public static final String AREA_CODE_HK = "852";//港澳区域
    public static final String VALUES_KEY_SSOLOGLEVEL = "ssologlevel";           //SSO日志级别

}
