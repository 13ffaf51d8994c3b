/*
 * Builds paths and File objects for temporary images and app directories on external or internal
 * storage, and deletes cache directories. Most builders either check isSDCardAvailable or fall
 * back to app storage. They create the parent directory when it is missing and name files from
 * getPhotoFileName plus ".jpg", but apart from createFile they don't create the files themselves.
 * Methods that use app directories read the context from BaseApplicationContext.application, which
 * must already be set.
 */
package com.valrerex.capability.mgkit.util;

import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class SDCardUtils {

    private SDCardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isSDCardAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount and every other state return false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * return sdcard path, like /mnt/sdcard/, with last separator
     */
    public static String getSDCardPath() {
        // Keeps a trailing separator so callers can append a name directly, as getTempFile does.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * return sdcard path, without last separator
     */
    public static String getSDCardPathWithoutSeparator() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * get file from sdcard, return null if sdcard is not available
     */
    public static File createTempFile() {
        File file = null;
        if (!isSDCardAvailable()) {
            return null;
        }
        file = new File(getSDCardPathWithoutSeparator(), "migu");
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            file = new File(file, getPhotoFileName() + ".jpg");
        } catch (Exception e) {
            file = null;
        }
        return file;
    }

    public static File getExternalTempFile() {
        return getExternalTempFile("migu", getPhotoFileName() + ".jpg");
    }

    public static File getExternalTempFile(String dir) {
        return getExternalTempFile(dir, getPhotoFileName() + ".jpg");
    }

    /**
     * getExternalFilesDir can return null when storage is unavailable. The NullPointerException
     * that follows is caught, shows a long toast, and the method returns null.
     */
    public static File getExternalTempFile(String dir, String fileName) {
        File file = null;
        try {
            file = BaseApplicationContext.application.getExternalFilesDir(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, fileName);
        } catch (Exception e) {
            Toast.makeText(BaseApplicationContext.application,
                    "无存储空间可用，请删除设备无用的数据！", Toast.LENGTH_LONG).show();
            file = null;
        }
        return file;
    }

    /**
     * 临时文件, 多个连在一起可path
     */
    public static File getTempFile(String dir) {
        return getTempFile(dir, getPhotoFileName() + ".jpg");
    }

    /**
     * 临时图片文件, 传入文件名
     */
    public static File getTempFile(String dir, String fileName) {
        File file = null;
        try {
            // dir is appended to the external root and may hold several segments, such as "a/b",
            // because mkdirs creates every missing level. This method doesn't check whether
            // external storage is mounted.
            file = new File(getSDCardPath() + dir + "/");
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, fileName);
        } catch (Exception e) {
            Toast.makeText(BaseApplicationContext.application,
                    "无存储空间可用，请删除设备无用的数据！", Toast.LENGTH_LONG).show();
            file = null;
        }
        return file;
    }

    /**
     * generate a file name for a picture, based on the current time
     *
     * @return file name
     */
    public static final String getPhotoFileName() {
        // Milliseconds since the epoch, so a time of 1234567890123 gives 1234567890123.jpg. Two
        // calls in the same millisecond produce the same name.
        return String.valueOf(System.currentTimeMillis());
    }

    public static void deleteCacheDir() {
        File externalCache = null;
        File sdcard = new File(getSDCardPathWithoutSeparator(), "theStore");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            externalCache = BaseApplicationContext.application.getExternalCacheDir();
        }
        if (externalCache != null && externalCache.canWrite()) {
            deleteFromRoot(externalCache);
        }
        if (sdcard.exists()) {
            deleteFromRoot(sdcard);
        }
    }

    /**
     * Deletes what path contains but keeps path itself unless it was already empty. A plain file
     * passed here is left alone.
     */
    private static void deleteFromRoot(File path) {
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null || files.length == 0) {
                path.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                delete(files[i]);
            }
        }
    }

    /**
     * Works depth-first: children go before their directory, because a non-empty directory can't
     * be deleted. Failed deletes are ignored.
     */
    public static void delete(File path) {
        if (path.isFile()) {
            path.delete();
            return;
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files == null || files.length == 0) {
                path.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                delete(files[i]);
            }
            path.delete();
        }
    }

    /**
     * The file goes wherever getImageCacheDirPath points, which is either the external or the
     * internal cache. That directory isn't created here.
     */
    public static File getTempFile() {
        File file = null;
        try {
            file = new File(getImageCacheDirPath(), getPhotoFileName() + ".jpg");
        } catch (Exception e) {
            file = null;
        }
        return file;
    }

    public static String createPublicDcimDir(String dirName) {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                + File.separator + dirName;
        File f = new File(dir);
        if (!f.exists()) {
            // mkdir makes only the last level, so if the public DCIM directory is missing, this
            // fails silently and the path is still returned.
            f.mkdir();
        }
        return dir;
    }

    public static String createPublicPictureDir(String dirName) {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + File.separator + dirName;
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdir();
        }
        return dir;
    }

    /**
     * Falls back to internal storage when media is not mounted. Both bases end with a separator,
     * so dirName joins the same way.
     */
    public static String createDir(String dirName) {
        // For example, dirName "logs" gives <external root>/logs when storage is mounted and
        // <files dir>/logs otherwise. mkdir needs the parent to exist, so nested names aren't
        // created.
        String baseDir = BaseApplicationContext.application.getFilesDir().getAbsolutePath() + File.separator;
        if (isSDCardAvailable()) {
            baseDir = getSDCardPath();
        }
        String dir = baseDir + dirName;
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdir();
        }
        return dir;
    }

    public static String createDir(File file) {
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * Any existing file is replaced by an empty one. An IOException is only logged and the File is
     * returned either way, so the caller can't tell whether the file exists.
     */
    public static File createFile(String dir, String fileName) {
        File f = new File(dir, fileName);
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    public static String getImageCacheDirPath() {
        // Starts from the internal cache so that a usable path comes back even when external
        // storage is unmounted or not writable.
        String cacheDirPath = BaseApplicationContext.application.getCacheDir().getAbsolutePath();
        if (isSDCardAvailable()) {
            File externalCache = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                externalCache = BaseApplicationContext.application.getExternalCacheDir();
            } else {
                // Before Froyo there is no getExternalCacheDir, so a "cmcc" folder at the external
                // root is used instead.
                externalCache = new File(getSDCardPathWithoutSeparator(), "cmcc");
                if (!externalCache.exists() || !externalCache.isDirectory()) {
                    externalCache.mkdir();
                }
            }
            if (externalCache != null && externalCache.canWrite()) {
                cacheDirPath = externalCache.getPath();
            }
        }
        return cacheDirPath;
    }

}
