/*
 * Turns the lazy visibility callbacks into onVisible and onInvisible hooks, and uses isVisible to
 * track whether this fragment last reported itself visible. Each callback does nothing unless
 * needLazyControl returns true. A fragment with children does not report itself. It forwards
 * visibility events to lazy children that are UI-visible and resumed, and forwards activity events
 * to every lazy child. Only a leaf fires the hooks, after checking its parent or grandparent. The
 * boolean passed to the hooks is true only when the change comes from the host activity's resume
 * or pause.
 */
package com.valrerex.capability.base.arch;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * TODO: 此抽象类的功能：所有初始化生命周期都由Controller控制，所有Fragmemt必须实现
 * TODO: 其中的生命周期，但是可以由子类提供controller提供的生命周期的扩展，对外依旧是
 * TODO: 一个不变的生命周期
 */

public abstract class BaseFragment extends BaseLazyFragment {

    private boolean isVisible = false;


    @Override
    protected void onFirstUserVisible() {
        if (!needLazyControl()) {
            return;
        }
        // For a leaf, a lazy parent that is not UI-visible blocks the hook unless that parent
        // never received a visibility hint. Otherwise a lazy grandparent must be UI-visible and
        // resumed, and when neither ancestor is lazy the hook fires.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        //第一次显示的条件必须是子fragmentManager里面钟没有fragment，有的话交给子fragment去处理
        if(fragmentList != null && !fragmentList.isEmpty()){
            for(Fragment fragment : fragmentList){
                if(fragment instanceof BaseLazyFragment &&
                        ((BaseLazyFragment)fragment).isUIVisible && fragment.isResumed()){
                    ((BaseLazyFragment)fragment).onFirstUserVisible();
                }
            }
        }else if(getParentFragment() != null && getParentFragment() instanceof BaseLazyFragment
                && !((BaseLazyFragment)getParentFragment()).isUIVisible){
            //当执行出起此Fragment并且暂时不显示的情况下
            if(!((BaseLazyFragment) getParentFragment()).isLazyIn){
                // isVisible is set before the hook so that onActivityPause and onActivityResume
                // treat this fragment as shown.
                isVisible = true;
                onVisible(false);

            }


        }else if(getParentFragment() != null && getParentFragment().getParentFragment() != null
                && getParentFragment().getParentFragment() instanceof BaseLazyFragment ){
                    if(((BaseLazyFragment)getParentFragment().getParentFragment()).isUIVisible &&
                             getParentFragment().getParentFragment().isResumed()
                            ){
                        isVisible = true;
                        onVisible(false);
                }
        }else{
            isVisible = true;
            onVisible(false);
        }
    }

    @Override
    public void onUserVisible() {
        if (!needLazyControl()) {
            return;
        }
        // Follows the same rules as the first showing, with two differences. A parent that is
        // UI-visible but not resumed also counts as hidden. In the grandparent case the hook fires
        // only if this fragment is not already visible, which prevents a duplicate onVisible.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        //第二次显示的条件必须子fragmentManager里面钟没有fragment，有的话交给子fragment去处理
        if(fragmentList != null && !fragmentList.isEmpty()){
            //看调用的此topFragment是什么状态
            for(Fragment fragment : fragmentList){
                if(fragment instanceof BaseLazyFragment){
                    BaseLazyFragment baseLazyFragment = (BaseLazyFragment)fragment;
                    //child fragment处于resume状态
                    if(baseLazyFragment.isUIVisible && fragment.isResumed()){
                        baseLazyFragment.onUserVisible();
                    }
                }
            }
        }else if(getParentFragment() != null && getParentFragment() instanceof BaseLazyFragment &&
                (!((BaseLazyFragment)getParentFragment()).isUIVisible ||
                        !getParentFragment().isResumed())){
            if(!((BaseLazyFragment) getParentFragment()).isLazyIn){
                isVisible = true;
                onVisible(false);
            }

        }else if(getParentFragment() != null && getParentFragment().getParentFragment() != null
                && getParentFragment().getParentFragment() instanceof BaseLazyFragment){
            if(((BaseLazyFragment)getParentFragment().getParentFragment()).isUIVisible &&
                    getParentFragment().getParentFragment().isResumed() && !isVisible){
                isVisible = true;
                onVisible(false);
            }
        }else{
            isVisible = true;
            onVisible(false);
        }
    }

    @Override
    protected void onUserInvisible() {
        if (!needLazyControl()) {
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        // Hiding needs no ancestor checks: a leaf clears isVisible and fires the hook.
        if(fragmentList != null && !fragmentList.isEmpty()){
            for(Fragment fragment : fragmentList){
                if(fragment instanceof BaseLazyFragment){
                    BaseLazyFragment baseLazyFragment = (BaseLazyFragment)fragment;
                    if(baseLazyFragment.isUIVisible && fragment.isResumed()){
                        baseLazyFragment.onUserInvisible();
                    }
                }
            }
        }else{
            isVisible = false;
            onInvisible(false);
        }
    }

    /**
     * 源头是Activity回调过来的
     */
    @Override
    public void onActivityResume() {
        if (!needLazyControl()) {
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if(!fragmentList.isEmpty()){
            for(Fragment fragment : fragmentList){
                if(fragment instanceof BaseLazyFragment){
                    BaseLazyFragment baseLazyFragment = (BaseLazyFragment)fragment;
                    baseLazyFragment.onActivityResume();
                }
            }
        }else{
            // Only a leaf that last reported itself visible is shown again, so a fragment that was
            // hidden before the pause stays hidden when the activity returns.
            if(isVisible){
                onVisible(true);
            }
        }
    }

    /**
     * 源头是Activity回调过来的
     */
    @Override
    public void onActivityPause() {
        if (!needLazyControl()) {
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if(!fragmentList.isEmpty()){
            for(Fragment fragment : fragmentList){
                if(fragment instanceof BaseLazyFragment){
                    BaseLazyFragment baseLazyFragment = (BaseLazyFragment)fragment;
                    baseLazyFragment.onActivityPause();
                }
            }
        }else{
            // isVisible is left true here so that the matching onActivityResume can restore the
            // fragment.
            if(isVisible){
                onInvisible(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!needLazyControl()) {
            return;
        }

        // Only a top-level fragment attached to an activity fires the hook from its own resume;
        // nested fragments get their events through their parent's forwarding.
        if (getActivity() != null && getParentFragment() == null) {
            if(!isVisible){
                onVisible(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!needLazyControl()) {
            return;
        }
        if (getActivity() != null && getParentFragment() == null) {
            if(!isVisible){
                onInvisible(false);
            }
        }
    }

    /**
     * onVisible and onInvisible are empty hooks for subclasses, and the argument tells whether the
     * host activity's lifecycle caused the change.
     */
    protected void onVisible(boolean isActivityLife) {

    }

    protected void onInvisible(boolean isActivityLife) {

    }

}
