/*
 * Derives "shown to the user" events from view creation and setUserVisibleHint when a subclass
 * overrides needLazyControl to return true. The first time the fragment is both view-created and
 * UI-visible, onFirstUserVisible runs. Later visible hints call onUserVisible, and every invisible
 * hint after the first calls onUserInvisible. Resume, pause, hidden changes and visibility hints
 * are reported to UEMAgent whatever needLazyControl returns.
 */
package com.valrerex.capability.base.arch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zendarel.uem.amberio.UEMAgent;

/**
 * ps:解决切换到Fragment后会执行生命周期,而不是真正展示给用户执行可视生命周期
 * 2.当前Fragment变不可见切换到其他Activity/Fragment/Home会执行不可见生命周期,而不是pause生命周期
 * 3.Fragment嵌套Fragment 避免通病为:
 * 点击FragmentA发现A已经打开,FragmentC只执行了onCreatView,未出现任何展示
 * 点击FragmentB才展示FragmentC的画面,并且后续的FragmentA的pause影响FragmentC跳转HomeActivity 没执行不可见生命周期
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * 初次加载可视生命周期
     */
    protected abstract void onFirstUserVisible();

    /**
     * 组件再次调用不可见生命周期，
     * 例如页面A----》A1-----A2（同时调用页面B）---》页面A调用onUserInvisible
     */
    protected abstract void onUserInvisible();

    /**
     * 组件调用可见生命周期，
     * 例如页面A----》A1-----A2（同时调用页面B）---》页面执行onUserVisible
     */
    public abstract void onUserVisible();


    public abstract void onActivityPause();


    public abstract void onActivityResume();

    protected boolean isViewCreated;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    /**
     * Starts as true, so a fragment that never receives a visibility hint loads as soon as its
     * view is created.
     */
    protected boolean isUIVisible = true;
    /**
     * Set once any visibility hint arrives; BaseFragment reads it on a parent to tell whether
     * hints drive that parent.
     */
    protected boolean isLazyIn = false;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(needLazyControl()){
            // In effect this loads only on the first view creation: when the view already existed
            // and the fragment is not UI-visible, lazyLoad's own check blocks the call.
            if(!isViewCreated || !isUIVisible){
                isViewCreated = true;
                lazyLoad();
            }
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(needLazyControl()){
            isLazyIn = true;
            //必须确保onViewCreated先于setUserVisibleHint调用
            //就是确保View已经初始化
            if(isVisibleToUser){
                isUIVisible = true;
                // If the first visible hint arrives before the view exists, nothing loads yet, and
                // onViewCreated completes the first load later.
                if (isFirstVisible) {
                    isFirstVisible = false;
                    lazyLoad();
                }else{
                    onUserVisible();
                }
            }else{
                isUIVisible = false;
                // The first invisible hint is swallowed, since a fragment that was never shown has
                // nothing to hide.
                if (isFirstInvisible) {
                    isFirstInvisible = false;
                }else{
                    onUserInvisible();
                }
            }
        }
        UEMAgent.setFragmentUserVisibleHint(this,isVisibleToUser);
    }

    private void lazyLoad(){
        if(isViewCreated && isUIVisible){
            onFirstUserVisible();
        }
    }


    public void setUIVisible(boolean visible){
        isUIVisible = visible;
    }


    /**
     * 是否需要懒加载包裹view.
     */
    protected boolean needLazyControl(){
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        UEMAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UEMAgent.onFragmentPause(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        UEMAgent.onFragmentHiddenChanged(this, hidden);
    }
}
