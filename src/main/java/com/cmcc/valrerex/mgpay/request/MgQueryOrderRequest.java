/*
 * Plain holder of query parameters for looking up billing orders, with user, order, goods, paging,
 * sort and time-range fields; it has no behaviour of its own.
 */
package com.cmcc.valrerex.mgpay.request;

public class MgQueryOrderRequest {
    /**
     ** 单项or多项查询:0:单项
     **/
    public int type = TYPE_SINGLE;

    /**
     ** 用户ID
     **/
    public String userId;

    /**
     ** 订单状态
     **/
    public String orderStatus;

    /**
     ** 订单ID
     **/
    public String orderId;

    /**
     ** 第三方订单ID
     **/
    public String externalOrderId;

    /**
     ** 设备id
     **/
    public String deviceId;

    /**
     ** 规格id
     **/
    public String goodsId;

    /**
     ** 渠道ID
     **/
    public String channelId;

    /**
     ** 应用名字
     **/
    public String appName;

    /**
     ** 业务类型
     **/
    public String goodsType = "";

    /**
     ** 服务标识
     **/
    public String ServiceCode;

    /**
     **每页记录条数
     */
    public int pageSize;

    /**
     **当前页码
     */
    public int pageNum;

    /**
     **排序字段
     */
    public String sort;

    /**
     **起始时间
     */
    public String startTime;

    /**
     **结束时间
     */
    public String endTime;

   /**
    * Values for type: the field defaults to TYPE_SINGLE (0), and TYPE_MULTIPLE is 1. goodsType
    * defaults to an empty string rather than null.
    */
   public static final int TYPE_SINGLE = 0;
   public static final int TYPE_MULTIPLE = 1;

}
