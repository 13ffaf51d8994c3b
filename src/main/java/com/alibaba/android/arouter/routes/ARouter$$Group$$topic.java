/*
 * Fills ARouter's table for group "topic", which ARouter$$Root$$topic names, with two activity
 * routes: /topic/topic_detail and /topic/topic_list.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.topic.TopicDetailActivity;
import com.cmcc.valrerex.topic.TopicListActivity;

import java.util.Map;

/** The routes of group "topic", in the form of the other ARouter$$Group$$ tables. */
public class ARouter$$Group$$topic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both routes keep priority -1 and extras Integer.MIN_VALUE.
    atlas.put("/topic/topic_detail", RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity.class, "/topic/topic_detail", "topic", null, -1, -2147483648));
    atlas.put("/topic/topic_list", RouteMeta.build(RouteType.ACTIVITY, TopicListActivity.class, "/topic/topic_list", "topic", null, -1, -2147483648));
  }
}
