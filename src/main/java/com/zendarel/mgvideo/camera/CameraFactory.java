/*
 * Factory that supplies only cameras: every audio recorder, editor, filter engine, clipper and
 * image extractor getter returns null. Both camera getters pick by a type string compared without
 * case, and only the type NvsSDK gives an NvsSDKCamera built from the context, recorder setting
 * and layout; the two other known types and any unknown string return null.
 */
package com.zendarel.mgvideo.camera;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendarel.mgvideo.BaseAbstractFactory;
import com.zendarel.mgvideo.audio.IAudioRecorderCore;
import com.zendarel.mgvideo.editor.IMovieEditor;
import com.zendarel.mgvideo.filter.IFilterEngine;
import com.zendarel.mgvideo.filter.MGFilter;
import com.zendarel.mgvideo.movie.IMovieClipper;
import com.zendarel.mgvideo.movie.IVideoImageExtractor;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;

public class CameraFactory extends BaseAbstractFactory {
    @Override
    public ICamera getCamera(String name, Context context, MGVideoRecorderSetting setting, RelativeLayout v) {
        // name must be non-null, since equalsIgnoreCase is called on it.
        if (name.equalsIgnoreCase("TuSDK")) {
            return null;
        } else if (name.equalsIgnoreCase("MIGU")) {
            return null;
        } else if (name.equalsIgnoreCase("NvsSDK")) {
            return new NvsSDKCamera(context, setting, v);
        }
        return null;
    }

    @Override
    public ICamera getCamera(Context context, MGVideoRecorderSetting setting, RelativeLayout v) {
        String type;
        // The type is fixed here, so this overload always builds an NvsSDKCamera.
        type = "NvsSDK";
        if (type.equalsIgnoreCase("TuSDK")) {
            return null;
        } else if (type.equalsIgnoreCase("MIGU")) {
            return null;
        } else if (type.equalsIgnoreCase("NvsSDK")) {
            return new NvsSDKCamera(context, setting, v);
        }
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder() {
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder(String name) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(Context context, MGVideoEditorSetting editorSetting, RelativeLayout v) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(String name, Context context, MGVideoEditorSetting editorSetting, RelativeLayout v) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filterType) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filterType, String name) {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper() {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper(String name) {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor() {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor(String name) {
        return null;
    }
}
