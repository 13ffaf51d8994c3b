/*
 * Reports a version string, a build flavor and a JSON description of supported features, all
 * derived from values fixed in code. playerVersion joins the fixed version text with the module
 * config number, and queryPlayerFeatures embeds that string in its result. Feature objects are
 * assembled one at a time, and each one is wrapped in its own one-element array before joining the
 * list. The whole tree is serialized once at the end.
 */
package com.ixvevik.player;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MGVersion {

    private static final String TAG = "MGVersion";

    /**
     * Prefix of playerVersion's result; the module config number follows it after a dot.
     */
    private static final String sPlayerVer = "v1.0.0.3";
    private static final String sCodecVer = "2.0.0";
    private static final String sVRVer = "2.0.10-release";

    public static String playerVersion() {
        StringBuffer sb = new StringBuffer();
        sb.append(sPlayerVer);
        sb.append(".");

        long codecType = getMGModuleConfig();

        sb.append(codecType);

        // The two literals differ, so this test is false and the .TV suffix is not appended with
        // these values.
        if ("phone".compareTo("tv") == 0) {
            sb.append(".TV");
        }

        return sb.toString();
    }

    public enum SdkFlavor {
        MGSDK_UNKNOWN,
        MGSDK_PHONE,
        MGSDK_TV
    }

    /**
     * Equal literals make the first comparison return 0, so MGSDK_PHONE is returned and the else
     * branch is not reached.
     */
    public static SdkFlavor getSdkFlavor() {
        SdkFlavor sdkFlavor = SdkFlavor.MGSDK_UNKNOWN;

        if ("phone".compareTo("phone") == 0) {
            sdkFlavor = SdkFlavor.MGSDK_PHONE;
        } else if ("phone".compareTo("tv") == 0) {
            sdkFlavor = SdkFlavor.MGSDK_TV;
        }

        return sdkFlavor;
    }

    /**
     * Result shape is {"FeatureList":[{"version":…, "platform":"Android", "Features":[[feature],
     * …]}]}, so each Features entry is an array holding one feature object rather than the object
     * itself. Returns an empty string if any put throws JSONException.
     */
    public static String queryPlayerFeatures() {
        String jsonStr = "";

        getMGModuleConfig();

        try {

            JSONObject featureListJson = new JSONObject();
            JSONArray featureListArray = new JSONArray();

            // featureJson is the single entry of FeatureList and collects the version, the
            // platform and the Features array.
            JSONObject featureJson = new JSONObject();
            JSONArray featureArray = new JSONArray();

            // version
            featureJson.put("version", playerVersion());
            // platform
            featureJson.put("platform", "Android");

            // Dolby feature
            JSONObject dolbyJson = new JSONObject();
            JSONArray dolbyArray = new JSONArray();

            // Codes follow a block scheme: a parent feature takes a multiple of 10000 and its
            // subfeatures take the values right after it, here 10001 to 10003.
            dolbyJson.put("name", "Dolby");
            dolbyJson.put("code", 10000);
            JSONArray dolbySubFeaturesArray = new JSONArray();

            JSONObject subFeatureJson = new JSONObject();
            // dialog enhancer suport
            subFeatureJson.put("name", "DialogEnhancer");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 10001);
            dolbySubFeaturesArray.put(subFeatureJson);

            // surround suport
            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "Surround");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 10002);
            dolbySubFeaturesArray.put(subFeatureJson);

            // MultiplexedStreams suport
            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "MultiplexedStreams");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 10003);
            dolbySubFeaturesArray.put(subFeatureJson);

            dolbyJson.put("Subfeatures", dolbySubFeaturesArray);
            dolbyArray.put(dolbyJson);

            // FFT feature
            JSONObject fftJson = new JSONObject();
            JSONArray fftArray = new JSONArray();

            // Features without subfeatures, such as this one, carry their support flag directly.
            // Features with subfeatures leave it off the parent and put it on each child.
            fftJson.put("name", "FFT");
            fftJson.put("support", true);
            fftJson.put("code", 20000);
            fftArray.put(fftJson);

            // EncryptHLS feature
            JSONObject encryptHLSJson = new JSONObject();
            JSONArray encryptHLSArray = new JSONArray();

            encryptHLSJson.put("name", "EncryptHls");
            encryptHLSJson.put("code", 30000);

            JSONArray encryptHLSSubFeaturesArray = new JSONArray();

            // Subfeature codes need not be contiguous: this one is 30002 under parent 30000.
            subFeatureJson = new JSONObject();
            // MGDRM suport
            subFeatureJson.put("name", "EncryptHLS_MGDRM");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 30002);
            encryptHLSSubFeaturesArray.put(subFeatureJson);

            encryptHLSJson.put("Subfeatures", encryptHLSSubFeaturesArray);
            encryptHLSArray.put(encryptHLSJson);

            // Formats feature
            JSONObject formatsJson = new JSONObject();
            JSONArray formatsArray = new JSONArray();

            formatsJson.put("name", "Formats");
            formatsJson.put("code", 40000);

            JSONArray formatsSubFeaturesArray = new JSONArray();

            // Format entries run from 40001 to 40005 in insertion order, which is also their order
            // in the output array.
            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "aac");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 40001);
            formatsSubFeaturesArray.put(subFeatureJson);

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "ac3");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 40002);
            formatsSubFeaturesArray.put(subFeatureJson);

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "flv");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 40003);
            formatsSubFeaturesArray.put(subFeatureJson);

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "hls");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 40004);
            formatsSubFeaturesArray.put(subFeatureJson);

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "mp4");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 40005);
            formatsSubFeaturesArray.put(subFeatureJson);


            formatsJson.put("Subfeatures", formatsSubFeaturesArray);
            formatsArray.put(formatsJson);

            // Codec feature
            JSONObject codecJson = new JSONObject();
            JSONArray codecArray = new JSONArray();

            codecJson.put("name", "Codec");
            codecJson.put("code", 50000);

            JSONArray codecSubFeaturesArray = new JSONArray();

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "h264");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 50001);
            codecSubFeaturesArray.put(subFeatureJson);

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "h265");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 50002);
            codecSubFeaturesArray.put(subFeatureJson);

            // The names aac and ac3 appear both here and under Formats with different codes, so
            // consumers must match on code or parent, not on name alone.
            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "aac");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 50003);
            codecSubFeaturesArray.put(subFeatureJson);

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "ac3");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 50004);
            codecSubFeaturesArray.put(subFeatureJson);

            codecJson.put("Subfeatures", codecSubFeaturesArray);
            codecArray.put(codecJson);

            // TimeShift feature
            JSONObject timeShiftJson = new JSONObject();
            JSONArray timeShiftArray = new JSONArray();

            timeShiftJson.put("name", "TimeShift");
            timeShiftJson.put("support", true);
            timeShiftJson.put("code", 60000);
            timeShiftArray.put(timeShiftJson);

            // TransProtocol feature
            JSONObject transJson = new JSONObject();
            JSONArray transArray = new JSONArray();

            transJson.put("name", "TransProtocol");
            transJson.put("code", 70000);

            JSONArray transSubFeaturesArray = new JSONArray();

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "HTTP");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 70001);
            transSubFeaturesArray.put(subFeatureJson);

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "RTMP");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 70002);
            transSubFeaturesArray.put(subFeatureJson);

            transJson.put("Subfeatures", transSubFeaturesArray);
            transArray.put(transJson);

            // HWDecoder feature
            JSONObject hwDecoderJson = new JSONObject();
            JSONArray hwDecoderArray = new JSONArray();

            hwDecoderJson.put("name", "HWDecoder");
            hwDecoderJson.put("code", 80000);

            JSONArray hwDecoderSubFeaturesArray = new JSONArray();

            subFeatureJson = new JSONObject();
            // Names here are upper case, while the Codec list uses lower case for the same two
            // codecs.
            subFeatureJson.put("name", "H264");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 80001);
            hwDecoderSubFeaturesArray.put(subFeatureJson);


            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "H265");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 80002);
            hwDecoderSubFeaturesArray.put(subFeatureJson);

            hwDecoderJson.put("Subfeatures", hwDecoderSubFeaturesArray);
            hwDecoderArray.put(hwDecoderJson);

            // VR video feature
            JSONObject VRVideoJson = new JSONObject();
            JSONArray VRVideoArray = new JSONArray();

            VRVideoJson.put("name", "VRVideo");
            VRVideoJson.put("code", 90000);

            JSONArray VRVideoSubFeaturesArray = new JSONArray();

            subFeatureJson = new JSONObject();
            subFeatureJson.put("name", "360 panoramic");
            subFeatureJson.put("support", true);
            subFeatureJson.put("code", 90001);
            VRVideoSubFeaturesArray.put(subFeatureJson);

            VRVideoJson.put("Subfeatures", VRVideoSubFeaturesArray);
            VRVideoArray.put(VRVideoJson);

            // The order of these puts sets the order of features in the output; only the arrays
            // put here appear under Features.
            featureArray.put(fftArray);
            featureArray.put(encryptHLSArray);
            featureArray.put(formatsArray);
            featureArray.put(codecArray);
            featureArray.put(timeShiftArray);
            featureArray.put(transArray);
            featureArray.put(hwDecoderArray);
            featureArray.put(VRVideoArray);
            featureJson.put("Features", featureArray);

            featureListArray.put(featureJson);

            featureListJson.put("FeatureList", featureListArray);

            // Serialization happens only after the whole tree is built; an exception earlier
            // leaves jsonStr as the empty string it started with.
            jsonStr = featureListJson.toString();

        } catch (JSONException e) {
            // The stack trace is printed and the method still returns normally.
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * Returns the fixed codec version text unchanged.
     */
    private static String libCodecVersion() {
        return sCodecVer;
    }

    private static String libVRVersion() {
        return sVRVer;
    }

    /**
     * Fixed value 4, which playerVersion appends in decimal after the version prefix.
     */
    protected static long getMGModuleConfig() {
        return 0x04;
    }
}
