package com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.custom.miguvideo;

import android.app.Activity;
import android.content.Context;

import com.cmcc.union.miguworldcupsdk.callback.userinterface.UserVipCallback;

/**
 * Hooks of the video app that hosts the SDK: membership and the host's activity stack.
 */
public interface MiguVideoCustomInterface {

    void isVip(UserVipCallback callback);

    void openVipDialog(Context context);

    void activityPushInStack(Activity activity);

    void activityPopFromStack(Activity activity);
}
