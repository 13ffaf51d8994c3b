/*
 * Robolectric test that binds two UPnP devices into TvSetNoRecyclerAdapter with the cloud-TV-first
 * setting on. It creates and binds a view holder for each position directly, with a bare
 * FrameLayout as parent and no RecyclerView. It then checks each row's name text and the
 * visibility of its cloud icon and select mark.
 */
package com.cmcc.valrerex.player.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.player.R;
import com.zendarel.dlna.UPnPDevice;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The TV search rows of UPnP devices: each shows its device's name; the cloud TV (uuid 0000000) shows its icon, and with cloud-TV-first set its mark. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TvSetNoRecyclerAdapterTest {

    @Test
    public void eachDeviceRowShowsItsNameAndTheCloudTvItsMark() {
        Application app = RuntimeEnvironment.getApplication();
        // The setting is turned on before binding, so row 1's select mark is expected to be
        // visible.
        SettingManager.getInstance(app).setmCloudTVFirst(true);
        // Overriding onSearchTvSelectClick with an empty body makes a select click do nothing in
        // this test.
        TvSetNoRecyclerAdapter adapter = new TvSetNoRecyclerAdapter(null, app, 0) {
            @Override
            public void onSearchTvSelectClick(boolean isFlag, UPnPDevice mUPnPDevice) {
            }
        };
        // The second device's uuid 0000000 is the one the assertions treat as the cloud TV; the
        // first has an ordinary dmr uuid.
        adapter.bindData(Arrays.asList(device("uuid:dmr-0001", "客厅电视"), device("0000000", "云电视")), true);
        FrameLayout parent = new FrameLayout(app);

        RecyclerView.ViewHolder living = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(living, 0);
        assertEquals("客厅电视", ((TextView) living.itemView.findViewById(R.id.tv_search_title_tv)).getText().toString());
        // Position 0, the ordinary device, has its cloud icon GONE.
        assertEquals(View.GONE, living.itemView.findViewById(R.id.tv_search_cloud).getVisibility());

        RecyclerView.ViewHolder cloud = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(cloud, 1);
        assertEquals("云电视", ((TextView) cloud.itemView.findViewById(R.id.tv_search_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, cloud.itemView.findViewById(R.id.tv_search_cloud).getVisibility());
        assertEquals(View.VISIBLE, cloud.itemView.findViewById(R.id.tv_search_select_tv).getVisibility());
    }

    /**
     * Builds a bare UPnPDevice with only a uuid and a name, the only two fields this test sets.
     */
    private static UPnPDevice device(String uuid, String name) {
        UPnPDevice device = new UPnPDevice();
        device.setUuid(uuid);
        device.setName(name);
        return device;
    }
}
