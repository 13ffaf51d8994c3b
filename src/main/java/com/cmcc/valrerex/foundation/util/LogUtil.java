/*
 * Routes app log messages two ways: the d, i and e methods hand the text to LogStatisticsUtils (d
 * can skip this), then print it through the Logger library only when SwitchConfig enables logging
 * and the text is non-empty. A DBLogAdapter registered with Logger at class load receives what
 * Logger prints, and network entries are also passed to it directly. Separately, writeToFile
 * appends timestamped lines to hourly files on external storage, while deleteLogFiles and
 * clearHistoryLogs prune old files and LogItem records on CommonThreadUtil's executor.
 */
package com.cmcc.valrerex.foundation.util;

import android.os.Environment;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.log.DBLogAdapter;
import com.cmcc.valrerex.foundation.log.LogItem;
import com.cmcc.valrerex.foundation.log.LogStatisticsUtils;
import com.cmcc.valrerex.foundation.log.NetworkLogContext;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil {
    /**
     * One adapter instance is shared by the static initializer and network(), so direct network
     * entries reach the same adapter Logger uses.
     */
    private static DBLogAdapter logAdapter = new DBLogAdapter();
    static {
        Logger.addLogAdapter(logAdapter);
    }

    /**
     * 根据条件判断是否打印log
     *
     * @return
     */
    private static boolean checkEnable(String tag) {
        // Callers pass the message itself as the tag, so an empty or null message is never printed
        // even though it may already have been queued for statistics.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        // 开关打开可打印
        if (SwitchConfig.getInstance().isLogEnable()) {
            return true;
        }
        return false;
    }

    public static String stackTraceToString(StackTraceElement[] traceList) {
        StringBuilder sb = new StringBuilder();
        // Each frame becomes one line "class::method:file:line"; a null file name is appended as
        // "null".
        for (int i = 0; i < traceList.length; i++) {
            StackTraceElement traceElement = traceList[i];
            sb.append(traceElement.getClassName());
            sb.append("::");
            sb.append(traceElement.getMethodName());
            sb.append(":");
            sb.append(traceElement.getFileName());
            sb.append(":");
            sb.append(traceElement.getLineNumber());
            sb.append("\n");
        }

        return sb.toString();
    }

    public static void printStackTrace() {
        // Prints unconditionally, bypassing checkEnable.
        Logger.i(stackTraceToString(Thread.currentThread().getStackTrace()));
    }

    public static void d(String log) {
        d(log, true);
    }

    public static void d(String log, boolean sendLog) {
        // With sendLog false the message is only printed to the console and is never queued for
        // statistics.
        if (sendLog) {
            LogStatisticsUtils.addSendLogMessage("debug", log, false);
        }

        if (checkEnable(log)) {
            Logger.d(log);
        }
    }

    public static void d(String log, Throwable throwable) {
        if (throwable != null) {
            // The throwable's message is folded into the text so statistics receive it too; a null
            // log becomes "null, ..." by string concatenation, and the full throwable still goes
            // to Logger.
            log += ", " + throwable.getMessage();
        }
        LogStatisticsUtils.addSendLogMessage("debug", log, false);

        if (checkEnable(log)) {
            Logger.d(log, throwable);
        }
    }

    public static void i(String log) {
        LogStatisticsUtils.addSendLogMessage("info", log, false);

        if (checkEnable(log)) {
            Logger.i(log);
        }
    }

    public static void i(String log, Throwable throwable) {
        if (throwable != null) {
            log += ", " + throwable.getMessage();
        }
        LogStatisticsUtils.addSendLogMessage("info", log, false);

        if (checkEnable(log)) {
            Logger.i(log, throwable);
        }
    }

    public static void e(String log) {
        LogStatisticsUtils.addSendLogMessage("error", log, false);

        if (checkEnable(log)) {
            Logger.e(log);
        }
    }

    public static void e(String log, Throwable throwable) {
        if (throwable != null) {
            log += ", " + throwable.getMessage();
        }
        LogStatisticsUtils.addSendLogMessage("error", log, false);

        if (checkEnable(log)) {
            Logger.e(log, throwable);
        }
    }

    public static void i(String tag, String message) {
        // Unlike the other overloads, the caller's tag replaces the level name and true is passed
        // as the last argument; only message decides whether anything prints.
        LogStatisticsUtils.addSendLogMessage(tag, message, true);
        if (checkEnable(message)) {
            Logger.i(message);
        }
    }

    private static String getCurrentTag(String log) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Takes the class name of the fourth frame of the current stack, or null when the stack
        // has fewer than four frames.
        if (stackTraceElements.length >= 4) {
            return stackTraceElements[3].getClassName();
        }
        return null;
    }

    public static void network(NetworkLogContext context) {
        String log = context.toConsoleLogString();
        // Both the console line and the adapter's network record depend on the switch; when
        // logging is off the context is dropped after its string is built.
        if (checkEnable(log)) {
            Logger.log(Logger.INFO, "Network", log, null);
            logAdapter.network(context);
        }
    }

    public static void LOGD(String message) {
        if (message == null) {
            return;
        }
        // Null is dropped here; an empty message still reaches writeToFile, which then appends
        // nothing because no exception is given.
        writeToLogFile("D", message, null);
    }

    private static void writeToLogFile(String type, String message, Exception e) {
            writeToFile( type, message, e);
    }

    public static void writeToFile(String tag,String message,Exception e){
        // One file per hour: the first pattern names the file, so a call at 14:05 writes to a name
        // ending "-14.log", while the second prefixes each line with month, day and time to the
        // millisecond.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
        SimpleDateFormat logSimpleFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        String dateString = sDateFormat.format(date);
        String logSimpleString = logSimpleFormat.format(date);
        String filePath = Environment.getExternalStorageDirectory() + "/miguvideo/log";
        String fileName = dateString + ".log";
        String filePathAndName = filePath + "/" + fileName;

        // Nothing is written, and no error is raised, unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                File file = new File(filePathAndName);
                if (!file.exists()) {
                    // The directory and file are created on the first write into a new hour's
                    // file.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                String contentWriteToFile = "";
                String writeTag = logSimpleString + " [" + tag + "] ";
                // Message and exception each get their own line with the same prefix; with an
                // empty message and no exception nothing is appended, though the file is still
                // created.
                if (!TextUtils.isEmpty(message)) {
                    contentWriteToFile = contentWriteToFile + writeTag + "Message: " + message + "\r\n";
                }
                if (e != null) {
                    contentWriteToFile = contentWriteToFile + writeTag
                            + "Exception: "
                            + e.toString() + "\r\n";
                }
                RandomAccessFile rf = new RandomAccessFile(file, "rw");
                // Seeking to the current length makes each write an append; getBytes uses the
                // platform default charset.
                rf.seek(file.length());
                rf.write(contentWriteToFile.getBytes());
                rf.close();
            } catch (Exception generalException) {
                // Any I/O failure is printed and swallowed, so file logging never throws to the
                // caller.
                generalException.printStackTrace();
            }
        }
    }

    public static void deleteLogFiles() {
        CommonThreadUtil.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Current time in whole hours since the epoch, compared with the hour parsed from
                // each file name.
                long historyTime = System.currentTimeMillis() / 3600000;
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
                String filePath = Environment.getExternalStorageDirectory()
                        + "/miguvideo/log";
                File directory = new File(filePath);
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        try {
                            if (file.exists()) {
                                String fileName = file.getName();
                                // For a name written by writeToFile the first part is its
                                // "yyyy-MM-dd-HH" stamp; a name that does not parse throws inside
                                // the try, and the loop moves on to the next file.
                                String[] nameAndExt = fileName.split("\\.");
                                if (nameAndExt != null
                                        && nameAndExt.length > 0) {
                                    // Deletes by hour count: with the current hour at N, a file
                                    // for hour N-48 is kept and one for hour N-49 is deleted.
                                    if (historyTime - sDateFormat.parse(nameAndExt[0]).getTime() / 3600000 > 48) {
                                        file.delete();
                                    }
                                }
                            }
                        } catch (Exception generalException) {
                            generalException.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private static void clearHistoryLogs() {
        CommonThreadUtil.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The cutoff is 24 hours before now in milliseconds, passed to
                // LogItem.deleteHistoryLogs on the executor so the caller is not blocked.
                long historyTime = System.currentTimeMillis() - 24 * 3600 * 1000;
                LogItem.deleteHistoryLogs(historyTime);
            }
        });
    }
}
