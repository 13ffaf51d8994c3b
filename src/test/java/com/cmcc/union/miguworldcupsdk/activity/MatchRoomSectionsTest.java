package com.cmcc.union.miguworldcupsdk.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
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

/** The live match's room: the hosts' tab shows the hosts' served messages; the corps bar opens the corps with their served popularity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchRoomSectionsTest {

    @Test
    public void hostsTabShowsTheHostsMessages() throws Exception {
        WorldCupPlayDetailActivity page = openLiveMatch();
        View root = page.getWindow().getDecorView();
        idleUntil(() -> find(root, "主持") != null);
        WcTests.tap(find(root, "主持"));
        idleUntil(() -> find(root, "下半场开始，A队换人") != null);
        assertNotNull(find(root, "下半场开始，A队换人"));
    }

    @Test
    public void corpsBarOpensTheCorpsRanking() throws Exception {
        WorldCupPlayDetailActivity page = openLiveMatch();
        idleUntil(() -> page.findViewById(R.id.re_call_layout) != null && page.findViewById(R.id.re_call_layout).isShown());
        page.findViewById(R.id.re_call_layout).performClick();
        idleUntil(() -> corps(page) != null && find(corps(page), "A队") != null);
        assertNotNull(find(corps(page), "A队"));
        assertNotNull(find(corps(page), "B队"));
    }

    private static WorldCupPlayDetailActivity openLiveMatch() throws Exception {
        WcTests.startAppAtServer();
        return Robolectric.buildActivity(WorldCupPlayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorldCupPlayDetailActivity.class)
                        .putExtra(WorldCupPlayDetailActivity.PARAM_MGDB_ID, "wc001")).setup().get();
    }

    /** The corps dialog's view, once it shows. */
    private static View corps(WorldCupPlayDetailActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }
}
