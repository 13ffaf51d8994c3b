/*
 * Signs a viewer in and builds a reservation card for a match two days ahead. It loads the card's
 * data from the local server, binds the card to its inflated row inside a visible activity, and
 * taps reserve, expecting the count text to go from 7 to 8. The load must finish before bindData,
 * which is why the wait comes between them.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A coming match's card: reserving it counts the viewer in with those who reserved before. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorldCupReserveSectionTest {

    @Test
    public void reservingCountsTheViewerIn() throws Exception {
        WcTests.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        long now = System.currentTimeMillis();
        // 2 * 24 * 3600 * 1000 ms is 172,800,000 ms (two days), and the end is 7,200,000 ms (two
        // hours) after the start. With serviceTime set to now, the match is still to come.
        long start = now + 2 * 24 * 3600 * 1000L;
        JSONObject match = new JSONObject().put("mgdbId", "wc002").put("serviceTime", now)
                .put("startTime", start).put("endTime", start + 2 * 3600 * 1000L);
        WorldCupReserveSection card = new WorldCupReserveSection(
                RetrofitNetworkManager.getInstance(RuntimeEnvironment.getApplication()), new JSONObject(), match, null);
        // the match's details, with how many reserved it before, from the server
        card.getDataObject().loadData();
        idleUntil(() -> card.getDataObject().getData() != null);

        // A real visible activity hosts the row, so the view is attached when it is bound and
        // clicked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View item = LayoutInflater.from(activity).inflate(R.layout.item_worldcup_reserve_pp_sport_new, root, false);
        root.addView(item);
        card.bindData(item, 0);
        TextView count = item.findViewById(R.id.tv_middle_num);
        assertEquals("7人已预约", count.getText().toString());

        item.findViewById(R.id.img_middle_reserve).performClick();
        // The wait ends on any change away from 7, and then the exact value 8 is asserted, so a
        // wrong new count fails clearly and does not time out.
        idleUntil(() -> !"7人已预约".equals(count.getText().toString()));
        assertEquals("8人已预约", count.getText().toString());
    }
}
