/*
 * Registers the single activity route of the "com" group: loadInto puts one RouteMeta into the map
 * the router passes in and reads nothing back.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.worldcup.view.activity.DailySelectionActivity;

import java.util.Map;

public class ARouter$$Group$$com implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps a capital A, but the stored path is all lowercase, so the two strings are not
    // equal.
    atlas.put("/com/dailySelectionActivity", RouteMeta.build(RouteType.ACTIVITY, DailySelectionActivity.class, "/com/dailyselectionactivity", "com", null, -1, -2147483648));
  }
}
