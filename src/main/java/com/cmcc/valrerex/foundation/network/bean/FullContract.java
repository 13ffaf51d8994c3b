/*
 * Holds one contract record as public fields, plus three nested classes of String constants.
 * Nothing here ties a constant class to a field or checks field values against the constants.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.Map;

/**
 * 签约返回结果类
 */

public class FullContract {
    public String id;                   // 合同ID
    public String userId;               // 用户ID
    public String cpId;                 // cpId(媒资中的开发者（CP商）编码)
    public String msisdn;               // 手机号码
    public String type;                 // 成员类型
    public String operCode;             // 订购计费编码
    public String provinceId;           // 省份编码
    public String productId;            // 产品Id (媒资中的产品包编号(原prd_pack_id))
    public String orderId;              // 计费平台的订购关系id (计费orderId)
    public String serviceName;          // 服务名称
    /**
     * The time fields are longs and read 0 when absent, while nextPaidTime below is a date string
     * in the stated format.
     */
    public long createTime;             // 创建时间
    public long signTime;               // 首次签约时间
    public long lastSuspendTime;        // 上一次暂停时间
    public long lastResumeTime;         // 上一次恢复时间
    public long effectTime;             // 生效时间
    public long endTime;                // 失效时间
    public String operateStatus;        // 运营状态
    public String contractStatus;       // 是否是签约状态
    public String nextPaidTime;         // 下一次计费时间(年月日，yyyy-MM-dd)
    public String tag;                  // 销售市场标签
    public String suspendReason;        // 暂停原因
    public String memberType;           // 会员类型
    public String deliveryId;           // 第一次交付成功的用户记录ID
    /**
     * Free-form map with no fixed keys; it is null unless a value is assigned.
     */
    public Map<String, Object> extInfo;

    /**
     * 签约状态类型
     * */
    class ContractType{
        /**
         * Each constant's value equals its own name, so the constants compare directly against raw
         * strings.
         */
        public static final String ALI_PAY ="ALI_PAY";               // 支付宝联通代扣协议
        public static final String MOBILE_BOSS ="MOBILE_BOSS";       // BOSS－IVR协议
        public static final String APPLE_PAY ="APPLE_PAY";           // 苹果应用内付费
    }
    /**
     * 运营状态
     * */
    class OperateStatus{
        /**
         * OperateStatus.NORMAL and ContractStatus.NORMAL hold the same string, so a bare "NORMAL"
         * cannot show which group it came from.
         */
        public static final String NORMAL ="NORMAL";                       // 正常
        public static final String NOT_SUPPORT_SUSPEND ="NOT_SUPPORT_SUSPEND";             // 暂停不支持
        public static final String SUSPENDED ="SUSPENDED";                   // 暂停
        public static final String SUSPEND_FAILED ="SUSPEND_FAILED";             // 暂停失败
        public static final String RESUME_FAILED ="RESUME_FAILED";               // 恢复失败
    }

    /**
     * 签约状态
     * */
    class ContractStatus{
        public static final String UNSIGN ="UNSIGN";           // 未签约
        public static final String CANCELLED ="CANCELLED";       // 退订
        public static final String NORMAL ="NORMAL";          // 正常
    }
}
