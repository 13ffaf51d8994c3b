package com.zendarel.mgvideo.utils.Nvs;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the video module keeps its files: recorded segments and dubbing in "record", compiled
 * movies in "compile" and edit drafts in "draft", under one folder on external storage. Each
 * getter creates its folder when missing.
 */
public class PathUtil {
    private static final String ROOT_DIRECTORY = "mgvideo";

    private static String getDirectory(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIRECTORY), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getRecordDirectory() {
        return getDirectory("record");
    }

    /**
     * A new file name for the next recorded segment.
     */
    public static String getRecordFilePath(Context context) {
        return new File(getRecordDirectory(), "record_" + MGMiscUtil.getCharacterAndNumber() + ".mp4").getAbsolutePath();
    }

    /**
     * A new file name for a compiled movie.
     */
    public static String getCompileFilePath() {
        return new File(getDirectory("compile"), "compile_" + MGMiscUtil.getCharacterAndNumber() + ".mp4").getAbsolutePath();
    }

    /**
     * One draft file for each activity class and inMenu flag.
     */
    public static String getDraftFilePath(Activity activity, boolean inMenu) {
        String name = activity.getClass().getSimpleName() + (inMenu ? "_menu" : "") + ".draft";
        return new File(getDirectory("draft"), name).getAbsolutePath();
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        return file.delete();
    }
}
