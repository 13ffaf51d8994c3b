/*
 * Maps each route group name to the class that fills that group's routes. A group name is the
 * first path segment, so /imRouter/pathReplaceService is found through "imRouter".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The app's route groups; ARouter loads every ARouter$$Root$$ class of this package. */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Only group names appear here; the routes of a group are added when that group class's
    // loadInto runs.
    routes.put("com", ARouter$$Group$$com.class);
    routes.put("global", ARouter$$Group$$global.class);
    routes.put("imRouter", ARouter$$Group$$imRouter.class);
    routes.put("layout", ARouter$$Group$$layout.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("newpage", ARouter$$Group$$newpage.class);
    routes.put("personal", ARouter$$Group$$personal.class);
  }
}
