package com.chinamobile.common.tools;

/**
 * 用于验证IP地址和子网掩码是否合法的工具类
 */
public class IPUtils {

	/**
	 * 验证子网掩码是否合法.
	 * 
	 * @return true: 表示验证通过<br>
	 *         false:表示验证不通过
	 * @param ipStr the ip str
	 */
	public static boolean checkMask(String ipStr) {
		if (!isIPNum(ipStr)) {
			return false;
		}
		int[] parts = changeToInt(ipStr);
		if (parts == null) {
			return false;
		}
		for (int p : parts) {
			if (p < 0 || p > 255) {
				return false;
			}
		}
		int ip = toInt(ipStr);
		int complement = ~ip + 1;
		return (complement & (complement - 1)) == 0;
	}


	/**
	 * 验证IP地址是否合法.
	 *
	 * @param ipStr the ip str
	 * @return true: 表示验证通过<br>
	 *         false:表示验证不通过
	 */
	public static boolean checkIP(String ipStr) {
		// 判断是否是合法的IP地址，基本条件
		if (!isIPNum(ipStr)) {
			return false;
		}

		// 转换成四个数字
		int[] i = changeToInt(ipStr);
		if (i == null) {
			return false;
		}

		// 检查是否是合法的地址段
		for (int ii = 0; ii < i.length; ii++) {
			if (i[ii] < 0 || i[ii] > 255) {
				return false;
			}
		}

		// 判断是否为不可用的IP地址

		// 禁止四个字节全为0，禁止第一个字节为0，禁止第四个字节为0
		if (i[0] == 0 || i[3] == 0) {
			// Both the first octet and the last octet may not be 0.
			return false;
		}

		// D,E类IP判定，禁止A,B,C类以外的IP
		if (i[0] > 223) {
			// A first octet above 223 is class D or E.
			return false;
		}

		return true;
	}

	/**
	 * 验证IP地址是否合法.
	 *
	 * @param ipStr the ip str
	 * @return true: 表示验证通过<br>
	 *         false:表示验证不通过
	 */
	public static boolean isIP(String ipStr) {
		// 判断是否是合法的IP地址，基本条件
		if (!isIPNum(ipStr)) {
			return false;
		}

		// 转换成四个数字
		int[] i = changeToInt(ipStr);
		if (i == null) {
			return false;
		}

		// 检查是否是合法的地址段
		for (int ii = 0; ii < i.length; ii++) {
			if (i[ii] < 0 || i[ii] > 255) {
				return false;
			}
		}

		// 判断是否为不可用的IP地址

		// 禁止第一个字节为0
		if (i[0] == 0) {
			return false;
		}

		return true;
	}

	/**
	 * 比较要测试的IP和网关的IP是否在同一网段上.
	 * 
	 * 如果在同一网段上返回true，不在同一网段上返回false
	 * 
	 * @param ip
	 *            the ip
	 * @param mask
	 *            the mask
	 * @param gateway
	 *            the gateway
	 */
	public static boolean check(String ip, String mask, String gateway) {
		// 前面的验证都通过才做这个操作
		if (checkIP(ip) && checkMask(mask) && checkIP(gateway)) {
			// 将三个要比较的IP数字化
			int iIp = toInt(ip);
			int iMask = toInt(mask);
			int iGateway = toInt(gateway);

			// 三者中只要有一者为0，就能退出了
			if (iIp == 0 || iMask == 0 || iGateway == 0) {
				return false;
			}

			// 比较
			if ((iIp & iMask) == (iGateway & iMask)) {
				return true;
			} else {
				return false;
			}
		}

		// 前期验证没有通过
		return false;
	}

	/**
	 * 判断是否全为IP地址的合法字符.
	 * 
	 * @param ipStr
	 *            the ip str
	 * @return true, if is IP num
	 */
	public static boolean isIPNum(String ipStr) {
		// 空值不是IP地址
		if (ipStr == null) {
			return false;
		}
		char[] cs = ipStr.toCharArray();

		// This checks characters only. An empty string passes here, and changeToInt rejects it.
		for (int i = 0; i < cs.length; i++) {
			if ("0123456789.".indexOf(cs[i]) == -1) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 将IP地址转换成数字.
	 *
	 * @param ip
	 *            the ip
	 * @return the int[]
	 */
	public static int[] changeToInt(String ip) {
		if (ip == null) {
			return null;
		}

		String[] s = ip.split("\\.");
		if (s.length != 4) {
			return null;
		}

		try {
			int[] rtn = new int[4];
			for (int i = 0; i < s.length; i++) {
				// An empty segment such as the one in "1..3.4" throws here, and the method returns
				// null.
				rtn[i] = Integer.parseInt(s[i]);
			}
			return rtn;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 将IP地址转换成一个整数，由四个八位二进制组成.
	 * 
	 * @param ip
	 *            the ip
	 * @return the int
	 */
	public static int toInt(String ip) {
		int[] s = changeToInt(ip);

		if (s != null) {
			int ipInt = 0;

			ipInt |= s[0] << 24;
			ipInt |= s[1] << 16;
			ipInt |= s[2] << 8;
			ipInt |= s[3];
			return ipInt;
		} else {
			return 0;
		}
	}

}
