package com.zendarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.layout.mainfragment.AdObject;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Native ads of a feed: the feed's ad section loads the ads the local server lists for its ad id; an id with none fails. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MIGUNativeAdTest {

    private static List<String> load(Activity activity, String adId) throws InterruptedException {
        List<String> got = new ArrayList<>();
        AdObject ad = new AdObject(activity, null, adId, null, null);
        ad.setListener(new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject dataObject, int rspcode) {
                got.add("loaded " + ((AdObject) dataObject).adList.size() + " " + ((AdObject) dataObject).adList.get(0).getImage());
            }

            @Override
            public void dataObjectFailed(BaseObject dataObject, int rspcode, JSONObject errobj) {
                got.add("failed");
            }
        });
        ad.loadData();
        for (int i = 0; i < 400 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return got;
    }

    @Test
    public void feedAdSectionLoadsTheServersAdsAndAnUnknownIdFails() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> listed = load(activity, "YOUR_AD_UNIT_ID");
        assertEquals(listed.toString(), 1, listed.size());
        assertTrue(listed.get(0), listed.get(0).startsWith("loaded 1 ") && listed.get(0).endsWith("img/poster.png"));

        assertEquals("[failed]", load(activity, "NO_SUCH_AD_ID").toString());
    }
}
