/*
 * Adds the four activity routes of the "layout" group to the map the router supplies. Calling
 * loadInto again leaves the same four mappings, because put replaces any entry stored under an
 * equal key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.layout.mainfragment.DragChannelAcitivity;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPMatchCalendarActivity;
import com.cmcc.valrerex.layout.playerfragment.CommentActivity;
import com.cmcc.valrerex.layout.playerfragment.RecommendStarActivity;

import java.util.Map;

public class ARouter$$Group$$layout implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each RouteMeta takes type, target class, path, group, a null parameter-type map, priority -1
    // and extra Integer.MIN_VALUE, in that order.
    atlas.put("/layout/drag_channel", RouteMeta.build(RouteType.ACTIVITY, DragChannelAcitivity.class, "/layout/drag_channel", "layout", null, -1, -2147483648));
    atlas.put("/layout/match_calendar", RouteMeta.build(RouteType.ACTIVITY, PPMatchCalendarActivity.class, "/layout/match_calendar", "layout", null, -1, -2147483648));
    // The keys for the comment and star routes keep capital letters while their stored paths are
    // lowercase, so key and path differ for these two entries.
    atlas.put("/layout/showAllComment", RouteMeta.build(RouteType.ACTIVITY, CommentActivity.class, "/layout/showallcomment", "layout", null, -1, -2147483648));
    atlas.put("/layout/showStarDetail", RouteMeta.build(RouteType.ACTIVITY, RecommendStarActivity.class, "/layout/showstardetail", "layout", null, -1, -2147483648));
  }
}
