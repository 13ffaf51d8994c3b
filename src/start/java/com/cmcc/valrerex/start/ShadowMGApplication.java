package com.cmcc.valrerex.start;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.cmcc.valrerex.application.MGApplication;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part as the app's process starts, for the start and every test alike: before
 * MGApplication's own onCreate runs, the device is given what a phone has ({@link Host#device}).
 * (It is the app object's shadow, so it stays a ShadowApplication.)
 */
@Implements(value = MGApplication.class, isInAndroidSdk = false)
public class ShadowMGApplication extends ShadowApplication {
    @RealObject
    private MGApplication app;

    @Implementation
    protected void onCreate() {
        Host.device(app);
        reflector(ApplicationReflector.class, app).onCreate();
    }

    @ForType(MGApplication.class)
    interface ApplicationReflector {
        @Direct
        void onCreate();
    }
}
