/*
 * Declares the promotion token query and activity join. Both return their response objects
 * directly rather than through a callback, so each call holds the caller until the implementation
 * returns.
 */
package com.valrerex.foundation.modularization.promotion;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valrerex.foundation.data.promotion.ActTokenResponse;
import com.valrerex.foundation.data.promotion.ActivityResponse;

public interface IPromotionService extends IProvider {

    /**
     * 获取促销ID和TOKEN
     */
    ActTokenResponse queryActGetToken(String actId, String url, String userId, String areaCode);

    /**
     * 参与促销
     */
    ActivityResponse joinActivity(String jsonString, String userId, String token, String venderId, String marketId);
}
