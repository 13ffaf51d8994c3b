/*
 * Copies the files under the drmdata/armeabi-v7a and drmdata/arm64-v8a asset folders into matching
 * folders under the app's data directory. copyDrmAssets creates the three target folders first,
 * then lists each asset folder and streams every listed entry to a file of the same name,
 * overwriting any earlier copy. Exceptions from listing, opening or copying are logged and
 * swallowed, so the caller gets no result to check.
 */
package com.ixvevik.player.utils;

import android.content.Context;
import android.content.res.AssetManager;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

//复制drm的assets文件到/data/data/包名/drmdata/下
public class DrmAssetCopier {
    private static final String TAG = "CDRMUtils";
    private static final String DRM_DIR = "drmdata";

    /**
     * Built from the app's data directory for the current user and ends with a slash, so callers
     * append ABI folder names directly.
     */
    public static String getDrmDir(Context context) {
        return context.getApplicationInfo().dataDir + "/" + DRM_DIR + "/";
    }

    public static void copyDrmAssets(Context context) {
        // For example, a data directory of /data/data/pkg gives /data/data/pkg/drmdata/, and from
        // it .../drmdata/armeabi-v7a/ and .../drmdata/arm64-v8a/.
        String securePath = getDrmDir(context);
        ensureDir(securePath);
        String securePath32 = securePath + "armeabi-v7a/";
        String securePath64 = securePath + "arm64-v8a/";
        // The folders must exist before copying, because FileOutputStream does not create parent
        // directories.
        ensureDir(securePath32);
        ensureDir(securePath64);
        copyAssetDir(context, DRM_DIR + "/armeabi-v7a", securePath32);
        copyAssetDir(context, DRM_DIR + "/arm64-v8a", securePath64);
    }

    private static void copyAssetDir(Context context, String assetPath, String targetPath) {
        String[] assets = null;
        try {
            AssetManager assetManager = context.getAssets();
            // list returns names one level deep. If it fails, assets stays null and the folder is
            // skipped.
            assets = assetManager.list(assetPath);
        } catch (Exception e) {
            MGLog.e(TAG, "copyConfigFiles Exception " + e.getMessage());
        }

        if (assets != null && assets.length > 0) {
            for (String asset : assets) {
                String asset32 = assetPath + "/" + asset;
                // targetPath already ends in a slash, so this yields a doubled slash such as
                // .../arm64-v8a//x, which the file system treats as one.
                String outPath = targetPath + "/" + asset;
                copyAssetFile(context, asset32, outPath);
            }
        }
    }

    private static void ensureDir(String securePath) {
        File localDir = new File(securePath);
        if (!localDir.exists()) {
            try {
                localDir.mkdirs();
            } catch (Exception e) {
                MGLog.e(TAG, "getSecurePath Exception " + e.getMessage());
            }
        }
    }

    private static void copyAssetFile(Context context, String assetPath, String outPath) {
        MGLog.i("utility", "chinadrm copy file " + assetPath + " to " + outPath);
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            in = context.getAssets().open(assetPath);
            fos = new FileOutputStream(outPath);
            // Copies in 4 KB chunks until read signals end of stream with -1.
            byte buf[] = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1)
                fos.write(buf, 0, len);
        } catch (Exception e) {
            MGLog.e(TAG, "copyFiles Exception " + e.getMessage());
        } finally {
            // Both streams are closed even after a failure. The overloads ignore null streams and
            // close errors.
            closeQuietly(in);
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(InputStream is) {
        if (is == null) return;
        try {
            is.close();
        } catch (Exception e) {
            //ignore
        }
    }

    private static void closeQuietly(OutputStream os) {
        if (os == null) return;
        try {
            os.close();
        } catch (Exception e) {
            //ignore
        }
    }
}
