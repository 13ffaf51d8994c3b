/*
 * Implements IRouter on top of ARouter. Each overload builds a postcard from a path or from
 * action.params.pageID, usually attaches a Bundle under "MG_BUNDLE_KEY", and navigates from an
 * Activity, a Context or with no context. The Action overloads put the Action itself into that
 * bundle as a Serializable under "action", so a target reads "MG_BUNDLE_KEY" first and then
 * "action".
 */
package com.valrerex.capability.router.im;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrerex.capability.router.IRouter;
import com.valrerex.foundation.bean.arouter.Action;

public class MGArouterImpl implements IRouter {

    @Override
    public void navigation(String path, Activity activity, Bundle data) {
        ARouter.getInstance()
                .build(path)
                .withBundle("MG_BUNDLE_KEY", data)
                .navigation(activity);
    }

    @Override
    public void navigation(String path, Activity activity, Bundle data, int requestCode) {
        ARouter.getInstance()
                .build(path)
                .withBundle("MG_BUNDLE_KEY", data)
                .navigation(activity, requestCode);
    }

    @Override
    public void navigation(String path, Activity activity, int requestCode) {
        ARouter.getInstance().build(path).navigation(activity, requestCode);
    }

    @Override
    public void navigation(String path) {
        // Delegates to the path-and-bundle overload with no data.
        navigation(path, (Bundle) null);
    }

    @Override
    public void navigation(Action action) {
        // A null context sends control to the context-free navigation() branch of the overload
        // below.
        navigation(null, action);
    }

    @Override
    public void navigation(Context context,Action action) {
        // A new bundle is always created here, so the target receives the action even when the
        // caller had no data.
        Bundle bundle = new Bundle();
        bundle.putSerializable("action", action);
        if (context == null) {
            ARouter.getInstance()
                    .build(action.params.pageID)
                    .withBundle("MG_BUNDLE_KEY", bundle)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build(action.params.pageID)
                    .withBundle("MG_BUNDLE_KEY", bundle)
                    .navigation(context);
        }
    }

    @Override
    public void navigation(String path, Bundle data) {
        ARouter.getInstance()
                .build(path)
                .withBundle("MG_BUNDLE_KEY", data)
                .navigation();
    }

    @Override
    public void navigation(Action action, Bundle data) {
        // A null data is not replaced, unlike in the Context overload. A supplied bundle is
        // modified in place to hold the action, and with null no action is attached.
        if (data!=null){
            data.putSerializable("action", action);
        }
        ARouter.getInstance()
                .build(action.params.pageID)
                .withBundle("MG_BUNDLE_KEY", data)
                .navigation();
    }

    @Override
    public void probeInterceptor(Action action) {

    }
}
