// Stand-in for the logging helper valrerex.cmcc.com.mglog.LogUtil (a module not in the tree):
// writes to logcat.
package valrerex.cmcc.com.mglog;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "mglog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
