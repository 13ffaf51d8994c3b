/*
 * String helpers: a JSON pretty-printer that works character by character without parsing, an
 * emptiness check that also treats the literal texts null and nil as empty, and a null-to-empty
 * conversion.
 */
package com.cmcc.valrerex.foundation.util;

import android.text.TextUtils;

public class StrUtils {
    private StrUtils() {}

    /**
     * Keeps a nesting depth in number. An opening bracket outside quotes adds a newline and one
     * more indent level. A closing bracket adds a newline and one less level before the bracket,
     * and a comma adds a newline at the current level. For example, {"a":1} becomes "{", newline,
     * four spaces, "a":1, newline, "}". Input whitespace is copied as-is and the input is not
     * validated.
     */
    public static String formatJson(String json) {
        if (json == null) return null;

        StringBuilder result = new StringBuilder();

        int fastIndex = 0;
        int number = 0;
        // Previous character, used only to spot a backslash before a quote or comma.
        char last = 0;
        char temp = 0;
        boolean isInQuote = false;

        //开始格式化Json
        while (fastIndex < json.length()) {
            temp = json.charAt(fastIndex);
            switch (temp) {
                case '{' :
                case '[' :
                    result.append(temp);
                    // 如果双引号内“ { ”则不换行
                    if (!isInQuote) {
                        result.append('\n');
                        number ++;
                        appendTab(result, number);
                    }
                    break;
                case '}' :
                case ']' :
                    // 如果双引号内“ } ”则不换行

                    if (!isInQuote) {
                        result.append('\n');
                        number --;
                        appendTab(result, number);
                    }
                    result.append(temp);
                    break;
                case ',' :
                    result.append(temp);
                    // 转义逗号
                    if (last != '\\' && !isInQuote) {
                        result.append('\n');
                        appendTab(result, number);
                    }
                    break;
                case '"' :
                    // 转义双引号表现为其前面不能有反斜杠
                    if (last != '\\') {
                        isInQuote = !isInQuote;
                    }
                    result.append(temp);
                    break;
                default :
                    result.append(temp);
                    break;
            }
            last = temp;
            fastIndex ++;
        }

        return result.toString();
    }

    private static void appendTab(StringBuilder result, int count) {
        // A depth of zero or below, as with more closers than openers, adds no indent.
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            result.append("    ");
        }
    }

    /**
     * True for null, "", "null" and "nil"; the match is case-sensitive, so "NULL" is not empty.
     */
    public static boolean isEmpty(String s) {
        if (TextUtils.isEmpty(s)) return true;
        return ("null".equals(s) || "nil".equals(s));
    }

    public static String stringNotNull(String value) {
        if (value == null) {
            value = "";
        }

        return value;
    }

}
