package com.elvilio.client.wsc.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler on the main thread whose messages go to handleMessage of this object; it can be
 * created on any thread.
 */
public class MyHandler {
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			MyHandler.this.handleMessage(msg);
		}
	};

	public void handleMessage(Message msg) {
	}

	public Handler getHandler() {
		return mHandler;
	}
}
