/*
 * Holds the process-wide logging state for the player SDK. MGLog filters each call by an on/off
 * switch and a minimum android.util.Log priority, prints what passes to logcat and, while file
 * output is on, appends a timestamped line to a log file. setLogEnabled sets all of this,
 * including the level handed to the native player, and it closes and reopens the file so that a
 * new path takes effect. File access is serialised on the MGLog class lock, while the switch and
 * the level are volatile and are read without that lock.
 */
package cn.valrerex.xlncz.javadish;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log switch of the player SDK: MGLog writes to logcat at or above the set level while enabled,
 * and also appends to a file while file output is on.
 */
public final class MGLogUtil {

    private MGLogUtil() {
    }

    /** Levels, numbered as android.util.Log priorities. */
    public enum MGLogLevel {
        /**
         * VERBOSE to ERROR are priorities 2 to 6, so comparing levels follows the order listed
         * here.
         */
        LOG_VERBOSE(Log.VERBOSE),
        LOG_DEBUG(Log.DEBUG),
        LOG_INFO(Log.INFO),
        LOG_WARN(Log.WARN),
        LOG_ERROR(Log.ERROR);

        private final int logLevel;

        MGLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }

        public int getLogLevel() {
            return logLevel;
        }
    }

    public static final class MGLog {
        private static final String DEFAULT_FILE_NAME = "mgplayer_log.txt";

        /** Level handed to the native player by each new MGMediaPlayer. */
        public static int native_log_level = Log.DEBUG;

        /**
         * Read by log without taking the lock, hence volatile.
         */
        private static volatile boolean enabled = true;
        private static volatile int level = Log.DEBUG;
        private static boolean writeToFile;
        private static String filePath;
        /**
         * Non-null only while a file is open, and touched only inside synchronized methods.
         */
        private static Writer fileWriter;
        private static boolean crashLogSwitch;

        private MGLog() {
        }

        /**
         * Turns logging on or off at the given level. With writeToFile, lines also go to filePath
         * (a file on external storage when null).
         */
        public static synchronized void setLogEnabled(boolean enable, int logLevel, boolean toFile, String path) {
            enabled = enable;
            level = logLevel;
            // Log.ASSERT (7) is above every MGLogLevel priority.
            native_log_level = enable ? logLevel : Log.ASSERT;
            writeToFile = enable && toFile;
            filePath = path;
            // Closing first lets a second call with a new path reopen on that path, because
            // openFileToWrite does nothing while a writer exists.
            closeFile();
            if (writeToFile) {
                openFileToWrite();
            }
        }

        public static void setCrashLogSwitch(boolean on) {
            crashLogSwitch = on;
        }

        /** Opens the log file for appending while file output is on. */
        public static synchronized void openFileToWrite() {
            // Returns early while file output is off or a writer is already open, so repeated
            // calls open at most one writer.
            if (!writeToFile || fileWriter != null) {
                return;
            }
            File file = filePath != null ? new File(filePath)
                    : new File(Environment.getExternalStorageDirectory(), DEFAULT_FILE_NAME);
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    // The result of mkdirs is not checked; if the folder is still missing,
                    // FileWriter throws and the catch below handles it.
                    dir.mkdirs();
                }
                // Opening with true appends, so lines written by earlier opens are kept.
                fileWriter = new FileWriter(file, true);
            } catch (IOException e) {
                Log.w("MGLog", "cannot open log file " + file + ": " + e);
                // After a failure no writer remains, and writeLine drops lines until a later open
                // succeeds.
                fileWriter = null;
            }
        }

        public static synchronized void closeFile() {
            if (fileWriter == null) {
                return;
            }
            try {
                fileWriter.close();
            } catch (IOException ignored) {
            }
            fileWriter = null;
        }

        public static void v(String tag, String msg) {
            log(Log.VERBOSE, tag, msg, null);
        }

        public static void d(String tag, String msg) {
            log(Log.DEBUG, tag, msg, null);
        }

        public static void i(String tag, String msg) {
            log(Log.INFO, tag, msg, null);
        }

        public static void w(String tag, String msg) {
            log(Log.WARN, tag, msg, null);
        }

        public static void e(String tag, String msg) {
            log(Log.ERROR, tag, msg, null);
        }

        public static void e(String tag, String msg, Throwable tr) {
            log(Log.ERROR, tag, msg, tr);
        }

        private static void log(int priority, String tag, String msg, Throwable tr) {
            // With level Log.DEBUG (3), a v call (priority 2) is dropped, while d, i, w and e
            // pass.
            if (!enabled || priority < level) {
                return;
            }
            // A null msg prints as the text null in either form.
            String text = tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr);
            Log.println(priority, tag, text);
            if (writeToFile) {
                writeLine(priority, tag, text);
            }
        }

        private static synchronized void writeLine(int priority, String tag, String text) {
            if (fileWriter == null) {
                return;
            }
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try {
                // The letter index is priority minus 2, clamped to 0..5: DEBUG (3) gives 1, which
                // is D, and ERROR (6) gives 4, which is E.
                fileWriter.write(time + " " + "VDIWEA".charAt(Math.max(0, Math.min(5, priority - Log.VERBOSE)))
                        + "/" + tag + ": " + text + "\n");
                // Flushing after each line keeps the file current if the process ends.
                fileWriter.flush();
            } catch (IOException e) {
                // After a write error the file is closed, and later lines skip the file until it
                // is reopened.
                closeFile();
            }
        }
    }
}
