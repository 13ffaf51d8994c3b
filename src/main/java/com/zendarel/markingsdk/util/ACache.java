/*
 * Keeps string values on disk, one UTF-8 file per key, under the app's cache folder. get makes the
 * folder and returns a new instance on each call. put overwrites a key's file, and getAsString
 * reads it back whole, giving null for a key that has never been put.
 */
package com.zendarel.markingsdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small disk cache: one file per key in the app's cache folder "ACache".
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The result of mkdirs is ignored; if the folder can't be made, put throws.
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * The lock is this instance, and get returns a new instance on each call, so calls on
     * different instances are not ordered against each other.
     */
    public synchronized void put(String key, String value) {
        // FileOutputStream truncates the file, so a second put replaces the old value.
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write error comes back unchecked, so callers don't have to catch IOException.
            throw new IllegalStateException("ACache put " + key, e);
        }
    }

    /** The stored value, or null when there is none. */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error looks the same as a missing key.
            return null;
        }
    }

    private File file(String key) {
        // The key is the file name as given, so a key must be a valid file name.
        return new File(dir, key);
    }
}
