package com.zendarel.mgvideo.editor;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;
import com.zendarel.mgvideo.MGSDK;
import com.zendarel.mgvideo.audio.MGMusicInfo;
import com.zendarel.mgvideo.listener.MGVideoCompileListener;
import com.zendarel.mgvideo.movie.ClipInfo;
import com.zendarel.mgvideo.recorder.MGVideoRecorder;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A recorded clip edited with a filter and music, through the editing SDK's stand-in, to a finished file. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MGMovieEditorTest {

    /** Records what a compile reports. */
    private static class Compile implements MGVideoCompileListener {
        float progress;
        String finished;
        boolean failed;

        @Override
        public void onProgressChaned(float progress) {
            this.progress = progress;
        }

        @Override
        public void onCompileFailed() {
            failed = true;
        }

        @Override
        public void onCompileFinished(boolean cancelled, String outFilePath) {
            finished = cancelled ? "" : outFilePath;
        }
    }

    @Test
    public void aRecordedClipIsEditedWithAFilterAndMusicToAFinishedFile() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        MGSDK.init(app, "assets:/SDKKey.lic");
        File dir = app.getCacheDir();

        MGVideoRecorderSetting recording = new MGVideoRecorderSetting();
        recording.setRecorderFilePath(new File(dir, "take.mp4").getPath());
        MGVideoRecorder recorder = new MGVideoRecorder(app, recording, new RelativeLayout(app));
        Compile take = new Compile();
        recorder.setVideoCompileListener(take);
        recorder.startPerview();
        recorder.startRecorder();
        idleUntil(() -> false, 3500);
        recorder.stopRecording();
        assertNotNull(recorder.compileVideo());
        assertTrue(idleUntil(() -> take.finished != null, 8000));
        recorder.destroy();

        MGVideoEditorSetting editing = new MGVideoEditorSetting();
        editing.setMaxCutDuration(60 * 1000 * 1000L);
        editing.setMovieOutputFilePath(new File(dir, "edited.mp4").getPath());
        ClipInfo clip = new ClipInfo();
        clip.setFilePath(take.finished);
        ArrayList<ClipInfo> clips = new ArrayList<>();
        clips.add(clip);
        MGMovieEditor editor = new MGMovieEditor(app, new RelativeLayout(app), editing);
        editor.setClipInfoData(clips);
        editor.reloadClip();
        // Two seconds of silence as the music (16-bit mono WAV).
        File song = new File(dir, "song.wav");
        int data = 2 * 88200;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        Files.write(song.toPath(), wav.array());
        MGMusicInfo music = new MGMusicInfo();
        music.setFilePath(song.getPath());
        music.setMode(MGMusicInfo.MusicMode.REPEAT);
        editor.setMusicInfo(music);
        editor.reloadMusic();
        editor.switchFilter("Sage");
        Compile edit = new Compile();
        editor.setVideoCompileListener(edit);

        assertTrue(editor.startCompileVideo(editing));
        assertTrue("compiled", idleUntil(() -> edit.finished != null || edit.failed, 8000));
        assertEquals(editing.getMovieOutputFilePath(), edit.finished);
        assertEquals(100f, edit.progress, 0f);
        File out = new File(edit.finished);
        assertTrue(out.isFile() && out.length() > 0);
    }
}
