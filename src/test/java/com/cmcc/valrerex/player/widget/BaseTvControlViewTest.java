package com.cmcc.valrerex.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.download.MiracastVideoInfo;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.activity.TvBindStateActivityTest;
import com.cmcc.valrerex.start.Host;
import com.elvilio.client.wsc.utils.MixMsSdk;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.MultiScreenServer;

/** Casting what plays: the player's cast control sends the programme to the bound TV and shows the TV's state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BaseTvControlViewTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The start, logged in, with the TV stb-0001 bound by scanning its code. */
    static void startWithBoundTv() throws Exception {
        TvBindStateActivityTest.bindByScan(TvBindStateActivityTest.tvCode(TvBindStateActivityTest.startLoggedIn()));
    }

    @Test
    public void castSendsTheProgrammeToTheBoundTvAndQuitEndsIt() throws Exception {
        startWithBoundTv();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger stoppedAt = new AtomicInteger(-1);
        // As the player manager makes it: its callbacks hide it and report where the TV stopped.
        BaseTvControlView view = new BaseTvControlView(activity) {
            @Override
            public void onStopConnectTv(int postion) {
                stoppedAt.set(postion);
            }

            @Override
            public void onPlayTvEnd() {
            }

            @Override
            public void onStartConnectTv() {
            }
        };
        activity.setContentView(view);
        // What the player's cast button leaves before it shows the control view.
        TVManager.getInstance().setmMiracastVideoInfo(new MiracastVideoInfo(90000L, 0L, 600000L, false,
                "http://127.0.0.1/v/c-100.m3u8", "高清", "VOD", "c-100", "a-100", "n-100", "山海之间", "电视剧",
                null, null, "n-100", "3", "", "", ""));
        TVManager.getInstance().setmTvState(1);

        view.initBaseView(activity, TVManager.getInstance().getCurSelectDevice(activity), TVManager.getInstance().getmMiracastVideoInfo());
        TextView title = view.findViewById(R.id.show_tv_title);
        assertEquals(activity.getString(R.string.mgplayer_connecting), title.getText().toString());
        String casting = activity.getString(R.string.mgplayer_throw_screen_ing);
        idleUntil(() -> casting.equals(title.getText().toString()));

        assertEquals(casting, title.getText().toString());
        assertTrue(MultiScreenServer.playing("stb-0001").contains("山海之间"));
        assertEquals("客厅电视", ((TextView) view.findViewById(R.id.show_tv_name)).getText().toString());
        assertEquals(1, SettingManager.getInstance(activity).getmStartTVControlType());

        view.findViewById(R.id.quit_tv_play_img).performClick();
        idleUntil(() -> stoppedAt.get() >= 0);

        assertEquals(0, SettingManager.getInstance(activity).getmStartTVControlType());
        assertEquals(0, TVManager.getInstance().getmTvState());
    }
}
