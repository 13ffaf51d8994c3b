package com.valrerex.capability.router;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Services of the capability layer, found through ARouter; null when none is registered.
 */
public class ArouterServiceManager {
    public static <T extends IProvider> T provide(Class<T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
