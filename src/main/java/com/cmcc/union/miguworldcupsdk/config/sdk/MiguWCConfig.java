/*
 * Holds the fully qualified class names of the default implementations for the six interface kinds
 * named by the getters, and lets a properties file replace them. initConfig keeps the application
 * context and loads miguWCConfig.properties. It then writes each property into the static field
 * whose name matches the key, so the getters afterwards return the overriding class names. Before
 * that call the getters return the defaults and getApplication returns null.
 */
package com.cmcc.union.miguworldcupsdk.config.sdk;

import android.content.Context;
import android.util.Log;

import com.cmcc.union.miguworldcupsdk.util.MiguPropertyUtil;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.Set;

public class MiguWCConfig {

    private MiguWCConfig() {}
    public static final String TAG = "MiguWCConfig";

    private static final String PROPERTY_FILE = "miguWCConfig.properties";

    /**
     * The other names are built from this prefix when the class initialises, so overriding
     * CLASS_PATH from the properties file does not change them; override each name's own key
     * instead.
     */
    public static String CLASS_PATH = "com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml.";

    private static String USER_INTERFACE = CLASS_PATH + "UserDefaultInterfaceImp";

    private static String AKAZAM_INTERFACE = CLASS_PATH + "AkazamDefaultInterfaceIml";

    private static String APP_INFO_INTERFACE = CLASS_PATH + "AppInfoDefaultInterfaceIml";

    private static String VIDEO_INFO_INTERFACE = CLASS_PATH + "VideoInfoDefaultInterfaceImp";

    private static String CUSTOM_INTERFACE = CLASS_PATH + "AppCustomBaseDefaultInterfaceImp";

    private static String VIDEO_PAY_INTERFACE = CLASS_PATH + "VideoPayInterfaceImp";

    private static Context localCtx;

    public static String getUserInterface(){
        return USER_INTERFACE;
    }

    public static String getAkazamInterface(){
        return AKAZAM_INTERFACE;
    }

    public static String getAppInfoInterface(){
        return APP_INFO_INTERFACE;
    }

    public static String getVideoInfoInterface(){
        return VIDEO_INFO_INTERFACE;
    }

    public static String getCustomInterface() { return CUSTOM_INTERFACE;}

    public static String getVideoPayInterface(){
        return VIDEO_PAY_INTERFACE;
    }

    public static void initConfig(Context context) {
        localCtx = context.getApplicationContext();
        Properties p = MiguPropertyUtil.getProperties(localCtx, PROPERTY_FILE);
        MiguWCConfig config = null;
        try {
            Class<?> c = MiguWCConfig.class;
            // The instance only serves as the target of Field.set, and for these static fields the
            // object argument is ignored.
            config = (MiguWCConfig) c.newInstance();
            if (p != null && p.propertyNames() != null) {
                Log.e(TAG, "initConfig ");
                Set<String> keySet = p.stringPropertyNames();
                // each property overrides the static field of the same name
                for (String key : keySet) {
                    String value = p.getProperty(key);
                    Log.e(TAG, "value : " + value);
                    try {
                        // A key with no matching field throws NoSuchFieldException, which is
                        // printed, and the loop moves on to the next key.
                        Field f = c.getDeclaredField(key);
                        f.setAccessible(true);
                        f.set(config, value);
                    } catch (NoSuchFieldException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Context getApplication(){
        return localCtx;
    }
}
