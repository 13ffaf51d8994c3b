package com.cmcc.valrerex.start;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * ARouter keeps its state in statics, and Robolectric reuses one class loader for every test class
 * with the same configuration: after the first test, Application.onCreate's ARouter.init is a no-op
 * and ARouter still holds the first test's Application. Re-initialise it for the current one.
 */
public final class ARouterRule extends ExternalResource {
  @Override
  protected void before() {
    ARouter.openDebug(); // destroy() works in debug mode only
    try {
      ARouter.getInstance().destroy();
    } catch (InitException notInitialisedYet) {
      // nothing to drop
    }
    ARouter.init(RuntimeEnvironment.getApplication());
  }
}
