/*
 * Reads config-data.txt from the app's assets through LayoutObject.loadJSONFile and checks the
 * message field of the parsed object. The LayoutObject is built with the application's
 * RetrofitNetworkManager and the name home, after HomeTests.startAppAtServer has run.
 */
package com.cmcc.valrerex.layout;

import static org.junit.Assert.assertEquals;

import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A page layout read from a file the app ships in its assets. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LayoutObjectTest {

    @Test
    public void readsAJsonFileFromTheAppsAssets() throws Exception {
        HomeTests.startAppAtServer();
        LayoutObject layout = new LayoutObject(RetrofitNetworkManager.getInstance(RuntimeEnvironment.getApplication()), "home");
        assertEquals("SUCCESS", layout.loadJSONFile("config-data.txt").getString("message"));
    }
}
