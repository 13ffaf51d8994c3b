/*
 * Satisfies BaseAbstractFactory with overrides that each return null, so every editor, clipper,
 * audio recorder, camera, filter engine and video image extractor requested from this factory
 * comes back as null and callers must check for it.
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

/**
 * Package-private, so only code in the movie package can create it.
 */
class MovieSplicerFactory extends BaseAbstractFactory {

    /**
     * 获取一个编辑器控制器
     * @param engine 类型
     * @return 错误时返回null
     */
    @Override
    public IMovieEditor getEditor(String engine, Context context,
            MGVideoEditorSetting setting, RelativeLayout preview) {
        return null;
    }

    /**
     * Overload without an engine name; like the engine-specific variant, it yields null.
     */
    @Override
    public IMovieEditor getEditor(Context context,
            MGVideoEditorSetting setting, RelativeLayout preview) {
        return null;
    }

    /**
     * Both clipper overloads return null, whatever the engine string.
     */
    @Override
    public IMovieClipper getMovieClipper(String engine) {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper() {
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder(String engine) {
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder() {
        return null;
    }

    /**
     * Camera creation ignores the context, settings and preview layout and returns null.
     */
    @Override
    public ICamera getCamera(String engine, Context context,
            MGVideoRecorderSetting setting, RelativeLayout preview) {
        return null;
    }

    @Override
    public ICamera getCamera(Context context,
            MGVideoRecorderSetting setting, RelativeLayout preview) {
        return null;
    }

    /**
     * Filter engine lookups return null for any MGFilter type, with or without an engine name.
     */
    @Override
    public IFilterEngine getFilterEngine(MGFilter filterType) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filterType, String engine) {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor(String engine) {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor() {
        return null;
    }
}
