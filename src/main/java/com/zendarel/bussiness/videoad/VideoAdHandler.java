/*
 * Delivers ad results to a listener on the main thread. Worker code posts WHAT_AD_LOADED with a
 * list or WHAT_AD_FAILED with an error object. handleMessage casts msg.obj to the matching type
 * and calls the listener.
 */
package com.zendarel.bussiness.videoad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zendarel.MIGUAdError;
import com.zendarel.MIGUVideoAdListener;

import java.util.ArrayList;

public class VideoAdHandler extends Handler {
	/**
	 * Must be set before any message is handled, because handleMessage calls it without a null
	 * check.
	 */
	public MIGUVideoAdListener listener = null;
	public static final int WHAT_AD_LOADED = 0;
	public static final int WHAT_AD_FAILED = 1;

	public VideoAdHandler() {
		// 回调在主线程执行
		super(Looper.getMainLooper());
	}

	public void sendWhat(int what) {
		Message msg = obtainMessage(what);
		sendMessage(msg);
	}

	public void sendWhatWithData(int what, Object data) {
		Message msg = obtainMessage(what, data);
		sendMessage(msg);
	}

	public void setListener(MIGUVideoAdListener lts) {
		this.listener = lts;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case WHAT_AD_LOADED:
			// For this code msg.obj must be an ArrayList, or the cast throws ClassCastException.
			ArrayList list = (ArrayList) msg.obj;
			listener.onAdLoaded(list);
			break;
		case WHAT_AD_FAILED:
			// The failure message's obj must be the error type, or the cast throws.
			MIGUAdError error = (MIGUAdError) msg.obj;
			listener.onAdFailed(error);
			break;
		default:
			break;
		}
	}

}
