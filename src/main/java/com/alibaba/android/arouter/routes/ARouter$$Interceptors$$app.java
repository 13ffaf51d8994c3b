package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.cmcc.valrerex.foundation.router.RouterIntercepter;

import java.util.Map;

/** The app's route interceptors by priority; ARouter loads every ARouter$$Interceptors$$ class of this package. */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(8, RouterIntercepter.class);
  }
}
