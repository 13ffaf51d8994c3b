/*
 * Initialises the streaming context with the license and then sets up face effects from a bundled
 * asset; both steps need the Activity-based init to run first.
 */
package com.zendarel.mgvideo;

import android.app.Activity;

import com.meicam.sdk.NvsFaceEffectV1;
import com.meicam.sdk.NvsStreamingContext;
import com.zendarel.mgvideo.utils.Nvs.Authpack;

public class MGSDK {

	
	public static void init(Activity activity, String streamingLicense) {
		NvsStreamingContext.init(activity, streamingLicense);
		NvsFaceEffectV1.setup("assets:/NvFaceData.asset", Authpack.A());
		// set number of faces to detect
		NvsFaceEffectV1.setMaxFaces(2);
	}

	public static void init(Activity activity, String streamingLicense,byte[] authPack,int maxFaces) {
		NvsStreamingContext.init(activity, streamingLicense);
		// An empty authPack skips face-effect setup entirely, including maxFaces.
		if (authPack.length > 0) {
			NvsFaceEffectV1.setup("assets:/NvFaceData.asset", authPack);
			// set number of faces to detect
			NvsFaceEffectV1.setMaxFaces(maxFaces);
		}
	}
}
