package com.cmcc.union.miguworldcupsdk.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.cmcc.union.miguworldcupsdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The live match's room: the corps bar shows once the server ranks the two teams' corps, in the versus form. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchRoomSectionsTest {

    @Test
    public void corpsBarShowsTheServedRanking() throws Exception {
        WcTests.startAppAtServer();
        WorldCupPlayDetailActivity page = Robolectric.buildActivity(WorldCupPlayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorldCupPlayDetailActivity.class)
                        .putExtra(WorldCupPlayDetailActivity.PARAM_MGDB_ID, "wc001")).setup().get();
        idleUntil(() -> page.findViewById(R.id.re_call_layout) != null && page.findViewById(R.id.re_call_layout).isShown());
        assertEquals(View.VISIBLE, page.findViewById(R.id.re_call_layout).getVisibility());
        // Two corps: the versus form.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_crops_vs).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_crops_winner).getVisibility());
    }
}
