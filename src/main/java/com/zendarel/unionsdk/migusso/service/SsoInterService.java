/*
 * Android Service that exposes the SSO interface to bound clients through an SsoServiceStub built
 * around this service. It holds one AuthService worker, a BusinessThread, which is created in
 * onCreate and recreated in onBind if it is null or no longer alive. getImpl gives access to that
 * worker. On destroy the worker is connected, sent a request with commandid -1 and a null
 * callback, and then dropped.
 */
package com.zendarel.unionsdk.migusso.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.login.AuthService;
import app.login.BusinessThread;
import app.login.SsoLog;
import app.login.SsoServiceStub;

/**
 * 开放服务
 */
public class SsoInterService extends Service {

    private AuthService ssoImpl = null;
    /**
     * Created once per service instance; onBind hands every client this same binder.
     */
    private IBinder binder = new SsoServiceStub(this);

    /**
     * Static accessor for the current worker; it returns null after onDestroy has cleared it.
     */
    public static AuthService getImpl(SsoInterService service) {
        return service.ssoImpl;
    }

    @Override
    public IBinder onBind(Intent intent) {
        SsoLog.infoTagged("MIGU_AUTH_INTER_SDK", "CONTEXT++++++++++++ onBind" + this.getPackageName());
        SsoLog.infoTagged("MIGU_AUTH_INTER_SDK", "run Service Version [ MGUnionAuthInterSDK-AndriodV3.1.0].");

        // Replaces a worker that died between onCreate and this bind, so requests arriving through
        // the returned binder meet a newly started worker rather than a dead one.
        if ((ssoImpl == null) || (!ssoImpl.isAlive())) {
            this.ssoImpl = new BusinessThread();
            this.ssoImpl.bindService(this);
        }
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SsoLog.infoTagged("MIGU_AUTH_INTER_SDK", "SsoInterService onCreate.");
        SsoLog.infoTagged("MIGU_AUTH_INTER_SDK", "the version is not encode.");
        SsoLog.infoTagged("MIGU_AUTH_INTER_SDK", "CONTEXT----------current package " + this.getPackageName());
        SsoLog.infoTagged("MIGU_AUTH_INTER_SDK", "run Service Version [MGUnionAuthInterSDK-AndriodV3.1.0].");
        //创建
        ssoImpl = new BusinessThread();
        this.ssoImpl.bindService(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SsoLog.infoTagged("MIGU_AUTH_INTER_SDK", "ssoService destroy:" + this.getPackageName());
        if (this.ssoImpl != null) {
            Bundle data = new Bundle();
            data.putInt("commandid", -1);
            // connect runs before the commandid -1 request is sent, and the request carries a null
            // callback, so no reply goes back to any client.
            this.ssoImpl.connect();
            this.ssoImpl.sendRequest(data, null);
            this.ssoImpl = null;
        }
    }
}
