/*
 * Checks that a channel tapped in the double-screen area's channel dialog reaches the bound
 * device. Each test first binds a device: either by scanning a TV code after logging in, or
 * through the box helper. It then opens the area with router params, waits for the dialog's shown
 * page to list channels, and taps the first one. Finally it polls the stub server until that
 * channel is playing. Cleanup after each test undoes the box start's proxy settings and the last
 * scanned screen.
 */
package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.layout.livefragment.ChannelDialogFragment;
import com.cmcc.valrerex.layout.livefragment.ChannelDialogSubFragment;
import com.cmcc.valrerex.layout.livefragment.adapter.ChannelDialogPagerAdapter;
import com.cmcc.valrerex.player.R;
import com.elvilio.client.wsc.utils.MixMsSdk;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.MultiScreenServer;
import stubs.server.XmppServer;

/**
 * The double-screen area's channel entry: the channel picked in the dialog goes out to the bound TV,
 * or to the bound set-top box, whose channels the dialog lists.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DoubleScreenAreaClickActivityTest {

    @After
    public void clearProxy() {
        // The box start points the JVM's HTTP proxy at the local server; clearing it keeps later
        // tests from inheriting that route.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        TvBindStateActivityTest.destroyScanned();
    }

    @Test
    public void channelPickedInTheDialogPlaysOnTheBoundTv() throws Exception {
        // Starts the local server and logs in; the port goes into the scanned code's address.
        int port = TvBindStateActivityTest.startLoggedIn();
        TvBindStateActivity bind = (TvBindStateActivity) TvBindStateActivityTest.scan(
                "http://127.0.0.1:" + port + "/ms/bindbox?msip=stb-0001,699213,MIGU,BIND&licensePlate=WD");
        // Waits for the bind screen to finish and the casting SDK to start before the area opens,
        // so the tap has a session to send on.
        idleUntil(bind::isFinishing);
        idleUntil(() -> MixMsSdk.getIstance().isStart());

        RecyclerView channels = shownChannels(openChannelEntry());
        assertEquals(2, channels.getAdapter().getItemCount());

        // Works only because shownChannels measured and laid the list out; unlaid, the holder
        // lookup returns null.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        // idleUntil gives up silently after 400 rounds, so the assert below is what fails a test
        // whose channel never arrives.
        idleUntil(() -> MultiScreenServer.playing("stb-0001").contains("Channel One"));

        assertTrue(MultiScreenServer.playing("stb-0001").contains("Channel One"));
    }

    @Test
    public void boxChannelPickedInTheDialogReachesTheBox() throws Exception {
        // Logs in with a phone number behind the proxy, scans box tv-0001, and waits for the bind
        // toast and an XMPP connection.
        TvBindStateBoxTest.bindBox("tv-0001");

        RecyclerView channels = shownChannels(openChannelEntry());
        // The box's licence plate carries the first two channels of the data.
        assertEquals(2, channels.getAdapter().getItemCount());
        View first = channels.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第一频道", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        first.performClick();
        // A box is reached over XMPP, so the stub XMPP server records the channel id rather than
        // its title.
        idleUntil(() -> XmppServer.playing("tv-0001@msg.example").contains("ch-001"));

        assertTrue(XmppServer.playing("tv-0001@msg.example").contains("ch-001"));
    }

    /** The page's channel entry (area index 4), as a tap on it opens it: its channel dialog. */
    private static ChannelDialogFragment openChannelEntry() throws InterruptedException {
        ActionBean.ParamBean area = new ActionBean.ParamBean();
        area.frameID = "frame-1";
        area.pageID = "page-1";
        area.extra.put("index", "4");
        // The area reads its frame, page and index from these router params, keyed by the
        // activity's class name.
        RouterParams.getInstance().putParam(DoubleScreenAreaClickActivity.class.getName(), 1, area);
        DoubleScreenAreaClickActivity activity = Robolectric.buildActivity(DoubleScreenAreaClickActivity.class).setup().get();
        // Polls because the dialog fragment is added by a transaction that commits later on the
        // main looper.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("test") != null);
        return (ChannelDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("test");
    }

    /**
     * The channel list of the dialog's shown page (its group's, by the pager's current item) once it
     * holds channels; the next group's page loads beside it and may answer first.
     */
    private static RecyclerView shownChannels(ChannelDialogFragment dialog) throws InterruptedException {
        // Holds the found list, since the polling lambda cannot assign a local variable.
        AtomicReference<RecyclerView> channels = new AtomicReference<>();
        idleUntil(() -> {
            ViewPager pager = dialog.getView().findViewById(R.id.vp_content);
            ChannelDialogPagerAdapter groups = (ChannelDialogPagerAdapter) pager.getAdapter();
            // The pager has no adapter, or no groups, until the dialog's group request is
            // answered.
            if (groups == null || groups.getCount() == 0) {
                return false;
            }
            String shown = groups.getLiveList().get(pager.getCurrentItem()).getVomsID();
            for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
                // Pages are matched by group id, not by order, because the neighbouring group's
                // page may finish loading first.
                if (page instanceof ChannelDialogSubFragment && page.getView() != null
                        && shown.equals(page.getArguments().getString("arg_voms_id"))) {
                    RecyclerView list = page.getView().findViewById(R.id.rv_channel);
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                        // The dialog's pager is not laid out here: give the list the size a screen would.
                        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
                        // Gives the list 720 by 1000 pixels, enough to bind the first rows' view
                        // holders.
                        list.layout(0, 0, 720, 1000);
                        channels.set(list);
                        return true;
                    }
                }
            }
            return false;
        });
        // Null if the wait ran out before any matching page had channels.
        return channels.get();
    }
}
