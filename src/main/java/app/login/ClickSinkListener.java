/*
 * Click listener that only passes the clicked view to UEMAgent.onClick and does nothing else.
 */
package app.login;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

final class ClickSinkListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
    }
}
