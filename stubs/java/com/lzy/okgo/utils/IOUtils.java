// Stand-in for OkGo (com.lzy.net:okgo), which no registry serves; built on OkHttp 3.
// IOUtils: file helpers.
package com.lzy.okgo.utils;

import java.io.File;

public class IOUtils {
    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean createFolder(String folderPath) {
        if (folderPath == null) {
            return false;
        }
        File folder = new File(folderPath);
        return folder.isDirectory() || folder.mkdirs();
    }
}
