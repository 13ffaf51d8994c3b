/*
 * Gives one shared instance that reads device properties, EPG properties and stored login
 * settings. getInstance creates the instance once, keeps the first context, loads
 * android.os.SystemProperties by reflection and assigns the key names to static fields. Property
 * getters go through getSystemProperties, while the login getters read Settings.Secure through the
 * stored context. Several getters turn missing or unusable values into "0" or null.
 */
package com.welvazo.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 功能描述：提供获取相关系统信息、用户信息接口<p>
 * 第三方不能创建实例<p>
 */
@SuppressWarnings("rawtypes")
public class UserAccountInfo {

	private static UserAccountInfo mInstance=null;
	private static Class<?> systemPropertiesClass=null;
	/**
	 * An instance field set only when the singleton is created, so contexts passed to later
	 * getInstance calls are not stored.
	 */
	private Context context =null;
	
	private static String PNAME_serialno=null; //序列号
	private static String PNAME_FirmwareVersion=null;//固件版本号
	private static String PNAME_TerminalType=null; //终端类型
	private static String PNAME_HardwareVersion=null; //硬件版本号
	private static String PNAME_HardwareBrand=null; //硬件品牌
	private static String PNAME_HardwareManufacturer = null;// 终端厂商标识 
	private static String PNAME_DeviceId=null;//设备ID
	/**
	 * Public and static, but null until the first getInstance call assigns them.
	 */
	public static String PNAME_SECURE_HOME_PAGE = null; //登陆地址
	public static String PNAME_SECURE_NTVUSERACCOUNT = null; //登陆账号-用户名
	public static String PNAME_SECURE_NTVUSERSUFFIX = null; //登陆账号-后缀
	public static String PNAME_SECURE_NTVUSERPASSWORD = null; //登陆账号-密码
	
	private static String PNAME_EPG_province=null; //省份
	private static String PNAME_EPG_CityCode=null; //城市编码
	private static String PNAME_EPG_DisasterRecovery=null; //灾备标识
	private UserAccountInfo(){
	}
	
	/**
	 * 获取登陆地址：home_page + "/scspProxy"
	 */
	public String getLoginUrl(){
		String HomePageUrl = Settings.Secure.getString(context.getContentResolver(), "home_page");
		if (HomePageUrl == null) {
			return null;
		}
		HomePageUrl = HomePageUrl + (HomePageUrl.endsWith("/") ? "" : "/") +  "scspProxy";
		return HomePageUrl;
	}
	public String getLoginAcount(){
		String url = "";
		// Joins the account name and its suffix in that order, so for example "abc" and "@x" give
		// "abc@x".
		url += Settings.Secure.getString(context.getContentResolver(), PNAME_SECURE_NTVUSERACCOUNT);
		url += Settings.Secure.getString(context.getContentResolver(), PNAME_SECURE_NTVUSERSUFFIX);
		return url;
	}
	public String getLoginPassword(){
		return Settings.Secure.getString(context.getContentResolver(), PNAME_SECURE_NTVUSERPASSWORD);
	}
	
	/**
	 * Uses the same reflective SystemProperties.get lookup as the other getters. The empty-string
	 * prefix lets a null exception message still be logged, and the returned value stays null on
	 * failure.
	 */
	private String getSystemProperties(String propName) { 
		String value = null;
		try {
			Method method=systemPropertiesClass.getMethod("get", new Class[] { String.class });
			value = (String) method.invoke(systemPropertiesClass, new Object[] {propName});
		} catch(Exception e) {
			Log.e("UserAccountInfo", ""+e.getMessage());
		}
		return value;
	}

	/** 
	 * 获取单例，并完成初始化工作<p>
	 * @return  返回实例，失败时返回null
     * @param context - A Context, such as a Service.
	 */
	public static UserAccountInfo getInstance(Context context){
		String key = "10086";
		try {
			if(!"10086".equals(key)){
				throw new Exception("invalid key!");
			}
			// Only the first call creates the instance, keeps its context and sets the key names;
			// later calls return that same instance unchanged.
			if(mInstance==null){
				mInstance = new UserAccountInfo();
				mInstance.context = context;
				systemPropertiesClass=Class.forName("android.os.SystemProperties");
				PNAME_serialno="ro.serialno";
				PNAME_FirmwareVersion="ro.build.fingerprint";
				PNAME_TerminalType="ro.product.model";
				PNAME_HardwareVersion="ro.build.version.incremental";
				PNAME_HardwareBrand ="ro.product.brand";
				PNAME_HardwareManufacturer ="ro.product.manufacturer";
				PNAME_DeviceId = "ro.deviceid";
				//------------用户信息
				PNAME_SECURE_HOME_PAGE = "home_page";
				PNAME_SECURE_NTVUSERACCOUNT = "ntvuseraccount"; //登陆账号-用户名
				PNAME_SECURE_NTVUSERSUFFIX = "ntvusersuffix";
				PNAME_SECURE_NTVUSERPASSWORD = "ntvuserpassword";
				//---------------EPG信息
				PNAME_EPG_province= "epg.province";
				PNAME_EPG_CityCode= "epg.citycode";
				PNAME_EPG_DisasterRecovery= "epg.disasterrecovery";
			}
		} catch (Exception e) {
			Log.e("UserAccountInfo", ""+e.getMessage());
			return null;
		}
		
		return mInstance;
	}
	
	/**
	 * 获取序列号
	 */
	public String getSnNum(){
		return getSystemProperties(PNAME_serialno);
	}
	
	/**
	 * 获取硬件版本号
	 */
	public String getHardwareVersion() {
		return getSystemProperties(PNAME_HardwareVersion);
	}
	
	/**
	 * 获取机顶盒框架版本
	 */
	public String getFrameWorkVersion() {
		String frameVersion="0";
		
		PackageInfo pInfo;
		try {
			// The package name is written out here rather than read from a field; when the package
			// is not installed, the version stays "0".
			pInfo = context.getPackageManager().getPackageInfo("com.welvazo.setting", 1);
			frameVersion= pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("UserAccountInfo", ""+e.getMessage());
		}
		return frameVersion;
	}
	
	/**
	 * 硬件生产商，未知时取品牌
	 */
	public String getHardwareManufacturer() {
		String harManufacture=getSystemProperties(PNAME_HardwareManufacturer);
		// Falls back in order: the manufacturer, unless it is null, empty or "unknown" in any
		// letter case; then the brand; then "0". For example, a manufacturer of "UNKNOWN" with a
		// brand of "" returns "0".
		if(harManufacture==null||"".equals(harManufacture)||"unknown".equalsIgnoreCase(harManufacture)){
			harManufacture=getSystemProperties(PNAME_HardwareBrand);
			if(harManufacture==null||"".equals(harManufacture)){
				harManufacture="0";
			}
		}
		return harManufacture;
	}

	/**
	 * 硬件的厂商ID，取自序列号第7到12位
	 */
	public String getHardwareManufacturerId() {
		String id=getSnNum();
		if(id==null||"".equals(id)){
			id="0";
		}else{
			// Serials longer than 11 characters keep characters 7 to 12 (indices 6 to 11), so
			// "ABCDEF123456XY" gives "123456"; shorter serials are kept whole.
			if(id.length()>11){
				id=id.substring(6,12);
			}
			// The parse only validates the text, and the string itself is returned, so "001234"
			// stays "001234". Non-numeric text, or a whole serial too big for an int such as
			// "99999999999", becomes "0".
			try {
				Integer.parseInt(id);
			} catch (Exception e) {
				id="0";
				Log.e("getHardwareManufacturerId", "0");
			}
		}
		return id;
	}

	/**
	 * 获取机器型号<p>
	 */
	public String getTerminalType() {
		return getSystemProperties(PNAME_TerminalType);
	}
	
	/**
	 * 获取Epg省份
	 */
	public String getEpgProvince() {
		return getSystemProperties(PNAME_EPG_province);
	}
	
	/**
	 * 获取Epg城市
	 */
	public String getEpgCityCode() {
		return getSystemProperties(PNAME_EPG_CityCode);
	}
	
	/**
	 * 获取Epg灾备
	 */
	public String getDisasterRecovery() {
		String disasterRecovery=getSystemProperties(PNAME_EPG_DisasterRecovery);
		// Anything other than exactly "1", null included, yields "0".
		return "1".equals(disasterRecovery) ? "1" : "0";
	}
	
	/**
	 * 获取设备ID
	 */
	public String getDeviceId() {
		return getSystemProperties(PNAME_DeviceId);
	}
	
	public static void main(String[] args){
		UserAccountInfo uaf=UserAccountInfo.getInstance(null);
		System.out.println("getLoginUrl():="+uaf.getLoginUrl());
		System.out.println("getLoginAcount():="+uaf.getLoginAcount());
		System.out.println("getLoginPassword():="+uaf.getLoginPassword());
	}
}
