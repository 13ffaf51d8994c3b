package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.player.activity.TvBindStateBoxTest;
import com.zalritix.videoplus.client.migusdk.migu.YstApiUtils;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/**
 * The bound set-top box's app shop: the shop's apps for the box's abilities, each offered as the
 * box has it (installed: uninstall, older: update, missing: install), and an install the box does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvApkActivityTest {

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void shopListsTheAppsForTheBoxAsTheBoxHasThemAndInstallsOne() throws Exception {
        TvBindStateBoxTest.bindBox("tv-0001");
        // The SDK's XMPP states: the screen logs the box service in again when it opens (its own
        // login and MainActivity's on the SDK's init report), each time on a new session.
        List<String> xmpp = new CopyOnWriteArrayList<>();
        YstApiUtils.getYstApiUtils().setOnXmppListener((state, msg) -> xmpp.add(state));

        Activity main = Robolectric.buildActivity(com.cmcc.valrerex.MainActivity.class).setup().get();
        ARouter.getInstance().build("/personal/tv_apk").navigation(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        TvApkActivity shop = Robolectric.buildActivity(TvApkActivity.class, started).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && row(list, 2) != null);

        assertEquals("天气 " + getString(R.string.mgpersonal_uninstall), row(list, 0));
        assertEquals("K歌 " + getString(R.string.mgpersonal_update), row(list, 1));
        assertEquals("象棋 " + getString(R.string.mgpersonal_install_blankspace), row(list, 2));

        // A tap counts once the last of those sessions is up ("0103" login started, "0102" up).
        app.login.LoginFragmentTest.idleUntil(() -> Collections.frequency(xmpp, "0103") == 2
                && "0102".equals(xmpp.get(xmpp.size() - 1)));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.submit).performClick();
        String uninstall = "象棋 " + getString(R.string.mgpersonal_uninstall);
        // The box downloads, then installs: a longer wait than a reply.
        app.login.LoginFragmentTest.idleUntil(() -> uninstall.equals(row(list, 2)));

        assertEquals(uninstall, row(list, 2));
        assertEquals(getString(R.string.mgpersonal_install_blankspace) + "象棋"
                + getString(R.string.mgpersonal_blankspace_success), ShadowToast.getTextOfLatestToast());

        // The shop's back shows its image and leaves the shop.
        assertNotNull(((android.widget.ImageView) shop.findViewById(R.id.back)).getDrawable());
        shop.findViewById(R.id.back).performClick();
        assertTrue(shop.isFinishing());
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String button(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.submit)).getText().toString();
    }

    /** A row's name and the action it offers. */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        View item = holder.itemView;
        return ((TextView) item.findViewById(R.id.name)).getText() + " " + button(list, position);
    }
}
