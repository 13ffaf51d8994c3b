/*
 * Receives the Status of a Google API call; onResult reads only its success flag.
 */
package app.login;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class GoogleResultCallback implements ResultCallback<Status> {
    public GoogleResultCallback() {
    }

    public void onResult(Status status) {
       status.isSuccess();
    }
}
