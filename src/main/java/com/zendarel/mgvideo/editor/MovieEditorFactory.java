/*
 * Builds editing engines for MGMovieEditor by service name. Only "NvsSDK", matched
 * case-insensitively, yields an object, an NvsSDKMovieEditorCore. "TuSDK", "MIGU" and unknown
 * names yield null. The no-service overload fixes the name to "NvsSDK". Every other factory
 * product this class overrides returns null.
 */
package com.zendarel.mgvideo.editor;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendarel.mgvideo.BaseAbstractFactory;
import com.zendarel.mgvideo.audio.IAudioRecorderCore;
import com.zendarel.mgvideo.camera.ICamera;
import com.zendarel.mgvideo.filter.IFilterEngine;
import com.zendarel.mgvideo.filter.MGFilter;
import com.zendarel.mgvideo.movie.IMovieClipper;
import com.zendarel.mgvideo.movie.IVideoImageExtractor;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;

public class MovieEditorFactory extends BaseAbstractFactory {
    public MovieEditorFactory() {
    }

    /**
     * A null service throws NullPointerException, because equalsIgnoreCase is called on it. Note
     * that NvsSDKMovieEditorCore takes previewView before editorSettings, the reverse of this
     * method's order.
     */
    public IMovieEditor getEditor(String service, Context context, MGVideoEditorSetting editorSettings, RelativeLayout previewView) {
        if(service.equalsIgnoreCase("TuSDK")) {
            return null;
        } else if(service.equalsIgnoreCase("MIGU")) {
            return null;
        } else {
            return (IMovieEditor)(service.equalsIgnoreCase("NvsSDK")?new NvsSDKMovieEditorCore(context, previewView, editorSettings):null);
        }
    }

    /**
     * The service is fixed to "NvsSDK", so the chain of checks always ends in a new
     * NvsSDKMovieEditorCore. This overload matches the call MGMovieEditor's constructor makes.
     */
    public IMovieEditor getEditor(Context context, MGVideoEditorSetting editorSettings, RelativeLayout previewView) {
        String service = "NvsSDK";
        return (IMovieEditor)(service.equalsIgnoreCase("TuSDK")?null:(service.equalsIgnoreCase("MIGU")?null:(service.equalsIgnoreCase("NvsSDK")?new NvsSDKMovieEditorCore(context, previewView, editorSettings):null)));
    }

    /**
     * This factory produces no extractor, filter engine, camera, audio recorder or clipper. Each
     * of these getters returns null whatever arguments it is given.
     */
    public IVideoImageExtractor getVideoImageExtractor(String service) {
        return null;
    }

    public IVideoImageExtractor getVideoImageExtractor() {
        return null;
    }

    public IFilterEngine getFilterEngine(MGFilter filter, String service) {
        return null;
    }

    public IFilterEngine getFilterEngine(MGFilter filter) {
        return null;
    }

    public ICamera getCamera(String service, Context context, MGVideoRecorderSetting camSettings, RelativeLayout previewView) {
        return null;
    }

    public ICamera getCamera(Context context, MGVideoRecorderSetting camSettings, RelativeLayout previewView) {
        return null;
    }

    public IAudioRecorderCore getAudioRecorder(String service) {
        return null;
    }

    public IAudioRecorderCore getAudioRecorder() {
        return null;
    }

    public IMovieClipper getMovieClipper(String service) {
        return null;
    }

    public IMovieClipper getMovieClipper() {
        return null;
    }
}
