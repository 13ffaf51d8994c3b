package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.player.R;
import com.elvilio.client.wsc.utils.MixMsSdk;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.MultiScreenServer;

/** The remote's voice text: what the speech recogniser hands the screen goes to the bound TV, without the closing full stop. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvUniteControlVoiceTextTest {

    @Test
    public void recognisedTextReachesTheTvAndAnEmptyResultShowsTheTip() throws Exception {
        TvUniteControlActivity activity = TvBindStateActivityTest.bindByScan(
                TvBindStateActivityTest.tvCode(TvBindStateActivityTest.startLoggedIn()));

        activity.showVoiceText(false, "打开电视。");
        idleUntil(() -> "打开电视".equals(MultiScreenServer.heard("stb-0001")));
        assertEquals("打开电视", MultiScreenServer.heard("stb-0001"));

        View tip = activity.findViewById(R.id.voice_error_tip);
        assertEquals(View.GONE, tip.getVisibility());
        activity.showVoiceText(false, "");
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("打开电视", MultiScreenServer.heard("stb-0001"));
    }
}
