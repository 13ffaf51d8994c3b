/*
 * Lists the app's ARouter services, each keyed by the fully qualified name of the ARouter
 * interface it implements, so that a lookup by service class finds DegradeServiceImpl or
 * PathReplaceServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.valrerex.capability.router.im.DegradeServiceImpl;
import com.valrerex.capability.router.im.PathReplaceServiceImpl;

import java.util.Map;

/** The app's services by interface name; ARouter loads every ARouter$$Providers$$ class of this package. */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // DegradeServiceImpl has priority 1000 and sits at /global/DegradeService in group "global".
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/global/DegradeService", "global", null, 1000, -2147483648));
    // Same path, group and values as the entry in ARouter$$Group$$imRouter, so both lookups yield
    // the same class.
    providers.put("com.alibaba.android.arouter.facade.service.PathReplaceService", RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/imRouter/pathReplaceService", "imRouter", null, -1, -2147483648));
  }
}
