package com.cmcc.valrerex.foundation.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * E-mail address check: local part, "@", and a domain with at least one dot.
 */
public class IsEmailAddress {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmailFormat(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }
}
