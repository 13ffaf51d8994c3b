/*
 * QQ Zone variant of the QQ share that differs only in getShareType, which returns its own
 * constant 0.
 */
package com.cmcc.valrerex.foundation.share.impl;

import android.app.Activity;

/**
 * 描述  ：分享到QQ空间
 */
public class QQZoneShareImpl extends QQShareImpl {
    private static final int SHARE_TYPE = 0;

    public QQZoneShareImpl(Activity context) {
        super(context);
    }

    @Override
    public int getShareType() {
        return SHARE_TYPE;
    }
}
