/*
 * Chooses per-key property values from an online rule set by matching them against the caller's
 * context: system, version, scene, phone number and program id. The chosen values are merged into
 * an MGPlayerConfig's property config. setConfigJsonString or setConfigJsonObject stores the
 * "general" and "propertyConfig" sections. jsonParse walks each propertyConfig key and keeps the
 * winning rule's value in a result object. It applies general and then that result to the property
 * config and caches the result. mixIfHasOnlineConfig reapplies general and the cached result to
 * another config, so it does nothing until jsonParse has cached a result.
 */
package com.ixvevik.player.playerConfig;

import android.text.TextUtils;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MGFunctionConfig {
    private final static String TAG = MGFunctionConfig.class.getSimpleName();

    private final static String KEY_GENERAL = "general";

    private final static String KEY_PROPERTY_CONFIG = "propertyConfig";

    private static final String KEY_VALUE = "value";
    private static final String KEY_PHONE_NUM = "phoneNum";
    private static final String KEY_PROGRAME_NUM = "programeNum";
    private static final String KEY_VERSION = "version";
    private static final String KEY_SCENE = "scene";
    private static final String KEY_SYSTEM = "system";
    /**
     * This key is written into each rule by checkPhone to record how its phone filter matched, and
     * it is read back when breaking version ties.
     */
    private static final String KEY_MATCH = "key_match";

    /**
     * Applied after the dots are removed, so "2.1.0" becomes "210" and passes, while "2.1a" fails.
     */
    private static final String REGEX_NUMBER = "^\\d+$";

    private static final String VALUE_ANDROID = "android";

    private JSONObject mGeneral;

    private JSONObject mPropertyConfig;

    /**
     * The result of the last jsonParse that got past its early returns; it stays null until then.
     */
    private JSONObject mMatchResult;


    private volatile static MGFunctionConfig instance;

    private MGFunctionConfig() {
    }

    /**
     * The volatile field plus the second null check inside the lock keeps concurrent first calls
     * from creating two instances.
     */
    public static MGFunctionConfig getInstance() {
        if (instance == null) {
            synchronized (MGFunctionConfig.class) {
                if (instance == null) {
                    instance = new MGFunctionConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Applies general before the matched result, in the same order as jsonParse.
     */
    public void mixIfHasOnlineConfig(MGPlayerConfig playerConfig) {
        if (playerConfig == null || mMatchResult == null) {
            return;
        }
        playerConfig.getPlayerPropertyConfig().jsonParse(mGeneral);
        playerConfig.getPlayerPropertyConfig().jsonParse(mMatchResult);
        MGLog.i(TAG, "MGFunctionConfig mixIfHasOnlineConfig \nmGeneral=" + mGeneral + ", \nmMatchResult=" + mMatchResult + ", \nplayerConfig.getPlayerPropertyConfig()=" + playerConfig.getPlayerPropertyConfig().toString());
    }

    /**
     * Returns null only for a null playerConfig. When the online config is invalid or no
     * propertyConfig is set, it returns the config unchanged and leaves mMatchResult as it was.
     */
    public MGPlayerConfig jsonParse(MGPlayerConfig playerConfig, MGOnlineConfig config) {
        MGLog.i(TAG, "MGFunctionConfig jsonParse" + config);
        if (playerConfig == null) {
            MGLog.e(TAG, "playerConfig is null");
            return null;
        }

        if (config == null || config.checkInvalid()) {
            MGLog.e(TAG, "config is null or empty");
            return playerConfig;
        }

        if (mPropertyConfig == null) {
            MGLog.e(TAG, "propertyConfig is null");
            return playerConfig;
        }

        Iterator<String> iterator = mPropertyConfig.keys();
        // Holds one key-to-value string per property whose rule list produced a match; a key with
        // no matching rule is left out.
        JSONObject result = new JSONObject();
        while (iterator != null && iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            JSONArray jsonArray = mPropertyConfig.optJSONArray(key);
            putKeyValue(result, key, jsonArray, config);
        }
        playerConfig.getPlayerPropertyConfig().jsonParse(mGeneral);
        playerConfig.getPlayerPropertyConfig().jsonParse(result);
        mMatchResult = result;
        MGLog.i(TAG, "MGFunctionConfig jsonParse \nmGeneral=" + mGeneral + ", \nresult=" + result + ", \nplayerConfig.getPlayerPropertyConfig()=" + playerConfig.getPlayerPropertyConfig().toString());
        return playerConfig;
    }

    /**
     * Each array element is a rule, and rules without a non-empty "value" are ignored. A rule
     * qualifies when every filter passes, and an absent or empty filter passes. A later qualifying
     * rule replaces the held one when its version is higher; for example, a held rule at "2.1" is
     * replaced by one at "2.3", since checkVersion gives 23 - 21 = 2. On equal versions, the
     * stronger phone-match tag wins.
     */
    private void putKeyValue(JSONObject result, String key, JSONArray jsonArray, MGOnlineConfig config) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }
        JSONObject object = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            if (json != null
                    && json.has(KEY_VALUE)
                    && !TextUtils.isEmpty(json.optString(KEY_VALUE))
            ) {
                JSONArray system = json.optJSONArray(KEY_SYSTEM);
                String version = json.optString(KEY_VERSION);
                // Version strings without a dot, or with anything but digits besides dots, are
                // removed from the stored rule itself and treated as unset. For example, "21" and
                // "v2.1" are dropped, while "2.1" is kept.
                if (TextUtils.isEmpty(version) || TextUtils.equals("null", version) || !version.contains(".") || !version.replace(".", "").matches(REGEX_NUMBER)) {//非标准版本号需要舍弃：判断版本号中是否含.，并且除点后是否为数字
                    json.remove(KEY_VERSION);
                    version = null;
                }
                JSONArray scene = json.optJSONArray(KEY_SCENE);
                JSONArray phoneNum = json.optJSONArray(KEY_PHONE_NUM);
                JSONArray programeNum = json.optJSONArray(KEY_PROGRAME_NUM);

                if (
                        hasValue(system, VALUE_ANDROID)
                                && (TextUtils.isEmpty(version) || (checkVersion(version, config.version) >= 0))
                                && hasValue(scene, config.scene)
                                && checkPhone(phoneNum, config.phoneNum, json)
                                && hasValue(programeNum, config.programID)
                ) {
                    // After removal, optString returns "" for the held rule's missing version, so
                    // comparisons involving an unset version go through the empty-string path of
                    // checkVersion.
                    if (object == null || checkVersion(object.optString(KEY_VERSION), version) > 0) {//后面的版本较高
                        object = json;
                    } else if (checkVersion(object.optString(KEY_VERSION), version) == 0) {//比较同是这个版本情况下，手机号匹配哪个优先
                        object = compareJsonObjWithMatchTag(object, json);
                    }
                }
            }
        }
        if (object != null) {
            String value = object.optString(KEY_VALUE);
            try {
                result.putOpt(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty filter list matches anything. Otherwise the value must equal one element
     * exactly, and because optString never returns null, a null value fails against a non-empty
     * list.
     */
    private boolean hasValue(JSONArray jsonArray, String value) {
        if (jsonArray == null || jsonArray.length() < 1) {
            return true;
        }
        if (jsonArray != null) {
            int len = jsonArray.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    if (TextUtils.equals(jsonArray.optString(i), value)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tags the rule -1 when there is no phone filter, 1 on an exact match and 0 on a wildcard
     * match. A wildcard with a single leading star matches by suffix, so "*1234" matches a number
     * ending in 1234. A single trailing star matches by prefix, so "138*" matches numbers starting
     * with 138. Entries with more than one star are skipped, and one whose only star sits in the
     * middle leaves substring null and matches nothing.
     */
    private boolean checkPhone(JSONArray jsonArray, String value, JSONObject currJsonObject) {
        if (jsonArray == null || jsonArray.length() < 1) {
            putMatchTag(currJsonObject, VALUE_MATCH_NULL);
            return true;
        }
        if (jsonArray != null) {
            int len = jsonArray.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    String current = jsonArray.optString(i);
                    if (TextUtils.equals(current, value)) {
                        putMatchTag(currJsonObject, VALUE_MATCH_EXACTLY);
                        return true;
                    }
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(current)
                            && current.contains("*") && current.length() > 1) {//号码匹配 还需要特殊处理*后面是确定的数字
                        String tel = current.replaceFirst("\\*", "");
                        if (tel.contains("*")) {
                            continue;//多个*直接下一项
                        }
                        String substring = null;
                        //*开头
                        if (current.startsWith("*")) {
                            // Takes the last tel.length() characters of the caller's number, so
                            // "*1234" compares "1234" with the number's final four digits.
                            substring = value.substring(value.length() - tel.length());
                        } else if (current.endsWith("*")) {//*结尾
                            substring = value.substring(0, tel.length());
                        }
                        if (TextUtils.equals(tel, substring)) {
                            putMatchTag(currJsonObject, VALUE_MATCH_FUZZY);
                            return true;
                        }

                    }

                }
            }
        }
        return false;
    }

    /**
     * The numeric order exact > fuzzy > none is what compareJsonObjWithMatchTag relies on.
     */
    private final static int VALUE_MATCH_EXACTLY = 1;
    private final static int VALUE_MATCH_FUZZY = 0;
    private final static int VALUE_MATCH_NULL = -1;

    /**
     * The tag is put on the rule object inside the stored propertyConfig, so it stays there across
     * later jsonParse calls.
     */
    private void putMatchTag(JSONObject currJsonObject, int FlagMatch) {
        try {
            currJsonObject.put(KEY_MATCH, FlagMatch);
        } catch (JSONException e) {
            e.printStackTrace();
            MGLog.i(TAG, "MGFunctionConfig putMatchTag failed=" + e.toString());
        }
    }

    private JSONObject compareJsonObjWithMatchTag(JSONObject lastJsonObject, JSONObject currJsonObject) {
        //都是模糊匹配 return 原始的

//        精确匹配 > 模糊匹配 > 空 比较谁更准确返回谁
        int lastMatchValue = lastJsonObject.optInt(KEY_MATCH, VALUE_MATCH_NULL);
        // A rule without a tag counts as -1, the same as having no phone filter.
        int currMatchValue = currJsonObject.optInt(KEY_MATCH, VALUE_MATCH_NULL);

        // Only a strictly higher tag replaces the held rule, so on a tie the earlier rule in the
        // array is kept.
        return currMatchValue > lastMatchValue ? currJsonObject : lastJsonObject;
    }

    /**
     * 比较版本大小
     *
     * @param version
     * @param newVersion
     * @return (v1 == v2) return  int 0
     * if (v1 null)return  Integer.MAX_VALUE
     * newVersion-oldVersion 结果  负降级  0  正升级
     */
    private int checkVersion(String version, String newVersion) {
        if (TextUtils.equals(version, newVersion)) {
            return 0;
        } else if (version == null) {
            return Integer.MAX_VALUE;
        } else if (newVersion == null) {
            return Integer.MIN_VALUE;
        } else {
            // Only the first min(length) characters of each string are compared, with dots removed
            // and the rest parsed as integers. For example, "2.10" against "2.3" keeps "2.1" and
            // "2.3" and returns 23 - 21 = 2.
            int length1 = version.length();
            int length2 = newVersion.length();
            int minLength = Math.min(length1, length2);
            String oldVersion;
            if (minLength == length1) {
                oldVersion = version;
            } else {
                oldVersion = version.substring(0, minLength);
            }
            String oldVersion1 = oldVersion.replace(".", "");
            String newVersion1;

            if (minLength == length2) {
                newVersion1 = newVersion;
            } else {
                newVersion1 = newVersion.substring(0, minLength);
            }
            newVersion1 = newVersion1.replace(".", "");

            try {
                int newOne = Integer.parseInt(newVersion1);
                int old = Integer.parseInt(oldVersion1);

                // Callers use only the sign of this difference.
                return newOne - old;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                MGLog.i(TAG, "MGFunctionConfig checkVersion failed=" + e.toString() + ", version=" + version + ", newVersion=" + newVersion);
            }
            // A parse failure, such as an empty string producing "", returns the same value as a
            // null newVersion, so the newer version is treated as lower.
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Unparseable JSON is printed and ignored, and the sections stored earlier stay in place.
     */
    public void setConfigJsonString(String jsonString) {
        MGLog.i(TAG, "MGFunctionConfig function: jsonString=" + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object != null) {
            setConfigJsonObject(object);
        }
    }

    /**
     * Missing sections are stored as null, replacing earlier ones. A null propertyConfig then
     * makes jsonParse return early.
     */
    public void setConfigJsonObject(JSONObject json) {
        MGLog.i(TAG, "MGFunctionConfig function: json=" + json);
        if (json == null) {
            return;
        }
        mGeneral = json.optJSONObject("general");
        mPropertyConfig = json.optJSONObject("propertyConfig");
        MGLog.i(TAG, "MGFunctionConfig setConfigJsonParse propertyConfig:" + mPropertyConfig + ", general:" + mGeneral);
    }

}
