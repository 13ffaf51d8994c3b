/*
 * Caches in static fields what HDR and wide-colour playback this device can do, and answers
 * queries from that cache. DeviceHdrDetect runs once: it reads the first display's HDR types,
 * luminance and wide-colour flag, then scans the installed decoders. setCuvaHdrList separately
 * matches the device model against comma-separated model lists to choose a CUVA mode. The four HDR
 * format queries combine display and decoder flags, so they return false until DeviceHdrDetect has
 * run.
 */
package com.ixvevik.player.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Display;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

public class MGHdrDetectUtils
{
    private static final String TAG = "MGHdrDetectUtils";
    /**
     * Result of setCuvaHdrList; it stays NO_SUPPORT until that method is called.
     */
    public static enum CUVA_HDR_TYPE {
        NO_SUPPORT,
        MG_CUVA,
        HARDWARE_CUVA
    }
    /**
     * Set by the first DeviceHdrDetect call, even when the SDK is too old to detect anything, so
     * later calls only log a warning.
     */
    private static boolean             mIsDevCheck        = false;
    private static CUVA_HDR_TYPE       mSupportCuvaHdrType = CUVA_HDR_TYPE.NO_SUPPORT;

    /**
     * Set by the decoder and display scans; each of these flags only ever goes from false to true.
     */
    private static boolean             mCodecSupport_hevc10bit = false;
    private static boolean             mCodecSupport_dolbyVision = false;
    private static boolean             mDeviceSupport_WideColor = false;
    private static boolean             mDisplaySupport_HLG = false;
    private static boolean             mDisplaySupport_HDR10 = false;
    private static boolean             mDisplaySupport_HDR10Plus = false;
    private static boolean             mDisplaySupport_DolbyVision = false;
    /**
     * Desired luminance values from the display's HDR capabilities; they stay 0 until detection
     * succeeds.
     */
    private static float               mDisplay_maxAverageLuminance = 0.0f;
    private static float               mDisplay_maxLuminance = 0.0f;
    private static float               mDisplay_minLuminance = 0.0f;

    /**
     * True when the model is in the second list given to setCuvaHdrList; this also selects
     * MG_CUVA.
     */
    private static boolean               mBeHuaWeiMgCuvaBt2020Correct = false;
    /**
     * Marks that setCuvaHdrList has run; a repeat call warns but still recomputes every result.
     */
    private static boolean               mBeSetCuvaHdrList = false;
    public static void setCuvaHdrList(String mgCuvaList, String huaWeiBt2020CorrectList, String forceMgCuvaList) {
        boolean inMgCuvaList = false;

        if (mBeSetCuvaHdrList) {
            MGLog.w(TAG, ">>>>>>>>>> Already run setCuvaHdrList Once !!!!!!!!!!!!!!!!!!!!!!!!");
        }
        mBeSetCuvaHdrList = true;

        // Every model in a list must be followed by a comma, because the check searches for the
        // model name plus ",". With MODEL "AB12", the list "XY9,AB12," matches, while "XY9,AB12"
        // does not.
        String modelCheck = Build.MODEL + ",";
        inMgCuvaList = (mgCuvaList != null) && (mgCuvaList.contains(modelCheck));
        mBeHuaWeiMgCuvaBt2020Correct = (huaWeiBt2020CorrectList != null) && (huaWeiBt2020CorrectList.contains(modelCheck));
        // The first two lists take precedence and give MG_CUVA. Only a model missing from both is
        // checked against the third list, which gives HARDWARE_CUVA; any other model gets
        // NO_SUPPORT.
        if (inMgCuvaList || mBeHuaWeiMgCuvaBt2020Correct) {
            mSupportCuvaHdrType = CUVA_HDR_TYPE.MG_CUVA;
        } else {
            if ((forceMgCuvaList != null) && (forceMgCuvaList.contains(modelCheck))) {
                mSupportCuvaHdrType = CUVA_HDR_TYPE.HARDWARE_CUVA;
            } else {
                mSupportCuvaHdrType = CUVA_HDR_TYPE.NO_SUPPORT;
            }
        }
    }

    /**
     * Must run before the support queries mean anything. Display detection comes first, then the
     * decoder scan, and the display step's boolean result is not used here.
     */
    public static void DeviceHdrDetect(Context context)
    {
        if (mIsDevCheck) {
            MGLog.w(TAG, "Already run DeviceHdrDetect Once.");
        } else {
            // Display.HdrCapabilities needs API 24, so older devices keep every flag false.
            if ( Build.VERSION.SDK_INT < 24 ) {
                MGLog.w(TAG, "unSupport SDK version : " + Build.VERSION.SDK_INT);
                mIsDevCheck = true;
                return;
            }
            getHdrDisplaySupport(context);
            getHdrCodecSupport();
            mIsDevCheck = true;
        }
    }

    private static boolean getHdrDisplaySupport(Context context) {
        if (Build.VERSION.SDK_INT < 24) {
            MGLog.e(TAG, "unSupport SDK version");
            return false;
        }

        Display myDisplay = null;
        DisplayManager myDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displaysList = myDisplayManager.getDisplays();
        if (displaysList== null || displaysList.length <= 0 ){
            MGLog.e(TAG, "No displays found");
            return false;
        }
        MGLog.d(TAG, "Found " + displaysList.length + " display(s).");
        for(int i = 0; i < displaysList.length; i++) {
            MGLog.d(TAG, "Display #" + i + " ID: " + displaysList[i].getDisplayId());
        }
        if (displaysList.length== 1) {
            MGLog.d(TAG, "Found one display, using it.");
        } else {
            MGLog.d(TAG, "Multiple displays found, using first one in list.");
        }
        // Only the first display returned is examined; when there are several, the others are
        // logged but ignored.
        myDisplay = displaysList[0];
        if (myDisplay == null) {
            MGLog.e(TAG, "myDisplay is null");
            return false;
        }

        Display.HdrCapabilities hdrCaps = myDisplay.getHdrCapabilities();
        if(hdrCaps == null) {
            MGLog.e(TAG, "hdrCaps is null");
            return false;
        }
        mDisplay_maxAverageLuminance = hdrCaps.getDesiredMaxAverageLuminance();
        mDisplay_maxLuminance = hdrCaps.getDesiredMaxLuminance();
        mDisplay_minLuminance = hdrCaps.getDesiredMinLuminance();
        MGLog.d(TAG, "This display Luminance Average:[" + mDisplay_maxAverageLuminance + "]"
                + ", Max:[" + mDisplay_maxLuminance + "]"
                + ", Min:[" + mDisplay_minLuminance + "]");

        int[] hdrTypes = hdrCaps.getSupportedHdrTypes();
        if (hdrTypes != null && hdrTypes.length > 0) {
            MGLog.d(TAG, "This display supports " + hdrTypes.length + " HDR types:");
            for (int i = 0; i < hdrTypes.length; i++) {
                // An unknown type code is only logged, and a type absent from the list leaves its
                // flag unchanged.
                if (hdrTypes[i] == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                    MGLog.d(TAG, "Display supported HDR type #" + i + ": " + hdrTypes[i]
                            + " --> HDR_TYPE_DOLBY_VISION");
                    mDisplaySupport_DolbyVision = true;
                } else if (hdrTypes[i] == Display.HdrCapabilities.HDR_TYPE_HDR10) {
                    MGLog.d(TAG, "Display supported HDR type #" + i + ": " + hdrTypes[i]
                            + " --> HDR_TYPE_HDR10");
                    mDisplaySupport_HDR10 = true;
                } else if (hdrTypes[i] == Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS) {
                    MGLog.d(TAG, "Display supported HDR type #" + i + ": " + hdrTypes[i]
                            + " --> HDR_TYPE_HDR10+");
                    mDisplaySupport_HDR10Plus = true;
                } else if (hdrTypes[i] == Display.HdrCapabilities.HDR_TYPE_HLG) {
                    MGLog.d(TAG, "Display supported HDR type #" + i + ": " + hdrTypes[i]
                            + " --> HDR_TYPE_HLG");
                    mDisplaySupport_HLG = true;
                }
                else {
                    MGLog.d(TAG, "Supported unKnow-HDR type #" + i + ": " + hdrTypes[i]);
                }
            }
        } else {
            MGLog.d(TAG, "This display does not support any HDR types.");
        }
        // isWideColorGamut and isScreenWideColorGamut need API 26. This check includes API 26
        // itself, so only lower levels take the else branch.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean isWideColorGamut = myDisplay.isWideColorGamut();
            boolean screenWideColorGamut = context.getResources().getConfiguration().isScreenWideColorGamut();
            // Either the display or the current resource configuration reporting a wide gamut is
            // enough.
            mDeviceSupport_WideColor = isWideColorGamut || screenWideColorGamut;
            MGLog.d(TAG, "isWideColorGamut:" + isWideColorGamut + ", screenWideColorGamut:" + screenWideColorGamut);
        } else {
            mDeviceSupport_WideColor = false;
        }

        return true;
    }

    /**
     * Walks every codec the platform lists and sets the two decoder flags. An exception from the
     * codec list is caught and only logged, which leaves the flags as far as the scan had got.
     */
    private static void getHdrCodecSupport()
    {
        try
        {
            int numCodecs = MediaCodecList.getCodecCount();
            MGLog.d(TAG, "Found " + numCodecs + " media codecs.");
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if(codecInfo == null) {
                    MGLog.e(TAG, "CodecInfo[" + i + "] is null");
                    continue;
                }

                String[] types = codecInfo.getSupportedTypes();
                if(types == null) {
                    MGLog.e(TAG, "in CodecInfo[" + i + "], types is null");
                    continue;
                }

                for (int j = 0; j < types.length; j++) {
                    MGLog.d(TAG, " type " + j + ": " + types[j] + " isEncoder: " + codecInfo.isEncoder());
                }

                // Encoders are logged above but skipped here; only decoders set flags.
                if (types == null || codecInfo.isEncoder()) {
                    continue;
                }

                // Only the first MIME type a decoder lists decides which check applies.
                if (types[0].contains("hevc")) {
                    MediaCodecInfo.CodecCapabilities codecCapabilities = null;
                    try {
                        codecCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                    } catch (IllegalArgumentException e) {
                        MGLog.e(TAG, " codecInfo.getCapabilitiesForType error! codec does not support type " + MediaFormat.MIMETYPE_VIDEO_HEVC);
                        return;
                    }
                    MediaCodecInfo.CodecProfileLevel[] profileLevels = codecCapabilities.profileLevels;
                    if ((profileLevels != null) && (profileLevels.length > 0)) {
                        MGLog.d(TAG, "  profileLevels for " + types[0] + ", length:" + profileLevels.length );
                        for (int j = 0; j < profileLevels.length; j++) {
                            // One matching profile is enough, so the loop stops at the first.
                            if (profileLevels[j].profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10 ) {
                                MGLog.d(TAG, "      HEVCProfileMain10HDR10");
                                mCodecSupport_hevc10bit = true;
                                break;
                            }
                        }
                    }
                } else if (types[0].contains("dolby-vision")) {
                    MediaCodecInfo.CodecCapabilities codecCapabilities = null;
                    try {
                        codecCapabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION);
                    } catch (IllegalArgumentException e) {
                        MGLog.e(TAG, " codecInfo.getCapabilitiesForType error! codec does not support type " + MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION);
                        return;
                    }
                    MediaCodecInfo.CodecProfileLevel[] profileLevels = codecCapabilities.profileLevels;
                    // For this type any non-empty profile list counts as support, unlike the HEVC
                    // check, which needs one specific profile.
                    if ((profileLevels != null) && (profileLevels.length > 0)) {
                        MGLog.d(TAG, "  profileLevels for MIMETYPE_VIDEO_DOLBY_VISION: " + profileLevels.length);
                        mCodecSupport_dolbyVision = true;
                    }
                }
            }
        }
        catch (Exception e){
            MGLog.e(TAG, "MediaCodec error!");
        }
    }

    public static boolean isDeviceSupportHLG() {
        // Needs an HLG display, an HEVC decoder with the Main10 HDR10 profile, and API 29 or
        // later; on API 28 this is false even when both flags are true.
        return (mDisplaySupport_HLG && mCodecSupport_hevc10bit && (Build.VERSION.SDK_INT >= 29));
    }

    public static boolean isDeviceSupportHDR10() {
        return (mDisplaySupport_HDR10 && mCodecSupport_hevc10bit && (Build.VERSION.SDK_INT >= 29));
    }

    /**
     * Unlike HLG and HDR10, there is no API-level check here, only the display flag and the HEVC
     * decoder flag.
     */
    public static boolean isDeviceSupportHDR10Plus() {
        return (mDisplaySupport_HDR10Plus && mCodecSupport_hevc10bit);
    }

    /**
     * Requires both the display type and a decoder of that type with at least one profile level.
     */
    public static boolean isDeviceSupportDolbyVision() {
        return (mDisplaySupport_DolbyVision && mCodecSupport_dolbyVision);
    }

    /**
     * Despite the "is" prefix, returns the enum chosen by setCuvaHdrList, or NO_SUPPORT if that
     * method never ran.
     */
    public static CUVA_HDR_TYPE isDeviceSupportHdrCuva() {
        return mSupportCuvaHdrType;
    }

    public static float getDevicesMaxAverageLuminance() {
        return mDisplay_maxAverageLuminance;
    }

    public static float getDevicesMaxLuminance() {
        return mDisplay_maxLuminance;
    }

    public static float getDevicesMinLuminance() {
        return mDisplay_minLuminance;
    }

    public static boolean isDeviceSupportWideColor() {
        return mDeviceSupport_WideColor;
    }

    public static boolean isEnableHuaWeiMgCuvaBt2020Correction() {
        return mBeHuaWeiMgCuvaBt2020Correct;
    }

    /**
     * Logs every cached result, including whether setCuvaHdrList ran, so one log block shows the
     * device's full detection state.
     */
    public static void debugAllStatus() {
        MGLog.i(TAG, "setCuvaHdrList : " + mBeSetCuvaHdrList);
        MGLog.i(TAG, "isDeviceSupportHLG : " + isDeviceSupportHLG());
        MGLog.i(TAG, "isDeviceSupportHDR10 : " + isDeviceSupportHDR10());
        MGLog.i(TAG, "isDeviceSupportHDR10Plus : " + isDeviceSupportHDR10Plus());
        MGLog.i(TAG, "isDeviceSupportDolbyVision : " + isDeviceSupportDolbyVision());
        MGLog.i(TAG, "isDeviceSupportHdrCuva : " + isDeviceSupportHdrCuva());
        MGLog.i(TAG, "isEnableHuaWeiMgCuvaBt2020Correction : " + isEnableHuaWeiMgCuvaBt2020Correction());
        MGLog.i(TAG, "isDeviceSupportWideColor : " + isDeviceSupportWideColor());
        MGLog.i(TAG, "deviceLuminance: " + getDevicesMinLuminance() + "  " + getDevicesMaxLuminance() + "  " + getDevicesMaxAverageLuminance());
    }
}
