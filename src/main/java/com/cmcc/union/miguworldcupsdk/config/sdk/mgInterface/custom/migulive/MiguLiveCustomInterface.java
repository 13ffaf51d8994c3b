package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom.migulive;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Hooks of the live room that the host app supplies: the present (gift) view, the task view, the
 * recharge view and the red-package rain.
 */
public interface MiguLiveCustomInterface {

    PopupWindow openPresentView(Context context, View anchorView, String url, String data);

    PopupWindow openTaskView(Context context, View anchorView);

    PopupWindow gotoRecharge(Context context, View anchorView, String data);

    void handleRedPackage(Context context, View anchorView, String... multi);
}
