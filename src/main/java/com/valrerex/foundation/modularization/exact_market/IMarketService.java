/*
 * Market service provided through ARouter's IProvider. Its one method shows a common popup built
 * from a CommonPopupBean on an android.app.FragmentManager, and reports button clicks through
 * ConfigButtonClickCallback.
 */
package com.valrerex.foundation.modularization.exact_market;

import android.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.bean.exact_market.CommonPopupBean;
import com.valrerex.foundation.modularization.exact_market.icallback.ConfigButtonClickCallback;

public interface IMarketService extends IProvider {

    void showCommonDialog(CommonPopupBean bean, FragmentManager fragmentManager, String phone, ConfigButtonClickCallback callback);
}
