/*
 * Exposes read-only device and EPG values for a set-top box through one shared instance.
 * getInstance checks the key and context. On its first success it loads
 * android.os.SystemProperties by reflection and fills the static property-name fields. Most
 * getters pass one of those names to getSystemProperties, while a few read Settings.Secure or the
 * package manager through the static context. Getters depend on getInstance having succeeded
 * first, since the names, the class and the context stay null until then.
 */
package com.welvazo.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/**
   * 功能描述：提供获取相关系统信息接口<p>
   * 系统内置，第三方不能创建实例<p>
 */
@SuppressWarnings("rawtypes")
public class GetSysInfo {

	/**
	 * Shared by every caller; it is created once and is never reset.
	 */
	private static GetSysInfo mInstance=null;
	private static Class<?> systemPropertiesClass=null;
	/**
	 * Static, so the context from the most recent successful getInstance call serves every getter.
	 */
	private static Context context =null;
	/**
	 * Each name field stays null until the first successful getInstance call assigns it.
	 */
	private static String PNAME_serialno=null;//序列号
	private static String PNAME_FirmwareVersion=null;//固件版本号
	private static String PNAME_TerminalType=null;//终端类型
	private static String PNAME_HardwareVersion=null;//硬件版本号
	private static String PNAME_EPG_USERID=null;//当前EPG用户ID
	private static String PNAME_EPG_province=null;//当前EPG省代码
	private static String PNAME_EPG_LoginStatus=null;//EPG登陆状态，1表示已登陆
	private static String PNAME_EPG_Token=null;//EPG登陆后的token
	private static String PNAME_EPG_MobileUSERID=null;//EPG登陆后的MobileUSERID
	private static String PNAME_EPG_MobileToken=null;//EPG登陆后的MobileToken
	private static String PNAME_EPG_MobileDeviceId=null;//EPG登陆后的MobileDeviceId
	private static String PNAME_EPG_IndexUrl=null;//聚合EPG地址
	private static String PNAME_EPG_IndexUrl_old=null;//聚合EPG地址，为兼容低版本
	private static String PNAME_EPG_cmcchomeurl=null;
	private static String PNAME_EPG_gd_tvid=null;//tvid
	private static String PNAME_EPG_eccode=null;
	private static String PNAME_EPG_copyrightid=null;
	private static String PNAME_EPG_eccoporationcode=null;
	private static String PNAME_EPG_CpCode=null;//CP编号
	private static String PNAME_EPG_CityCode=null;//城市编号
	private static String PNAME_EPG_UserGroup=null;//用户分组
	private static String PNAME_EPG_AccountIdentity=null;//帐号标识
	/**
	 * Holds a package name, not a property; getFrameworkVersion looks up that package's
	 * versionName.
	 */
	private static String PNAME_FRAME_WORK_VERSION=null;//APK包名
	private static String PNAME_DEVICE_ID=null;//设备ID
	private static String PNAME_EPG_DisasterRecovery=null;//灾备标识
	/**
	 * A Settings.Secure key rather than a system property, read by getUpgradeMode.
	 */
	private static String PNAME_EPG_UPGRADEMODEL=null;//升级渠道
	
	/**
	 * Also a Settings.Secure key rather than a system property, read by getEpgBusinessParam.
	 */
	private static String PNAME_SECURE_EPG_BUSINESS_PARAM=null;//获取EPG_BUSINESS_PARAM

	
	public String getFirmwareVersion(){
		return getSystemProperties(PNAME_FirmwareVersion);
	}
	
	public String getSnNum(){
		return getSystemProperties(PNAME_serialno);
	}
	public String getTerminalType() {
		 return getSystemProperties(PNAME_TerminalType);
	}
	public String getHardwareVersion() {
		 return getSystemProperties(PNAME_HardwareVersion);
	}
	
	public String getEpgUserId() {
		 return getSystemProperties(PNAME_EPG_USERID);
	}
	
	/**
	 * Only the exact value "1" counts as logged in; null, empty or any other text returns false.
	 */
	public boolean isEpgLogined() {
		String status=getSystemProperties(PNAME_EPG_LoginStatus);
		return "1".equals(status);
	}

	/**
	 * Reads the epg.authcode property, the name that getInstance assigns to this field.
	 */
	public String getTVID() {
		return getSystemProperties(PNAME_EPG_gd_tvid);
	}
	
	public String getEpgToken() {
		return getSystemProperties(PNAME_EPG_Token);
	}
	
	public String getEpgMobileUserId() {
		 return getSystemProperties(PNAME_EPG_MobileUSERID);
	}
	public String getEpgMobileToken() {
		return getSystemProperties(PNAME_EPG_MobileToken);
	}
	
	public String getEpgMobileDeviceId() {
		return getSystemProperties(PNAME_EPG_MobileDeviceId);
	}
	
	public String getEpgProvince() {
		return getSystemProperties(PNAME_EPG_province);
	}
	
	public String getEpgCpCode() {
		return getSystemProperties(PNAME_EPG_CpCode);
	}
	
	public String getEpgCityCode() {
		return getSystemProperties(PNAME_EPG_CityCode);
	}
	
	public String getEpgIndexUrl() {
		String url=getSystemProperties(PNAME_EPG_IndexUrl);
		// Falls back to the older key when the lookup returns null or an empty value.
		if(TextUtils.isEmpty(url)){
			url=getSystemProperties(PNAME_EPG_IndexUrl_old);
		}
		return url;
	}
	public String getEpgCmccHomeUrl() {
		return getSystemProperties(PNAME_EPG_cmcchomeurl);
	}
	
	public String getEpgEccode() {
		return getSystemProperties(PNAME_EPG_eccode);
	}
	
	public String getEpgCopyrightId() {
		String copyrightid=getSystemProperties(PNAME_EPG_copyrightid);
		return copyrightid;
	}
	
	public String getEpgEccoporationCode() {
		return getSystemProperties(PNAME_EPG_eccoporationcode);
	}
	
	public String getEpgUserGroup() {
		return getSystemProperties(PNAME_EPG_UserGroup);
	}
	
	public String getEpgAccountIdentity() {
		return getSystemProperties(PNAME_EPG_AccountIdentity);
	}
	
	/**
	 * Reads Settings.Secure through the shared context rather than a system property, so an unset
	 * key returns null.
	 */
	public String getEpgBusinessParam() {
		return Settings.Secure.getString(context.getContentResolver(),PNAME_SECURE_EPG_BUSINESS_PARAM);
	}
	
	public String getFrameworkVersion() {
		String ret="unknown,not found SWSettings.";
		try {
			// Returns the installed versionName of the package held in PNAME_FRAME_WORK_VERSION;
			// if that package is not installed, the preset message is returned instead.
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(PNAME_FRAME_WORK_VERSION, 1);
			ret = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return ret;
		}
		 return ret;
	}
	
	public String getDeviceId() {
		return getSystemProperties(PNAME_DEVICE_ID);
	}
	
	public String getDisasterRecovery() {
		String disasterRecovery=getSystemProperties(PNAME_EPG_DisasterRecovery);
		// Normalises the result to "1" or "0": anything other than exactly "1", including null
		// after a failed lookup, gives "0".
		return "1".equals(disasterRecovery) ? "1" : "0";
	}
	
	/**
	 * 升级渠道
	 * @return 未设置时返回stable
	 */
	public String getUpgradeMode() {
		// Read from Settings.Secure, where an empty string is treated the same as an unset key.
		String upgradeMode=Settings.Secure.getString(context.getContentResolver(),PNAME_EPG_UPGRADEMODEL);
		if(TextUtils.isEmpty(upgradeMode)){
			return "stable";
		}
		return upgradeMode;
	}
	
	private String getSystemProperties(String propName){
		String value = null;
		try { 
			// Looks up the static SystemProperties.get(String) by reflection on every call; the
			// receiver passed to invoke is ignored for a static method. Any failure is logged and
			// leaves the value null, so callers must handle null.
			Method method=systemPropertiesClass.getMethod("get", new Class[] { String.class });
			value = (String) method.invoke(systemPropertiesClass, new Object[] {propName});
		}catch(Exception e) {
			Log.e("GetSysInfo", e.getMessage());
		}
		return value;
	}

	/** 
	  * 获取GetSysInfo单例，并完成初始化工作<p>
	  * 注意：key必须为10086，否则返回null
	  * @return  返回GetSysInfo实例，失败时返回null
	  * @param key-验证用码
	  * @param signature-未使用
      * @param context - 不能为null
	  */
	public static GetSysInfo getInstance(String key,String signature, Context context){
		try {
			// The key is checked before the context. Either failure is caught below, logged and
			// turned into a null return without changing any existing state.
			if(!"10086".equals(key)){
				throw new Exception("invalid key!");
			}
			if(context ==null){
				throw new Exception("invalid context,context cannot be null!");
			}
			// Only the first successful call creates the instance, loads SystemProperties and
			// assigns every property name; later calls reuse them.
			if(mInstance==null){
				mInstance = new GetSysInfo();
				systemPropertiesClass= Class.forName("android.os.SystemProperties");
				GetSysInfo.context = context;
				 PNAME_serialno="ro.serialno";
				 PNAME_FirmwareVersion="ro.build.fingerprint";
				 PNAME_TerminalType="ro.product.model";
				 PNAME_HardwareVersion="ro.build.version.incremental";
				 PNAME_EPG_USERID="epg.userid";
				 PNAME_EPG_province="epg.province";
				 PNAME_EPG_LoginStatus="epg.login";
				 PNAME_EPG_Token="epg.token";
				 PNAME_EPG_MobileUSERID="epg.mobile.userid";
				 PNAME_EPG_MobileToken="epg.mobile.token";
				 PNAME_EPG_MobileDeviceId="epg.mobile.deviceid";
				 PNAME_EPG_IndexUrl="epg.indexurl";
				 PNAME_EPG_IndexUrl_old="epg.indexwsurl";
				 PNAME_EPG_cmcchomeurl="epg.cmcchomeurl";
				 PNAME_EPG_gd_tvid="epg.authcode";
				 PNAME_EPG_eccode="epg.eccode";
				 PNAME_EPG_copyrightid="epg.copyrightid";
				 PNAME_EPG_eccoporationcode="epg.eccoporationcode";
				 PNAME_EPG_CpCode="epg.cpcode";
				 PNAME_EPG_CityCode="epg.citycode";
				 PNAME_EPG_UserGroup="epg.usergroup";
				 PNAME_EPG_AccountIdentity="epg.accountidentity";
				 PNAME_SECURE_EPG_BUSINESS_PARAM="epg.businessparam";
				 PNAME_FRAME_WORK_VERSION="com.welvazo.setting";
				 PNAME_DEVICE_ID="ro.deviceid";
				 PNAME_EPG_DisasterRecovery="epg.disasterrecovery";
				 PNAME_EPG_UPGRADEMODEL="upgradeMode";
			}else{
				// Later calls only swap the shared context, so every getter uses whichever context
				// was passed last.
				GetSysInfo.context = context;
			}
		}catch(Exception e) {
			Log.e("GetSysInfo", e.getMessage());
			return null;
		}
		
		return mInstance;
	}

}
