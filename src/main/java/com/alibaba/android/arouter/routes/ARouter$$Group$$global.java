/*
 * Registers DegradeServiceImpl as a provider route of the "global" group by putting one RouteMeta
 * into the router's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valrerex.capability.router.im.DegradeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$global implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Unlike the activity routes, this entry is typed PROVIDER and has priority 1000 instead of
    // -1; its key mixes case while its path is lowercase.
    atlas.put("/global/DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/global/degradeservice", "global", null, 1000, -2147483648));
  }
}
