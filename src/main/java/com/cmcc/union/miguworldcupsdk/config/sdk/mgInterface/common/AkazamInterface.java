package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common;

import java.util.Map;

/**
 * Log upload hook. The map carries URL parameters and is typed loosely as Map<?, ?>.
 */
public interface AkazamInterface {

    /**
     * uploadAkazamLog 上传AKZ日志
     *
     * @param map UrlParameterMap
     */
    void uploadAkazamLog(Map<?, ?> map);
}
