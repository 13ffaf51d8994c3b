/*
 * Writes tagged messages to Android logcat and, when enabled, appends timestamped lines to a
 * per-day text file under the app's external files directory. One lazily created instance holds
 * the open buffered stream. Each debug, info, warn and error call logs to logcat and then hands
 * the raw message to logToFile. On first use logToFile opens the file through initSdcardMode, then
 * writes and flushes each line. init(Context) must run before any file output can happen, and
 * deInit closes the stream so the next write reopens it.
 */
package com.elvilio.client.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LogUtil
{
    public static final String TAG = "YD-MultiScreen";

    /**
     * Gates both logcat and file output; when false, the four level methods do nothing at all.
     */
    public static boolean DEBUG = true;//时时开关

    /**
     * Second gate, checked in logToFile; file output needs both this and DEBUG to be true.
     */
    public static boolean IS_SUPPORT_FILE_LOG = false;//文件保存开关

    private static final String FILE_EXT = "txt";

    private static final int BUFFER_SIZE = 1024 * 100;

    static volatile String MY_TRACE = "MY_TRACE_";

    private static volatile LogUtil sLogUtil;
    private Context mContext;
    /**
     * Set only once the stream has opened; deInit and a failed write clear it, so logToFile
     * retries the open on its next call.
     */
    private volatile boolean initSdcardSuccess = false;
    private File logFile;
    private BufferedOutputStream outputStream = null;
    /**
     * Reused for every line by formatLogStr. It is reached only from logToFile, which holds the
     * instance lock, so two calls never fill it at the same time.
     */
    private StringBuilder builder = new StringBuilder();


    private LogUtil()
    {
    }

    /**
     * Double-checked lazy creation; the volatile field lets a thread that skips the lock see a
     * fully constructed instance.
     */
    public static LogUtil getInstance()
    {
        if (sLogUtil == null)
        {
            synchronized (LogUtil.class)
            {
                if (sLogUtil == null)
                {
                    sLogUtil = new LogUtil();
                }
            }
        }
        return sLogUtil;
    }

    /**
     * Until this runs, mContext is null and initSdcardMode returns without opening anything, so
     * file logging stays off.
     */
    public void init(Context pContext)
    {
        mContext = pContext;
    }

    public void debug(String pMsg)
    {
        if (DEBUG)
        {
            // Logcat gets the message prefixed with the bracketed tag, while the file gets the raw
            // message, formatted later by formatLogStr.
            Log.d(TAG, "[" + TAG + "]" + pMsg);
            logToFile(pMsg);
        }
    }

    public void info(String pMsg)
    {
        if (DEBUG)
        {
            Log.i(TAG, "[" + TAG + "]" + pMsg);
            logToFile(pMsg);
        }
    }

    public void error(String pMsg)
    {
        if (DEBUG)
        {
            Log.e(TAG, "[" + TAG + "]" + pMsg);
            logToFile(pMsg);
        }
    }

    public void warn(String pMsg)
    {
        if (DEBUG)
        {
            Log.w(TAG, "[" + TAG + "]" + pMsg);
            logToFile(pMsg);
        }
    }

    //日志保存
    private String getCurrDateStr()
    {
        final long curTime = System.currentTimeMillis();
        // 获取今日日期
        final String date = "yyyyMMdd";
        final SimpleDateFormat sdf = new SimpleDateFormat(date);
        final Date ki = new Date(curTime);
        return sdf.format(ki);
    }

    private String getName()
    {
        // MY_TRACE already ends in an underscore and the pattern adds another, so the name has the
        // form MY_TRACE__yyyyMMdd.txt. The day is the one current when the stream is opened.
        return String.format("%s_%s.%s", MY_TRACE, getCurrDateStr(),
                FILE_EXT);
    }

    public File getDataStorageDirectory(Context pContext)
    {
        // Returns null when shared storage is unavailable, which initSdcardMode treats as no file
        // logging.
        return pContext.getExternalFilesDir("YD-MU");
    }

    private boolean isExternalStorageMounted()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean isExternalStorageUsable()
    {
        return isExternalStorageMounted();
    }

    public boolean isFileExist(String filePath)
    {
        if (filePath == null)
        {
            return false;
        }
        File file = new File(filePath);
        if (file.exists())
        {
            return true;
        }
        return false;

    }

    /**
     * Builds every ancestor path followed by the full path, splitting at each separator after
     * index 0. For "/a/b/c.txt" the result is "/a", "/a/b", "/a/b/c.txt". The i > 0 test keeps the
     * bare root "/" out of the list.
     */
    private static String[] parseDirSturctor(String path)
    {
        ArrayList<String> paths = new ArrayList<String>();
        int position = 0;
        for (int i = 0; i < path.length(); i++)
        {
            if (path.charAt(i) == File.separatorChar && i > 0)
            {
                paths.add(path.substring(0, i));
                position = i;
            }
        }
        if (position < path.length())
        {
            paths.add(path.substring(0, path.length()));
        }
        String[] pathAry = new String[paths.size()];
        pathAry = paths.toArray(pathAry);
        return pathAry;
    }

    private boolean createNewFile(File file)
    {
        try
        {
            return file.createNewFile();
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Creates each missing parent directory one level at a time, then the file itself. The result
     * is that of createNewFile for the last entry; if the last path is already a regular file, the
     * loop ends and false is returned.
     */
    public boolean createFile(String fileName)
    {
        String dirs[] = parseDirSturctor(fileName);
        for (int i = 0; i < dirs.length; i++)
        {
            File file = new File(dirs[i]);
            if (i == dirs.length - 1)
            {
                if (!file.isFile())
                {
                    return createNewFile(file);
                }
            }
            else
            {
                if (!file.exists())
                {
                    file.mkdir();
                }
            }
        }
        return false;
    }

    public void initSdcardMode()
    {
        if (!initSdcardSuccess && mContext != null)
        {
            logFile = this.getDataStorageDirectory(mContext);
            if (!this.isExternalStorageUsable())
            {
                logFile = null;
            }
            if (logFile == null)
            {
                return;
            }
            // The name carries the day of opening, so a stream opened before midnight keeps
            // writing to that day's file until it is reopened.
            logFile = new File(logFile, this.getName());
            // An existing file is opened for appending; a freshly created one is opened without
            // append, which makes no difference because it is empty.
            boolean append = true;
            if (!isFileExist(logFile.getAbsolutePath()))
            {
                this.createFile(logFile.getAbsolutePath());
                append = false;
            }

            boolean error = false;

            try
            {
                outputStream = new BufferedOutputStream(new FileOutputStream(logFile, append), BUFFER_SIZE);
                if (outputStream == null)
                {
                    error = true;
                }
            }
            catch (Exception e)
            {
                error = true;
                e.printStackTrace();
            }
            if (error)
            {
                return;
            }


            initSdcardSuccess = true;
        }
    }

    /**
     * Synchronized with logToFile, so the stream cannot be closed in the middle of a write.
     */
    public synchronized void deInit()
    {
        initSdcardSuccess = false;
        if (outputStream != null)
        {
            try
            {
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flush after each write pushes every line to disk at once instead of waiting for the 100
     * KB buffer to fill.
     */
    public synchronized void logToFile(String pMsg)
    {
        if (!IS_SUPPORT_FILE_LOG)
        {
            return;
        }
        if (!initSdcardSuccess)
        {
            // initSdcardMode has no lock of its own; calling it from here runs it under this
            // method's lock.
            this.initSdcardMode();
        }

        if (outputStream != null)
        {
            String strLine = this.formatLogStr(MY_TRACE, pMsg);
            try
            {
                outputStream.write(strLine.getBytes());
                outputStream.flush();
            }
            catch (Exception e)
            {
                // A failed write closes the stream and clears the flag so the next call runs
                // initSdcardMode again.
                initSdcardSuccess = false;
                try
                {
                    outputStream.close();
                }
                catch (Exception closeError)
                {
                    closeError.printStackTrace();
                }
                outputStream = null;
                e.printStackTrace();
            }
        }
    }

    private String formatLogStr(String tag, String pMsg)
    {
        Calendar calendar = Calendar.getInstance();
        builder.setLength(0);
        // The tag is followed directly by the year, with no separator.
        builder.append(TAG).append(calendar.get(Calendar.YEAR)).append("-");
        // Calendar.MONTH counts from zero, hence the +1. Fields are not zero-padded, so
        // 9:05:03.007 prints as 9:5:3.7.
        builder.append(calendar.get(Calendar.MONTH) + 1).append("-");
        builder.append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ");
        builder.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
        builder.append(calendar.get(Calendar.MINUTE)).append(":");
        builder.append(calendar.get(Calendar.SECOND)).append(".");
        builder.append(calendar.get(Calendar.MILLISECOND));
        builder.append(" : ");
        builder.append("[").append(tag).append("] ").append(TAG);
        builder.append(" - ").append(pMsg).append(System.getProperty("line.separator"));
        return builder.toString();
    }
}
