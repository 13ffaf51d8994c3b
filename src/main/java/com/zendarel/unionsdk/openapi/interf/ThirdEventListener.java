/*
 * Declares a callback that receives an Android Context when an event fires.
 */
package com.zendarel.unionsdk.openapi.interf;

import android.content.Context;

public interface ThirdEventListener {
	public void onCallBack(Context context);
}
