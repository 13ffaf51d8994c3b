/*
 * Supplies the media components of the shared abstract factory, of which only the frame extractor
 * is produced here. Asking by name returns a new NvsSDKVideoImageExtractorCore for "NvsSDK" in any
 * letter case and null for every other name; the no-argument form fixes the name to "NvsSDK", so
 * it always returns a new extractor. Editor, clipper, camera, filter and audio requests all return
 * null. Each extractor call creates a fresh instance, so segment lists and time ranges set on one
 * are never seen by another.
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

public class VideoImageExtractorFactory extends BaseAbstractFactory {

    @Override
    public IVideoImageExtractor getVideoImageExtractor(String sdkName) {
        // A null sdkName throws NullPointerException here because the method is called on it; the
        // TuSDK and MIGU branches return null just as unknown names do.
        if (sdkName.equalsIgnoreCase("TuSDK")) {
            return null;
        }else if(sdkName.equalsIgnoreCase("MIGU")) {
            return null;
        } else if (sdkName.equalsIgnoreCase("NvsSDK")) {
            return new NvsSDKVideoImageExtractorCore();
        }
        return null;
    }

    @Override
    public IVideoImageExtractor getVideoImageExtractor()
    {
        String sdkName = "NvsSDK";
        if (sdkName.equalsIgnoreCase("TuSDK")) {
            return null;
        }else if(sdkName.equalsIgnoreCase("MIGU")) {
            return null;
        } else if (sdkName.equalsIgnoreCase("NvsSDK")) {
            return new NvsSDKVideoImageExtractorCore();
        }
        return null;
    }

    @Override
    public IMovieEditor getEditor(String sdkName, Context context,
                                  MGVideoEditorSetting imgSetting, RelativeLayout imgLayout) {
        return null;
    }

    @Override
    public IMovieEditor getEditor(Context context, MGVideoEditorSetting imgSetting,
                                  RelativeLayout imgLayout) {
        return null;
    }

    @Override
    public IMovieClipper getMovieClipper(String sdkName) {
        return null;
    }
    @Override
    public IMovieClipper getMovieClipper() {
        return null;
    }

    @Override
    public ICamera getCamera(String sdkName, Context context,
                             MGVideoRecorderSetting imgSetting, RelativeLayout imgLayout) {
        return null;
    }
    @Override
    public ICamera getCamera(Context context, MGVideoRecorderSetting imgSetting,
                             RelativeLayout imgLayout) {
        return null;
    }

    @Override
    public IFilterEngine getFilterEngine(MGFilter filter) {
        return null;
    }
    @Override
    public IFilterEngine getFilterEngine(MGFilter filter, String sdkName){
        return null;
    }

    @Override
    public IAudioRecorderCore getAudioRecorder() {
        return null;
    }
    @Override
    public IAudioRecorderCore getAudioRecorder(String sdkName) {
        return null;
    }
}
