/*
 * Builds three programme items from JSON with Gson and hands them to the live programme picker
 * over a match room. It then checks that the picker's list shows their tip messages in the given
 * order. The wait looks up the fragment and its RecyclerView again on each pass, since neither
 * exists until the fragment transaction and layout have run.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The live programme picker lists the programmes in the order it is given. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WCLiveProgrammSelectorDialogFragmentTest {

    @Test
    public void programmesShowInTheCallersOrder() throws Exception {
        // The server address is set before the room activity is built.
        WcTests.startAppAtServer();
        // Unlike signedInMatchRoom, matchRoom returns a controller here, so setup and get are
        // called on it.
        WorldCupPlayDetailActivity page = WcTests.matchRoom("wc001").setup().get();
        // Each item carries only a pID and a tip, and the tip's msg is the text a row is expected
        // to show.
        LiveItemBean.DataBean[] items = new Gson().fromJson("[{\"pID\":\"p1\",\"tip\":{\"code\":\"PREMIERE\",\"msg\":\"主视角\"}},"
                + "{\"pID\":\"p2\",\"tip\":{\"code\":\"PREMIERE\",\"msg\":\"球门视角\"}},"
                + "{\"pID\":\"p3\",\"tip\":{\"code\":\"PREMIERE\",\"msg\":\"看台视角\"}}]", LiveItemBean.DataBean[].class);
        // The array is copied into a new ArrayList before it is passed, and both -1 arguments are
        // passed as they stand.
        WCLiveProgrammSelectorDialogFragment.show(page, -1, -1, new ArrayList<>(Arrays.asList(items)));
        RecyclerView[] list = new RecyclerView[1];
        idleUntil(() -> {
            WCLiveProgrammSelectorDialogFragment f = (WCLiveProgrammSelectorDialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag("WCLiveProgrammSelectorDialogFragment");
            // This is null while the fragment, its view or the list is missing, so the loop keeps
            // polling instead of throwing.
            list[0] = f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rcy_df_live_section_selector);
            return list[0] != null && list[0].getChildCount() == 3;
        });
        List<String> shown = new ArrayList<>();
        // With all three rows laid out and no scroll, child order follows adapter order, so the
        // order shown is the order given.
        for (int i = 0; i < list[0].getChildCount(); i++) {
            shown.add(((TextView) list[0].getChildAt(i).findViewById(R.id.tv_expense)).getText().toString());
        }
        assertEquals(Arrays.asList("主视角", "球门视角", "看台视角"), shown);
    }
}
