/*
 * Registers one activity route, "/newpage/detail", of the "newpage" group by putting its RouteMeta
 * into the router's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.page.NewPageActivity;

import java.util.Map;

public class ARouter$$Group$$newpage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/newpage/detail", RouteMeta.build(RouteType.ACTIVITY, NewPageActivity.class, "/newpage/detail", "newpage", null, -1, -2147483648));
  }
}
