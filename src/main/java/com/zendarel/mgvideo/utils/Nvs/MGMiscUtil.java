package com.zendarel.mgvideo.utils.Nvs;

import android.content.Context;
import android.content.SharedPreferences;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoTrack;
import com.zendarel.mgvideo.movie.MGVideoInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Small helpers of the video module: unique file names, the chosen camera, media durations and
 * transitions.
 */
public class MGMiscUtil {
    private static final String PREFERENCES = "mgvideo";
    private static final String KEY_DEVICE_INDEX = "currentDeviceIndex";
    private static final Random RANDOM = new Random();

    /**
     * The date and time to the ms followed by four random digits, for file names.
     */
    public static String getCharacterAndNumber() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }

    public static void setCurrentDeviceIndex(Context context, int index) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putInt(KEY_DEVICE_INDEX, index).apply();
    }

    /**
     * The camera index stored last, 0 when none was stored.
     */
    public static int getCurrentDeviceIndex(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(KEY_DEVICE_INDEX, 0);
    }

    /**
     * Durations of the file in ms, 0 for a stream the file does not have or a file the SDK cannot
     * read.
     */
    public static MGVideoInfo getVideoInfo(String fileName) {
        MGVideoInfo info = new MGVideoInfo();
        NvsAVFileInfo fileInfo = null;
        if (fileName != null && NvsStreamingContext.getInstance() != null) {
            fileInfo = NvsStreamingContext.getInstance().getAVFileInfo(fileName);
        }
        if (fileInfo == null) {
            return info;
        }
        if (fileInfo.getVideoStreamCount() > 0) {
            info.setVideoDurationTime(fileInfo.getVideoStreamDuration(0) / 1000);
        }
        if (fileInfo.getAudioStreamCount() > 0) {
            info.setAudioDurationTime(fileInfo.getAudioStreamDuration(0) / 1000);
        }
        return info;
    }

    public static void removeAllTransition(NvsVideoTrack videoTrack) {
        for (int i = 0; i < videoTrack.getClipCount(); ++i)
            videoTrack.setBuiltinTransition(i, null);
    }

    public static void removeAllTransition(NvsAudioTrack audioTrack) {
        for (int i = 0; i < audioTrack.getClipCount(); ++i)
            audioTrack.setBuiltinTransition(i, null);
    }
}
