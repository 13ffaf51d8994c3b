/*
 * Maps a timeline of one or more trimmed, speed-adjusted clips onto source-file positions and
 * pulls thumbnails from them through the streaming SDK's frame retriever. setVideoInfoList (or
 * setVideoPath) must run first: it builds the segment list, the total length and the default
 * output size, and resets the time range, so setTimeRange, the count or interval setters and
 * setOutputImageSize come after it. Count and interval are exclusive settings, and whichever is
 * set, the other is derived from the clamped range. extractImageList samples synchronously;
 * asyncExtractImageList runs the same sampling on a worker thread and posts each frame and a
 * completion signal to the main looper; both size and crop every frame through extractVideoFrame.
 */
package com.zendarel.mgvideo.movie;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.zendarel.mgvideo.video.MGSDKSize;

import java.util.ArrayList;
import java.util.List;

class NvsSDKVideoImageExtractorCore implements IVideoImageExtractor {
    /**
     * One clip as placed on the timeline: trimIn and trimOut are source positions scaled by 1000
     * from the clip's values, SegmentDurationInSpeed is the trimmed length divided by speed on the
     * same scale, and speed turns a timeline offset back into a source offset.
     */
    public class ImageExtractorSegmentInfo {
        public String filePath;
        public long trimIn;
        public long trimOut;
        public long SegmentDurationInSpeed;
        public NvsAVFileInfo fileInfo;
        float speed;
    }
    private NvsStreamingContext mStreamingContext;
    /**
     * Requested range in timeline units (caller value times 1000); reset to the whole timeline by
     * setVideoInfoList and clamped by adjustTimeRange.
     */
    private long mTrimRangeIn;
    private long mTrimRangeOut;
    /**
     * Sum of all segment durations, the upper bound for any timeline position.
     */
    private long mTotalLength;
    /**
     * At most one of these two is non-zero, because each setter clears the other; the interval is
     * kept in timeline units.
     */
    private int  mExtractFrameCount = 0;
    private int  mExtractFrameInterval = 0;
    ArrayList<ImageExtractorSegmentInfo> mSegmentInfo;
    private MGSDKSize mResizeSize;
    /**
     * Mode 2 fills the output and then crops a centred square, while mode 1 fits the frame to the
     * output width; see extractVideoFrame.
     */
    private  int mExtractiorCropMode = 2;
    @Override
    public int getExtractFrameCount() {
        // A stored count wins; otherwise the count is derived from the interval. For example,
        // range 0..10,000,000 with interval 2,000,000 gives 5, and a range shorter than one
        // interval still yields 1.
        if (mExtractFrameCount > 0)
        {
            return mExtractFrameCount;
        } else if (mExtractFrameInterval <= 0)
        {
            return  0;
        }

        adjustTimeRange();
        if (mTrimRangeIn >= mTrimRangeOut)
        {
            // 输入时间错误
            return 0;
        }
        int framecount = (int) ((mTrimRangeOut - mTrimRangeIn) / mExtractFrameInterval);
        if (framecount < 1)
        {
            // 间隔过大
            framecount = 1;
        }
        return framecount;
    }

    @Override
    public int getExtractFrameInterval() {
        // Mirrors getExtractFrameCount: a stored interval wins, otherwise the range is divided by
        // the count with a floor of 1. For example, 10,000,000 over 4 frames gives 2,500,000.
        if (mExtractFrameInterval > 0 ) {
            return  mExtractFrameInterval;
        }else if (mExtractFrameCount <= 0) {
            return 0;
        }

        adjustTimeRange();
        if (mTrimRangeIn >= mTrimRangeOut) {
            return 0;
        }
        int interval = (int)((mTrimRangeOut - mTrimRangeIn) / mExtractFrameCount);
        if (interval < 1)
        {
            interval = 1;
        }
        return interval;
    }

    @Override
    public void setTimeRange(long trimIn, long trimOut) {
        // Scaled by 1000 to the internal unit so the range compares with segment durations;
        // setVideoInfoList resets the range, so this call must come after it.
        mTrimRangeIn = trimIn * 1000;
        mTrimRangeOut = trimOut * 1000;
    }

    @Override
    public void setExtractFrameCount(int extractCount) {
        mExtractFrameCount = extractCount;
        mExtractFrameInterval = 0;
    }

    @Override
    public void setExtractFrameInterval(int extractInterval) {
        mExtractFrameInterval = extractInterval * 1000;
        mExtractFrameCount = 0;
    }

    @Override
    public void setOutputImageSize(MGSDKSize destSize,int cropmode) {
        mResizeSize = destSize;
        mExtractiorCropMode = cropmode;
    }

    @Override
    public MGSDKSize getOutputImageSize() {
        return mResizeSize;
    }

    @Override
    public Bitmap getFrameAtTime(long time,int cropmode) {
        // Raised to at least 10 before any ratio is taken; this changes the same object that
        // getOutputImageSize returns.
        if (mResizeSize.height < 10)
        {
            mResizeSize.height = 10;
        }
        time *= 1000;
        if (time >= mTotalLength) {
            return null;
        }

        long totaltime = 0;
        // Walks the segments in order, adding each length to totaltime until one contains the
        // time. Example: segments of 4,000,000 (speed 1) and 3,000,000 (speed 2, trimIn 1,000,000)
        // with time 5000: the first is passed at 4,000,000, and the position is 1,000,000 +
        // (5,000,000 - 4,000,000) * 2 = 3,000,000.
        for (ImageExtractorSegmentInfo info : mSegmentInfo)
        {
            if (totaltime + info.SegmentDurationInSpeed <= time) {
               totaltime += info.SegmentDurationInSpeed;
               continue;
            }
            // A retriever is opened for this single frame and released before returning.
            NvsVideoFrameRetriever videoFrameRetriever =  mStreamingContext.createVideoFrameRetriever(info.filePath);
            long pos = info.trimIn + (long)((time - totaltime) * info.speed);
            // Cropping follows the mode stored by setOutputImageSize.
            Bitmap frame = extractVideoFrame(pos, mExtractiorCropMode, info.fileInfo, videoFrameRetriever);
            if (videoFrameRetriever != null) {
                videoFrameRetriever.release();
            }
            return frame;
        }
        return null;
    }

    @Override
    public List<Bitmap> extractImageList() {
        // The result is discarded. Each getter returns early when its own value is stored, so
        // calling both makes sure adjustTimeRange runs whether count or interval was set.
        getExtractFrameCount();
        int interval = getExtractFrameInterval();
        if (interval < 1 || mSegmentInfo == null) {
            return  null;
        }

        // begine extact
       long totaltime = 0;
       long StartTime = mTrimRangeIn;;
        long trimrangTime = mTrimRangeIn;;
       ArrayList<Bitmap> images = new ArrayList<>();
       // trimrangTime is one sampling cursor shared by all segments, so samples stay evenly spaced
       // across clip boundaries and each segment starts at the first sample after the last one
       // taken. Example: two 4,000,000 segments with interval 2,000,000 give timeline samples 0
       // and 2,000,000 in the first and 4,000,000 and 6,000,000 in the second, the latter at
       // source offsets 0 and 2,000,000 times speed past its trimIn.
       for (ImageExtractorSegmentInfo info : mSegmentInfo)
       {
           long EndPostion = totaltime + info.SegmentDurationInSpeed;
           // 在区间之前
           if ( EndPostion <= StartTime) {
               totaltime = EndPostion;
               continue;
           }

           long SegmentStart = totaltime;
           if (totaltime < StartTime) {
               totaltime = StartTime;
           }
           // Clamping to the range end stops sampling at mTrimRangeOut, even in the middle of a
           // segment.
           if (EndPostion > mTrimRangeOut) {
               EndPostion = mTrimRangeOut;
           }

           NvsVideoFrameRetriever videoFrameRetriever =  mStreamingContext.createVideoFrameRetriever(info.filePath);
           for (long cur = trimrangTime; cur < EndPostion; cur += interval) {
               // 抽取图片
               long startPos = info.trimIn + (long)((cur - SegmentStart) * info.speed);
               Bitmap img =  extractVideoFrame(startPos,mExtractiorCropMode,info.fileInfo, videoFrameRetriever);
               trimrangTime += interval;

               // A frame the retriever cannot produce comes back null and is dropped, so the list
               // can be shorter than the frame count.
               if (img != null) {
                   images.add(img);
               }
           }
           if (videoFrameRetriever != null) {
               videoFrameRetriever.release();
           }
           totaltime = EndPostion;
       }
       return images;
    }

    /**
     * Non-null while an asynchronous run is in progress; asyncExtractImageList refuses to start
     * another until the completion message clears it.
     */
    private MGVideoImageExtractorDelegate mExtratorDelegate;
    private HandlerThread mProcessFrameThread;
    private Handler mProcessFrameHandler;
    private static final int MESSAGE_EXTRACTOR_FRAME = 1;
    private static final int MESSAGE_EXTRACTOR_FRAME_POST = 2;
    private static final int MESSAGE_EXTRACTOR_FRAME_COMPLETE = 3;
    @Override
    public boolean asyncExtractImageList(MGVideoImageExtractorDelegate delegate) {
        // Returns false when there is nothing to extract, no delegate is given, or a run is
        // already active; it returns true once the work message is queued.
        int frames = getExtractFrameCount();
        if (frames < 1 || mSegmentInfo == null) {
           return false;
        }
        if (delegate == null) {
            return  false;
        }

        if (mExtratorDelegate != null) {
            return false;
        }

        mExtratorDelegate = delegate;

        // The worker thread and its handler are created for a run and quit when it completes.
        if (mProcessFrameThread == null)
        {
            mProcessFrameThread = new HandlerThread("ProcessImageThread");
            mProcessFrameThread.start();
        }

        if (mProcessFrameHandler == null)
        {
            mProcessFrameHandler = new Handler(mProcessFrameThread.getLooper()){
               @Override
               public void handleMessage(Message msg) {
                    if (msg.what == MESSAGE_EXTRACTOR_FRAME)
                    {
                        // Results go back through a main-looper handler, so the delegate is called
                        // on the main thread. Every frame and the completion message are sent from
                        // this one thread to this one handler, so completion arrives after all
                        // frames.
                        Handler delegateHandler = new Handler(Looper.getMainLooper()){
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == MESSAGE_EXTRACTOR_FRAME_POST)
                                {
                                    if (mExtratorDelegate != null)
                                    {
                                        mExtratorDelegate.reciveExtractorImage((Bitmap)msg.obj, msg.arg1);
                                    }
                                } else if (msg.what == MESSAGE_EXTRACTOR_FRAME_COMPLETE)
                                {
                                    if (mExtratorDelegate != null)
                                    {
                                        mExtratorDelegate.extractorImageComplete();
                                    }

                                    // Teardown happens on the main thread after the delegate is
                                    // told, so the next asyncExtractImageList call creates a fresh
                                    // thread and handler.
                                    if (mProcessFrameThread != null) {
                                        mProcessFrameThread.quitSafely();
                                        mProcessFrameThread = null;
                                    }
                                    mProcessFrameHandler = null;
                                    mExtratorDelegate = null;
                                }
                            }
                        };
                        // This is the same sampling walk as extractImageList, but each frame is
                        // posted as soon as it is taken.
                        getExtractFrameCount();
                        int interval = getExtractFrameInterval();

                        // begine extact
                        long totaltime = 0;
                        long StartTime = mTrimRangeIn;;
                        long trimrangTime = mTrimRangeIn;;
                        for (ImageExtractorSegmentInfo info : mSegmentInfo)
                        {
                            long EndPostion = totaltime + info.SegmentDurationInSpeed;
                            // 在区间之前
                            if ( EndPostion <= StartTime) {
                                totaltime = EndPostion;
                                continue;
                            }

                            long SegmentStart = totaltime;
                            if (totaltime < StartTime) {
                                totaltime = StartTime;
                            }
                            if (EndPostion > mTrimRangeOut) {
                                EndPostion = mTrimRangeOut;
                            }

                            NvsVideoFrameRetriever videoFrameRetriever =  mStreamingContext.createVideoFrameRetriever(info.filePath);
                            for (long cur = trimrangTime; cur < EndPostion; cur += interval) {
                                // 抽取图片
                                long startPos = info.trimIn + (long)((cur - SegmentStart) * info.speed);
                                Bitmap img =  extractVideoFrame(startPos,mExtractiorCropMode,info.fileInfo, videoFrameRetriever);
                                trimrangTime += interval;

                                // 分发事件
                                Message pickMsg = new Message();
                                pickMsg.what = MESSAGE_EXTRACTOR_FRAME_POST;
                                pickMsg.obj = img;
                                pickMsg.arg1 = (int)cur;
                                delegateHandler.sendMessage(pickMsg);

                            }
                            if (videoFrameRetriever != null) {
                                videoFrameRetriever.release();
                            }
                            totaltime = EndPostion;
                        }

                        delegateHandler.sendEmptyMessage(MESSAGE_EXTRACTOR_FRAME_COMPLETE);
                    }
               }
           };
        }

        mProcessFrameHandler.sendEmptyMessage(MESSAGE_EXTRACTOR_FRAME);

        return  true;
    }

    @Override
    public void setVideoPath(String videopath) {
        // A single path becomes a one-clip list at speed 1, and the trim clamps in
        // setVideoInfoList then apply; a null path leaves the current state untouched.
        if (videopath == null) return;
        ArrayList<ClipInfo> infos = new ArrayList<>();
        ClipInfo info = new ClipInfo();
        info.setFilePath(videopath);
        info.setSpeed(1);
        infos.add(info);

        setVideoInfoList(infos);
    }

    @Override
    public boolean setVideoInfoList(ArrayList<ClipInfo> videoPathList) {
        // get Vidoe Input File
        if (mStreamingContext == null){
            // The SDK context comes from its shared instance; without it, nothing is rebuilt and
            // the method returns false.
            mStreamingContext = NvsStreamingContext.getInstance();
        }
        if (mStreamingContext == null)
        {
            // error no init ndk context
            return  false;
        }

        // Each call replaces all segments and the output size, which is taken from the first clip
        // that is kept.
        mSegmentInfo = new ArrayList<>();
        mResizeSize = null;
        long totalduration = 0;
        NvsAVFileInfo fileinfo;
        for (ClipInfo clip : videoPathList)
        {
            fileinfo = mStreamingContext.getAVFileInfo(clip.getFilePath());
            if (fileinfo == null) {
                // An unreadable file ends the scan but keeps the clips before it, whereas a file
                // with no video stream is skipped.
                break;
            }
            if (fileinfo.getVideoStreamCount() < 1) {
                continue;
            }

            long trimin = clip.getTrimIn();
            long trimout = clip.getTrimOut();
            // Trims are clamped to the stream, whose duration is divided by 1000 to match clip
            // units; clips of 100 units or less after clamping are dropped.
            if (trimin < 0)
            {
                trimin = 0;
            }
            if (trimout <0 || trimout > fileinfo.getVideoStreamDuration(0)/1000)
            {
                trimout = fileinfo.getVideoStreamDuration(0)/1000;
            }
            if (trimout <= trimin + 100)
            {
                continue;
            }

            // Timeline length shrinks with speed. For example, trim 1000..5000 at speed 2 gives
            // 2000, stored as 2,000,000 with trimIn 1,000,000.
            int duration = (int)((trimout - trimin) / clip.getSpeed()) ;
            totalduration += duration;
            if (mResizeSize == null) {
                NvsSize NvsDesSize = fileinfo.getVideoStreamDimension(0);
                mResizeSize = new MGSDKSize(NvsDesSize.width, NvsDesSize.height);
            }

            ImageExtractorSegmentInfo SegmentInfo = new ImageExtractorSegmentInfo();
            SegmentInfo.filePath = clip.getFilePath();
            SegmentInfo.trimIn = 1000 * trimin  ;
            SegmentInfo.trimOut = 1000 * trimout ;
            SegmentInfo.SegmentDurationInSpeed = duration * 1000;
            SegmentInfo.fileInfo = fileinfo;
            SegmentInfo.speed = clip.getSpeed();

            mSegmentInfo.add(SegmentInfo);
        }

        // The range resets to the whole timeline, overwriting any earlier setTimeRange.
        mTrimRangeIn = 0;
        mTrimRangeOut = 1000 * totalduration ;
        mTotalLength = mTrimRangeOut;
        return  true;
    }

    /**
     * Clamps the range into 0..mTotalLength, and an end before the start falls back to the full
     * end. A start at or past the end is left as it is; callers then report no frames.
     */
    private void adjustTimeRange() {
        if (mTrimRangeIn < 0)
        {
            mTrimRangeIn = 0;
        }

        if (mTrimRangeOut < 0 || mTrimRangeOut >mTotalLength)
        {
            mTrimRangeOut = mTotalLength;
        }
        if (mTrimRangeOut < mTrimRangeIn) {
            mTrimRangeOut = mTotalLength;
        }
    }

    /**
     * 获取指定时间的帧,默认居中显示
     * @param time 时间
     * @param cropmode 裁剪模式
     * @param fileInfo 视频文件信息
     * @param videoFrameRetriever 取帧对象
     * @return 取出的帧，失败时为 null
     */
    private Bitmap extractVideoFrame(long time, int cropmode, NvsAVFileInfo fileInfo,NvsVideoFrameRetriever videoFrameRetriever) {
        if (fileInfo == null || videoFrameRetriever == null) {
            return null;
        }

        try {
            NvsSize streamDesSize = fileInfo.getVideoStreamDimension(0);
            // 对于不同旋转系数的视频源，尺寸需要重新调 (1: 90度, 3: 270度)
            if (fileInfo.getVideoStreamRotation(0) == 1 ||
                    fileInfo.getVideoStreamRotation(0) == 3) {
                int w = streamDesSize.width;
                streamDesSize.width = streamDesSize.height;
                streamDesSize.height = w;
            }

            // Compares the output aspect with the source aspect after rotation. In mode 1, a
            // source wider than the output is fetched at width divided by the source ratio so it
            // fits the output width. In mode 2, an output wider than the source is fetched taller
            // so the width fills. Otherwise the output height is used.
            float owRatio = (float)mResizeSize.width / (float)mResizeSize.height;
            float ofRatio = (float)streamDesSize.width / (float)streamDesSize.height;
            // 根据比例补充取值范围
            int retriveHeight = mResizeSize.height;
            if (cropmode  == 1) {
                if (owRatio - ofRatio < 0.0001) {
                    retriveHeight = (int) (mResizeSize.width/ofRatio + 0.5);
                }
            }
            else if (cropmode  == 2) {
                if (owRatio - ofRatio > 0.0001) {
                    retriveHeight = (int) (mResizeSize.width/ofRatio + 0.5);
                }
            }

            // The height is rounded down to even. Example: output 200x100 and portrait source
            // 1080x1920 in mode 2 give 200 / 0.5625 + 0.5 = 356.
            Bitmap extractedFrame = videoFrameRetriever.getFrameAtTimeWithCustomVideoFrameHeight(time, retriveHeight/2 * 2);
            // 比例刚好，不需要裁剪
            if (Math.abs(owRatio - ofRatio) < 0.0001){
                return extractedFrame;
            }
            // 取出帧裁剪
            if ( extractedFrame != null) {
                int srcWidth = extractedFrame.getWidth();
                int srcHeight = extractedFrame.getHeight();

                if (cropmode == 2)
                {
                    // Mode 2 keeps the centred square whose side is min(width, height); a 200x356
                    // frame gives a 200x200 square starting 78 rows down.
                    Bitmap rsBitmap = Bitmap.createBitmap(extractedFrame, srcWidth > srcHeight ? (srcWidth - srcHeight)/2 : 0,
                            srcWidth > srcHeight ? 0: (srcHeight - srcWidth)/2, srcWidth > srcHeight ? srcHeight:srcWidth,
                            srcWidth > srcHeight ? srcHeight:srcWidth, null, false);
                    // createBitmap can hand back the source itself, so the original is recycled
                    // only when a separate bitmap was made.
                    if (extractedFrame != null && !extractedFrame.equals(rsBitmap)) {
                        if (!extractedFrame.isRecycled()) {
                            extractedFrame.recycle();
                        }
                    }
                    return rsBitmap;
                }
                // Modes other than 2 return the fetched frame uncropped.
                return extractedFrame;
            }
        }catch (Exception ex) {
            // Any SDK or bitmap error is logged and results in null.
            ex.printStackTrace();
        }

        return null;
    }
}
