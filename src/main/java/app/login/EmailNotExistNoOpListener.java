/*
 * The other handler for the unknown-email dialog; it only reports the click to UEMAgent.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class EmailNotExistNoOpListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
    }
};
