package app.login;

import android.content.Context;
import android.os.Bundle;

import com.zendarel.unionsdk.migusso.service.IPCCallback;

/**
 * An interface that authorization services may use to deliver requests and listen to the results.
 */
public interface AuthService
{
    /**
     * Binds this channel to a service.
     * 
     * @param context
     *            the Context used to start the service.
     */
    void bindService(Context context);

    /**
     * Issues a connect command to the service.
     */
    void connect();

    /**
     * Retrieve whether or not the service is accepting requests.
     * 
     * @return whether or not the service is accepting requests
     */
    boolean isAlive();

    /**
     * Issues a request to this service.
     * 
     * @param properties
     *            the properties of the request
     * @param callback
     *            the callback that receives the results
     */
    void sendRequest(Bundle properties, IPCCallback callback);
}
