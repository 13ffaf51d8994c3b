/*
 * Hands one request bundle to the remote service once binding completes, along with the owner's
 * IPC callback for the answer. It also keeps the owner's serviceBound flag in step with the
 * connection.
 */
package app.login;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zendarel.unionsdk.migusso.service.ISsoService;

import org.json.JSONObject;

final class SsoServiceConnection implements ServiceConnection {
	private MiguAuthClient owner;
	private Bundle requestBundle;

	SsoServiceConnection(MiguAuthClient client, Bundle b) {
		this.owner = client;
		this.requestBundle = b;
	}

	/**
	 * 处理远程服务绑定成功
	 */
	@Override
	public final void onServiceConnected(ComponentName name, IBinder iBinder) {
		this.owner.ssoService = ISsoService.Stub.asInterface(iBinder);
		// A binder that yields no interface is only logged; the owner gets no finishRequest in
		// that case.
		if (this.owner.ssoService == null) {
			SsoLog.info("com.zendarel.unionsdk.migusso.service.SsoInterService get token, mIService = null.");
			return;
		}
		try {
			this.owner.ssoService.callback(this.requestBundle, this.owner.ipcCallback);
			// Set only after the request was handed over; a RemoteException finishes the request
			// with 102001 instead.
			this.owner.serviceBound = true;
		} catch (RemoteException ex) {
			SsoLog.errorThrowable(ex.getLocalizedMessage(), ex);
			this.owner.finishRequest(SsoManager.buildErrorJson(this.owner.context, 102001));
		}
	}

	/**
	 * 处理服务取消绑定
	 */
	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		// Losing the service finishes the request with 102302 before the flag is cleared.
		JSONObject errorJson = SsoManager.buildErrorJson(this.owner.context, 102302);
		this.owner.finishRequest(errorJson);
		this.owner.serviceBound = false;
	}
}
