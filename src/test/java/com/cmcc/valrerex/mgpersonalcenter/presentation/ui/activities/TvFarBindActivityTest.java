package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.player.activity.TvBindStateActivity;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The cloud-terminal page: shows the TV the binding service lists for this phone, and unbinds it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvFarBindActivityTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void showsTheBoundTvAndUnbindsIt() throws Exception {
        int port = Host.startServer();
        Host.pointAppAtServer(port);
        Host.wireSso();
        Robolectric.buildActivity(com.cmcc.valrerex.MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        com.cmcc.valrerex.foundation.login.bean.User user = new com.cmcc.valrerex.foundation.login.bean.User();
        user.setUid("u-tv-far");
        com.cmcc.valrerex.foundation.login.uesr.UserService.getInstance(RuntimeEnvironment.getApplication()).signIn("13800002222", "pw", user);
        RouterParams.getInstance().putParam(TvBindStateActivity.class.getName(), 1,
                "http://127.0.0.1:" + port + "/ms/bindbox?msip=stb-0001,699213,MIGU,BIND");
        TvBindStateActivity bind = Robolectric.buildActivity(TvBindStateActivity.class).setup().get();
        idleUntil(bind::isFinishing);
        assertEquals(1, SettingManager.getInstance(RuntimeEnvironment.getApplication()).getmStartTVControlType());

        TvFarBindActivity activity = Robolectric.buildActivity(TvFarBindActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_bind_detail_0);
        idleUntil(() -> "客厅电视".equals(name.getText().toString()));
        assertEquals("客厅电视", name.getText().toString());
        assertEquals(activity.getString(R.string.mgpersonal_device_online),
                ((TextView) activity.findViewById(R.id.tv_bind_detail_1)).getText().toString());

        activity.findViewById(R.id.bt_unbind_far_tv).performClick();
        activity.onItemClick(activity.mAlertUnbindTv, 0);

        assertEquals(0, SettingManager.getInstance(RuntimeEnvironment.getApplication()).getmStartTVControlType());
        assertTrue(activity.isFinishing());
    }
}
