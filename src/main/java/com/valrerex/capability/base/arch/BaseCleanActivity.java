/*
 * Base activity that sets the layout from getLayoutId and runs initView in onCreate, and at
 * construction checks that the concrete class implements its type argument. While resumed it is
 * recorded in BaseApplicationContext.mainActivity, and it passes its resume and pause to each lazy
 * fragment in the support fragment manager. onFinish runs from onStop only when the activity is
 * finishing. Helpers switch fullscreen mode and status-bar translucency and post work to the decor
 * view.
 */
package com.valrerex.capability.base.arch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.WindowManager;

import com.valrerex.capability.base.swipebacklayout.SwipeBackActivity;
import com.valrerex.capability.mgkit.util.BaseApplicationContext;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 所有Activity基类
 */

public abstract class BaseCleanActivity<T> extends SwipeBackActivity  {

    protected abstract void initView();

    protected abstract int getLayoutId();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so its views are in place when the subclass's initView
        // runs.
        setContentView(getLayoutId());
        init();

    }

    /**
     * Walks up the class hierarchy to the first parameterized superclass and takes its last type
     * argument as T (MVPActivity's I; ToolbarActivity's T). Unless T is Void, this activity must implement T; otherwise it logs and
     * finishes instead of throwing.
     */
    protected BaseCleanActivity() {
        Class clazz = this.getClass();
        Type type = clazz.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = clazz.getGenericSuperclass();
            clazz = clazz.getSuperclass();
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        Class classT = (Class) arguments[arguments.length - 1];
        if (!classT.equals(Void.class) && !classT.isAssignableFrom(this.getClass())) {
            Log.i("E/IncompleteClass", "Class must implement interface " + classT.getName());
            finish();
        }

    }

    protected void init() {
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing separates a real close from a move to the background, so onFinish is skipped
        // when the activity is only being stopped.
        if (isFinishing()) {
            onFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Every lazy fragment is told that the activity resumed; when exactly one fragment is
        // attached and it is lazy, it is also marked UI-visible.
        if(!fragmentList.isEmpty()){
            for(Fragment fragment:fragmentList){
                if(fragment instanceof BaseLazyFragment){
                    ((BaseLazyFragment)fragment).onActivityResume();
                }
            }

            if(fragmentList.size() == 1 && fragmentList.get(0) instanceof  BaseLazyFragment){
               ((BaseLazyFragment)fragmentList.get(0)).setUIVisible(true);
            }
        }
        // The static field points at the most recently resumed activity. onPause clears it only if
        // it still points here, so a newer activity that has already resumed keeps its entry.
        BaseApplicationContext.mainActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if(!fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseLazyFragment) {
                    ((BaseLazyFragment) fragment).onActivityPause();
                }
            }
        }
        if(BaseApplicationContext.mainActivity == this){
            BaseApplicationContext.mainActivity = null;
        }
    }

    protected void onFinish() {

    }

    private void full(boolean fullScreen) {
        if(fullScreen) {
            // In both modes, FLAG_LAYOUT_NO_LIMITS is added and never removed, so showStatusBar leaves it set.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(Build.VERSION.SDK_INT >= 21) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if(Build.VERSION.SDK_INT >= 21) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Queues the block on the decor view's message queue, so it runs later on the UI thread.
     */
    public void post(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        getWindow().getDecorView().postDelayed(runnable, delayMillis);
    }

    protected void showStatusBar() {
        this.full(false);
    }

    protected void hideStatusBar() {
        this.full(true);
    }

    protected void tranlucentStatusBar() {
        if(this.getWindow() == null) {
            return;
        }

        // From API 24 the decor view's hidden semi-transparent status-bar colour field is set to
        // zero by reflection, and any failure, such as the field being absent, is silently
        // ignored. From API 21 to 23 the public status-bar colour is set to 0, which is fully
        // transparent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Class decorViewClass = this.getWindow().getDecorView().getClass();
                Field field = decorViewClass.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(this.getWindow().getDecorView(), 0);
            } catch (Exception e) {
                ;
            }
        } else if(Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(0);
        }

    }

    public <T extends Activity> Activity getActivity() {
        return this;
    }

    public <T extends BaseCleanActivity>T getBaseActivity() {
        // Unchecked cast: the caller's chosen type must be a supertype of the runtime class, or a
        // ClassCastException is raised at the call site.
        return (T) this;
    }

    public Context getContext() {
        return this;
    }

    public T getInterface() {
        return null;
    }

    /**
     * lockUI and unlockUI do nothing here, so calls have no effect unless a subclass overrides
     * them.
     */
    public void lockUI(String msg) {
    }

    public void unlockUI() {
    }
}
