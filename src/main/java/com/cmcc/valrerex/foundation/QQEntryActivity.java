package com.cmcc.valrerex.foundation;

import android.app.Activity;
import android.os.Bundle;

import com.cmcc.mgshare.event.ShareCallbackEvent;
import com.cmcc.valrerex.foundation.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen that QQShareImpl and QQZoneShareImpl open to hand a share to QQ (extra "type": 1 for QQ).
 * The QQ SDK is not part of this build, so the share cannot be handed over: the screen reports the
 * share as failed (ShareCallbackEvent status 2) to the waiting IShare and closes.
 */
public class QQEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("QQ share type " + getIntent().getIntExtra("type", 0) + ": no QQ SDK");
        EventBus.getDefault().post(new ShareCallbackEvent(2));
        finish();
    }
}
