/*
 * Installs itself as the process's default uncaught-exception handler and keeps the one it
 * replaces; on a crash it first writes the stack trace as UTF-8 to a timestamped file under
 * files/crash, then hands the exception to that earlier handler.
 */
package com.cmcc.valrerex.foundation;

import android.content.Context;

import com.cmcc.valrerex.foundation.util.ApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes each uncaught exception's stack trace to a file in the app's crash folder, then passes
 * the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_DIR = "crash";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept, not the caller's, so a passed activity is not held for
        // the life of the process.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init neither installs it twice nor saves it as its own earlier handler, which
        // would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Throwable ex) {
        File dir = getCrashDir(context);
        // With no folder and none that can be made, the crash goes unlogged.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        // Named by the time in milliseconds, e.g. crash-1234.log; two crashes in the same
        // millisecond write the same file.
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(writer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static File getCrashDir(Context context) {
        if (context == null) {
            // Before init, the application stored in ApplicationContext is used instead.
            context = ApplicationContext.application;
        }
        return context == null ? null : new File(context.getFilesDir(), CRASH_DIR);
    }

    /**
     * The crash files written so far, or null when there are none.
     */
    public static File[] getCrashLogs() {
        File dir = getCrashDir(INSTANCE.context);
        // listFiles gives null when the folder does not exist yet.
        return dir == null ? null : dir.listFiles();
    }
}
