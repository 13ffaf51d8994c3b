// Stand-in for the Meishe SDK's NvsTimeline: video and audio tracks with effects, captions,
// stickers, a watermark and a theme over them. Times are in microseconds. Packaged effects,
// stickers, caption styles and themes must have been installed through the asset package manager.
package com.meicam.sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NvsTimeline {
    static final int PACKAGE_VIDEOFX = 0;
    static final int PACKAGE_CAPTIONSTYLE = 2;
    static final int PACKAGE_ANIMATEDSTICKER = 3;
    static final int PACKAGE_THEME = 4;

    private final NvsStreamingContext context;
    private final NvsVideoResolution videoRes;
    final NvsRational videoFps;
    final NvsAudioResolution audioRes;
    final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineVideoFx> videoFxs = new ArrayList<>();
    private final List<NvsTimelineCaption> captions = new ArrayList<>();
    private final List<NvsTimelineAnimatedSticker> stickers = new ArrayList<>();
    private String watermarkFile;
    private String themeId;
    long position;

    NvsTimeline(NvsStreamingContext context, NvsVideoResolution videoRes, NvsRational videoFps, NvsAudioResolution audioRes) {
        this.context = context;
        this.videoRes = new NvsVideoResolution();
        this.videoRes.imageWidth = videoRes.imageWidth;
        this.videoRes.imageHeight = videoRes.imageHeight;
        this.videoRes.imagePAR = videoRes.imagePAR == null ? new NvsRational(1, 1)
                : new NvsRational(videoRes.imagePAR.num, videoRes.imagePAR.den);
        this.videoFps = new NvsRational(videoFps.num, videoFps.den);
        this.audioRes = audioRes;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack();
        audioTracks.add(track);
        return track;
    }

    /** The end of the longest track. */
    public long getDuration() {
        long duration = 0;
        for (NvsTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        for (NvsTrack track : audioTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }

    /** A copy of the timeline's picture format. */
    public NvsVideoResolution getVideoRes() {
        NvsVideoResolution res = new NvsVideoResolution();
        res.imageWidth = videoRes.imageWidth;
        res.imageHeight = videoRes.imageHeight;
        res.imagePAR = new NvsRational(videoRes.imagePAR.num, videoRes.imagePAR.den);
        return res;
    }

    /** Whether some video clip shows at that position. */
    boolean hasVideoAt(long position) {
        for (NvsVideoTrack track : videoTracks) {
            if (track.getClipByTimelinePosition(position) != null) {
                return true;
            }
        }
        return false;
    }

    // ---- watermark and theme ----

    /** The image file must exist. */
    public boolean addWatermark(String watermarkFilePath, int displayWidth, int displayHeight, float opacity,
                                int position, int marginX, int marginY) {
        // This stub only checks that the image file exists and keeps its path; the display size,
        // opacity, position and margins are ignored, and no watermark is drawn, unlike the SDK,
        // which renders the watermark with them.
        if (watermarkFilePath == null || !new File(watermarkFilePath).isFile()) {
            return false;
        }
        watermarkFile = watermarkFilePath;
        return true;
    }

    public void deleteWatermark() {
        watermarkFile = null;
    }

    public boolean applyTheme(String themeId) {
        if (themeId == null || !context.getAssetPackageManager().isInstalled(themeId, PACKAGE_THEME)) {
            return false;
        }
        this.themeId = themeId;
        return true;
    }

    public void removeCurrentTheme() {
        themeId = null;
    }

    // ---- video effects ----

    /** Built-in effects are those NvsStreamingContext.getAllBuiltinVideoFxNames lists. */
    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String videoFxName) {
        if (videoFxName == null || duration <= 0 || !NvsStreamingContext.isBuiltinVideoFx(videoFxName)) {
            return null;
        }
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(videoFxName, true, inPoint, duration);
        videoFxs.add(fx);
        return fx;
    }

    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String videoFxPackageId) {
        if (videoFxPackageId == null || duration <= 0
                || !context.getAssetPackageManager().isInstalled(videoFxPackageId, PACKAGE_VIDEOFX)) {
            return null;
        }
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(videoFxPackageId, false, inPoint, duration);
        videoFxs.add(fx);
        return fx;
    }

    public NvsTimelineVideoFx getFirstTimelineVideoFx() {
        return videoFxs.isEmpty() ? null : videoFxs.get(0);
    }

    public NvsTimelineVideoFx getNextTimelineVideoFx(NvsTimelineVideoFx videoFx) {
        return next(videoFxs, videoFx);
    }

    /** Returns the effect that followed the one removed. */
    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx videoFx) {
        return remove(videoFxs, videoFx);
    }

    // ---- captions ----

    /** An empty style means the plain caption; any other style must be an installed package. */
    public NvsTimelineCaption addCaption(String captionText, long inPoint, long duration, String captionStylePackageId) {
        if (captionStylePackageId != null && !captionStylePackageId.isEmpty()
                && !context.getAssetPackageManager().isInstalled(captionStylePackageId, PACKAGE_CAPTIONSTYLE)) {
            return null;
        }
        float fontSize = Math.max(1, Math.min(videoRes.imageWidth, videoRes.imageHeight) / 15f);
        NvsTimelineCaption caption = new NvsTimelineCaption(captionText, inPoint, duration, captionStylePackageId, fontSize);
        captions.add(caption);
        return caption;
    }

    public NvsTimelineCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTimelineCaption getNextCaption(NvsTimelineCaption caption) {
        return next(captions, caption);
    }

    public NvsTimelineCaption removeCaption(NvsTimelineCaption caption) {
        return remove(captions, caption);
    }

    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long timelinePos) {
        List<NvsTimelineCaption> result = new ArrayList<>();
        for (NvsTimelineCaption caption : captions) {
            if (caption.inPoint <= timelinePos && timelinePos < caption.inPoint + caption.duration) {
                result.add(caption);
            }
        }
        return result;
    }

    // ---- animated stickers ----

    public NvsTimelineAnimatedSticker addAnimatedSticker(long inPoint, long duration, String animatedStickerPackageId) {
        if (animatedStickerPackageId == null
                || !context.getAssetPackageManager().isInstalled(animatedStickerPackageId, PACKAGE_ANIMATEDSTICKER)) {
            return null;
        }
        float side = Math.min(videoRes.imageWidth, videoRes.imageHeight) / 4f;
        NvsTimelineAnimatedSticker sticker = new NvsTimelineAnimatedSticker(animatedStickerPackageId, inPoint, duration, side);
        stickers.add(sticker);
        return sticker;
    }

    public NvsTimelineAnimatedSticker getFirstAnimatedSticker() {
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    public NvsTimelineAnimatedSticker getNextAnimatedSticker(NvsTimelineAnimatedSticker animatedSticker) {
        return next(stickers, animatedSticker);
    }

    public NvsTimelineAnimatedSticker removeAnimatedSticker(NvsTimelineAnimatedSticker animatedSticker) {
        return remove(stickers, animatedSticker);
    }

    public List<NvsTimelineAnimatedSticker> getAnimatedStickersByTimelinePosition(long timelinePos) {
        List<NvsTimelineAnimatedSticker> result = new ArrayList<>();
        for (NvsTimelineAnimatedSticker sticker : stickers) {
            if (sticker.inPoint <= timelinePos && timelinePos < sticker.inPoint + sticker.duration) {
                result.add(sticker);
            }
        }
        return result;
    }

    private static <T> T next(List<T> list, T item) {
        int index = list.indexOf(item);
        return index >= 0 && index + 1 < list.size() ? list.get(index + 1) : null;
    }

    private static <T> T remove(List<T> list, T item) {
        int index = list.indexOf(item);
        if (index < 0) {
            return null;
        }
        list.remove(index);
        return index < list.size() ? list.get(index) : null;
    }
}
