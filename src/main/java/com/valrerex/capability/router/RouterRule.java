/*
 * Holds one IRouter for the whole process, built once when the class initializes, and hands it out
 * through getArouterInstance.
 */
package com.valrerex.capability.router;

import com.valrerex.capability.router.migrate.IMigrateRouter;

public class RouterRule {
    private IRouter mIRouter;
    private IMigrateRouter iMigrateRouter;

    private static final RouterRule OUR_INSTANCE = new RouterRule();

    public static IRouter getArouterInstance() {
        return OUR_INSTANCE.mIRouter;
    }

    /**
     * Only the static OUR_INSTANCE calls this constructor, during class initialization, so
     * mIRouter starts null and is set to the MigrateRouter that RouterFactory returns.
     */
    private RouterRule(){
        if(mIRouter == null) {
            synchronized (RouterRule.class) {
                if(mIRouter == null) {
                    mIRouter = RouterFactory.createRouter(RouterFactory.ROUTER_NAME);
                }
            }
        }
    }

}
