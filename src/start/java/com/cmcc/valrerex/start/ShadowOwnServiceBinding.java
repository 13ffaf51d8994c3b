package com.cmcc.valrerex.start;

import android.content.Intent;
import android.content.ServiceConnection;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The system's part of bindService: a service that the app's own manifest declares is created and
 * its binder handed to the connection, as Android does ({@link Host#bindable}); Robolectric itself
 * hands over only a binder that was named before.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowOwnServiceBinding extends ShadowContextImpl {
    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Host.bindable(service);
        return super.bindService(service, conn, flags);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, int flags, Executor executor, ServiceConnection conn) {
        Host.bindable(service);
        return super.bindService(service, flags, executor, conn);
    }
}
