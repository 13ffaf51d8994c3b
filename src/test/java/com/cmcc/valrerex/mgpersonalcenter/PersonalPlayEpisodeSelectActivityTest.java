package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import com.cmcc.valrerex.foundation.database.DBManager;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserCacheActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowStatFs;

/** Downloads: a programme's download button opens the picker; a picked programme is fetched by DownloadService into the cache, listed there and deleted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalPlayEpisodeSelectActivityTest {

    @Test
    public void pickedProgrammeIsDownloadedListedInTheCacheAndDeleted() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.as("u-8702", "Download User");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingManager.getInstance(app).setmDownLoad2GState(true);
        // The device's internal storage, whose size the cache screen shows.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        // The download library's service, which the manifest does not declare, bound in this process.
        bindable(app, FileDownloadService.SeparateProcessService.class);

        // What a search result's download button does.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "PLAY_EPISODE_DOWNLOAD";
        RouterParams.getInstance().putParam(PersonalPlayEpisodeSelectActivity.class.getName(), 1, null);
        RouterParams.getInstance().putParam(PersonalPlayEpisodeSelectActivity.class.getName(), 2, "dl-movie-1");
        RouterParams.getInstance().putParam(PersonalPlayEpisodeSelectActivity.class.getName(), 3, "下载测试影片");
        RouterRule.getInstance().processAction(app, action);
        Intent[] next = new Intent[1];
        PayTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 15000);
        assertEquals(PersonalPlayEpisodeSelectActivity.class.getName(), next[0].getComponent().getClassName());
        PersonalPlayEpisodeSelectActivity activity = Robolectric.buildActivity(PersonalPlayEpisodeSelectActivity.class, next[0]).setup().get();

        GridView grid = activity.findViewById(R.id.episode_grid);
        assertTrue(PayTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 15000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        File file = new File(GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + "dl-asset-1.mp4");
        assertTrue(PayTestSupport.idleUntil(() -> file.length() == 64 * 1024 && cached("dl-asset-1"), 20000));

        // The picker's "my downloads" button opens the offline cache, which lists the programme.
        activity.findViewById(R.id.bt_enter_download_activity).performClick();
        Activity cache = PayTestSupport.awaitNext(activity);
        assertTrue(cache instanceof PersonalUserCacheActivity);
        View screen = cache.getWindow().getDecorView();
        assertTrue(PayTestSupport.idleUntil(() -> PayTestSupport.texts(screen, R.id.cache_download_list_num).contains("下载测试影片"), 15000));

        // Edit, select all (the one row), delete, confirm: the list gives way to the empty view, and the stored entry and its file are gone.
        // ButterKnife takes one click per main-looper turn.
        for (int id : new int[] {R.id.custom_bar_bt, R.id.cache_del_select_bt, R.id.cache_del_bt}) {
            cache.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArrayList<View> sure = new ArrayList<>();
        screen.findViewsWithText(sure, cache.getString(R.string.mgpersonal_sure), View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
        assertTrue(PayTestSupport.idleUntil(() -> cache.findViewById(R.id.no_cache_Linear).getVisibility() == View.VISIBLE, 15000));
        assertFalse(cached("dl-asset-1"));
        assertFalse(file.exists());
    }

    /** Whether the programme's row is stored as finished (out of the download list, in the cache). */
    private static boolean cached(String mid) {
        List<UserDownloadBean> rows = DBManager.getInstance(RuntimeEnvironment.getApplication()).getSession().getUserDownloadBeanDao().loadAll();
        for (UserDownloadBean row : rows) {
            if (mid.equals(row.getDownloadMid()) && !row.getDownloadFileList()) {
                return true;
            }
        }
        return false;
    }

    private static void bindable(Application app, Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        Service service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }
}
