/*
 * Caches play counts per program ID in a static concurrent map shared by all instances.
 * getViewCounts requests counts for the given IDs, and onSuccess copies every key of the reply's
 * body object into the map. getViewCount reads a count with "0" as the default, and cleanCounts
 * empties the map.
 */
package com.cmcc.valrerex.foundation.viewcount;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ViewCountObject extends BaseObject {

	static Map<String, String> viewCounts = new ConcurrentHashMap<String, String>();
	public static int GET_VIEW_COUNTS = 1;

	public static void cleanCounts() {
		try {
			viewCounts.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static String getViewCount(String programId) {
		String viewcount = "0";
		try {
			// A null ID makes the concurrent map throw; the catch then leaves the result at "0".
			if (viewCounts.containsKey(programId)) {
				viewcount = viewCounts.get(programId);
			} else {
				viewcount = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return viewcount;
	}

	public ViewCountObject(NetworkManager networkManager) {
		super(networkManager);
	}

	@Override
	public void loadData() {
	}

	/**
	 * 	提供给外部调用的获取播放次数的接口
	 */
	public void getViewCounts(String programIds) {
		get("playtimes/v1/play-times/" + programIds, null, GET_VIEW_COUNTS);
	}


	@Override
	public void onSuccess(NetworkManager networkManager, NetworkSession session, int tag, String message) {
		super.onSuccess(networkManager, session, tag, message);

        try {
            // A missing body makes keys() throw, and the catch swallows it, leaving the map as it
            // was. IDs absent from this reply keep their old counts.
            JSONObject body = data.optJSONObject("body");
            Iterator<String> it = body.keys();
            while (it.hasNext()) {
                String pID = it.next();
                viewCounts.put(pID, body.optString(pID));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

	}


}
