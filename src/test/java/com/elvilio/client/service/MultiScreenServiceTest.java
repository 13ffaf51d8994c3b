package com.elvilio.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.cmcc.valrerex.start.Host;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.interfaces.IMixedMsSdkCallBack;
import com.elvilio.client.wsc.utils.MixMsSdk;
import com.elvilio.client.wsc.utils.MixServiceMsSdk;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The multi-screen service: started through MixServiceMsSdk, it fetches the binds and reports devices to its listener. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiScreenServiceTest {

    @SuppressWarnings("unchecked")
    @Test
    public void startedServiceReportsTheBoundTv() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        Application app = RuntimeEnvironment.getApplication();
        Host.wireSso();
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        MultiScreenService.setIMixedMsSdkCallBack((IMixedMsSdkCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMixedMsSdkCallBack.class}, (p, m, args) -> {
                    calls.put(m.getName(), args);
                    return null;
                }));
        MixServiceMsSdk.getIstance().setAppInfo("app-1", "key-1", "0");
        MixServiceMsSdk.getIstance().loadMsSdk(MixMsSdk.WdMsSdk);

        MixServiceMsSdk.getIstance().startMixMultiScreenSerice(app);
        // The app's own start may have started other services before: the multi-screen one is among them.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && (started.getComponent() == null
                || !MultiScreenService.class.getName().equals(started.getComponent().getClassName())));
        assertEquals(MultiScreenService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MultiScreenService.class, started).create().startCommand(0, 1);
        idle(() -> calls.containsKey("onFetchBinds"));
        assertEquals("0000", calls.get("onFetchBinds")[0]);

        WscStatisticsInfo info = new WscStatisticsInfo();
        info.setUserid("u-svc");
        MultiScreenService.bind("http://127.0.0.1:" + port + "/ms/bindbox?msip=stb-0001,699213,MIGU,BIND", "u-svc", info);
        idle(() -> calls.containsKey("onBind"));

        assertEquals("0000", calls.get("onBind")[0]);
        List<MsDevice> devices = (List<MsDevice>) calls.get("onBind")[1];
        assertTrue(devices.stream().anyMatch(d -> "客厅电视".equals(d.getMsid_name()) && d.getIsOnline() == 1));
    }

    static void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
