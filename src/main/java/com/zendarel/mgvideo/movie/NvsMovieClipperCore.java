/*
 * Builds a timeline with one video track and one audio track on the shared NvsStreamingContext
 * from a list of ClipInfo entries, previews it in a live window, and compiles a trimmed range of
 * it to a file. open() must run first, since nearly every method dereferences the context it
 * fetches; setClipInfoData() then creates or reuses the timeline through initTimeline() and fills
 * the tracks in rebuildTimeline(). Public time arguments are multiplied by 1000 before they reach
 * the timeline, while the trim fields keep the multiplied values. Playback and compile events come
 * back through the callback interfaces this class registers and are passed on to the single
 * MGMovieClipperListener.
 */
package com.zendarel.mgvideo.movie;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsAudioClip;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zendarel.mgvideo.utils.Nvs.MGMiscUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * movie clipping
 */

public class NvsMovieClipperCore implements IMovieClipper,
        NvsStreamingContext.StreamingEngineCallback,
        NvsStreamingContext.PlaybackCallback,
        NvsStreamingContext.PlaybackCallback2,
        NvsStreamingContext.CompileCallback {

    /**
     * Longest allowed track length in timeline units; rebuildTimeline removes everything past this
     * position from both tracks.
     */
    public static final long MAXTIME = 1640261632L;

    private static final String TAG = "MGMovieClipper";
    // 毫秒与微秒换算
    private static final int THOUSAND_MICROSECOND = 1000;

    /**
     * Shared engine instance obtained in open(); every method that plays, seeks or compiles
     * dereferences it, so open() must succeed before they are called.
     */
    private NvsStreamingContext mStreamingContext;
    // 时间线
    private NvsTimeline mTimeline;

    /**
     * View created by connetLiveWindow; initTimeline reconnects it whenever it has to create a
     * fresh timeline.
     */
    private NvsLiveWindow mLiveWindow;

    /**
     * Source clip list; list index i matches clip i on the video track only while every file
     * appends successfully in rebuildTimeline.
     */
    private ArrayList<ClipInfo> mVideoClipArray;
    // 截取起始、结束时间
    private long mTimeIn;
    /**
     * Both trim bounds are stored in timeline units (caller value times 1000), and setClipInfoData
     * resets them to the whole timeline.
     */
    private long mTimeOut;

    /**
     * Fixed 720x1280 edit resolution, used to create the timeline and as the target size when
     * choosing a compile bitrate.
     */
    private NvsSize mVideosize = new NvsSize(720, 1280);
    // 视频轨道
    private NvsVideoTrack mVideoTrack;
    /**
     * Carries the clip audio; the video clips' own sound is silenced in rebuildTimeline, so
     * everything audible comes from here.
     */
    private NvsAudioTrack mOriginAudioTrack ;

    /**
     * Global mute applied to every audio clip on rebuild, overriding the per-clip mute flag.
     */
    private boolean mMute = false;
    /**
     * Path reported to the listener in onCompileFinished; doMovieClipping overwrites it before
     * each compile.
     */
    private String mOutputPath = "/sdcard";

    private IMovieClipper.MGMovieClipperListener mListener;

    /**
     * Registers this object for engine state, playback and compile callbacks; returns false only
     * when no streaming context instance is available.
     */
    @Override
    public boolean open() {
        mStreamingContext = NvsStreamingContext.getInstance();
        if (mStreamingContext == null)
            return false;

        mStreamingContext.setStreamingEngineCallback(this);
        mStreamingContext.setPlaybackCallback(this);
        mStreamingContext.setPlaybackCallback2(this);
        mStreamingContext.setCompileCallback(this);
        return true;
    }

    @Override
    public void close() {
        // cleanUp runs first because it still needs the tracks to empty them before the timeline
        // is removed and the references are dropped.
        cleanUp();

        mStreamingContext.removeTimeline(mTimeline);
        mTimeline = null;
        mVideoTrack = null;
        mOriginAudioTrack = null;
        mLiveWindow = null;
        mMute = false;

    }

    /**
     * Requires an existing timeline, so setClipInfoData must run first; the new live window fills
     * the parent and the result reports whether the engine connected it.
     */
    @Override
    public boolean connetLiveWindow(RelativeLayout parent) {
        if (mTimeline == null) {
            return false;
        }

        mLiveWindow = new NvsLiveWindow(parent.getContext());
        mLiveWindow.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mLiveWindow);

        if (mTimeline != null) {
            return mStreamingContext.connectTimelineWithLiveWindow(mTimeline,
                    mLiveWindow);
        }
        return true;
    }

    /**
     * Appends to the list only, without a rebuild, so the clip reaches the tracks on the next
     * rebuild; the returned list is the internal one.
     */
    @Override
    public ArrayList<ClipInfo> addClipInfo(ClipInfo clip) {
        if (mVideoClipArray == null)
            mVideoClipArray = new ArrayList<>();
        mVideoClipArray.add(clip);

        return mVideoClipArray;
    }

    @Override
    public boolean setClipInfoData(ArrayList<ClipInfo> clipArray) {
        if (clipArray == null) {
            return false;
        }

        // Copied first because cleanUp clears and drops mVideoClipArray, which may be the very
        // list passed in, for example one obtained from listClipData or addClipInfo.
        ArrayList<ClipInfo> sourceArray = new ArrayList<>(clipArray);

        cleanUp();

        mVideoClipArray = new ArrayList<>();
        for (ClipInfo clip : sourceArray) {
            mVideoClipArray.add(clip);
        }

        if (!initTimeline()) {
            return false;
        }
        mTimeIn = 0;
        // The default trim range is the whole timeline, in timeline units.
        mTimeOut = mTimeline.getDuration();
        return true;
    }

    @Override
    public boolean isMuteAudio() {
        return mMute;
    }

    @Override
    public void setMuteAudio(boolean mute) {
        // Rebuilding is skipped when the flag is unchanged; otherwise the tracks are refilled,
        // which needs initTimeline to have created them.
        if (mMute == mute) {
            return;
        }
        mMute = mute;
        rebuildTimeline();
    }

    @Override
    public void play() {
        if (mTimeline == null) {
            return;
        }
        long fs = mStreamingContext.getTimelineCurrentPosition(mTimeline);
        // Resumes from the current position; an end of -1 plays to the end of the timeline.
        mStreamingContext.playbackTimeline(mTimeline, fs, -1, 1, true, 0);

    }

    @Override
    public boolean isPlaying() {
        return mStreamingContext.getStreamingEngineState() == 3;
    }

    @Override
    public void playRange(long fs, long fe) {
        if (mTimeline == null) {
            return;
        }

        // Bounds are clamped in the public unit: a negative start becomes 0, and an end past the
        // duration or negative becomes the duration, e.g. fs -5 and fe 99000 on a 30000 movie play
        // 0 to 30000, i.e. 0 to 30000000 on the timeline.
        if (fs < 0){
            fs = 0;
        }
        if (fe > getMovieDuration() || fe < 0){
            fe = getMovieDuration();
        }

        long fsT = fs * THOUSAND_MICROSECOND;
        long feT = fe * THOUSAND_MICROSECOND;
        mStreamingContext.playbackTimeline(mTimeline, fsT, feT, 1, true, 0);
    }

    @Override
    public void stop() {
        mStreamingContext.stop();
    }

    @Override
    public void seek(long seconds) {
        if (mTimeline == null) {
            return;
        }
        long seekTime = seconds * THOUSAND_MICROSECOND;
        // The seek target is the argument times 1000, so seek(2500) lands at timeline position
        // 2500000.
        mStreamingContext.seekTimeline(mTimeline, seekTime, 1, 0);
    }

    @Override
    public long getCurrentTime() {
        if (mTimeline == null) {
            return 0;
        }

        // Divides the timeline position by 1000, so the result is in the same unit that seek and
        // playRange accept.
        return mStreamingContext.getTimelineCurrentPosition(mTimeline)
                / THOUSAND_MICROSECOND;
    }

    /**
     * 返回指定片段在时间线上的起点
     */
    @Override
    public long getTimePositionFromClipIndex(int clipIndex) {
        if (mTimeline == null) {
            return 0;
        }

        // The index is checked against the clip list, not the track; when rebuildTimeline skipped
        // a file the track holds fewer clips, and the null check below then returns 0.
        if (clipIndex >= mVideoClipArray.size()) {
            return 0;
        }

        NvsVideoClip clip = mVideoTrack.getClipByIndex(clipIndex);
        if (clip == null) {
            return 0;
        }
        // The in point is converted back with integer division, dropping any remainder below 1000.
        return clip.getInPoint() / THOUSAND_MICROSECOND;
    }

    @Override
    public long getMovieDuration() {
        if (mTimeline == null)
            return 0;

        // Integer division: a timeline of 12345678 units reports 12345.
        return mTimeline.getDuration() / THOUSAND_MICROSECOND;
    }

    @Override
    public long getTrimIn() {
        // Returns the stored timeline-unit value, e.g. 5000 after setTrimIn(5, false).
        return mTimeIn;
    }

    @Override
    public void setTrimIn(long trimInSeconds, boolean seek) {
        // No range check here; doMovieClipping corrects out-of-range bounds just before compiling.
        mTimeIn = trimInSeconds * THOUSAND_MICROSECOND;
        if (seek) {
            seekTimeline(mTimeIn);
        }
    }

    @Override
    public long getTrimOut() {
        return mTimeOut;
    }

    @Override
    public void setTrimOut(long trimOutSeconds, boolean seek) {
        // seekTimeline is used because mTimeOut is already multiplied, whereas seek() would
        // multiply again.
        mTimeOut = trimOutSeconds * THOUSAND_MICROSECOND;
        if (seek) {
            seekTimeline(mTimeOut);
        }
    }

    @Override
    public ClipInfo getClipInfoFromTime(long seconds) {
        if (mTimeline == null || mVideoTrack == null) {
            return null;
        }

        long pos = seconds * THOUSAND_MICROSECOND;
        // The track clip's index is mapped back into the ClipInfo list, and the size check returns
        // null instead of throwing when that index has no list entry.
        NvsVideoClip clip = mVideoTrack.getClipByTimelinePosition(pos);
        if (clip == null) {
            return null;
        }
        int index = clip.getIndex();
        if (mVideoClipArray.size() > index){
            return mVideoClipArray.get(index);
        }
        return null;
    }

    @Override
    public boolean isDoClipping() {
        return mStreamingContext.getStreamingEngineState() == 5;
    }

    @Override
    public boolean doMovieClipping(String outputFileName, CompileMode mode) {
        // Edit mode requests a GOP size of 1 and raises the bitrate multiplier; both settings stay
        // on the shared context until cleanUp resets them.
        if (mode == CompileMode.COMPILE_MODE_EDIT) {
            Hashtable<String, Object> TranscodingConfig = new Hashtable<String, Object>();
            TranscodingConfig.put("gopsize", 1);
            mStreamingContext.setCompileConfigurations(TranscodingConfig);

            // Only the first clip's file decides the compile height.
            ClipInfo clip = mVideoClipArray.get(0);
            NvsAVFileInfo path = mStreamingContext
                    .getAVFileInfo(clip.getFilePath());
            int realVideoHeight = mVideosize.height;
            if (path != null) {
                realVideoHeight = getCustomCompileHeight(path, mVideosize);
            }

            // The multiplier is 2 scaled by timeline height over compile height and never drops
            // below 2: a 1280-high timeline with a 480-high source gives a ratio of 2.67 and a
            // multiplier of about 5.33.
            double bitRate = 2;
            double ratio = mTimeline.getVideoRes().imageHeight
                    / (double) realVideoHeight;

            if (ratio < 1)
                ratio = 1;
            bitRate = ratio * bitRate;
            mStreamingContext.setCompileVideoBitrateMultiplier((float) bitRate);
        }

        // Trim bounds are repaired in timeline units: a start below 0 or beyond the duration
        // becomes 0, and an end before the start becomes the full duration, e.g. in 20000000 and
        // out 10000000 on a 30000 movie become 20000000 and 30000000.
        if (mTimeIn < 0 || mTimeIn > getMovieDuration() * THOUSAND_MICROSECOND) {
            mTimeIn = 0;
        }
        if (mTimeIn > mTimeOut) {
            mTimeOut = getMovieDuration() * THOUSAND_MICROSECOND;
        }
        // Saved so onCompileFinished can report this file.
        mOutputPath = outputFileName;
        boolean timeline_compile = mStreamingContext.compileTimeline(mTimeline,
                mTimeIn, mTimeOut, outputFileName,
                4,
                2, 0);
        return timeline_compile;
    }

    @Override
    public void setClipperListener(MGMovieClipperListener listener) {
        mListener = listener;
    }

    /**
     * Returns the internal list itself, or null before any clips were added or after cleanUp.
     */
    @Override
    public ArrayList<ClipInfo> listClipData() {
        if (mVideoClipArray != null)
            return mVideoClipArray;
        return null;
    }

    @Override
    public void clearData() {
        // Only empties the list; clips already on the tracks stay there until the next rebuild.
        if (mVideoClipArray != null) {
            mVideoClipArray.clear();
        }
    }

    @Override
    public ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> listThumbnailSequenceDesc(){
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> clipDescArray = new ArrayList<>();
        // Descriptors are computed from ClipInfo trims using the rules rebuildTimeline applies,
        // laid end to end from 0; clip speed is not applied here.
        long pos = 0;
        for (ClipInfo clip : mVideoClipArray){
            NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc sequenceDesc = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
            sequenceDesc.mediaFilePath = clip.getFilePath();
            sequenceDesc.trimIn = Math.max(clip.getTrimIn(), 0) * THOUSAND_MICROSECOND;
            // A missing or non-increasing trim-out falls back to the file's full duration, or to
            // the trim-in (a zero-length entry) when file info is unavailable; e.g. trims 2 and 5
            // give 2000 and 5000, covering 0 to 3000, and the next clip starts at 3000.
            if (clip.getTrimOut() >= 0 && clip.getTrimOut() > clip.getTrimIn()) {
                sequenceDesc.trimOut = clip.getTrimOut() * THOUSAND_MICROSECOND;
            } else {
                NvsAVFileInfo info = mStreamingContext.getAVFileInfo(clip.getFilePath());
                sequenceDesc.trimOut = info != null ? info.getDuration() : sequenceDesc.trimIn;
            }
            sequenceDesc.inPoint = pos;
            sequenceDesc.outPoint = pos + sequenceDesc.trimOut - sequenceDesc.trimIn;
            sequenceDesc.stillImageHint = false;
            clipDescArray.add(sequenceDesc);
            // 添加的片段长度
            pos += sequenceDesc.trimOut - sequenceDesc.trimIn;
        }
        return  clipDescArray;
    }


    /**********************private method**************************/
    private boolean initTimeline() {
        // Returns false without a context or with an empty list; mVideoClipArray must already be
        // set.
        if (mStreamingContext == null) {
            Log.e(TAG, "streamingContext is null!");
            return false;
        }

        if (mVideoClipArray.size() < 1)
            return false;

        ClipInfo clip = mVideoClipArray.get(0);
        mStreamingContext.getAVFileInfo(clip
                .getFilePath());

        // Timeline format: size from mVideosize, square pixels, 25 fps, 44100 Hz stereo.
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);

        videoEditRes.imageWidth = mVideosize.width;
        videoEditRes.imageHeight = mVideosize.height;

        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;

        // An existing timeline is reused only while its resolution matches mVideosize; otherwise
        // it and its tracks are dropped so new ones are created below.
        if (mTimeline != null) {
            NvsVideoResolution resolution = mTimeline.getVideoRes();
            if (resolution.imageWidth != mVideosize.width
                    || resolution.imageHeight != mVideosize.height) {
                mStreamingContext.removeTimeline(mTimeline);
                mTimeline = null;
                mVideoTrack = null;
                mOriginAudioTrack = null;
            }
        }
        if (mTimeline == null) {
            mTimeline = mStreamingContext.createTimeline(videoEditRes,
                    videoFps, audioEditRes);
            // A live window connected to the old timeline is reattached to the new one.
            if (mLiveWindow != null) {
                mStreamingContext.connectTimelineWithLiveWindow(mTimeline,
                        mLiveWindow);
            }
        }
        if (mTimeline == null) {
            Log.e(TAG, "timeline is null!");
            return false;
        }

        // Tracks are appended once per timeline and kept across rebuilds.
        if (mVideoTrack == null)
            mVideoTrack = mTimeline.appendVideoTrack();
        if (mVideoTrack == null) {
            Log.e(TAG, "videoTrack is null!");
            return false;
        }

        if (mOriginAudioTrack == null) {
            mOriginAudioTrack = mTimeline.appendAudioTrack();
        }
        if (mOriginAudioTrack == null) {
            Log.e(TAG, "m_originAudioTrack is null!");
            return false;
        }

        rebuildTimeline();

        return true;
    }

    private void rebuildTimeline() {
        // Both tracks are emptied and refilled from mVideoClipArray on every call, so list edits,
        // per-clip settings and the global mute take effect only here.
        mVideoTrack.removeAllClips();

        mOriginAudioTrack.removeAllClips();

        for (ClipInfo clip : mVideoClipArray) {
            NvsVideoClip ts_video = mVideoTrack.appendClip(clip.getFilePath());
            // A file the video track cannot open is skipped on both tracks, so later clips land at
            // lower track indices than their list indices.
            if (null == ts_video){
                Log.e(TAG, "素材有错误");
                continue;
            }
            double velocity = clip.getSpeed();
            // Speed is changed before the trim points are set, with the same ClipInfo values used
            // for the video and the audio clip.
            ts_video.changeSpeed(velocity, true);

            long trimIn = clip.getTrimIn();
            long trimOut = clip.getTrimOut();

            // Trim-in applies whenever non-negative and trim-out only when also greater than
            // trim-in, e.g. trimIn -1 with trimOut 3 sets only the out point, at 3000.
            if (trimIn >= 0) {
                ts_video.changeTrimInPoint(trimIn * THOUSAND_MICROSECOND, true);
            }
            if (trimOut >= 0 && trimOut > trimIn) {
                ts_video.changeTrimOutPoint(trimOut * THOUSAND_MICROSECOND, true);
            }

            // The video clip's sound is silenced; what plays comes from the matching clip on
            // mOriginAudioTrack.
            ts_video.setVolumeGain(0, 0);

            NvsAudioClip audioClip = mOriginAudioTrack.appendClip(clip.getFilePath());
            if (null == audioClip){
                Log.e(TAG, "素材有错误");
                continue;
            }
            audioClip.changeSpeed(velocity, true);
            if (trimIn >= 0) {
                audioClip.changeTrimInPoint(trimIn * THOUSAND_MICROSECOND, true);
            }
            if (trimOut >= 0 && trimOut > trimIn) {
                audioClip.changeTrimOutPoint(trimOut * THOUSAND_MICROSECOND, true);
            }

            // The global mute silences every audio clip; otherwise each clip's own mute flag
            // decides.
            boolean mute = false;
            if (mMute) {
                audioClip.setVolumeGain(0, 0);
                mute = true;
            }else {
                mute = clip.getMute();
                if(mute){
                    audioClip.setVolumeGain(0, 0);
                }
            }
        }

        MGMiscUtil.removeAllTransition(mVideoTrack);
        MGMiscUtil.removeAllTransition(mOriginAudioTrack);

        // Both tracks are cut at MAXTIME, so neither runs longer than that.
        if (mVideoTrack != null && mVideoTrack.getDuration() > MAXTIME){
            mVideoTrack.removeRange(MAXTIME, mVideoTrack.getDuration(),
                    false);
        }

        if (mOriginAudioTrack != null && mOriginAudioTrack.getDuration() > MAXTIME){
            mOriginAudioTrack.removeRange(MAXTIME, mOriginAudioTrack.getDuration(),
                    false);
        }
    }

    private void cleanUp() {
        // Resets the compile settings that edit mode in doMovieClipping puts on the shared
        // context.
        mStreamingContext.setCompileConfigurations(null);
        mStreamingContext.setCompileVideoBitrateMultiplier(1);
        // Clears the clips but keeps the timeline and tracks for reuse by initTimeline.
        if (mTimeline != null) {
            mVideoTrack.removeAllClips();
            mOriginAudioTrack.removeAllClips();
        }
        mTimeIn = 0;
        mTimeOut = 0;

        if (mVideoClipArray != null)
            mVideoClipArray.clear();
        // The list is dropped after clearing, so methods that iterate it need setClipInfoData or
        // addClipInfo to create a new one.
        mVideoClipArray = null;
    }

    private NvsSize getTimelineDimension(NvsAVFileInfo info) {
        int maxLong = 720;
        int minShort = 1280;
        int width = 0;
        int height = 0;
        if (info != null && info.getVideoStreamCount() > 0) {
            // index为0表示第一个视频轨道
            NvsSize videoSize = info.getVideoStreamDimension(0);
            int rotation = info.getVideoStreamRotation(0);
            // 如果视频有旋转，宽高互换
            if (rotation == 1 || rotation == 3) {
                width = videoSize.height;
                height = videoSize.width;
            } else {
                width = videoSize.width;
                height = videoSize.height;
            }
        }
        // 不是正确的视频文件，返回默认的
        if (width == 0 || height == 0) {
            return new NvsSize(maxLong, minShort);
        }

        // 计算适合的宽高
        if (height > width) {
            width = width * minShort / height;
            height = minShort;
        } else {
            height = height * maxLong / width;
            width = maxLong;
        }
        width = (width % 4 != 0) ? (width + (4 - width % 4)) : width;
        height = (height % 2 != 0) ? (height + height % 2) : height;
        return new NvsSize(width, height);
    }

    /**
     * Chooses the compile height: the target height with landscape capped at 720 and portrait
     * scaled so its width is at most 720, then the smaller of that and the first video stream's
     * height, rounded up to even.
     */
    private int getCustomCompileHeight(NvsAVFileInfo aVFileInfo,
            NvsSize dimension) {
        int customeCompileHeight = 720;

        int height = dimension.height;
        if (dimension.width > dimension.height) {
            if (height > customeCompileHeight) {
                height = customeCompileHeight;
            }
        } else {
            int width = dimension.width;
            if (width > customeCompileHeight)
                width = customeCompileHeight;
            // For 720x1280 the width stays 720 and the height stays 1280*720/720 = 1280; for
            // 1080x1920 it becomes 1920*720/1080 = 1280.
            height = dimension.height * width / dimension.width;
        }

        NvsSize videoSize = aVFileInfo.getVideoStreamDimension(0);
        int rotation = aVFileInfo.getVideoStreamRotation(0);
        // Rotation values 1 and 3 swap the stream's width and height, so the height compared below
        // is the displayed one.
        if (rotation == 1 || rotation == 3) {
            int width = videoSize.width;
            videoSize.width = videoSize.height;
            videoSize.height = width;
        }

        // (h + 1) / 2 * 2 rounds up to even: 481 becomes 482 and 480 stays 480.
        if (videoSize.height > height) {
            return (height + 1) / 2 * 2;
        } else {
            return (videoSize.height + 1) / 2 * 2;
        }
    }

    /**
     * Takes a position already in timeline units, unlike seek(), which multiplies by 1000.
     */
    private void seekTimeline(long time) {

        if (mTimeline == null) {
            return;
        }

        mStreamingContext.seekTimeline(mTimeline, time,
                1, 0);

    }

    @Override
    public void onPlaybackTimelinePosition(NvsTimeline timeline,
            long position) {
        // The position is passed on in timeline units, not divided by 1000 as getCurrentTime does.
        if (null != mListener)
            mListener.onPlaybackPosition(position);
    }

    @Override
    public void onStreamingEngineStateChanged(int state) {
    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {

    }

    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        // Reports status code 0 when playback reaches the end of the timeline.
        if (null != mListener) {
            mListener.onMovieClipperStatus(0);
        }
    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline timeline) {

    }

    @Override
    public void onCompileProgress(NvsTimeline timeline, int progress) {
        if (null != mListener) {
            mListener.onMovieClipperStatus(2);
            // Engine progress is divided by 100, so 45 becomes 0.45; status 2 is sent before each
            // progress value.
            float pro = progress / 100f;
            mListener.onMovieClipperCompileProgress(pro);
        }
    }

    @Override
    public void onCompileFinished(NvsTimeline timeline) {
        if (null != mListener) {
            mListener.onMovieClipperStatus(2);
            // Status 2 is followed by the output path saved in doMovieClipping.
            mListener.onMovieClipperfinish(mOutputPath);
        }
    }

    @Override
    public void onCompileFailed(NvsTimeline timeline) {
        if (null != mListener) {
            // Failure sends only status 3; no path or reason is passed on.
            mListener.onMovieClipperStatus(3);
        }
    }

}
