/*
 * Declares an ARouter-provided factory that returns the IShare for a given Activity, Platform and
 * share type code.
 */
package com.valrerex.foundation.modularization.share;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.capability.mgkit.util.Platform;
import com.valrerex.foundation.modularization.share.constants.IShare;

public interface IShareSingle extends IProvider {
    /**
     * 获取分享类
     *
     * @param shareType 分享的类型
     */
    IShare getShareContext(Activity activity, Platform platform, int shareType);

}
