/*
 * Registers one route in ARouter's group "imRouter": the provider PathReplaceServiceImpl at
 * /imRouter/pathReplaceService, which ARouter$$Providers$$app also lists under the
 * PathReplaceService interface name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valrerex.capability.router.im.PathReplaceServiceImpl;

import java.util.Map;

public class ARouter$$Group$$imRouter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The values -1 and -2147483648 are the priority and extras a route gets when it sets neither.
    atlas.put("/imRouter/pathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/imRouter/pathReplaceService", "imRouter", null, -1, -2147483648));
  }
}
