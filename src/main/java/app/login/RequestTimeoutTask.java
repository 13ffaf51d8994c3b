package app.login;

import java.util.TimerTask;

/**
 * Timer task that reports a timeout (102102) for a request and detaches its listener
 */
final class RequestTimeoutTask extends TimerTask
{
    private BaseAuthRequest request;

    RequestTimeoutTask(BaseAuthRequest request)
    {
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run()
    {
        this.request.notifyResult(102102);
        this.request.listener = null;
    }
}
