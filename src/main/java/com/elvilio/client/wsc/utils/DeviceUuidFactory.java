/*
 * Builds one device identifier string per process and stores it in private shared preferences, so
 * later launches reuse the stored value instead of reading the device again. The constructor first
 * checks the static cache, then the preferences file, and calls getUniqueId only when neither has
 * a value. getUniqueId joins six sources with "-". Each source comes from a lookup whose
 * exceptions are swallowed, so a missing source leaves an empty slot rather than an error.
 */
package com.elvilio.client.wsc.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.welvazo.tools.GetSysInfo;
import com.elvilio.client.utils.LogUtil;

import java.util.UUID;

/**
 * 设备编号
 */
public class DeviceUuidFactory {
	protected static final String PREFS_FILE		= "device_id.xml";
	protected static final String PREFS_DEVICE_ID	= "device_id";
	protected static UUID	uuid;
	/**
	 * Process-wide cache of the composed identifier. It stays null until the first constructor
	 * call fills it from preferences or from a fresh computation.
	 */
	protected static String srcUniqueId;

	/**
	 * 设备构造函数
	 * <br>唯一编号包括<br>
	 * 1.ANDROID_ID<br>
	 * 2.IMEI<br>
	 * 3.STBID<br>
	 * 4.自构造唯一ID<br>
	 * 5.Wi-Fi Mac<br>
	 * 6.蓝牙Mac<br>
	 * @param context 上下文
	 */
	public DeviceUuidFactory(Context context) {
		// Double-checked locking: the outer test skips the lock once the value is set. The inner
		// test stops two threads that both saw null from computing and storing the value twice.
		if (srcUniqueId == null) {
			synchronized (DeviceUuidFactory.class) {
				if (srcUniqueId == null) {
					final SharedPreferences prefs = context.getSharedPreferences( PREFS_FILE, Context.MODE_PRIVATE);
					final String id = prefs.getString(PREFS_DEVICE_ID, null );
					// A stored value always wins, even if the device sources have changed since,
					// so the identifier stays the same across launches.
					if (id != null) {
						// Use the ids previously computed and stored in the
						// prefs file
						srcUniqueId = id;

					} else {
						// Computed only on first run and then saved with commit(), which writes
						// synchronously, so the next process start takes the stored-value branch
						// above.
						srcUniqueId = getUniqueId(context);
						// 设置设备源唯一标识
						prefs.edit().putString(PREFS_DEVICE_ID, srcUniqueId).commit();
					}
				}
			}
		}
	}
	
	/**
	 * 获取设备号
	 * @param appContext	上下文
	 * @return				设备号
	 */
	private String getUniqueId(Context appContext) {
		// Each source starts as "" so a lookup that throws still adds an empty field. A lookup
		// that returns null instead adds the text "null", because Java string concatenation turns
		// null into "null".
		String androidId = "";
		try {
			// 1, Android ID
			androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
		}
		
		String id_imei = "";
		try {
			// 2，IMEI号
			final TelephonyManager tm = (TelephonyManager) appContext .getSystemService(Context.TELEPHONY_SERVICE);
			id_imei = tm.getDeviceId();
		} catch (Exception e) {
		}
		
		String id_Stb = getStbid(appContext);
		
		String pseudoUniqueID = getPesudoUniqueID();
		
		String wlanmacAddress = getWLANMACAddress(appContext);
		
		String btmacAddress = getBTMACAddress();

		// Example: an Android ID of "abc", no IMEI, and the other four sources "s", "p", "w", "b"
		// give "abc--s-p-w-b". Field order is fixed, so changing it changes every newly computed
		// identifier.
		String uniqueId = (androidId + "-" + id_imei + "-" + id_Stb + "-" + pseudoUniqueID + "-" + wlanmacAddress + "-" + btmacAddress);
		LogUtil.getInstance().debug("== 设备源,srcUniqueId=" + uniqueId);
		return uniqueId;
	}

	/**
	 * 获取STBID
	 * @param ctx 上下文
	 * @return STBID
	 */
	public static String getStbid(Context ctx) {
		String result = "";
		// A null context returns "" without calling GetSysInfo.
		if (ctx == null) {
			return result;
		}
		try {
			// Any exception from GetSysInfo leaves the empty result.
			result = GetSysInfo.getInstance("10086", "", ctx).getSnNum();
		} catch (Exception e) {
			
		}
		return result;
	}

	/**
	 * 自构造唯一ID
	 * @return 唯一ID
	 */
	public static String getPesudoUniqueID() {
		String macSerial = "";
		try {
			// Thirteen Build fields are joined with ":" and passed to WscUtils.md5, so this value
			// depends only on build properties. On any exception it stays "".
			String m_szDevIDShort = Build.BOARD + ":" + Build.BRAND + ":" + Build.DEVICE + ":" + Build.DISPLAY + ":" + Build.HOST + ":" + Build.ID + ":" + Build.MANUFACTURER + ":" + Build.MODEL + ":" + Build.PRODUCT + ":" + Build.TAGS + ":" + Build.TYPE + ":" + Build.USER + ":" + Build.SERIAL;
			LogUtil.getInstance().debug("== 自构造 Pseudo-Unique id,totalS:" + m_szDevIDShort);
			macSerial = WscUtils.md5(m_szDevIDShort);
		} catch (Exception e) {

		}
		return macSerial;
	}

	/**
	 * Wi-Fi MAC地址
	 * @param appContext 上下文
	 * @return Wi-Fi MAC地址
	 */
	public static String getWLANMACAddress(Context appContext) {
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// A null WifiManager or connection info throws inside the try, leaving mac as "".
			mac = info.getMacAddress();
		} catch (Exception ex) {

		}
		return mac;
	}
	
	/**
	 * 蓝牙MAC地址
	 * @return 蓝牙MAC地址
	 */
	@SuppressLint("NewApi")
	public static String getBTMACAddress() {
		String address ="";
		try {
		      BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		      // getDefaultAdapter returns null on devices without Bluetooth, so this check keeps
		      // the empty default.
		      if (btAdapter != null) {
		        address = btAdapter.getAddress();
		      }
	    } catch (Exception e) {
	      
	    }
		return address;
	}


}
