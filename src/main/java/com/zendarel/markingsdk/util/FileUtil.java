package com.zendarel.markingsdk.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /** Whether a file or folder exists at path (false for an empty path). */
    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Path of the first .json file under dir (searched depth first), or "" when there is none. */
    public static String getJsonPath(String dir) {
        File found = findJson(new File(dir));
        return found == null ? "" : found.getAbsolutePath();
    }

    private static File findJson(File file) {
        if (file.isFile()) {
            return file.getName().endsWith(".json") ? file : null;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            File found = findJson(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
