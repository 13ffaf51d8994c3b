/*
 * Picks one result string from a nested JSON rule tree, falling back to "15". parseJson reads a
 * node with a "key", finds the parameter stored under that key in the list given to setConfigs,
 * and passes each entry of the node's "attributes" array to parseConfig along with that parameter.
 * parseConfig tests the parameter's value against the entry's "first" and "second" bounds. On a
 * match it either stores the entry's "value" or recurses into its "configObjects" through
 * parseJson. The shared resultValue is overwritten by each match, so a later match replaces an
 * earlier one. setConfigs must run before parsing, or every key lookup fails.
 */
package com.zendarel.bussiness.videoad;

import android.text.TextUtils;

import com.zendarel.VideoAdConfigPatameter;
import com.zendarel.utils.LogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAdConfigParser {
	/**
	 * Stays null until setConfigs is called; getParameterByKey then finds nothing.
	 */
	private ArrayList<VideoAdConfigPatameter> configs;

	/**
	 * Fallback result, also restored at the start of each parseJson call.
	 */
	private String resultValue = "15";

	/**
	 * Linear scan that returns the first config whose key equals the argument. Each stored config
	 * must have a non-null key, because equals is called on it.
	 */
	public VideoAdConfigPatameter getParameterByKey(String key) {
		if (configs != null) {
			for (VideoAdConfigPatameter value : configs) {
				if (value.getKey().equals(key)) {
					return value;
				}
			}
		}
		return null;
	}

	public String getResultValue() {
		return resultValue;
	}

	/**
	 * Parses one attribute entry. Empty or missing bounds skip the entry, and so does a parameter
	 * value outside the bounds.
	 */
	public void parseConfig(String jsonString, VideoAdConfigPatameter patameter) {
		try {
			JSONObject jobj = new JSONObject(jsonString);
			String first = jobj.optString("first");
			String second = jobj.optString("second");

			if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
				// Equal bounds mean an exact string match: "first" must equal the parameter's
				// value.
				if (first.equals(second)) {
					if (!first.equals(patameter.getValue())) {
						return;
					}
					// 如果这是一个key-value对
					if (TextUtils.isEmpty(jobj.optString("configObjects"))) {
						resultValue = jobj.optString("value");
					} else {
						// The nested parseJson resets resultValue to "15" before reading, so a
						// nested node with no match leaves the result at "15".
						parseJson(jobj.optString("configObjects"));
					}
				} else {
					// Unequal bounds form the half-open integer range [first, second). With "10"
					// and "20", a value of "15" or "10" matches and "20" does not. A non-numeric
					// bound or value throws NumberFormatException, which the catch below absorbs.
					int firstInt = Integer.parseInt(first);
					int secondInt = Integer.parseInt(second);
					int valuParma = Integer.parseInt(patameter.getValue());
					if (firstInt <= valuParma && valuParma < secondInt) {
						// 如果这是一个key-value对
						if (TextUtils.isEmpty(jobj.optString("configObjects"))) {
							resultValue = jobj.optString("value");
						} else {
							parseJson(jobj.optString("configObjects"));
						}
					}

				}
			}

		} catch (Exception e) {
			// Each parseConfig call has its own try, so one bad entry is logged and the loop in
			// parseJson goes on to the next.
			e.printStackTrace();
			LogHelper.log(1, e.getMessage(), null);
		}
	}

	public void setConfigs(ArrayList<VideoAdConfigPatameter> configs) {
		this.configs = configs;
	}

	public void parseJson(String json) {
		// Reset before parsing so no result from an earlier call carries over.
		resultValue = "15";
		try {
			JSONObject jobj = new JSONObject(json);
			if (!TextUtils.isEmpty(jobj.optString("key"))) {
				VideoAdConfigPatameter value = getParameterByKey(jobj.optString("key"));
				if (value == null) {
					// If no config is registered for the key, the result stays at the default just
					// set.
					return;
				}
				JSONArray jArray = jobj.optJSONArray("attributes");
				if (jArray != null && jArray.length() > 0) {
					int length = jArray.length();
					// Entries are handled in array order, and each match overwrites resultValue.
					for (int i = 0; i < length; i++) {
						parseConfig(jArray.optString(i), value);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			LogHelper.log(1, e.getMessage(), null);
		}
	}

}
