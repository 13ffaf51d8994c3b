/*
 * Static access to a string map supplied by whichever subclass assigned instance; calling it
 * before then throws NullPointerException.
 */
package com.valrerex.foundation.contsants;

import java.util.Map;

public abstract class GlobalSetting {
    protected static GlobalSetting instance;

    protected GlobalSetting() {
    }

    protected abstract Map<String, String> getDatailPageMappingImpl();

    public static Map<String, String> getDetailPageMapping() {
        return instance.getDatailPageMappingImpl();
    }


}
