package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.startApp;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.startSignedIn;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.toast;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.start.Host;
import com.elvilio.client.wsc.utils.MixMsSdk;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.MultiScreenServer;

/**
 * The phone as a remote: a key goes to the bound TV. Apart from the unbound case, because the app keeps its
 * TV state in singletons for the life of the process (each test class has a JVM of its own).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvUniteControlBoundTvTest {

    @Test
    public void volumeKeyReachesTheBoundTv() throws Exception {
        int port = startSignedIn("u-tv-remote");
        RouterParams.getInstance().putParam(TvBindStateActivity.class.getName(), 1,
                "http://127.0.0.1:" + port + "/ms/bindbox?msip=stb-0001,699213,MIGU,BIND");
        Robolectric.buildActivity(TvBindStateActivity.class).setup();
        String bound = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.mgplayer_bind_success);
        idleUntil(() -> bound.equals(toast()));
        idleUntil(() -> MixMsSdk.getIstance().isStart());

        TvUniteControlActivity activity = Robolectric.buildActivity(TvUniteControlActivity.class).setup().get();
        assertEquals("客厅电视", ((android.widget.TextView) activity.findViewById(R.id.tv_unite_control_title)).getText().toString());
        int before = MultiScreenServer.volume("stb-0001");
        activity.findViewById(R.id.add_voice).performClick();
        idleUntil(() -> MultiScreenServer.volume("stb-0001") != before);

        assertEquals(before + 5, MultiScreenServer.volume("stb-0001"));
    }
}
