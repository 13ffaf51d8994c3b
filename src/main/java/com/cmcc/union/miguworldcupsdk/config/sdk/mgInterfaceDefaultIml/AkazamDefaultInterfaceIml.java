package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml;

import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AkazamInterface;

import java.util.Map;

/**
 * The SDK's own AkazamInterface: it has no log server of its own, so an upload is dropped.
 */
public class AkazamDefaultInterfaceIml implements AkazamInterface {

    @Override
    public void uploadAkazamLog(Map<?, ?> map) {
    }
}
