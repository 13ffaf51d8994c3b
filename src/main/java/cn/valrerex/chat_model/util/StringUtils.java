/*
 * Null-and-empty check; a string of only spaces still counts as not blank.
 */
package cn.valrerex.chat_model.util;

public class StringUtils {

    public static boolean isNotBlank(String id) {
        return (id != null && !id.isEmpty());
    }
}
