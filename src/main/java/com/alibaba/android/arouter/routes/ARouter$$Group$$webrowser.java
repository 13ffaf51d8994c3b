package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cmcc.valrerex.layout.web.WebBrowserActivity;

import java.util.Map;

/** The routes of group "webrowser", in the form of the other ARouter$$Group$$ tables. */
public class ARouter$$Group$$webrowser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/webrowser/detail", RouteMeta.build(RouteType.ACTIVITY, WebBrowserActivity.class, "/webrowser/detail", "webrowser", null, -1, -2147483648));
  }
}
