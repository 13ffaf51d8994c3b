package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Route group "webrowser", in a root of its own so that it comes into the build with its screens. */
public class ARouter$$Root$$webrowser implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("webrowser", ARouter$$Group$$webrowser.class);
  }
}
