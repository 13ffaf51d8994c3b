/*
 * Supplies the concrete Router: loading this class puts a factory in Router.factory so that
 * Router.getInstance can build one. Each routing call is passed unchanged to the shared RouterRule
 * instance.
 */
package com.cmcc.union.miguworldcupsdk.action;

import android.content.Context;

import com.cmcc.valrerex.foundation.router.RouterRule;

import org.json.JSONObject;

public class DefaultRouter extends Router {

    static {
        // Runs once, when the class is initialized; until then Router.getInstance returns null.
        DefaultRouter.factory = new DefaultRouterFactory();
    }

    private RouterRule delegate = RouterRule.getInstance();

    @Override
    public void probeIntercepter(JSONObject routerRule) {

        delegate.probeIntercepter(routerRule);
    }

    @Override
    public void processAction(Context context, JSONObject originInfo, JSONObject routerRule) {

        delegate.processAction(context, originInfo, routerRule);
    }

    public static class DefaultRouterFactory implements RouterFactory {

        @Override
        public Router createRouter() {
            return new DefaultRouter();
        }
    }
}
