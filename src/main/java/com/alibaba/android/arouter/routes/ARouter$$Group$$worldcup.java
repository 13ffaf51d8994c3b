/*
 * Fills ARouter's table for group "worldcup", which ARouter$$Root$$worldcup names, with four
 * activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.union.miguworldcupsdk.activity.MoreGuessingActivity;
import com.cmcc.union.miguworldcupsdk.activity.MyGuessActivity;
import com.cmcc.union.miguworldcupsdk.activity.WcMultiControlActivity;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;

import java.util.Map;

/** The routes of group "worldcup", in the form of the other ARouter$$Group$$ tables. */
public class ARouter$$Group$$worldcup implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path is its own key; putting a second route under the same path would replace the
    // first.
    atlas.put("/worldcup/wc_more_guess", RouteMeta.build(RouteType.ACTIVITY, MoreGuessingActivity.class, "/worldcup/wc_more_guess", "worldcup", null, -1, -2147483648));
    atlas.put("/worldcup/wc_multi", RouteMeta.build(RouteType.ACTIVITY, WcMultiControlActivity.class, "/worldcup/wc_multi", "worldcup", null, -1, -2147483648));
    atlas.put("/worldcup/wc_my_guess", RouteMeta.build(RouteType.ACTIVITY, MyGuessActivity.class, "/worldcup/wc_my_guess", "worldcup", null, -1, -2147483648));
    // Activity names differ from their paths; for example, /worldcup/wc_multi opens
    // WcMultiControlActivity, so routes are found by path, not by class name.
    atlas.put("/worldcup/worldcup_detail", RouteMeta.build(RouteType.ACTIVITY, WorldCupPlayDetailActivity.class, "/worldcup/worldcup_detail", "worldcup", null, -1, -2147483648));
  }
}
