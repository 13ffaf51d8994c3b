/*
 * Builds filter engines. Both getFilterEngine overloads can return a new NvsSDKFilterEngine
 * wrapping the given MGFilter, while the camera, editor, audio recorder, clipper and frame
 * extractor getters all return null. Each engine it builds changes the shared capture effect list
 * as soon as it is constructed, so calling a getter is not free of side effects.
 */
package com.zendarel.mgvideo.filter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendarel.mgvideo.BaseAbstractFactory;
import com.zendarel.mgvideo.audio.IAudioRecorderCore;
import com.zendarel.mgvideo.camera.ICamera;
import com.zendarel.mgvideo.editor.IMovieEditor;
import com.zendarel.mgvideo.movie.IMovieClipper;
import com.zendarel.mgvideo.movie.IVideoImageExtractor;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;

public class FilterEngineFactory extends BaseAbstractFactory {
    /**
     * Picks the engine by type name, ignoring case: only NvsSDK yields an engine, so "nvssdk" also
     * works, while TuSDK, MIGU and any other name give null. A null type throws
     * NullPointerException at the first equalsIgnoreCase.
     */
    @Override
    public IFilterEngine getFilterEngine(MGFilter filter, String type) {
        if (type.equalsIgnoreCase("TuSDK")) {
            return null;
        } else if (type.equalsIgnoreCase("MIGU")) {
            return null;
        } else if (type.equalsIgnoreCase("NvsSDK")) {
            return new NvsSDKFilterEngine(filter);
        }
        return null;
    }

    /**
     * Compares the fixed string NvsSDK against each name, so the third branch always matches and
     * every call returns a new NvsSDKFilterEngine.
     */
    @Override
    public IFilterEngine getFilterEngine(MGFilter filter) {
        if ("NvsSDK".equalsIgnoreCase("TuSDK")) {
            return null;
        } else if ("NvsSDK".equalsIgnoreCase("MIGU")) {
            return null;
        } else if ("NvsSDK".equalsIgnoreCase("NvsSDK")) {
            return new NvsSDKFilterEngine(filter);
        }
        return null;
    }

    @Override
    public ICamera getCamera(Context context, MGVideoRecorderSetting setting, RelativeLayout layout) {
        return null;
    }

    @Override
    public ICamera getCamera(String name,Context context, MGVideoRecorderSetting setting, RelativeLayout layout) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(Context context, MGVideoEditorSetting setting, RelativeLayout layout) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(String name,Context context, MGVideoEditorSetting setting, RelativeLayout layout) {
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder(String name) {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper(String name) {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor(String name) {
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder() {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper() {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor() {
        return null;
    }
}
