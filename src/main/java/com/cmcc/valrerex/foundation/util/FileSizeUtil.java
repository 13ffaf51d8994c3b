package com.cmcc.valrerex.foundation.util;

import java.io.File;

/**
 * Sizes of files and folders on disk.
 */
public class FileSizeUtil {

    /**
     * Size of the file, or of everything under the folder, in the unit sizeType gives: 1 bytes,
     * 2 KB, 3 MB, 4 GB (1024-based). A missing path counts as 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long bytes = sizeOf(new File(filePath));
        switch (sizeType) {
            case 2:
                return bytes / 1024d;
            case 3:
                return bytes / (1024d * 1024d);
            case 4:
                return bytes / (1024d * 1024d * 1024d);
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
