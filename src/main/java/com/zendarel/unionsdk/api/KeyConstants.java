package com.zendarel.unionsdk.api;

/**
 * Keys of the parameters the host hands to InitMonkeySdk.initParams.
 */
public interface KeyConstants {

    /**
     * The app key of Amber, the UEM monitoring engine that InitMonkeySdk.loadAmber starts.
     */
    String AMBER_KEY = "amberKey";
}
