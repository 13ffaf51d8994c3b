package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.player.activity.TvBindStateActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.player.activity.TvBindStateBoxTest;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The bound set-top box's app shop: the shop's apps for the box's abilities, each offered as the
 * box has it (installed: uninstall, older: update, missing: install).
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
    public void shopListsTheAppsForTheBoxAsTheBoxHasThem() throws Exception {
        TvBindStateBoxTest.bindBox("u-box-3", "tv-0001");

        Activity main = Robolectric.buildActivity(com.cmcc.valrerex.MainActivity.class).setup().get();
        ARouter.getInstance().build("/personal/tv_apk").navigation(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        TvApkActivity shop = Robolectric.buildActivity(TvApkActivity.class, started).setup().get();
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && row(list, 2) != null);

        assertEquals("天气 " + getString(R.string.mgpersonal_uninstall), row(list, 0));
        assertEquals("K歌 " + getString(R.string.mgpersonal_update), row(list, 1));
        assertEquals("象棋 " + getString(R.string.mgpersonal_install_blankspace), row(list, 2));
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
