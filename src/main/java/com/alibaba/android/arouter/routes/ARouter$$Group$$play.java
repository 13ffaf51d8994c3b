/*
 * Fills ARouter's table for group "play", which ARouter$$Root$$play names, mapping five paths to
 * the activities they open.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.playdetail.MultiControlActivity;
import com.cmcc.valrerex.playdetail.MultiPlayActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailLargeSizeActivity;
import com.cmcc.valrerex.playdetail.PlaybackActivity;

import java.util.Map;

/** The routes of group "play", in the form of the other ARouter$$Group$$ tables. */
public class ARouter$$Group$$play implements IRouteGroup {
  /**
   * ARouter calls this the first time a path of group "play" is navigated to, adding the five
   * routes to the shared table.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key is the full path, and each RouteMeta repeats that path and the group name "play".
    // All five routes carry priority -1 and extras Integer.MIN_VALUE.
    atlas.put("/play/detail", RouteMeta.build(RouteType.ACTIVITY, PlayDetailActivity.class, "/play/detail", "play", null, -1, -2147483648));
    atlas.put("/play/multi_channel", RouteMeta.build(RouteType.ACTIVITY, MultiControlActivity.class, "/play/multi_channel", "play", null, -1, -2147483648));
    atlas.put("/play/multi_play", RouteMeta.build(RouteType.ACTIVITY, MultiPlayActivity.class, "/play/multi_play", "play", null, -1, -2147483648));
    atlas.put("/play/playback", RouteMeta.build(RouteType.ACTIVITY, PlaybackActivity.class, "/play/playback", "play", null, -1, -2147483648));
    atlas.put("/play/playdetail_large_size", RouteMeta.build(RouteType.ACTIVITY, PlayDetailLargeSizeActivity.class, "/play/playdetail_large_size", "play", null, -1, -2147483648));
  }
}
