/*
 * Cancel action of the email-exists dialog; it only passes the clicked view to the shared click
 * hook.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class EmailExistCancelListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        UEMAgent.onClick(v);
    }
}
