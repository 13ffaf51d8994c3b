/*
 * Unpacks a zip archive entry by entry into a folder. The folder and any missing parent folders
 * are made as needed, existing files are overwritten, and an entry whose path leaves the folder
 * stops the whole unpack.
 */
package com.zendarel.markingsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /** Unpacks the zip file at zipPath into the folder outDir, which is made when missing. */
    public static void UnZipFolder(String zipPath, String outDir) throws Exception {
        File root = new File(outDir);
        root.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File target = new File(root, entry.getName());
                // Canonical paths resolve ".." and links, so an entry such as "../x" is caught by
                // the check below.
                String rootPath = root.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                // A path that equals the root is allowed, as for an entry named "./".
                if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
                    // The throw ends the unpack; entries written before it stay on disk.
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file without a directory entry for its folder, so the
                // parents are made here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // read stops at the end of the current entry, not at the end of the archive.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
