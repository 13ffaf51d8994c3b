/*
 * Caches strings, JSON objects and bitmaps on disk under cache/ACache, one file per key, each
 * named by the MD5 of its key. get shares one instance per folder, so every write and read on that
 * folder locks the same object. The async puts queue on one shared thread and run in call order,
 * and the bitmap put reports success through its callback. A null value removes the key.
 */
package com.cmcc.valrerex.foundation.asimplecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small key-value cache kept as one file per key in the app's cache folder. Strings and JSON are
 * stored as UTF-8 text, bitmaps as PNG. The async puts write on one background thread, in the
 * order they were made.
 */
public class ACache {

    private static final String CACHE_DIR = "ACache";
    /**
     * Keyed by the folder's absolute path, so different contexts of one app get the same instance
     * and lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    /**
     * One thread for every instance: when two asyncPut calls on the same key run one after the
     * other, the later value is the one left.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        // A null value deletes the key's file instead of writing.
        write(key, value == null ? null : bytes(value));
    }

    public void put(String key, Bitmap value) {
        write(key, value == null ? null : bytes(value));
    }

    public void asyncPut(final String key, final String value) {
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                put(key, value);
            }
        });
    }

    public void asyncPut(String key, JSONObject value) {
        // Stored as the object's JSON text and read back by getAsJSONObject.
        asyncPut(key, value == null ? null : value.toString());
    }

    /**
     * The callback, when given, receives whether the bitmap was written.
     */
    public void asyncPut(final String key, final Bitmap value, final Callback<Boolean> callback) {
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                boolean written = write(key, value == null ? null : bytes(value));
                if (callback != null) {
                    callback.onResult(written);
                }
            }
        });
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public JSONObject getAsJSONObject(String key) {
        String text = getAsString(key);
        if (text == null) {
            return null;
        }
        try {
            // Text that is not a JSON object gives null, as does a missing key.
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        // decodeByteArray gives null for bytes that are not an image.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public boolean remove(String key) {
        // Takes the same lock as write and read, so a delete never lands in the middle of one.
        synchronized (this) {
            return fileFor(key).delete();
        }
    }

    public void clear() {
        synchronized (this) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Bytes held by the cache files.
     */
    public long getCacheSize() {
        long size = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private synchronized boolean write(String key, byte[] data) {
        File file = fileFor(key);
        if (data == null) {
            // Returning false here means a null bitmap reaches its callback as not written.
            file.delete();
            return false;
        }
        // The folder is made on the first real write; while it is missing, reads just find no
        // file.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            // A partly written file is removed so a later read does not return cut-off data.
            file.delete();
            return false;
        } finally {
            close(out);
        }
    }

    private synchronized byte[] read(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 8 KB at a time; a 20 KB file takes three reads of 8192, 8192 and 4096 bytes
            // before -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes(key));
            // %032x keeps leading zeros, so every name is 32 hex digits; a digest that starts with
            // a zero byte still gives 00 at the front.
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            // Used if MD5 is unavailable: the key's hashCode, which different keys can share.
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }
    }

    private static byte[] bytes(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (IOException e) {
            // Falls back to the platform charset if UTF-8 is unsupported.
            return text.getBytes();
        }
    }

    private static byte[] bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
