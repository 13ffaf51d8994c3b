/*
 * Supplies movie clippers by name. getMovieClipper compares the name, ignoring case, against three
 * names and builds a new NvsMovieClipperCore for only one of them, and the no-argument form passes
 * that name. All ten other product getters return null.
 */
package com.zendarel.mgvideo.movie;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendarel.mgvideo.BaseAbstractFactory;
import com.zendarel.mgvideo.audio.IAudioRecorderCore;
import com.zendarel.mgvideo.camera.ICamera;
import com.zendarel.mgvideo.editor.IMovieEditor;
import com.zendarel.mgvideo.filter.IFilterEngine;
import com.zendarel.mgvideo.filter.MGFilter;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;

public class MovieClipperFactory extends BaseAbstractFactory {
    @Override
    public IMovieClipper getMovieClipper(String factoryName) {
        // Each branch calls equalsIgnoreCase on factoryName, so a null name throws
        // NullPointerException here. Two of the recognised names return null, and so does any
        // unrecognised name. Only the third branch builds an object, and it builds a fresh one on
        // every call.
        if (factoryName.equalsIgnoreCase("TuSDK")){
            return null;
        } else if(factoryName.equalsIgnoreCase("MIGU")){
            return null;
        } else if(factoryName.equalsIgnoreCase("NvsSDK")){
            return new NvsMovieClipperCore();
        }

        return null;
    }

    @Override
    public IMovieClipper getMovieClipper() {
        // Fixes the name that selects NvsMovieClipperCore, so a caller that passes no name always
        // gets a new instance of that class.
        return getMovieClipper("NvsSDK");
    }

    /**
     * Audio recorder, camera, editor, filter engine and frame extractor getters ignore their
     * arguments here.
     */
    @Override
    public IAudioRecorderCore getAudioRecorder() {
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder(String factoryName) {
        return null;
    }

    @Override
    public ICamera getCamera(Context context, MGVideoRecorderSetting videoRecorderSetting,
                             RelativeLayout cameraPreview) {
        return null;
    }

    @Override
    public ICamera getCamera(String factoryName, Context context, MGVideoRecorderSetting videoRecorderSetting,
                             RelativeLayout cameraPreview) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(Context context, MGVideoEditorSetting videoEdSetting, RelativeLayout renderView) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(String factoryName, Context context, MGVideoEditorSetting videoEdSetting, RelativeLayout renderView) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filterType) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filterType, String factoryName) {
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
