package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.bindByScan;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.destroyScanned;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.startLoggedIn;
import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.tvCode;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.player.R;
import com.elvilio.client.wsc.utils.MixMsSdk;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.MultiScreenServer;

/**
 * Two TVs bound: the remote names the one scanned last, and the picker (换设备) switches back to the
 * first. A class of its own, so that it starts as a new app process does: the casting channel of an
 * earlier test in the same JVM would still run.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvPickerTest {

    @After
    public void closeScreens() {
        destroyScanned();
    }

    @Test
    public void aSecondScannedTvIsTheOneTheRemoteNamesAndThePickerSwitchesBackToTheFirst() throws Exception {
        int port = startLoggedIn();
        bindByScan(tvCode(port));
        destroyScanned();

        TvUniteControlActivity remote = bindByScan(tvCode(port).replace("stb-0001", "stb-0002"));

        assertEquals("卧室电视", ((TextView) remote.findViewById(R.id.tv_unite_control_title)).getText().toString());

        // 换设备 → 客厅电视: the remote drives the TV picked. The channel to 卧室电视, which is
        // offline, has closed first (the server refuses it); a pick while a channel runs keeps it.
        destroyScanned();
        idleUntil(() -> !MixMsSdk.getIstance().isStart());
        remote.findViewById(R.id.change_tv_remote_control).performClick();
        android.widget.PopupWindow picker = ReflectionHelpers.getField(remote, "searchTvPopupWindow");
        RecyclerView far = picker.getContentView().findViewById(R.id.recyclerView_far_device_list);
        View[] first = {null};
        idleUntil(() -> (first[0] = row(far, "客厅电视")) != null);
        int before = MultiScreenServer.volume("stb-0001");
        first[0].performClick();
        // Vol+ pressed about each second until the TV answers: the channel to it opens meanwhile.
        int[] waited = {0};
        idleUntil(() -> {
            if (waited[0]++ % 10 == 0) {
                remote.findViewById(R.id.add_voice).performClick();
            }
            return MultiScreenServer.volume("stb-0001") != before;
        });
        TextView title = remote.findViewById(R.id.tv_unite_control_title);
        idleUntil(() -> "客厅电视".equals(title.getText().toString()));

        assertEquals(before + 5, MultiScreenServer.volume("stb-0001"));
        assertEquals("客厅电视", title.getText().toString());
    }

    /** The picker's row that names a TV. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_search_title_tv);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.tv_search_title_layout);
            }
        }
        return null;
    }
}
