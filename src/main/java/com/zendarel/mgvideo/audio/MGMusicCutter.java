/*
 * Previews and trims an audio file with an Android MediaPlayer. setSelectedMusic loads the file,
 * prepares it and clamps the trim range. playMusic plays inside that range and starts a 100 ms
 * Handler poll, which loops back to the start or pauses at the end and reports position and status
 * to the listener. The trim points are in milliseconds and are shared with trimingMusic, which
 * cuts the range out with CheapSoundFile into the record directory.
 */
package com.zendarel.mgvideo.audio;

import android.media.MediaPlayer;
import android.os.Handler;

import com.zendarel.mgvideo.utils.Nvs.MGMiscUtil;
import com.zendarel.mgvideo.utils.Nvs.PathUtil;

import java.io.File;
import java.io.IOException;

public class MGMusicCutter implements IMGMusicCutter,
                                      MediaPlayer.OnPreparedListener,
                                      MediaPlayer.OnCompletionListener {

    private String mSelectedMusic;

    private boolean mAutoPlay = true;
    private boolean mLoopPlay = true;

    @Override
    protected void finalize() throws Throwable {
        if (null != mMusicPlayer) {
            mMusicPlayer.release();
            mMusicPlayer = null;
        }
        super.finalize();
    }

    @Override
    public void setMusicCutterListener(OnMusicCutterListener Listener){
        mListener = Listener;
    }

    /**
     * Built with the default constructor, so the position timer runs on the looper of the thread
     * that creates this cutter.
     */
    private final Handler mHandler = new Handler();
    private Runnable mUpdatePositionTimer = new Runnable(){
        @Override
        public void run() {
            updatePlayerPosition();
        }
    };


    /**
     * 裁剪点，默认播放整个音频文件，因为不知道实际音源文件大小，所以
     * 取一个比正常更大的数（应该没有多长时间的音频文件，设置为：30分钟对应的毫秒数）
     */
    private int mTrimIn = 0;
    /**
     * The 30-minute default is 1,800,000 ms; setSelectedMusic replaces it with the file's duration
     * when the given end is negative or longer.
     */
    private int mTrimOut = 30*60*1000;
    private MediaPlayer mMusicPlayer = null;

    OnMusicCutterListener mListener = null;

    /**
     * A null or empty path releases the player and keeps the old trim points. Otherwise the start
     * is floored at 0 and the file is prepared synchronously; if that throws, mSelectedMusic stays
     * null and the cutter counts as empty. Example: trimOut -1 on a 200,000 ms file becomes
     * 200,000.
     */
    @Override
    public void setSelectedMusic(String filePath, int trimIn, int trimOut) {
        if (null == filePath || filePath.isEmpty()) {
            cleanMediaPlayer();
            return;
        }
        mTrimIn  = trimIn;
        if (mTrimIn < 0){
            mTrimIn = 0;
        }
        mTrimOut = trimOut;

        mSelectedMusic = null;

        resetMediaPlayer();
        try {
            mMusicPlayer.setDataSource(filePath);
            mMusicPlayer.prepare();

            int duration = mMusicPlayer.getDuration();
            if ((mTrimOut < 0) || (mTrimOut > duration)){
                mTrimOut = duration;
            }
            mSelectedMusic = filePath;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 until a file has loaded, so until then setTrimOut rejects every positive end.
     */
    @Override
    public int getDuration() {
        if (null != mMusicPlayer && null != mSelectedMusic && !mSelectedMusic.isEmpty()) {
            return mMusicPlayer.getDuration();
        }
        else{
            return 0;
        }
    }

    @Override
    public int getTrimIn(){
        return mTrimIn;
    }
    /**
     * Ignores a start below 0 or past the current end and keeps the old value.
     */
    @Override
    public void  setTrimIn(int trimIn){
        if ((trimIn < 0) || (trimIn > mTrimOut)){
            return;
        }
        else{
            mTrimIn = trimIn;
        }
    }

    @Override
    public int getTrimOut(){
        return mTrimOut;
    }
    /**
     * Ignores an end longer than the file duration.
     */
    @Override
    public void  setTrimOut(int trimOut){
        int duration = getDuration();

        if (trimOut > duration){
            return;
        }
        else {
            mTrimOut = trimOut;
        }
    }

    /**
     * Sets the same gain on the left and right channels, but only once a file is loaded;
     * exceptions from the player are swallowed.
     */
    @Override
    public void setVolume(float gain){
        if (mSelectedMusic != null ){
            try {
                mMusicPlayer.setVolume(gain, gain);
            }catch (Exception e){
                e.getStackTrace();
            }
        }
    }

    @Override
    public void setAutoPlay(boolean bAutoPlay){
        mAutoPlay =  bAutoPlay;
    }


    @Override
    public boolean isPlaying(){
        if (null != mMusicPlayer){
            return mMusicPlayer.isPlaying();

        }
        return  false;
    }

    /**
     * Ignores positions below 0 or at or past the duration; mMusicPlayer must already exist.
     */
    @Override
    public void seekTo(int pos){
        if ((pos >= mMusicPlayer.getDuration()) || (pos < 0)){
            return;
        }
        mMusicPlayer.seekTo(pos);
    }

    /**
     * Returns false if there is no player or no loaded file. Example: with a trim of 5,000–20,000
     * ms and the position at 0, it seeks to 5,000 before starting.
     */
    @Override
    public boolean playMusic(){

        if (null ==  mMusicPlayer){
            return false;
        }
        if (null == mSelectedMusic){
            return false;
        }
        int curPos = mMusicPlayer.getCurrentPosition();
        if ((curPos < mTrimIn) || (curPos > mTrimOut)){
            seekTo(mTrimIn);
        }
        mMusicPlayer.start();

        // Removing pending callbacks first keeps a single polling chain, even when playMusic is
        // called while already playing.
        mHandler.removeCallbacks(mUpdatePositionTimer);
        updatePlayerPosition();

        if (null != mListener){
            mListener.notifyCurrentStauts(MG_MUSIC_CUTTER_STATUS_START);
        }
        return true;

    }

    /**
     * Pauses instead of stopping, so the position is kept; the poll ends on its next tick because
     * isPlaying is then false.
     */
    @Override
    public void stopMusic() {
        if (null ==  mMusicPlayer){
            return;
        }

        mMusicPlayer.pause();

        if (null != mListener){
            mListener.notifyCurrentStauts(MG_MUSIC_CUTTER_STATUS_STOP);
        }
    }

    /**
     * Releases the player and builds a new idle one with no data source, so a file must be
     * selected again before playback.
     */
    @Override
    public void reset(){
        cleanMediaPlayer();
        mSelectedMusic = null;
        resetMediaPlayer();
        seekTo(mTrimIn);
    }

    /**
     * Creates the player lazily and registers this object for its prepared and completion
     * callbacks; reset() returns it to idle so a new data source can be set.
     */
    private void resetMediaPlayer(){
        if (null == mMusicPlayer){
            mMusicPlayer = new MediaPlayer();
            mMusicPlayer.setOnCompletionListener(this);
            mMusicPlayer.setOnPreparedListener(this);
        }
        mMusicPlayer.reset();
    }

    private void cleanMediaPlayer(){
        if (null == mMusicPlayer){
            return;
        }
        mMusicPlayer.stop();
        mMusicPlayer.release();
        mMusicPlayer = null;
    }

    /**
     * Reaching a trim end above 0 loops back to the trim start if looping is on, or else pauses.
     * When it loops, it reports the trim start instead of the overshot position, then posts the
     * next tick.
     */
    private void updatePlayerPosition(){
        if (null ==  mMusicPlayer){
            return;
        }
        if (!isPlaying()) {
            return;
        }

        int curPosition = mMusicPlayer.getCurrentPosition();

        if ((curPosition >= mTrimOut) && (mTrimOut > 0) && mLoopPlay) {
            playfromPoint(mTrimIn);
            curPosition = mTrimIn;
        } else if ((curPosition >= mTrimOut) && (mTrimOut > 0) ) {
            stopMusic();
        }
        if (null != mListener){
            mListener.notifyCurrentPosition(curPosition);
        }
        mHandler.postDelayed(mUpdatePositionTimer,100);
    }

    private void playfromPoint(int pos){
        if (null ==  mMusicPlayer){
            return;
        }
        if (null == mSelectedMusic){
            return;
        }

        mMusicPlayer.seekTo(pos);
        mMusicPlayer.start();
    }

    /**
     * With auto play on, both callbacks restart through playMusic, which seeks to the trim start
     * only if the position lies outside the range.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        if(mAutoPlay) {
            playMusic();
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if(mAutoPlay) {
            playMusic();
        }
    }

    /**
     * Converts the trim points from milliseconds to seconds (5,000 gives 5.0), then to frames
     * using the file's sample rate and samples per frame, and writes endFrame - startFrame frames
     * from startFrame. The file name gets .m4a unless the type is MP3, AMR or WAV. Returns the
     * absolute path, or null if parsing or writing throws.
     */
    @Override
    public String trimingMusic(){
        CheapSoundFile.ProgressListener listener = new CheapSoundFile.ProgressListener() {
            @Override
            public boolean reportProgress(double fractionComplete) {
                return true;
            }
        };
        CheapSoundFile soundFile;
        try{
            soundFile = CheapSoundFile.create(mSelectedMusic,listener);

        }catch (Exception e){
            e.printStackTrace();
            return  null;
        }
        int nSelectAudioFileSampleRate = soundFile.getSampleRate();
        int nSelectAudioFileSamplesPerFrame = soundFile.getSamplesPerFrame();

        float duration;
        duration = mTrimIn/1000.0f;
        float startTime = duration;

        duration = mTrimOut/1000.0f;
        float endTime = duration;
        final int startFrame = CheapSoundFile.secondsToFrames(
                startTime, nSelectAudioFileSampleRate, nSelectAudioFileSamplesPerFrame);
        final int endFrame = CheapSoundFile.secondsToFrames(
                endTime, nSelectAudioFileSampleRate, nSelectAudioFileSamplesPerFrame);
        File outFile ;
        try {
            String fileName = MGMiscUtil.getCharacterAndNumber() + ".m4a";
            if(soundFile.getFiletype().equalsIgnoreCase("MP3")) {
                fileName = MGMiscUtil.getCharacterAndNumber() + ".mp3";
            }else if(soundFile.getFiletype().equalsIgnoreCase("AMR")) {
                fileName = MGMiscUtil.getCharacterAndNumber() + ".amr";
            } else if(soundFile.getFiletype().equalsIgnoreCase("WAV")) {
                fileName = MGMiscUtil.getCharacterAndNumber() + ".wav";
            }
            outFile = new File(PathUtil.getRecordDirectory(),
                    fileName);
            if (outFile.exists()) {
                outFile.delete();
            }
            soundFile.WriteFile(outFile.getAbsoluteFile(),
                    startFrame,
                    endFrame - startFrame);
        } catch (Exception e) {
            e.printStackTrace();
            return  null;
        }
        return outFile.getAbsoluteFile().getAbsolutePath();
    }

    @Override
    public void setLoopPlay(boolean bLoopPlay){
        mLoopPlay = bLoopPlay;
    }
}
