/*
 * Collects integer result codes grouped by leading digits: 102xxx for conditions found on the
 * client, 103xxx for sign-on server replies, 2034xx for third-party application authorisation, and
 * 104xxx and 106xxx for further account, password and email results. Every value is distinct, so
 * they can all share one switch statement. As compile-time constants they are inlined into the
 * code that reads them, so changing a value means recompiling that code.
 */
package com.zendarel.unionsdk.migusso.common;

public class SsoResultCodeConstants {

    /**
     * Each family has its own success value (102000, 103000 and 104000), so a success test must
     * use the constant of the layer that produced the code.
     */
    public static final int CLIENT_CODE_SUCCESS = 102000; //成功

    public static final int CLIENT_CODE_BINDSERVICE_FAILED = 102001; //绑定失败

    public static final int CLIENT_CODE_NETWORK_DISABLE = 102101; //网络不可用

    public static final int CLIENT_CODE_NETWORK_ERROR = 102102; //网络请求错误

    public static final int CLIENT_CODE_APPCHECK_FAILED = 102202; //appkey 验签失败

    public static final int CLIENT_CODE_PARAM_INPUT_ERROR = 102203; //入参错误

    public static final int CLIENT_CODE_GETTOKEN_RUNNING = 102204; //全网一键登录内部防重复提交，上一次登录未完成

    public static final int CLIENT_CODE_SELECTED_USER_NO_EXIST = 102206; //取号返回的用户不存在

    /**
     * This is the catch-all for unknown failures. It is declared before 102220 and 102222 though
     * numerically higher, so declaration order is not numeric order.
     */
    public static final int CLIENT_CODE_FAILED = 102299; //not known failed

    public static final int CLIENT_CODE_RESPONSE_ISNULL = 102220; //响应结果为空

    public static final int CLIENT_CODE_RESPONSE_NO_RESULTCODE = 102222; //响应结果无resultCode

    public static final int CLIENT_CODE_USER_CANCEL = 102301;

    public static final int CLIENT_CODE_SERVICE_DISCONNECT = 102302; //服务和绑定，但是未连接上

    /**
     * Shares its name stem with RESLUTCODE_NOT_UNACTIVE_OR_UNCHECK_ERROR (104256) but has a
     * different value, so match the constant of the layer that reported it.
     */
    public static final int CLIENT_CODE_NOT_UNACTIVE_OR_UNCHECK_ERROR = 102303;

    public static final int CLIENT_CODE_ACCOUNT_OVERDUE = 102318; //账号已过期

    /**
     * 服务器返回码
     */
    public static final int SERVER_CODE_SUCCESS = 103000;

    public static final int SERVER_CODE_SIGN_VALIDATE_FAIL = 103101; //签名验证失败

    public static final int SERVER_CODE_USER_NO_EXIST = 103103; //用户不存在

    public static final int SERVER_CODE_ERROR_PASSWORD = 103105; //密码错误

    public static final int SERVER_CODE_ERROR_USERNAME = 103106; //用户名错误

    public static final int SERVER_CODE_SMS_PASSWORD_ERROR = 103108; //短信验证码错误

    public static final int SERVER_CODE_SMS_PASSWORD_EXPIRE_ERROR = 103109; //短信验证码过期

    public static final int SERVER_CODE_TOKEN_VALIDATE_ERROR = 103113; //token验证失败

    public static final int SERVER_CODE_KS_EXPIRE_ERROR = 103114; //用户票(S1)已过期，请重新登录

    public static final int SERVER_CODE_KS_NO_EXIST = 103115; //用户票(S1)不存在，请重新登陆

    public static final int SERVER_CODE_TV_SQN_ERROR = 103116; //SQN错误

    public static final int SERVER_CODE_MAC_ERROR = 103117; //MAC错误

    public static final int SERVER_CODE_SOURCEID_NOEXIST = 103118; //跳转来源未知

    public static final int SERVER_CODE_BTID_NOT_EXIST = 103122; //业务服务系统,不活跃用户被清理,需要重新登录

    public static final int SERVER_CODE_BTID_NOEXIST_CODE = 103128; //业务服务系统，用户未登录，未取到用户身份信息

    public static final int SERVER_CODE_PASSWORD_TOO_SIMPLE = 103131; //密码过于简单(升级密码时)

    public static final int SERVER_CODE_SYS_PARAMETER_VALIDATE_FAILED = 103414; //系统参数验签失败

    public static final int SERVER_CODE_AUTHORIZATION_NULL = 103400; //使用oauth2验证 ,且应用类型非第三方时，请求头Authorization为空，或authorization认证方式不为bearer或oauth_token为空

    public static final int SERVER_CODE_SIGNATURE_NULL = 103401; //使用oauth2验证 ,且应用类型非第三方时，请求头Signature为空，或签名错误

    public static final int SERVER_CODE_AUTHWAY_INVALID = 103402; //使用oauth2验证 ,且应用类型非第三方时，请求的接口该接口不支持该统一认证方式

    public static final int SERVER_CODE_CACHE_USERNO_EXIST = 103203; //缓存清理后，用户不存在

    public static final int SERVER_CODE_CACHE_RAND_NO_EXIST = 103204; //缓存清理后，random丢失

    public static final int SERVER_CODE_REGISTER_USER_EXIST = 103265;

    public static final int SERVER_CODE_REGISTER_USER_PWD_ERROR = 103266;

    public static final int SERVER_CODE_OPERATE_TOO_FREQUENT = 103900; //接口调用频率超出限制

    /**
     * These limit and lockout codes run in sequence from 103505 to 103513.
     */
    public static final int SERVER_CODE_SEC_VC_SEND_DAYLIMIT_CODE = 103505; //您今天短信短信验证码发送已达上限，请明天再试

    public static final int SERVER_CODE_CM_VC_FREQ_ERROR_CODE = 103506; //您的短信验证码发送过于频繁，请稍后再试

    /**
     * Attempt counts run backwards against the codes: 5 failures is 103507, 4 is 103508 and 3 is
     * 103509, so a larger code does not mean a more severe lockout.
     */
    public static final int SERVER_CODE_SEC_USER_PWD_ERROR_5_CODE = 103507; //您已连续5次输入密码错误，账号已进入保护机制，请3小时后重试

    public static final int SERVER_CODE_SEC_USER_PWD_ERROR_4_CODE = 103508; //您已连续4次输入密码错误，账号即将进入保护机制，请尝试找回密码

    public static final int SERVER_CODE_SEC_USER_PWD_ERROR_3_CODE = 103509; //您已连续3次输入密码错误，账号即将进入保护机制，请尝试找回密码

    /**
     * 103510 and 103511 carry the same message text but are separate codes, so handling one does
     * not cover the other.
     */
    public static final int SERVER_CODE_SMS_BLACKLIST_NEW_CMCC = 103510; //该手机号被冻结，如需解冻请联系中国移动客服，由于随机码被窃取，我们将生成新的随机码

    public static final int SERVER_CODE_SMS_BLACKLIST_NEW_OTHER = 103511; //该手机号被冻结，如需解冻请联系中国移动客服，由于随机码被窃取，我们将生成新的随机码

    public static final int SERVER_CODE_ACCOUT_HAS_SECURITY = 103512; //该手机号被锁定，如需解锁，请联系客服进行身份验证

    public static final int SERVER_DEVICE_FORBIT_LOGIN = 103513; //当前设备因涉及异常操作已被限制登录游戏，请更换设备体验游戏；如有疑问可联系游戏客服

    /**
     * Despite the YX prefix, this block is not all 203xxx: 106113, 103520, 103701 and 103499 fall
     * inside other families' ranges.
     */
    public static final int YX_SERVER_CODE_AUTHORIZATION_NULL = 203400; //应用类型为第三方时，通过Authorization获取access_token失败或access_token是null

    public static final int YX_SERVER_CODE_INVALID_AUTHORIZATION = 203401; //使用oauth2验证，且应用类型为第三方时，请求头Authorization为空，或authorization认证方式不为bearer或oauth_token为空

    public static final int YX_SERVER_CODE_TOKEN_NOT_EXIST = 203402; //应用校验成功(认证方式为bearer时)，但是获取redis中token失败

    public static final int YX_SERVER_CODE_LOGIN_METHOD_ERR = 203403; //使用oauth2验证， 且应用类型为第三方时，请求的接口该接口不支持该统一认证方式

    public static final int YX_SERVER_CODE_GET_THIRDINFO_ERR = 203405; //个人中心获取第三方信息插叙失败

    public static final int YX_SERVER_CODE_NO_SOURCEID = 203406; //个人中心获取第三方sourceid为空

    public static final int YX_SERVER_CODE_VALIDCODE_LIMIT = 106113; //发送邮件频率超限(用户超出限制)

    public static final int YX_SERVER_CODE_LOGIN_FORBIT = 103520; //登录禁用，黑名单用户

    public static final int YX_SERVER_CODE_MAIL_EXPIRED = 103701; //邮箱验证码失效

    public static final int YX_SERVER_CODE_OTHER_ERR = 103499; //其它异常

    /**
     * The RESLUTCODE spelling is part of these names and must be used as written.
     */
    public static final int RESLUTCODE_PASSWORD_ENCRYPT_ERROR = 104254; //升级时，密码加密异常

    public static final int RESLUTCODE_ACCOUNT_CONFILCT_ERROR = 104226;

    public static final int RESLUTCODE_NOT_UNACTIVE_OR_UNCHECK_ERROR = 104256;

    public static final int RESULTCODE_SUCESS = 104000;//成功
    public static final int RESULTCODE_EMAIL_ERROR = 104103; //邮箱格式错误
    public static final int RESULTCODE_NICKNAME_ERROR = 104104; //昵称格式错误
    public static final int RESULTCODE_ENC_ALGORITHM_IDENDTIFY_ERROR = 104106;
    /**
     * 104108 and 104212 have the same comment text but are distinct codes, so a check for one does
     * not catch the other.
     */
    public static final int RESULTCODE_CODE_FORMAT_ERROR = 104108; //验证码错误
    public static final int RESULTCODE_URL_ERROR = 104112;
    public static final int RESULTCODE_HEADER_MSG_ERROR = 104120; //头像上传失败
    public static final int RESULTCODE_OTHER_FORMAT_ERROR = 104199;
    public static final int RESULTCODE_VALIDCODE_ERROR = 104212; //验证码错误
    public static final int RESULTCODE_PASSWORD_ILLEGAL = 104213; //密码过于简单
    public static final int RESULTCODE_CUSTOMER_PASSWORD_VALIDATE_FAIL = 104214; //密码验证失败
    public static final int RESULTCODE_PASSID_EMAIL_NO_MATCH = 104218;      // passid与邮箱不匹配
    public static final int RESULTCODE_ACTIVE_NO_ALL_SUCCESS = 104221;
    public static final int RESULTCODE_EMAIL_USER_NOT_EXIST = 104222;       // 邮箱账号未注册
    public static final int RESULTCODE_EMAIL_USER_ALREADY_EXIST = 104204;   //邮箱账号已注册
    public static final int RESULTCODE_GET_EMAIL_TOO_FREQUENT = 104284;     //获取邮箱频率太快
    public static final int RESULTCODE_OTHER_ERR = 104399;
    public static final int RESULTCODE_DEVICE_FORBIT_SEND_MAIL = 106102;
    public static final int RESULTCODE_DEVICE_FORBIT_REGISTER = 106111;      //禁止进行邮箱注册

    public static final int RESULTCODE_PASSWORD_PATTERN_ERROR = 104311; // 密码包含特殊字符

    public static final int RESULTCODE_NO_SUPPORT_EMAIL_ADDRESS = 106110;   //不支持的邮箱

    public static final int SECURITY_CODE_OPER_TOO_FREQUENT = 106117;      //操作太频繁

    /**
     * Declared last, yet it sits numerically between 104108 and 104112, another sign that the list
     * is not sorted.
     */
    public static final int RESULTCODE_OPERATTION_ERROR = 104109;
}
