/*
 * Shared constant values for the client: environment switch values, result codes held as
 * four-character strings, screen type strings and broadcast action names.
 */
package com.elvilio.client.constant;

public class WscConstant {
	public static final String sdkVersion = "V2.1.5";
	//配置生产环境和测试环境请到WscUrl
	public static final int wsProductEnviroment = 0;//0:生产环境;1:测试环境;
	public static final int wsTestModeEnviroment = 1;//用于判断线上开关
	public static final String UNKNOW_ERROR = "4000";// 未知错误
	
	/**
	 * Codes are compared as strings, so the leading zeros count: "0001" and "1" are different
	 * values.
	 */
	public static final String HandleSuccess = "0000"; //处理正常
	public static final String ParamGotException = "0001";//参数获取异常
	public static final String CustomCodeRunException = "0002";//业务逻辑处理异常,测试环境才返回
	public static final String ValidCheckFail = "0003";//鉴权失败
	public static final String ValidTimeout = "0004";//登陆有效性超时或重复登陆
	public static final String AppNotRegister = "0005";//AppKey不存在或未注册
	public static final String NotAtServiceZone = "0010";//不在服务区域
	public static final String NotConfigProvinceAndCity = "0011";//未设置省市
	public static final String ProvinceAndCityNotMatch = "0012";//发送者所在省市自治区与接收者不符
	//websocket返回错误码
	public static final String WsValidCheckFail = "0100";//鉴权失败
	public static final String WsBindCheckFail = "0101";//绑定失败
	public static final String WsBoxOffline = "0102";//盒子离线
	public static final String WsClientUnbindOfflineNotify = "0103";//绑定离线通知客户端解绑
	public static final String WsBoxLoseOffline = "0104";//失去离线
	public static final String WsValidTimeout = "0105";//登陆有效期超时
	public static final String WsAppNotRegister = "0106";//AppKey不存在或未注册
	public static final String WsBoxLeaveOnline = "0107";//盒子在线通知点播下线
	public static final String WsUnkowError = "8000";// 未知错误
	
	/**
	 * These three codes match 0010 to 0012 above for the selected box, each raised by 0100.
	 */
	public static final String WsBoxNotAtServiceZone = "0110";//所选盒子不在服务区域
	public static final String WsBoxNotConfigProvinceAndCity = "0111";//所选盒子未设置省市
	public static final String WsBoxProvinceAndCityNotMatch = "0112";//发送者所在省市自治区与盒子不符
	
	
	//屏类型定义
	public static final String screenTypeMain = "0";//主屏
	/**
	 * Screen types are strings, not ints, so they must be matched as the text "0" or "1".
	 */
	public static final String screenTypeSub = "1";//子屏
	 
	public static final String com_yd_multiscreen_helper_aidl_service = "com.yd.multiscreen.helper.aidl.service";
	
	/** 拉屏功能的广播action 去启动子屏家宽的设置战界面 */
	public static final String PULL_SCREEN = "PULL_SCREEN";
	/** 子屏家宽向主屏获取当前Tv状态的广播action */
	public static final String GET_TV_STATES = "GET_TV_STATE";
}
