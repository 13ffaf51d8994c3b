/*
 * Maps a module-type string to a newly built concrete BaseAbstractFactory subclass, which the
 * caller then asks for the matching module. For example, getFactory(AUDIO_RECORDER) yields an
 * AudioRecorderFactory whose getAudioRecorder gives the recorder. A new factory is created on
 * every call and nothing is cached or shared between calls.
 */
package com.zendarel.mgvideo;

import com.zendarel.mgvideo.audio.AudioRecorderFactory;
import com.zendarel.mgvideo.camera.CameraFactory;
import com.zendarel.mgvideo.editor.MovieEditorFactory;
import com.zendarel.mgvideo.filter.FilterEngineFactory;
import com.zendarel.mgvideo.movie.MovieClipperFactory;
import com.zendarel.mgvideo.movie.VideoImageExtractorFactory;

/**
 * <pre>
 *     desc   : 工厂生产器，创建一个工厂的入口。 在这里面放置创建各个Factory的Class，根据需要自己定义工厂的类型。
 *              扩展的时候，如果已创建的类型不能满足需求，就定义新的工厂类型。
 *
 *              生产不同的工厂，包括：
 *              （1）CameraFactory 生产ICamera
 *              （2）AudioRecorderFactory 生产IAudioRecorderCore
 *              （3）MovieClipperFactory 生产IMovieClipper
 *              （4）FilterEngineFactory 生产IFilterEngine
 *
 * </pre>
 */
public class FactoryProducer {

    /** 工厂的类型　**/
    public static final String CAMERA = "camera";
    /**
     * Each of these keys selects one case in getFactory; the value must stay identical to the case
     * label, since matching is exact.
     */
    public static final String EDITOR = "editor";
    public static final String AUDIO_RECORDER = "audioRecorder";
    public static final String MOVIE_CLIPPER = "movieClipper";
    public static final String FILTER = "filterEngine";
    public static final String IMAGE_EXTRACTOR = "imageExtractor";



    /**创建一个指定类型的工厂　**/
    public static BaseAbstractFactory getFactory(String factoryTpye) {
        // Stays null when no case matches, which getFactory then returns.
        BaseAbstractFactory factory = null;

        // A switch on a String uses equals, so matching is case-sensitive ("Camera" yields null),
        // and a null argument throws NullPointerException here.
        switch (factoryTpye) {

            case CAMERA:
                // Each call builds a fresh instance, so two getFactory(CAMERA) calls return
                // distinct objects.
                factory = new CameraFactory();
                break;
            case EDITOR:
                factory = new MovieEditorFactory();
                break;
            case AUDIO_RECORDER:
                factory = new AudioRecorderFactory();
                break;
            case MOVIE_CLIPPER:
                factory = new MovieClipperFactory();
                break;
            case FILTER:
                factory = new FilterEngineFactory();
                break;
            case IMAGE_EXTRACTOR:
                factory = new VideoImageExtractorFactory();
                break;
        }
        // Callers must null-check, because an unrecognised type reaches here with factory still
        // null.
        return factory;
    }

    /**
     * These keys have no case in getFactory, so passing them returns null.
     */
    public static final String AUDIO_MIXER = "audioMixer";
    public static final String MP4_MOVIE_MIXER = "mp4MoviceMixer";

    public static final String AUDIO = "audio";

    public static final String MOVIE_SPLICER = "movieSplicer";

}
