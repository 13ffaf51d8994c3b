package app.login;

import android.os.Bundle;

/**
 * Forwards the result code to the owner, reporting 104000 as 102000.
 * */
final class SessionCodeCallback implements ResultCallback2
{
    private BusinessThread owner;

    SessionCodeCallback(BusinessThread owner)
    {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(Bundle args)
    {
        int resultCodeSession = args.getInt("resultCode");

        // 104000 is reported as the success code 102000
        if (104000 == resultCodeSession) resultCodeSession = 102000;

        this.owner.sendResultCode(resultCodeSession);
    }
}
