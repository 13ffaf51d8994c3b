/*
 * Declares the abstract factory through which every media module is obtained: camera recorder,
 * audio recorder, movie editor, movie clipper, filter engine and video image extractor. Each
 * module has two getters, one taking no backend name and one taking a factoryType string that
 * picks the backend named by the constants below. A concrete subclass handles one module family,
 * so a caller first gets the right subclass from FactoryProducer.getFactory and then calls only
 * that family's getter. AudioRecorderFactory returns null from every getter outside its own
 * family.
 */
package com.zendarel.mgvideo;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zendarel.mgvideo.audio.IAudioRecorderCore;
import com.zendarel.mgvideo.camera.ICamera;
import com.zendarel.mgvideo.editor.IMovieEditor;
import com.zendarel.mgvideo.filter.IFilterEngine;
import com.zendarel.mgvideo.filter.MGFilter;
import com.zendarel.mgvideo.movie.IMovieClipper;
import com.zendarel.mgvideo.movie.IVideoImageExtractor;
import com.zendarel.mgvideo.settings.MGVideoEditorSetting;
import com.zendarel.mgvideo.settings.MGVideoRecorderSetting;

/**
 * Subclasses must override all twelve getters, so unsupported modules are answered with null
 * rather than left out; callers must null-check what they get back.
 */
public abstract class BaseAbstractFactory {

    /**
     * Backend used by the getters that take no factoryType; it equals NVS, so those getters
     * resolve the same way as passing NVS.
     */
    public static final String DEFAULT_FACTORY = "NvsSDK";

    //指定不同的模块实现不同的ＳＤＫ
    public static final String MIGU = "MIGU";
    /**
     * Backend names are compared with equalsIgnoreCase in AudioRecorderFactory, so "tusdk" matches
     * this value as well.
     */
    public static final String TUTU = "TuSDK";
    /**
     * Same string as DEFAULT_FACTORY, so changing one without the other splits the default from
     * the explicit NVS choice.
     */
    public static final String NVS = "NvsSDK";

    /**
     * 获取视频录制模块
     *
     * @param context
     * @param setting
     * @param containerView 存放视频渲染视图的容器，一般是一个RelativeLayout
     * @return
     */
    public abstract ICamera getCamera(Context context, MGVideoRecorderSetting setting,
                                      RelativeLayout containerView);

    /**
     * 获取视频录制模块
     *
     * @param factoryType
     * @param context
     * @param setting
     * @param containerView 存放视频渲染视图的容器，一般是一个RelativeLayout
     * @return
     */
    public abstract ICamera getCamera(String factoryType, Context context, MGVideoRecorderSetting setting,
                                      RelativeLayout containerView);

    /**
     * 获取音频录制模块
     *
     * @return
     */
    public abstract IAudioRecorderCore getAudioRecorder();

    /**
     * 获取音频录制工具类
     *
     * @return
     */
    public abstract IAudioRecorderCore getAudioRecorder(String factoryType);

    /**
     * 获取视频编辑模块
     *
     * @param context
     * @param setting
     * @param containerView 存放视频渲染视图的容器，一般是一个RelativeLayout
     * @return
     */
    public abstract IMovieEditor getEditor(Context context, MGVideoEditorSetting setting,
                                           RelativeLayout containerView);

    /**
     * 获取视频编辑模块
     *
     * @param factoryType
     * @param context
     * @param setting
     * @param containerView 存放视频渲染视图的容器，一般是一个RelativeLayout
     * @return
     */
    public abstract IMovieEditor getEditor(String factoryType, Context context, MGVideoEditorSetting setting,
                                           RelativeLayout containerView);

    /**
     * 获取视频剪辑模块
     *
     * @return
     */
    public abstract IMovieClipper getMovieClipper();

    /**
     * 获取视频剪辑模块
     *
     * @return
     */
    public abstract IMovieClipper getMovieClipper(String factoryType);


    /**
     * 获取滤镜模块
     *
     * @return
     */
    public abstract IFilterEngine getFilterEngine(MGFilter filter);

    /**
     * 获取滤镜模块
     *
     * @return
     */
    public abstract IFilterEngine getFilterEngine(MGFilter filter, String factoryType);

    /**
     * 获取照片提取模块
     *
     * @return
     */
    public abstract IVideoImageExtractor getVideoImageExtractor();

    /**
     * 获取照片提取模块
     *
     * @return
     */
    public abstract IVideoImageExtractor getVideoImageExtractor(String factoryType);


}
