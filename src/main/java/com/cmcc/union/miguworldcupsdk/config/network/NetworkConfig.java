/*
 * Defines the base URLs for the SDK's servers and for shared images and pages.
 */
package com.cmcc.union.miguworldcupsdk.config.network;

import com.cmcc.valrerex.foundation.router.VariableConstant;

public class NetworkConfig {

    public static final String DEBET_SERVER_URL = "https://act.sample.example";
    public static final String RELEASE_URL = "https://api.sample.example";

    public static final String GET_PC_ID_BASE_URL = "https://passport.sample.example";

    public static final String PRE_SERVER_URL = DEBET_SERVER_URL + "/";
    public static final String SERVER_URL = RELEASE_URL + "/";

    public static final String SHARE_IMAGE_URL = "http://img.sample.example:8080/publish/noms_wc/images/";
    /**
     * Unlike the others, this is not a compile-time constant: it is read once from
     * VariableConstant when the class initialises and is not refreshed afterwards.
     */
    public static final String SHARE_H5_URL = VariableConstant.getInstance().getWcH5Address();
}
