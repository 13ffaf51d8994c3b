/*
 * Helpers for the SDK: a private SharedPreferences store, joining ids with commas, a file's size,
 * a file's MD5 in lowercase hex, and reading a whole file into memory. The MD5 loop checks an
 * AsyncTask between chunks, so a cancelled task stops early.
 */
package com.zendarel.miguserver.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

/**
 * 描述：工具方法：参数存储、文件大小、MD5、读文件.
 */
public class Tools {

    private static final String PREF_NAME = "migu_server_sdk";

    /** uid、atoken、ftoken 等参数的存储. */
    public static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 多个 id 用逗号连成一个字符串；null 或空列表给空串. */
    public static String dataToString(List<String> data) {
        StringBuilder builder = new StringBuilder();
        if (data != null) {
            for (String item : data) {
                // Tests the builder's length, so an empty first item adds no comma: ["", "b"]
                // gives "b". A null item is written as "null".
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    /** 文件大小（字节）. */
    public static long getFileSizes(File file) throws IOException {
        // Missing paths and directories both throw instead of giving a length of 0.
        if (!file.isFile()) {
            throw new IOException("no file at " + file.getPath());
        }
        return file.length();
    }

    /** 文件内容的 MD5（小写十六进制）；任务被取消或读不出来时为 null. */
    public static String getMD5(AsyncTask<?, ?, ?> task, File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                // Checked after each 64 KiB read, so a cancelled task stops within one chunk. A
                // null task never cancels.
                if (task != null && task.isCancelled()) {
                    return null;
                }
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking gives 0 to 255, so byte -1 becomes "ff" and 10 becomes "0a". The 16
                // digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 读出整个文件；读不出来时为空数组. */
    public static byte[] readFile(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // An unreadable file and an empty file both give a zero-length array.
            return new byte[0];
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
