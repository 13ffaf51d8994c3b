/*
 * Loads a Properties set from a file in the app's assets and closes the stream through
 * try-with-resources.
 */
package com.cmcc.union.miguworldcupsdk.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.Properties;

public class MiguPropertyUtil {
    public static String TAG = "MiguPropertyUtil";

    public static Properties getProperties(Context context, String fileName) {
        Properties properties = new Properties();
        try {

            AssetManager assetManager = context.getAssets();


            try (InputStream inputStream = assetManager.open(fileName)) {
                properties.load(inputStream);
            }

        } catch (Exception e) {
            // Any failure, such as a missing asset, is only printed, so the result is never null
            // but may be empty or partly loaded.
            e.printStackTrace();
        }
        return properties;
    }
}
