/*
 * Reports the click to UEMAgent and takes no other action.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class NoOpClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        UEMAgent.onClick(v);
    }
}
