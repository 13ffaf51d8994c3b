/*
 * Implements every product getter of BaseAbstractFactory, in both the no-argument and the
 * factory-name forms, for camera, audio recorder, editor, filter engine, movie clipper and frame
 * extractor. Each of the twelve returns null whatever its arguments, so a caller gets no object
 * from this factory and must test every result for null before using it. No argument is read,
 * including factoryName.
 */
package com.zendarel.mgvideo.mix;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendarel.mgvideo.BaseAbstractFactory;
import com.zendarel.mgvideo.audio.IAudioRecorderCore;
import com.zendarel.mgvideo.camera.ICamera;
import com.zendarel.mgvideo.editor.IMovieEditor;
import com.zendarel.mgvideo.filter.IFilterEngine;
import com.zendarel.mgvideo.filter.MGFilter;
import com.zendarel.mgvideo.movie.IMovieClipper;
import com.zendarel.mgvideo.movie.IVideoImageExtractor;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;

class AudioMixerFactory extends BaseAbstractFactory {
    /**
     * Both camera getters ignore the context, the settings and the preview layout and return null,
     * so no camera is created or attached to the layout.
     */
    @Override
    public ICamera getCamera(Context context, MGVideoRecorderSetting videoRecorderSetting,
                             RelativeLayout cameraPreview) {
        return null;
    }

    @Override
    public ICamera getCamera(String factoryName, Context context, MGVideoRecorderSetting
            videoRecorderSetting, RelativeLayout cameraPreview) {
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder() {
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder(String factoryName) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(Context context, MGVideoEditorSetting videoEdSetting,
                                  RelativeLayout renderView) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(String factoryName, Context context, MGVideoEditorSetting
            videoEdSetting, RelativeLayout renderView) {
        return null;
    }

    /**
     * The filter type is not inspected, so every MGFilter value, and null as well, gives null.
     */
    @Override
    public IFilterEngine getFilterEngine(MGFilter filterType) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filterType, String factoryName) {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper() {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper(String factoryName) {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor() {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor(String factoryName) {
        return null;
    }
}
