package com.zendarel.unionsdk.api;

import android.app.Application;
import android.content.Context;

import com.zendarel.jni.KeyHandlerNative;
import com.zendarel.uem.comm.AgentEngine;

import java.util.HashMap;
import java.util.Map;

import app.login.RsaHelper;

/**
 * Start-up of the union SDK, run by the host's Application in every process: initParams keeps the
 * host's parameters (keys in KeyConstants), then loadInit, loadAmber and loadShell load its parts.
 */
public final class InitMonkeySdk {
    private static final Map<String, String> PARAMS = new HashMap<>();

    private InitMonkeySdk() {
    }

    public static void initParams(Context context, Map<String, String> params) {
        PARAMS.putAll(params);
    }

    /**
     * Loads the SDK's native library (libkhmiguinter, loaded when KeyHandlerNative is initialised).
     */
    public static void loadInit(Context context) throws ClassNotFoundException {
        Class.forName(KeyHandlerNative.class.getName(), true, InitMonkeySdk.class.getClassLoader());
    }

    /**
     * Starts Amber with the app key given under KeyConstants.AMBER_KEY.
     */
    public static void loadAmber(Context context) {
        AgentEngine.start((Application) context.getApplicationContext(), PARAMS.get(KeyConstants.AMBER_KEY));
    }

    /**
     * Loads the sign-in keys: the server and client public keys and the client private key.
     */
    public static void loadShell(Context context) {
        RsaHelper.getInstance(context);
    }
}
