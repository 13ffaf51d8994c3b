/*
 * Fills ARouter's table for group "playtv", which ARouter$$Root$$playtv names, mapping four paths
 * to the activities they open.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.player.activity.DoubleScreenAreaClickActivity;
import com.cmcc.valrerex.player.activity.TvBindStateActivity;
import com.cmcc.valrerex.player.activity.TvFarVoiceActivity;
import com.cmcc.valrerex.player.activity.TvUniteControlActivity;

import java.util.Map;

/** The routes of group "playtv", in the form of the other ARouter$$Group$$ tables. */
public class ARouter$$Group$$playtv implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/playtv/double_screen_area_click", RouteMeta.build(RouteType.ACTIVITY, DoubleScreenAreaClickActivity.class, "/playtv/double_screen_area_click", "playtv", null, -1, -2147483648));
    // This route and /playtv/tvfarvoice carry extras 1, where the other two carry
    // Integer.MIN_VALUE, so any code that reads a route's extras can tell them apart.
    atlas.put("/playtv/tvfarbindstate", RouteMeta.build(RouteType.ACTIVITY, TvBindStateActivity.class, "/playtv/tvfarbindstate", "playtv", null, -1, 1));
    atlas.put("/playtv/tvfarcontroal", RouteMeta.build(RouteType.ACTIVITY, TvUniteControlActivity.class, "/playtv/tvfarcontroal", "playtv", null, -1, -2147483648));
    // Extras 1, the same as /playtv/tvfarbindstate.
    atlas.put("/playtv/tvfarvoice", RouteMeta.build(RouteType.ACTIVITY, TvFarVoiceActivity.class, "/playtv/tvfarvoice", "playtv", null, -1, 1));
  }
}
