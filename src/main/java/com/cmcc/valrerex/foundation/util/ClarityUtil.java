package com.cmcc.valrerex.foundation.util;

import android.content.Context;

import com.cmcc.valrerex.foundation.router.VariableConstant;

/**
 * Default play rate (clarity) for a video that the user has not chosen one for: the rate type the
 * server sets under INITIAL_PLAY_RATE, or "" (the play server's own default) when it sets none.
 */
public class ClarityUtil {

    private final Context mContext;
    private String mRate = "";

    public ClarityUtil(Context context) {
        mContext = context;
    }

    /**
     * Reads the configured default; getRate() returns it afterwards.
     */
    public void getClarity() {
        String clarity = VariableConstant.getInstance().getClarity();
        mRate = clarity == null ? "" : clarity.trim();
    }

    public String getRate() {
        return mRate;
    }
}
