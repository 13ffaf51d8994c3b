/*
 * Drives a resend-code countdown on a ClearEditText. While the timer runs, each tick shows the
 * remaining seconds and blocks clicks. When it ends, the field becomes clickable again and shows a
 * prompt to request a new code.
 */
package com.cmcc.valrerex.mgpersonalcenter.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.widget.ClearEditText;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class TimeCount extends CountDownTimer {

    private ClearEditText mCePwdCode;
    private Context mContext;

    public TimeCount(Context mContext, long millisInFuture, long countDownInterval, ClearEditText mCePwdCode) {
        super(millisInFuture, countDownInterval);
        this.mCePwdCode = mCePwdCode;
        this.mContext = mContext;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mCePwdCode.setBackgroundColor(Color.parseColor("#ffcb8014"));
        mCePwdCode.setClickable(false);
        // Integer division floors the seconds, so 59500 ms remaining shows as (59).
        mCePwdCode.setText("(" + millisUntilFinished / 1000 + ") " + ApplicationContext.application.getString(R.string.mgpersonal_after_reget));
    }

    @Override
    public void onFinish() {
        mCePwdCode.setText(ApplicationContext.application.getString(R.string.mgpersonal_reget_verification_code));
        // Restores the clickability that every tick turned off.
        mCePwdCode.setClickable(true);
        mCePwdCode.setBackgroundColor(Color.parseColor("#3E8AFF"));

    }
}
