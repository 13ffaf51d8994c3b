/*
 * Base fragment that checks at construction that the concrete class implements the interface given
 * as its first type argument, and throws IncompleteClassException if it does not. It keeps one
 * inflated root view across view recreations, sets mIsNeedLoad to tell initView whether the view
 * is new, and calls initView every time. An optional orientation listener is registered on the
 * gravity sensor while the fragment is resumed and whenever the listener is replaced. The title
 * helpers and findViewById work against the host activity and the cached root.
 */
package com.valrerex.capability.base.arch;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrerex.capability.exception.IncompleteClassException;
import com.cmcc.valrerex.foundation.OrientationSensorListener;
import com.cmcc.valrerex.foundation.util.StrUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * TODO: 此抽象类用于获取泛型T的子类
 * TODO: controller interface 必须要让这个子类去实现大体功能，不要胶着与一切时间节点
 * TODO: 基类只访问Controller的接口，不Control
 */

public abstract class BaseCleanFragment<T> extends BaseFragment {

    protected View mRootView;
    protected boolean mIsNeedLoad;
    private SensorManager mSensorManager;
    private Sensor mGravitySensor;
    private OrientationSensorListener mOrientationListener;

    public BaseCleanFragment() throws IncompleteClassException {
        Class clazz = getClass();
        Type type = clazz.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = clazz.getGenericSuperclass();
            clazz = clazz.getSuperclass();
        }
        // Only the first type argument is checked, unlike the activity base, which uses the last
        // one; a type argument of Void skips the check.
        Class classT = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!classT.equals(Void.class)) {
            if(!classT.isAssignableFrom(getClass())){
                throw new IncompleteClassException("Class must implement interface "
                        + classT.getName());
            }
        }
    }

    ParameterizedType getParameterizedType() {
        Class tempClass = getClass();
        // Walks up the hierarchy until it finds a parameterized generic superclass, and returns
        // null if the hierarchy runs out first.
        while (!(tempClass.getGenericSuperclass() instanceof ParameterizedType)) {
            tempClass = tempClass.getSuperclass();
            if (tempClass == null) {
                return null;
            }
        }
        return (ParameterizedType) tempClass.getGenericSuperclass();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sensor manager and gravity sensor are fetched here, so setOrientationListener must
        // not be called before onCreate.
        mSensorManager = (SensorManager)getContext().getSystemService(Context.SENSOR_SERVICE);
        mGravitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mOrientationListener != null) {
            mSensorManager.registerListener(mOrientationListener, mGravitySensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            mSensorManager.unregisterListener(mOrientationListener, mGravitySensor);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The root view is inflated only once. Later calls reuse it with mIsNeedLoad set to false,
        // so initView can tell a reused view from a fresh one and skip reloading.
        if (mRootView == null) {
            mRootView = createNewView(inflater, container);
            mIsNeedLoad = true;
        } else {
            mIsNeedLoad = false;
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        // A reused root may still be attached to its old container, and it is detached first
        // because a view that has a parent cannot be added again.
        if (parent != null) {
            parent.removeView(mRootView);
        }
        initView();
        return mRootView;
    }

    protected View createNewView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected void setOrientationListener(OrientationSensorListener listener) {
        // The previous listener is unregistered before the swap so that only the new one stays
        // registered; passing null simply unregisters.
        if(this.mOrientationListener != null){
            mSensorManager.unregisterListener(this.mOrientationListener, mGravitySensor);
        }
        this.mOrientationListener = listener;
        if(this.mOrientationListener != null){
            mSensorManager.registerListener(this.mOrientationListener, mGravitySensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    protected OrientationSensorListener getOrientationListener() {
        return mOrientationListener;
    }

    protected <T extends View> T findViewById(int id) {
        if (mRootView == null) {
            return null;
        }
        return (T) mRootView.findViewById(id);
    }

    protected void setTitle(int title) {
        // A value of 0 or below clears the title instead of looking up a string resource.
        if (title > 0) {
            setTitle(getContext().getString(title));
        } else {
            setTitle("");
        }
    }

    protected void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(StrUtils.stringNotNull(title));
        }
    }

    public void onBackPressed() {
        Activity host = getActivity();
        // Ignored when the fragment is detached or the host is already finishing.
        if (host == null || host.isFinishing()) {
            return;
        }
        host.onBackPressed();
    }

    public T getInterface() {
        return null;
    }
}
