package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserCacheActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** Downloads: a series' download button opens the episode picker; two picked episodes are fetched by DownloadService into the cache and listed there, and a cached episode plays offline. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalPlayEpisodeSelectActivityTest {

    @Test
    public void twoPickedEpisodesAreDownloadedAndListedInTheCache() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        Application app = RuntimeEnvironment.getApplication();
        // The device's part: storage allowed (its Wi-Fi and internal storage are the start's Host's).
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // What a search result's download button does for the series 老屋新事.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "PLAY_EPISODE_DOWNLOAD";
        RouterParams.getInstance().putParam(PersonalPlayEpisodeSelectActivity.class.getName(), 1, "600000201");
        RouterParams.getInstance().putParam(PersonalPlayEpisodeSelectActivity.class.getName(), 2, null);
        RouterParams.getInstance().putParam(PersonalPlayEpisodeSelectActivity.class.getName(), 3, "老屋新事");
        RouterRule.getInstance().processAction(app, action);
        Intent[] next = new Intent[1];
        PayTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        assertEquals(PersonalPlayEpisodeSelectActivity.class.getName(), next[0].getComponent().getClassName());
        PersonalPlayEpisodeSelectActivity activity = Robolectric.buildActivity(PersonalPlayEpisodeSelectActivity.class, next[0]).setup().visible().get();

        GridView grid = activity.findViewById(R.id.episode_grid);
        assertTrue(PayTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12 && grid.getChildCount() > 1, 15000));
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            String mid = "asset-6000002010" + (i + 1);
            assertTrue(PayTestSupport.idleUntil(() -> cached(mid), 20000));
            assertTrue(new File(GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + mid + ".mp4").length() > 0);
        }

        // The picker's "my downloads" button opens the offline cache, which lists the series' episodes.
        activity.findViewById(R.id.bt_enter_download_activity).performClick();
        Activity cache = PayTestSupport.awaitNext(activity);
        assertTrue(cache instanceof PersonalUserCacheActivity);
        View screen = cache.getWindow().getDecorView();
        assertTrue(PayTestSupport.idleUntil(() -> PayTestSupport.texts(screen, R.id.cache_download_list_num).toString().contains("老屋新事"), 15000));

        // The series' row opens its cached episodes, and an episode's row plays its file on the detail page.
        PayTestSupport.all(screen, R.id.cache_item_linear).get(0).performClick();
        Activity episodes = PayTestSupport.awaitNext(cache);
        assertTrue(episodes instanceof PersonalCenterUserDownloadEpisodeActivity);
        ListView rows = episodes.findViewById(R.id.personal_center_download_list);
        assertTrue(PayTestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 15000));
        // the other download screens' controls (their all-start toggle, a second edit toggle) don't show
        assertFalse(episodes.findViewById(R.id.download_all_pause_bt).isShown() || episodes.findViewById(R.id.custom_del_mv).isShown());
        // its select-all and delete show in edit mode only
        View delete = episodes.findViewById(R.id.download_del_bt);
        assertFalse(delete.isShown());
        episodes.findViewById(R.id.custom_bar_bt).performClick();
        assertTrue(delete.isShown());
        episodes.findViewById(R.id.custom_bar_bt).performClick();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity detail = PayTestSupport.awaitNext(episodes);
        assertTrue(detail instanceof PlayDetailActivity);
        assertTrue(PayTestSupport.idleUntil(() -> ReflectionHelpers.getField(detail, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(detail, "mPlayer")).getCurrentPosition() > 0, 15000));
    }

    /** Whether the episode's row is stored as finished (out of the download list, in the cache). */
    private static boolean cached(String mid) {
        List<UserDownloadBean> rows = DBManager.getInstance(RuntimeEnvironment.getApplication()).getSession().getUserDownloadBeanDao().loadAll();
        for (UserDownloadBean row : rows) {
            if (mid.equals(row.getDownloadMid()) && !row.getDownloadFileList()) {
                return true;
            }
        }
        return false;
    }

}
