package com.cmcc.union.miguworldcupsdk.config.sdk;

import android.util.Log;

import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.AppInfoInterface;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom.AppCustomInterface;

/**
 * Gives the SDK the host's implementations of its interfaces: each one is made from the class name
 * that MiguWCConfig holds (its default, or the one miguWCConfig.properties names), once per
 * helper. A class that cannot be made gives null.
 */
public class WrapinterfaceHelper {
    private static final String TAG = "WrapinterfaceHelper";

    private UserInterface userInterface;
    private AppInfoInterface appInfoInterface;
    private AppCustomInterface appCustomInterface;

    public UserInterface getUserInterface() {
        if (userInterface == null) {
            userInterface = create(MiguWCConfig.getUserInterface(), UserInterface.class);
        }
        return userInterface;
    }

    public AppInfoInterface getAppInfoInterface() {
        if (appInfoInterface == null) {
            appInfoInterface = create(MiguWCConfig.getAppInfoInterface(), AppInfoInterface.class);
        }
        return appInfoInterface;
    }

    public AppCustomInterface getAppCustomInterface() {
        if (appCustomInterface == null) {
            appCustomInterface = create(MiguWCConfig.getCustomInterface(), AppCustomInterface.class);
        }
        return appCustomInterface;
    }

    private static <T> T create(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).newInstance());
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + className, e);
            return null;
        }
    }
}
