/*
 * Produces audio recorders only: both getAudioRecorder overloads resolve a backend name ignoring
 * case, and every other getter returns null. MIGU and NVS both give a new NvsAudioRecorder, while
 * TUTU or any other name gives null. The no-argument overload always uses DEFAULT_FACTORY, so it
 * lands in the NVS branch.
 */
package com.zendarel.mgvideo.audio;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendarel.mgvideo.BaseAbstractFactory;
import com.zendarel.mgvideo.camera.ICamera;
import com.zendarel.mgvideo.editor.IMovieEditor;
import com.zendarel.mgvideo.filter.IFilterEngine;
import com.zendarel.mgvideo.filter.MGFilter;
import com.zendarel.mgvideo.movie.IMovieClipper;
import com.zendarel.mgvideo.movie.IVideoImageExtractor;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;

public class AudioRecorderFactory extends BaseAbstractFactory {

    @Override
    public IAudioRecorderCore getAudioRecorder() {
        // DEFAULT_FACTORY is "NvsSDK", so the TUTU and MIGU tests fail and each call returns a new
        // NvsAudioRecorder.
        String factoryType=BaseAbstractFactory.DEFAULT_FACTORY;
        // A TUTU backend has no recorder here and yields null, just as an unknown name does.
        if (factoryType.equalsIgnoreCase(BaseAbstractFactory.TUTU)) {
            return null;
        } else if (factoryType.equalsIgnoreCase(BaseAbstractFactory.MIGU)) {
            return new NvsAudioRecorder();
        } else if (factoryType.equalsIgnoreCase(BaseAbstractFactory.NVS)) {
            return new NvsAudioRecorder();
        }
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder(String factoryType) {
        // A null factoryType throws NullPointerException from equalsIgnoreCase, and "nvssdk"
        // matches NVS because case is ignored.
        if (factoryType.equalsIgnoreCase(BaseAbstractFactory.TUTU)) {
            return null;
        } else if (factoryType.equalsIgnoreCase(BaseAbstractFactory.MIGU)) {
            return new NvsAudioRecorder();
        } else if (factoryType.equalsIgnoreCase(BaseAbstractFactory.NVS)) {
            return new NvsAudioRecorder();
        }
        // Reached for any name other than the three constants, for example "camera".
        return null;
    }

    /**
     * This factory builds only audio recorders, so camera, editor, clipper, filter and extractor
     * requests return null; get those through the matching FactoryProducer key.
     */
    @Override
    public ICamera getCamera(Context context, MGVideoRecorderSetting setting, RelativeLayout containerView) {
        return null;
    }

    @Override
    public ICamera getCamera(String factoryType, Context context, MGVideoRecorderSetting setting, RelativeLayout containerView) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(Context context, MGVideoEditorSetting setting, RelativeLayout containerView) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(String factoryType, Context context, MGVideoEditorSetting setting, RelativeLayout containerView) {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper() {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper(String factoryType) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filter) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filter, String factoryType) {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor() {
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor(String factoryType) {
        return null;
    }
}
