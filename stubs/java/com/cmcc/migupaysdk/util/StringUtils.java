// Stand-in for the pay SDK's string helper (com.cmcc.migupaysdk.util).
package com.cmcc.migupaysdk.util;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
