/*
 * Receiving side of the ISsoService call. It forwards the bundle and reply callback to the
 * service's implementation, and does nothing when the bundle, the callback or the implementation
 * is null.
 */
package app.login;

import android.os.Bundle;

import com.zendarel.unionsdk.migusso.service.IPCCallback;
import com.zendarel.unionsdk.migusso.service.ISsoService;
import com.zendarel.unionsdk.migusso.service.SsoInterService;

public final class SsoServiceStub extends ISsoService.Stub {
    private SsoInterService service;

    public SsoServiceStub(SsoInterService service) {
        this.service = service;
    }

    public void callback(Bundle data, IPCCallback callback) {
        if(data != null && SsoInterService.getImpl(service) != null && callback != null) {
            SsoInterService.getImpl(service).sendRequest(data, callback);
        }

    }
}
