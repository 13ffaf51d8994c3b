package com.chinamobile.common.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SWUtils {
	// 当前activity是否为顶层
	public static boolean isTopActivity(Activity activity) {
		// Compares package names only, so any activity of this app on top of the front task counts
		// as top, not just the given one.
		ActivityManager activityManager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
		if (taskInfo.size() > 0
				&& activity.getPackageName().equals(
						taskInfo.get(0).topActivity.getPackageName())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null element in infoArr throws NullPointerException, since equals is called on the
	 * element; a null info matches nothing.
	 */
	public static <T> boolean contain(T[] infoArr, T info) {
		for (T item : infoArr) {
			if (item.equals(info)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 将<code>BitSet</code>转换成int类型数据
	 *
	 * @param set
	 *            转换的目标数据
	 * @return 转换后的数据
	 */
	public static int bitSetToInt(BitSet set) {
		// bytesToLong accepts exactly 8 bytes, so shorter results of bitSetToBytes are padded
		// with leading zero bytes; a set bit at index 63 or above still throws
		// IllegalArgumentException.
		byte[] bytes = bitSetToBytes(set);
		byte[] padded = new byte[Math.max(8, bytes.length)];
		System.arraycopy(bytes, 0, padded, padded.length - bytes.length, bytes.length);
		return (int) bytesToLong(padded);
	}

	/**
	 * 将<code>BitSet</code>转换成<code>byte[]</code>数据
	 *
	 * @param set
	 *            转换的目标数据
	 * @return 转换后的数据
	 */
	public static byte[] bitSetToBytes(BitSet set) {
		// Big-endian: bit i goes into the i/8-th byte from the end. Bits {0, 9} give length 10, so
		// 2 bytes {0x02, 0x01}; an empty set gives one zero byte.
		byte[] bytes = new byte[set.length() / 8 + 1];
		for (int i = 0; i < set.length(); i++) {
			if (set.get(i)) {
				bytes[bytes.length - i / 8 - 1] |= 1 << (i % 8);
			}
		}
		return bytes;
	}

	/**
	 * 将一个8字节数组转换成Long类型
	 *
	 * @param bytes
	 *            要转换的字节数组
	 * @return 转换后的Long数据
	 */
	public static long bytesToLong(byte[] bytes) {
		long tmp = 0;
		if (bytes.length != 8) {
			throw new IllegalArgumentException(
					"The byte array's length should be eight");
		}
		for (int i = 0; i < bytes.length; i++) {
			// The 0xFF mask stops negative bytes from sign-extending. {0,0,0,0,0,0,0x01,0x00}
			// gives 256.
			tmp += (((long) (bytes[i])) & 0xFF) << ((bytes.length - 1 - i) * 8);
		}
		return tmp;
	}

	/**
	 * 执行命令
	 *
	 * @param commands
	 *            命令及其参数
	 * @return 执行结果
	 */
	public static String[] getSystemInfo(String... commands) {
		String res = "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		java.lang.Process process = null;
		try {
			// Only standard output is read. On IOException the lines read so far are returned.
			process = new ProcessBuilder(commands).start();
			InputStream is = process.getInputStream();
			byte[] buffer = new byte[1024];
			while (true) {
				int read = is.read(buffer);
				if (read == -1) {
					break;
				}
				// Only the read bytes are kept, so stale buffer content from a longer earlier
				// read is never appended; the bytes are decoded once at the end.
				out.write(buffer, 0, read);
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		res = out.toString();
		// split drops trailing empty strings, so a final newline adds no empty entry.
		return res.split("\n");
	}

	public static boolean isEmpty(String txt) {
		// Whitespace-only text also counts as empty.
		if (txt == null || txt.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	public static void delText(EditText editView) {
        int selectedStart = editView.getSelectionStart();
        Editable editable = editView.getEditableText();
        // Cursor at the start: nothing before it to delete.
        if (selectedStart == 0) {
            return;
        }
        editable.delete(selectedStart - 1, selectedStart);
    }

	public static boolean isNumberStr(String str) {
		if (str != null) {
			// matches() must cover the whole input, so each alternative has to match all of it.
			Pattern p = Pattern.compile("^-?\\d+(\\.\\d+)?$");
			Matcher m = p.matcher(str);
			return m.matches();
		} else {
			return false;
		}
	}
}
