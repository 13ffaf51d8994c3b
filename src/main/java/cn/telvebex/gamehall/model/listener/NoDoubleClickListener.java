/*
 * Reports every click to UEMAgent, but passes a click on to onNoDoubleClick only when more than
 * 600 ms have passed since the last click it passed on.
 */
package cn.telvebex.gamehall.model.listener;

import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener{

    /**
     * Static, so one 600 ms window is shared by all instances; a click on one view just after
     * another view's click is dropped too.
     */
    private static long lastClickTime;

    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if(currentTime - lastClickTime > 600){
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
