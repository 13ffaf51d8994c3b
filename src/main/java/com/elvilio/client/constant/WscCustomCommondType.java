package com.elvilio.client.constant;

/**
 * 自定义命令类型定义
 */
public class WscCustomCommondType {

	/** 截屏 */
	public static final int catchScreen = 1000;
	
	/** 输入文字 */
	public static final int realTimeInputText = 1001;
	
	/**检查家庭网关遥控器版本支付多屏投屏功能*/
	public static final int checkIsXiriSupportMultiScreen = 1002;
}
