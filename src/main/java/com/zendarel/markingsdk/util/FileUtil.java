package com.zendarel.markingsdk.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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

    /** The text of the file at path (UTF-8), or null when it can't be read. */
    public static String ReadTxtFromSDCard(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] data = new byte[(int) new File(path).length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
