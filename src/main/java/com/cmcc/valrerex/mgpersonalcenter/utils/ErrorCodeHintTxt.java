package com.cmcc.valrerex.mgpersonalcenter.utils;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;

/**
 * Hint texts for failed requests of the personal center.
 */
public class ErrorCodeHintTxt {

    /**
     * Hint for a failed member-card charge: the message that came with the failure code, or the
     * failed-request text when the reply carried none.
     */
    public static String getMemberChargeHintTxt(int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return ApplicationContext.application.getString(R.string.mgpersonal_request_timeout);
    }
}
