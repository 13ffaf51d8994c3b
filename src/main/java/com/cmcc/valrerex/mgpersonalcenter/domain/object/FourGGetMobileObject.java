/*
 * Sends a mobile number in a POST to flow-service/terminal4G/decodeMobile with the constant 1803.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;

public class FourGGetMobileObject extends BaseObject {
    private final String GET_MOBILE_PRAM = "mobileNum";
    private String mMobile;

    public FourGGetMobileObject(NetworkManager networkManager, String mobile) {
        super(networkManager);
        mMobile = mobile;

    }

    @Override
    public void loadData() {
        // The number as given is never sent. It is first passed through FormatUtils.formatEncode,
        // and only that result is put under mobileNum.
        String encodeMobile = FormatUtils.formatEncode(mMobile);
        Map<String, Object> map = new HashMap<>(16);
        map.put(GET_MOBILE_PRAM, encodeMobile);
        post("flow-service/terminal4G/decodeMobile", map, 1803);
    }
}
