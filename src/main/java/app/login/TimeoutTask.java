/*
 * Fired by ApiRequest's timer: reports 102102 first, then clears the callback so later results are
 * dropped.
 */
package app.login;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    private ApiRequest request;

    TimeoutTask(ApiRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.callbackResult(102102);
        request.callback = null;
    }
}
