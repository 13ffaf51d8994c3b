package app.login;

import android.os.Bundle;

/**
 * Default callback - forwards the result code (0 when missing) to the owner, reporting 104000 as 102000.
 */
final class DefaultZeroCallback implements ResultCallback2 {
    private BusinessThread owner;

    DefaultZeroCallback(BusinessThread owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(Bundle args) {
        int resultCode = args.getInt("resultCode", 0);

        // 104000 is reported as the success code 102000
        if (104000 == resultCode) resultCode = 102000;

        this.owner.sendResultCode(resultCode);
    }
}
