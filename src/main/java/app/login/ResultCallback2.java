package app.login;

import android.os.Bundle;

/**
 * A callback that is used to return asynchronous results for api calls.
 */
public interface ResultCallback2
{
    /**
     * Called to indicate that the operation has finished.
     * 
     * @param args
     *            arguments that were returned as a result callback - typically containing the key "resultCode"
     */
    void onResult(Bundle args);
}
