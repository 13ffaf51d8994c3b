/*
 * Builds a TrackMeta for each stream from one stream Bundle, read through the KEY_ constants.
 * TrackMeta copies every key once at construction. Its getters then turn the resolution, frame
 * rate, codec name and sample rate into display text, giving N/A when a value is missing or not
 * positive. Missing int keys read as 0 and missing strings as null, except index, which defaults
 * to -1.
 */
package com.ixvevik.player;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Metadata of the current media as the native player reports it from getMediaMeta(): one
 * TrackMeta per stream.
 */
public class MediaMeta {
    // Keys of one stream's Bundle
    public static final String KEY_TYPE = "type";
    public static final String KEY_INDEX = "index";
    public static final String KEY_CODEC_NAME = "codec_name";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_NAME = "name";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_FPS_NUM = "fps_num";
    public static final String KEY_FPS_DEN = "fps_den";
    public static final String KEY_ROTATION = "rotation";
    public static final String KEY_SAMPLE_RATE = "sample_rate";
    public static final String KEY_CHANNELS = "channels";
    public static final String KEY_AUDIO_INDEX = "audio_index";
    public static final String KEY_AUDIO_TYPE = "audio_type";
    public static final String KEY_IS_DOLBY = "is_dolby";
    /** Key of the stream list in the media Bundle. */
    public static final String KEY_STREAMS = "streams";

    /**
     * The constructor is protected, so instances come from this package or from subclasses.
     */
    public static class TrackMeta {
        public int index;
        public String codecName;
        public String language;
        public String name;
        public int width;
        public int height;
        public int fpsNum;
        public int fpsDen;
        public int rotation;
        public int sampleRate;
        public int audioChannels;
        public int audioIndex;
        public int audioType;
        public boolean isDolby;

        /**
         * stream must not be null. Each value is copied once here and never refreshed, so later
         * changes to the Bundle are not seen.
         */
        protected TrackMeta(Bundle stream) {
            // A default of -1 marks a missing index and keeps it distinct from a real first stream
            // at 0.
            index = stream.getInt(KEY_INDEX, -1);
            codecName = stream.getString(KEY_CODEC_NAME);
            language = stream.getString(KEY_LANGUAGE);
            name = stream.getString(KEY_NAME);
            // Absent int keys read 0 and an absent is_dolby reads false; the formatting getters
            // treat a 0 as unknown.
            width = stream.getInt(KEY_WIDTH);
            height = stream.getInt(KEY_HEIGHT);
            fpsNum = stream.getInt(KEY_FPS_NUM);
            fpsDen = stream.getInt(KEY_FPS_DEN);
            rotation = stream.getInt(KEY_ROTATION);
            sampleRate = stream.getInt(KEY_SAMPLE_RATE);
            audioChannels = stream.getInt(KEY_CHANNELS);
            audioIndex = stream.getInt(KEY_AUDIO_INDEX);
            audioType = stream.getInt(KEY_AUDIO_TYPE);
            isDolby = stream.getBoolean(KEY_IS_DOLBY);
        }

        public String getCodecName() {
            // A null codec name and an empty one both show as N/A.
            return TextUtils.isEmpty(codecName) ? "N/A" : codecName;
        }

        /** "W x H", or "N/A" while either side is unknown. */
        public String getResolution() {
            if (width <= 0 || height <= 0) {
                return "N/A";
            }
            return String.format(Locale.US, "%d x %d", width, height);
        }

        /** Frames per second with two decimals, or "N/A" when unknown. */
        public String getFrameRate() {
            if (fpsNum <= 0 || fpsDen <= 0) {
                return "N/A";
            }
            // Casting to float before dividing keeps the fraction, so 30000 over 1001 gives 29.97
            // instead of the integer 29.
            return String.format(Locale.US, "%.2f", (float) fpsNum / fpsDen);
        }

        /**
         * Rotation is returned raw with no N/A case, so 0 can mean either no rotation or a missing
         * key.
         */
        public int getRotation() {
            return rotation;
        }

        public String getSampleRateText() {
            // 44100 gives "44100 Hz", while 0 or a negative rate gives N/A.
            if (sampleRate <= 0) {
                return "N/A";
            }
            return String.format(Locale.US, "%d Hz", sampleRate);
        }
    }
}
