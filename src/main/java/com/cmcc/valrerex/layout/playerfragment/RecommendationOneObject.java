/*
 * Loads the items of one display component, named by the id in the data it was built with, and
 * then requests view counts for those items. parseResult keeps body.data as items and starts the
 * view-count request, and view-count changes are relayed to this object's own listeners; the
 * content is a single page.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.viewcount.ViewCountObject;
import com.cmcc.valrerex.layout.SectionObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendationOneObject extends SectionObject implements BaseObjectListener {
	private String mId;
	public RecommendationOneObject(NetworkManager networkManager, JSONObject mData) {
		super(networkManager);
		if (mData != null) {
			// A null mData or a missing id leaves mId null or empty, and loadData then sends
			// nothing.
			mId = mData.optString("id");
		}
		this.hasMoreData = false;
	}

	@Override
	public JSONObject parseResult(int requestCode, JSONObject response) {
		// items changes only when body.data is an array; otherwise the earlier items are kept and
		// still passed to loadViewCounts.
		if (response.optJSONObject("body") != null && response.optJSONObject("body").optJSONArray("data") != null) {
			items = response.optJSONObject("body").optJSONArray("data");
		}

		this.loadViewCounts(items);
		return super.parseResult(requestCode, response);
	}

	/**
	 * Joins each item's pID with commas, e.g. pIDs 3 and 5 give "3,5"; an empty array makes no
	 * request. This object becomes the listener of the view-count request.
	 */
	public void loadViewCounts(JSONArray items) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < items.length(); i++) {
			builder.append(items.optJSONObject(i).optString("pID"));
			builder.append(",");
		}
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);

			ViewCountObject viewCountObject = new ViewCountObject(networkManager);
			viewCountObject.getViewCounts(builder.toString());
			viewCountObject.setListener(this);
		}
	}

	@Override
	public void loadData() {
		if (!TextUtils.isEmpty(mId)) {
			this.get("display/v1/data/comps/" + mId, null, 0);
		}
	}

	@Override
	public void dataObjectChanged(BaseObject baseObject, int resultType) {
		notifyDataObjectChanged(resultType);
	}

	@Override
	public void dataObjectFailed(BaseObject baseObject, int resultType, JSONObject reposeBody) {

	}

	@Override
	public boolean hasMoreData() {
		return false;
	}

}
