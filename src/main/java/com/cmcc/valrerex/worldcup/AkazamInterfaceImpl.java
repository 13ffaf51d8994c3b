/*
 * Extends the SDK's default log-upload implementation and forwards uploadAkazamLog unchanged to
 * it.
 */
package com.cmcc.valrerex.worldcup;

import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterfaceDefaultIml.AkazamDefaultInterfaceIml;

import java.util.Map;

public class AkazamInterfaceImpl extends AkazamDefaultInterfaceIml{

  @Override
  public void uploadAkazamLog(Map<?, ?> object) {
    super.uploadAkazamLog(object);
  }
}
