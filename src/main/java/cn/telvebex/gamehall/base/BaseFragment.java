/*
 * Base for the app's fragments that ties the subclass hooks to the lifecycle. onCreate registers
 * with EventBus and calls initData, onCreateView inflates getLayoutId into rootView, and
 * onViewCreated then calls initView and initListener once the views exist. Most other callbacks
 * log under getTagName. Pause, resume, hidden and visibility changes are forwarded to UEMAgent.
 */
package cn.telvebex.gamehall.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telvebex.gamehall.event.AppEvent;
import cn.telvebex.gamehall.util.Logger;

import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Function: 抽象Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set true in onDestroy, just before unregistering from EventBus.
     */
    public boolean destroyed = false;
    /**
     * The inflated root of the current view; it is replaced on each onCreateView and not cleared
     * in onDestroyView.
     */
    public View rootView;

    public void openActivity(Class c) {
        // Does nothing when the fragment has no activity or the class is null.
        if (this.getActivity() != null && c != null) {
            Intent intent = new Intent(this.getActivity(), c);
            this.startActivity(intent);
        }
    }

    /**
     * 设置页面布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    /**
     * Tag used for the lifecycle log lines; subclasses can override it to tell fragments apart in
     * the logs.
     */
    public String getTagName() {
        return "BaseFragment";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(AppEvent appEvent) {
    }

    public BaseActivity getBaseActivity() {
        // The cast throws ClassCastException if the host is not a BaseActivity, and it returns
        // null when the fragment is detached.
        return (BaseActivity) this.getActivity();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(this.getTagName(), "onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.debug(this.getTagName(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // initData runs before onCreateView, so it must not touch views.
        this.initData();
        Logger.debug(this.getTagName(), "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(this.getTagName(), "onCreateView");
        // With a null parent, the container's layout parameters are not applied and the view is
        // not attached here.
        this.rootView = inflater.inflate(this.getLayoutId(), null);   //加载布局
        return rootView;  //返回视图
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(this.getTagName(), "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.debug(this.getTagName(), "onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        UEMAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        UEMAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UEMAgent.onFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(this.getTagName(), "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(this.getTagName(), "onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned the root, so rootView is already set when
        // initView reads views.
        this.initView();
        this.initListener();
        Logger.debug(this.getTagName(), "onViewCreated");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        UEMAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
