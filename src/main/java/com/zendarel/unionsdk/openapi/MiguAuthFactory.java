/*
 * Returns a new MiguAuthClient as the MiguAuthApi on every call.
 */
package com.zendarel.unionsdk.openapi;

import android.content.Context;

import app.login.MiguAuthClient;

public class MiguAuthFactory {
    public static MiguAuthApi createMiguApi(Context context) {
        return new MiguAuthClient(context);
    }


}
