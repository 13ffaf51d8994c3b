/*
 * Button click actions: openPocket takes no data, while sharePocket passes a type string and a
 * ShareInfo.
 */
package com.valrerex.foundation.modularization.exact_market.icallback;

import com.valrerex.foundation.bean.exact_market.ShareInfo;

public interface ConfigButtonClickCallback {
    void openPocket();
    void sharePocket(String type, ShareInfo info);
}
