/*
 * Singleton facade that SDK calls go through. getActivity stores the user identity in Globals,
 * clears cached prize beans and hands an activity fetch to ThreadManager. The view methods forward
 * straight to a single ViewInteractorModel.
 */
package com.zendarel.markingsdk.model;

import android.text.TextUtils;

import com.zendarel.markingsdk.listener.OnActivityExposeListener;
import com.zendarel.markingsdk.model.bean.EventBean;
import com.zendarel.markingsdk.model.manager.PrizeBeanManager;
import com.zendarel.markingsdk.model.manager.ThreadManager;
import com.zendarel.markingsdk.util.Globals;

public class SDKModel {

    private ViewInteractorModel mViewInteractorModel = new ViewInteractorModel();

    /**
     * The private constructor plus the holder class make this a lazily created singleton, and JVM
     * class initialisation makes that creation thread-safe.
     */
    private SDKModel() {
    }

    public static SDKModel getInstance() {
        return InstanceHolder.HOLDER;
    }

    private static final class InstanceHolder {
        private static final SDKModel HOLDER = new SDKModel();
    }


    public void getActivity(String clientId,String userId,String phoneNum) {
        // An empty clientId returns before any state changes, so Globals and the prize cache are
        // kept.
        if(TextUtils.isEmpty(clientId)){return;}
        Globals.getInstance().setClientId(clientId);
        Globals.getInstance().setUserId(userId);
        Globals.getInstance().setPhoneNum(phoneNum);
        // Prize beans are cleared before the new fetch, so only the packages from this request
        // repopulate them.
        PrizeBeanManager.getInstance().clearPrizeBeanList();
        // Each fetch uses a new ActivityObject handed to ThreadManager, so separate fetches share
        // no instance state.
        ThreadManager.getInstance().add(new Runnable() {
            @Override
            public void run() {
                new ActivityObject().requestActivities();
            }
        });
    }

    /**
     * All view calls go to the one ViewInteractorModel created with the singleton.
     */
    public void viewShow(EventBean eventBean,OnActivityExposeListener listener){
        mViewInteractorModel.Show(eventBean,listener);
    }



    /**
     * 活动曝光
     */
    public void exposedActivity(String activityCode) {
        mViewInteractorModel.expose(activityCode);

    }

    /**
     * 参与活动
     */
    public void joinActivity(String activityCode) {
        mViewInteractorModel.join(activityCode);
    }

    /**
     * 关闭活动
     */
    public void closeActivity(String activityCode, long exposedMilliSeconds) {
        mViewInteractorModel.close(activityCode, exposedMilliSeconds);
    }

    /**
     * 领奖
     */
    public void prizedActivity(String identify, String type){
        mViewInteractorModel.prize(identify,type);
    }
    /**
     * 取消
     */
    public void cancelActivity(String identify){
        mViewInteractorModel.cancel(identify);
    }

    /**
     * Only the interactor's listener is released; the singleton and its interactor stay in use for
     * later calls.
     */
    public void release() {
        mViewInteractorModel.releaseListener();
    }

}
