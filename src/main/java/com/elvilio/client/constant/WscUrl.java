/*
 * Holds the production and test server base addresses as constants. It also holds the mutable
 * bases urlPre, wssAddress and batchAddress, and the endpoint URLs built by appending paths to
 * those bases.
 */
package com.elvilio.client.constant;

public class WscUrl {

	public static final String defaultUrlPre = "http://multiscreen.example";
	public static final String defaultWssAddress = "ws://multiscreen.example/command?";
	
	public static final String defaultTestUrlPre = "http://203.0.113.10";
	public static final String defaultTestWssAddress = "ws://203.0.113.10/command?";

	//用于开发测试等环境设置
    public static String urlPre = defaultUrlPre;
    public static String wssAddress = defaultWssAddress;
    public static final String defaultBatchAddress = "http://203.0.113.20:8082/iptv-mam-admin";
    public static String batchAddress = defaultBatchAddress;
	public static final String protocol = "1.0";

	/**
	 * Each endpoint is concatenated once, when WscUrl is initialized, from the value urlPre or
	 * batchAddress has at that moment. Assigning urlPre later leaves the endpoints unchanged
	 * unless each one is rebuilt. The base fields must stay declared above, because static
	 * initializers run in textual order.
	 */
	public static String getBarcodeUrl = urlPre + "/getBarcode";
	public static String unbindUrl = urlPre + "/unbind";
	public static String getBindsUrl = urlPre + "/getBinds";
	public static String batchExchangeContentUrl = batchAddress + "/ProgramContent/getOutContent";
	public static String bindboxUrl = urlPre + "/bindbox"; // 绑定接口
	public static String setDefaultBindUrl = urlPre	+ "/setDefaultBind"; // 轻点亮屏调用的默认绑定当前盒子的接口
	public static String setAliasUrl = urlPre + "/setAlias"; // 给绑定盒子设置别名的接口
	public static String setDefaultUserUrl = urlPre	+ "/setDefaultUser"; // 想盒子拉屏的时候、客户端可以设置默认的访问用户的接口
}
