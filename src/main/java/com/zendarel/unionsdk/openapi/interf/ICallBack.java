/*
 * Declares one callback with no arguments and no result, used to signal completion.
 */
package com.zendarel.unionsdk.openapi.interf;

public interface ICallBack {
	public void callback();
}
