/*
 * Persists the shared TimelineData editing state as a JSON draft file and later restores it into a
 * new NvsTimeline. saveDraft reads clips, time filters, the timeline effect, captions, stickers,
 * theme, filter, pitch, gains, background music and timeline size from the TimelineData singleton,
 * writes them with org.json and overwrites the draft file. rebuildFromDraft reads that file back,
 * maps it with Gson onto the nested draftInfo classes, whose field names must equal the JSON keys,
 * refills TimelineData and builds a timeline with one video track and two audio tracks. Every
 * method finds the file through PathUtil.getDraftFilePath with the caller's inMenu flag, so save,
 * check, rebuild and delete must pass the same flag to reach the same file.
 */
package com.zendarel.mgvideo.utils.Nvs;

import android.app.Activity;
import android.graphics.PointF;
import android.util.Log;

import com.google.gson.Gson;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsSize;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.filter.CaptionInfo;
import com.zendarel.mgvideo.filter.MGStickerInfo;
import com.zendarel.mgvideo.filter.MGTimeFilterInfo;
import com.zendarel.mgvideo.filter.MGTimeLineFilterInfo;
import com.zendarel.mgvideo.filter.TimelineData;
import com.zendarel.mgvideo.movie.ClipInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods; all state lives in the TimelineData singleton and in the draft file
 * on disk.
 */
class Draft
{
    /**
     * Returns true only when the JSON was written to the file; it returns false for a null
     * activity, no clips, an unresolved path or a write error. JSONException escapes to the
     * caller, for example when a float field is NaN or infinite, which org.json rejects in put.
     */
    public static boolean saveDraft(Activity activity, boolean inMenu) throws JSONException {
        if (activity == null)
        {
            Log.d("meishe", "activity is null!(draft)");
            return false;
        }

        TimelineData timelineData = TimelineData.instance();
        JSONObject jsonObject = new JSONObject();
        ArrayList<ClipInfo> clipInfoArray = timelineData.getClipInfoData();
        // With no clips there is nothing to resume, so it returns before the path is resolved and
        // any existing draft file is left untouched.
        if (clipInfoArray == null || clipInfoArray.isEmpty())
            return false;

        JSONArray clipInfoJSONArray = new JSONArray();
        for (int i = 0; i < clipInfoArray.size(); i++)
        {
            ClipInfo clipInfo = clipInfoArray.get(i);
            JSONObject timelineJSON = new JSONObject();
            // Each key here must match a field name in draftInfo.clipInfo, because Gson binds by
            // field name when the draft is read back.
            timelineJSON.put("rotation", clipInfo.getRotation());
            timelineJSON.put("filePath", clipInfo.getFilePath());
            timelineJSON.put("speed", clipInfo.getSpeed());
            timelineJSON.put("mute", clipInfo.getMute());
            timelineJSON.put("trimIn", clipInfo.getTrimIn());
            timelineJSON.put("trimOut", clipInfo.getTrimOut());
            clipInfoJSONArray.put(timelineJSON);
        }
        jsonObject.put("clipInfoArray", clipInfoJSONArray);

        ArrayList<MGTimeFilterInfo> arrayTimeline = timelineData.getTimeFilterInfos();
        JSONArray timelineFilterJSONArray = new JSONArray();
        // Each time filter becomes an object of name, in point, out point and reverse flag, read
        // back through draftInfo.tlFilter; this key is always written, even as an empty array.
        for (int i = 0; i < arrayTimeline.size(); i++)
        {
            MGTimeFilterInfo timeFilterInfo = arrayTimeline.get(i);
            JSONObject timelineJSON = new JSONObject();
            timelineJSON.put("name", timeFilterInfo.getName());
            timelineJSON.put("fxInPoint", timeFilterInfo.getInPoint());
            timelineJSON.put("fxOutPoint", timeFilterInfo.getOutPoint());
            timelineJSON.put("addInReverseMode", timeFilterInfo.addInReverseMode());
            timelineFilterJSONArray.put(timelineJSON);
        }
        jsonObject.put("timelineFilterArray", timelineFilterJSONArray);

        MGTimeLineFilterInfo timelineFx = timelineData.getTimeFxInfo();
        // The time effect is stored as two flat top-level values, mode as an int and position as a
        // float, and rebuildFromDraft rebuilds one MGTimeLineFilterInfo from them.
        jsonObject.put("timelineFxMode", timelineFx.getTimeFilterMode());
        jsonObject.put("timelineFxPosition", timelineFx.getTimelineFilterPosition());

        ArrayList<CaptionInfo> captionArray = timelineData.getCaptionArray();
        // The captionArray key is written only when the list exists; if it is absent, Gson leaves
        // the field null and rebuildFromDraft skips setCaptionArray.
        if (captionArray != null)
        {
            JSONArray capInfoJSONArray = new JSONArray();
            for (int i = 0; i < captionArray.size(); i++)
            {
                CaptionInfo captionData = captionArray.get(i);
                JSONObject timelineJSON = new JSONObject();
                timelineJSON.put("text", captionData.getText());
                // The color is split into four separate components because draftInfo.caption holds
                // them as four floats; rebuildFromDraft joins them into a new MGColor.
                timelineJSON.put("colorR", captionData.getColor().r);
                timelineJSON.put("colorG", captionData.getColor().g);
                timelineJSON.put("colorB", captionData.getColor().b);
                timelineJSON.put("colorA", captionData.getColor().a);
                timelineJSON.put("scale", captionData.getScaleFactor());
                // Anchor and translation points are flattened to x and y keys, and are turned back
                // into PointF objects on rebuild.
                timelineJSON.put("anchorX", captionData.getAnchor().x);
                timelineJSON.put("anchorY", captionData.getAnchor().y);
                timelineJSON.put("translationX", captionData.getTranslation().x);
                timelineJSON.put("translationY", captionData.getTranslation().y);
                timelineJSON.put("rotation", captionData.getRotation());
                timelineJSON.put("style", captionData.getStyle());
                capInfoJSONArray.put(timelineJSON);
            }
            jsonObject.put("captionArray", capInfoJSONArray);
        }

        ArrayList<MGStickerInfo> stickerArray = timelineData.getStickerArray();
        if (stickerArray != null)
        {
            // Stickers keep only id, translation, scale and rotation; no anchor is stored for
            // them.
            JSONArray stickerJSONArray = new JSONArray();
            for (int i = 0; i < stickerArray.size(); i++)
            {
                MGStickerInfo stickerInfo = stickerArray.get(i);
                JSONObject timelineJSON = new JSONObject();
                timelineJSON.put("id", stickerInfo.getId());
                timelineJSON.put("translationX", stickerInfo.getTranslation().x);
                timelineJSON.put("translationY", stickerInfo.getTranslation().y);
                timelineJSON.put("scale", stickerInfo.getScaleFactor());
                timelineJSON.put("rotation", stickerInfo.getRotation());
                stickerJSONArray.put(timelineJSON);
            }
            jsonObject.put("stickerArray", stickerJSONArray);
        }

        // A null theme, filter or pitch produces no key, so on rebuild Gson leaves that field null
        // and the setter receives null.
        if (timelineData.getTheme() != null)
            jsonObject.put("theme", timelineData.getTheme());
        if (timelineData.getFilter() != null)
            jsonObject.put("filter", timelineData.getFilter());
        if (timelineData.getPitchFx() != null)
            jsonObject.put("pitch", timelineData.getPitchFx());

        // The two gains are always written; musicGain is the background music level and soundGain
        // the original clip audio level, matching setMusicSoundGain and setOriginAudioGain on
        // rebuild.
        jsonObject.put("musicGain", timelineData.getMusicSoundGain());
        jsonObject.put("soundGain", timelineData.getOriginAudioGain());

        MGMusicInfo musicInfo = timelineData.getMusicInfo();
        JSONObject musicJSON = new JSONObject();
       // The musicInfo object is attached only when music is set, so rebuildFromDraft can test
       // getMusicInfo for null to decide whether to restore it.
       if (musicInfo != null) {
            musicJSON.put("filePath", musicInfo.getFilePath());
            musicJSON.put("trimIn", musicInfo.getTrimIn());
            musicJSON.put("trimOut", musicInfo.getTrimOut());
            jsonObject.put("musicInfo", musicJSON);
        }
        // The stored width and height become the video resolution of the timeline that
        // rebuildFromDraft creates.
        NvsSize size = timelineData.getTimelineSize();
        jsonObject.put("timelineWidth", size.width);
        jsonObject.put("timelineHeight", size.height);

        String draftFilePath = PathUtil.getDraftFilePath(activity, inMenu);
        if (draftFilePath == null) {
            Log.d("meishe", "draft path is null!");
            return false;
        }
        File file = new File(draftFilePath);
        // An existing draft is removed first so the new file holds only this save.
        if (file.exists())
            file.delete();
        // A failed createNewFile is only printed; FileOutputStream below creates or truncates the
        // file itself, and if that fails the outer catch returns false.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            String textStr =jsonObject.toString();
            // On Android the default charset is UTF-8, so this decode and the getBytes call below
            // write UTF-8 bytes, matching the UTF-8 decode in rebuildFromDraft.
            String content = new String(textStr.getBytes(), "UTF-8");
            FileOutputStream outStream = new FileOutputStream(file);
            // The finally block closes the stream even when write throws, after which the outer
            // catch reports false.
            try {
                outStream.write(content.getBytes());
            } finally {
                outStream.close();
            }
            Log.i("meishe", "草稿保存成功！！！");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only when the file was parsed, TimelineData was refilled, the timeline and its
     * three tracks were created and the clips and music were placed. Failures before
     * TimelineData.init leave the current state untouched; an empty clip list clears it.
     */
    public static boolean rebuildFromDraft(Activity activity, boolean inMenu) {
        if (activity == null)
        {
            Log.d("meishe", "activity is null!(draft)");
            return false;
        }

        String draftFilePath = PathUtil.getDraftFilePath(activity, inMenu );
        if (draftFilePath == null)
        {
            Log.d("meishe", "draft path is null!");
            return false;
        }

        // A missing file is the normal no-draft case and returns false without touching
        // TimelineData.
        File file = new File(draftFilePath);
        if (!file.exists())
        {
            Log.i("meishe", "草稿文件不存在！！！");
            return false;
        }

        String json = null;
        try {
            // The buffer is sized from available(), which for a local file is its remaining
            // length, and the bytes are decoded as UTF-8 as written by saveDraft.
            FileInputStream inStream = new FileInputStream(file);
            byte[] bytes = new byte[inStream.available()];
            inStream.read(bytes);
            inStream.close();
            json = new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        Gson gson = new Gson();
        draftInfo draftData = null;
        try {
            // Gson fills draftInfo by field name; keys with no matching field are ignored and
            // fields with no key keep their defaults of null, 0 or false. Malformed JSON throws
            // and yields false.
            draftData = gson.fromJson(json, draftInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Gson returns null for empty input, such as a zero-length file.
        if (draftData == null)
            return false;

        // The streaming context is checked before TimelineData is reset, so a missing SDK context
        // keeps the current edit intact.
        NvsStreamingContext streamingContext = NvsStreamingContext.getInstance();
        if (streamingContext == null)
            return false;

        //重绘TimelineData
        TimelineData.init();
        TimelineData timelineData = TimelineData.instance();
        timelineData.clear();

        //TLFilter
        ArrayList<MGTimeFilterInfo> timeFilterArray = new ArrayList<MGTimeFilterInfo>();
        // saveDraft always writes timelineFilterArray, so every draft it produced has this list,
        // possibly empty.
        for (int i = 0; i < draftData.getTLFilter().size(); i++) {
            draftInfo.tlFilter tl = draftData.getTLFilter().get(i);
            timeFilterArray.add(new MGTimeFilterInfo(tl.getName(), tl.getFxInPoint(), tl.getFxOutPoint(), tl.getAddInReverseMode()));
        }
        timelineData.setTimeFilterInfos(timeFilterArray);

        //Caption
        ArrayList<CaptionInfo> captionInfoArray = new ArrayList<CaptionInfo>();
        // Captions are restored only when the key was present; otherwise TimelineData keeps
        // whatever clear left.
        if (draftData.getCaptionArray() != null) {
            for (int i = 0; i < draftData.getCaptionArray().size(); i++) {
                draftInfo.caption cap = draftData.getCaptionArray().get(i);
                CaptionInfo captionInfo = new CaptionInfo();
                captionInfo.setText(cap.getText());
                // The four float components saved separately are joined into one MGColor.
                MGColor color = new MGColor();
                color.r = cap.getColorR();
                color.g = cap.getColorG();
                color.b = cap.getColorB();
                color.a = cap.getColorA();
                captionInfo.setColor(color);
                captionInfo.setScaleFactor(cap.getScale());
                captionInfo.setAnchor(new PointF(cap.getAnchorX(), cap.getAnchorY()));
                captionInfo.setTranslation(new PointF(cap.getTranslationX(), cap.getTranslationY()));
                captionInfo.setRotation(cap.getRotation());
                captionInfo.setStyle(cap.getStyle());
                captionInfoArray.add(captionInfo);
            }
            timelineData.setCaptionArray(captionInfoArray);
        }

        ArrayList<MGStickerInfo> stickerInfoArray = new ArrayList<MGStickerInfo>();
        if (draftData.getStickerArray() != null) {
            // Each sticker gets its saved id, rotation, scale and translation; the translation is
            // rebuilt as a PointF from its two saved floats.
            for (int i = 0; i < draftData.getStickerArray().size(); i++) {
                draftInfo.sticker stickerData = draftData.getStickerArray().get(i);
                MGStickerInfo sticker = new MGStickerInfo();
                sticker.setId(stickerData.getId());
                sticker.setRotation(stickerData.getRotation());
                sticker.setScaleFactor(stickerData.getScale());
                sticker.setTranslation(new PointF(stickerData.getTranslationX(), stickerData.getTranslationY()));
                stickerInfoArray.add(sticker);
            }
            timelineData.setStickerArray(stickerInfoArray);
        }

        //sound
        timelineData.setOriginAudioGain(draftData.getSoundGain());
        timelineData.setMusicSoundGain(draftData.getMusicGain());

        //TimelineFX
        MGTimeLineFilterInfo timelineFxInfo = new MGTimeLineFilterInfo();
        timelineFxInfo.setTimelineFilterPosition(draftData.getTimelineFxPosition());
        timelineFxInfo.setTimeFilterMode(draftData.getTimelineFxMode());
        timelineData.setTimeFxInfo(timelineFxInfo);

        //ClipInfo
        ArrayList<ClipInfo> clipInfoArray = new ArrayList<ClipInfo>();
        // Clips are restored in saved order, which becomes their order on the video track.
        for (int i = 0; i < draftData.getClipInfoArray().size(); i++) {
            draftInfo.clipInfo cli = draftData.getClipInfoArray().get(i);
            ClipInfo clipInfo = new ClipInfo();
            clipInfo.setFilePath( cli.getFilePath());
            clipInfo.setMute( cli.getMute());
            // Trims go through changeTrimIn and changeTrimOut rather than plain setters, so any
            // rules those methods keep apply to the saved values too.
            clipInfo.changeTrimIn( cli.getTrimIn());
            clipInfo.changeTrimOut( cli.getTrimOut());
            clipInfo.setSpeed( cli.getSpeed());
            clipInfo.setRotation( cli.getRotation());
            clipInfoArray.add(clipInfo);
        }
        timelineData.setClipInfoData(clipInfoArray);

        // A draft without size keys gives 0 by 0 here, which becomes the video resolution below.
        timelineData.setTimelineSize(new NvsSize(draftData.getTimelineWidth(), draftData.getTimelineHeight()));
        timelineData.setTheme(draftData.getTheme());
        timelineData.setFilter(draftData.getFilter());
        timelineData.setPitchFx(draftData.getPitch());

        //music
        if (draftData.getMusicInfo() != null) {
            MGMusicInfo musicInfo = new MGMusicInfo();
            musicInfo.setFilePath(draftData.getMusicInfo().getFilePath());
            musicInfo.setTrimIn(draftData.getMusicInfo().getTrimIn());
            musicInfo.setTrimOut(draftData.getMusicInfo().getTrimOut());
            timelineData.setMusicInfo(musicInfo);
        }

        //Build timeline
        ArrayList<ClipInfo> clipInfos = timelineData.getClipInfoData();
        // A draft with no clips cannot form a timeline, so the partly filled state is cleared
        // again and false is returned.
        if (clipInfos.isEmpty())
        {
            timelineData.clear();
            return false;
        }

        // Audio is fixed at 44100 Hz stereo, regardless of the draft.
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;

        // The video resolution comes from the saved size with square pixels; for example, a 720 by
        // 1280 draft gives a 720 by 1280 timeline at 1:1 pixel aspect and the fixed 25 fps below.
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        videoEditRes.imagePAR = new NvsRational(1, 1);
        videoEditRes.imageWidth = timelineData.getTimelineSize().width;
        videoEditRes.imageHeight = timelineData.getTimelineSize().height;
        NvsRational videoFps = new NvsRational(25, 1);

        //创建timeline
        NvsTimeline timeline = streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
        if (timeline == null)
        {
            Log.e("meishe", "timeline is null(draft)!");
            return false;
        }

        //创建视频轨道
        NvsVideoTrack videoTrack = timeline.appendVideoTrack();
        if (videoTrack == null) {
            Log.e("meishe", "videoTrack is null(draft)!");
            return false;
        }

        // The first audio track carries the clips' own sound and is passed to rebuildTimeline.
        NvsAudioTrack audioTrack = timeline.appendAudioTrack();
        if (audioTrack == null) {
            Log.e("meishe", "m_originAudioTrack is null(draft)!");
            return false;
        }

        // The second audio track is reserved for background music and is passed only to
        // resetMusic.
        NvsAudioTrack musicTrack = timeline.appendAudioTrack();
        if (musicTrack == null) {
            Log.e("meishe", "m_musicTrack is null(draft)!");
            return false;
        }

        // The effect settings and filter list are read back from the singleton just refilled
        // above, so they equal the draft values.
        MGTimeLineFilterInfo timelineFxInfo1 = TimelineData.instance().getTimeFxInfo();
        ArrayList<MGTimeFilterInfo> timelineFilterInfoArray = TimelineData.instance().getTimeFilterInfos();
        // Clips, time effect and filters are placed first, then resetMusic fits the music against
        // the built video track.
        TimelineUtil.rebuildTimeline(timeline, videoTrack,audioTrack, timelineFxInfo1.getTimeFilterMode(), timelineFxInfo1.getTimelineFilterPosition(), timelineFilterInfoArray);
        TimelineUtil.resetMusic(videoTrack,musicTrack);
        return true;
    }

    /**
     * Returns true only when the activity is non-null, the path resolves and a file exists there;
     * the file's content is not checked, so rebuildFromDraft can still fail afterwards.
     */
    public static boolean needResumeFromDraft(Activity activity, boolean inMenu) {
        if (activity == null) {
            Log.d("meishe", "activity is null!(draft)");
            return false;
        }
        String draftFilePath = PathUtil.getDraftFilePath(activity ,inMenu);
        if (draftFilePath == null)
        {
            Log.d("meishe", "draft path is null!");
            return false;
        }

        File file = new File(draftFilePath);
        if (file.exists())
            return true;
        return false;
    }

    /**
     * Quietly does nothing when the activity or path is missing; removal itself is left to
     * PathUtil.deleteFile.
     */
    public static void deleteDraft(Activity activity, boolean inMenu) {
        if (activity == null)
        {
            Log.d("meishe", "activity is null!(draft)");
            return;
        }
        String draftFilePath = PathUtil.getDraftFilePath(activity, inMenu);
        if (draftFilePath == null)
        {
            Log.d("meishe", "draft path is null!");
            return;
        }

        File file = new File( draftFilePath);
        PathUtil.deleteFile(file);
    }

    /**
     * Gson target for the draft JSON; each field name equals a key written by saveDraft, and the
     * nested classes mirror the nested objects and arrays.
     */
    public static class draftInfo {
        private ArrayList<tlFilter> timelineFilterArray;
        private ArrayList<caption> captionArray;
        private ArrayList<sticker> stickerArray;
        private ArrayList<clipInfo> clipInfoArray;
        private MusicInfo musicInfo;
        /**
         * saveDraft writes no key for netMusicIds, uploadTextInfo, cover or needRotate, so for
         * drafts it produces these stay null or false.
         */
        private ArrayList<netMusicId> netMusicIds;
        private String theme;
        private String filter;
        private String pitch;
        private UploadTextInfo uploadTextInfo;
        private float   soundGain;
        private float   musicGain;
        private float   timelineFxPosition;
        private String cover;
        private int     timelineFxMode;
        private int     timelineWidth;
        private int     timelineHeight;
        private boolean needRotate;

        public ArrayList<tlFilter> getTLFilter() { return timelineFilterArray; }
        public ArrayList<caption> getCaptionArray() { return captionArray; }
        public ArrayList<sticker> getStickerArray() { return stickerArray; }
        public float getSoundGain() { return soundGain; }
        public float getTimelineFxPosition() { return timelineFxPosition; }
        public ArrayList<clipInfo> getClipInfoArray() { return clipInfoArray; }
        public float getMusicGain() { return musicGain; }
        public int getTimelineFxMode() { return timelineFxMode; }
        public int getTimelineWidth() { return timelineWidth; }
        public int getTimelineHeight() { return timelineHeight; }
        public boolean getNeedRotate() { return needRotate; }
        public String getTheme() { return theme; }
        public String getFilter() { return filter; }
        public String getPitch() { return pitch; }
        public MusicInfo getMusicInfo() { return musicInfo; }
        public ArrayList<netMusicId> getNetMusicIds() { return netMusicIds; }
        public UploadTextInfo getUploadTextInfo() { return uploadTextInfo; }
        public String getCover() { return cover; }

        /**
         * One time filter entry; in and out points are longs as saved from MGTimeFilterInfo.
         */
        public class tlFilter {
            private String name;
            private long fxInPoint;
            private long fxOutPoint;
            private boolean addInReverseMode;

            public String getName() { return name; }
            public long getFxInPoint() { return fxInPoint; }
            public long getFxOutPoint() { return fxOutPoint; }
            public boolean getAddInReverseMode() { return addInReverseMode; }
        }

        /**
         * One caption entry, with the color kept as four float components and positions as
         * separate x and y floats.
         */
        public class caption {
            private String text;
            private float colorR;
            private float colorG;
            private float colorB;
            private float colorA;
            private float scale;
            private float anchorX;
            private float anchorY;
            private float translationX;
            private float translationY;
            private float rotation;
            private String style;

            public String getText() { return text; }
            public float getColorR() { return colorR; }
            public float getColorG() { return colorG; }
            public float getColorB() { return colorB; }
            public float getColorA() { return colorA; }
            public float getScale() { return scale; }
            public float getAnchorX() { return anchorX; }
            public float getAnchorY() { return anchorY; }
            public float getTranslationX() { return translationX; }
            public float getTranslationY() { return translationY; }
            public float getRotation() { return rotation; }
            public String getStyle() { return style; }
        }

        public class sticker {
            private String id;
            private float scale;
            private float translationX;
            private float translationY;
            private float rotation;

            public String getId() { return id; }
            public float getScale() { return scale; }
            public float getTranslationX() { return translationX; }
            public float getTranslationY() { return translationY; }
            public float getRotation() { return rotation; }
        }

        /**
         * One clip entry; isRecFile has no key written by saveDraft, so it reads as false for
         * drafts it produced.
         */
        public class clipInfo {
            private int rotation;
            private String filePath;
            private float speed;
            private boolean mute;
            private boolean isRecFile;
            private long trimIn;
            private long trimOut;

            public boolean getIsRecFile() { return isRecFile; }
            public long getTrimIn() { return trimIn; }
            public float getSpeed() { return speed; }
            public long getTrimOut() { return trimOut; }
            public String getFilePath() { return filePath; }
            public int getRotation() { return rotation; }
            public boolean getMute() { return mute; }
        }

        /**
         * Background music entry; only filePath, trimIn and trimOut are written by saveDraft, so
         * isNetMusic and musicId keep their defaults.
         */
        public class MusicInfo {
            private String filePath;
            private boolean isNetMusic;
            private long trimIn;
            private long trimOut;
            private int musicId;

            public String getFilePath() { return filePath; }
            public long getTrimIn() { return trimIn; }
            public long getTrimOut() { return trimOut; }
            public int getMusicId() { return musicId; }
            public boolean getIsNetMusic() { return isNetMusic; }
        }

        public class netMusicId {
            private int id;

            public int getId() { return id; }
        }

        /**
         * Upload text with a title, description and topic id list; saveDraft writes no key for it.
         */
        public class UploadTextInfo {
            private String description;
            private String title;
            private ArrayList<topicId> topicIds;

            public String getTitle() { return title; }
            public String getDescription() { return description; }
            public ArrayList<topicId> getTopicIds() { return topicIds; }

            public class topicId {
                private Long id;

                public Long getId() { return id; }
            }
        }
    }
}
