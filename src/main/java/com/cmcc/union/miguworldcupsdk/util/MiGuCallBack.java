/*
 * Callback interface whose single method receives a boolean outcome flag.
 */
package com.cmcc.union.miguworldcupsdk.util;

public interface MiGuCallBack {
    void sucess(boolean flag);
}
