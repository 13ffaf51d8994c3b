package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Route group "worldcup", in a root of its own so that it comes into the build with its screens. */
public class ARouter$$Root$$worldcup implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("worldcup", ARouter$$Group$$worldcup.class);
  }
}
