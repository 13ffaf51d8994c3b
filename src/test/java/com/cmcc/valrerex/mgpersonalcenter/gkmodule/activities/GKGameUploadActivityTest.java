/*
 * Follows a contest upload from the home page's entry through the source page, a device picker and
 * the game upload form. Category, station and school are each picked on their own choice screen,
 * and a race is picked in the form's own list. Each choice screen is built from the intent the
 * form last started for a result, tapped, and its answer returned to the form. The upload button's
 * clickable state is checked as fields fill. After the press, the test waits for the form to
 * finish and the upload service to stop itself, then reads the video count on the creator's home
 * page.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.service.GKUploadService;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

/** A contest upload from the home page's entry: the game form with its category, station, race and school choices, sent through the upload service. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GKGameUploadActivityTest {

    /** Opens the choice screen the form started and hands its answer back to the form. */
    private static Activity openChoice(Activity form) {
        // getNextStartedActivityForResult removes the intent it returns. Each click that opens a
        // choice must be followed by this call before the next such click, or a later call reads
        // the wrong screen.
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        return Robolectric.buildActivity(choiceType(started.intent), started.intent).setup().visible().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> choiceType(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The arguments run the other way round from Host.returnResult: the choice screen's result
     * goes back to the form.
     */
    private static void answer(Activity form, Activity choice) {
        Host.returnResult(choice, form);
    }

    @Test
    public void aContestClipIsUploadedFromTheGameFormAndShowsOnTheCreatorsPage() throws Exception {
        PayTestSupport.startAppAtServer();
        // The creator's sign-in stores their province: 11 shows the school choice.
        SignedIn.throughLoginScreen("zhouming@example.com", "creator89");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.installDevicePickers();

        // The home page's served entry 大赛投稿: the upload page with game type 2 (with stations).
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The entry's text arrives with the served home data, so the test waits up to 15 s for it
        // before clicking.
        assertTrue(idleUntil(() -> HomeTests.texts(home).contains("大赛投稿"), 15000));
        assertTrue(HomeTests.clickText(home, "大赛投稿"));
        GGuestUploadSourceActivity source = (GGuestUploadSourceActivity) SignedIn.openNext(home);
        // The device's picker hands back a real clip (the preview plays it, on the device's Wi-Fi).
        source.findViewById(R.id.but_upload_local).performClick();
        Intent pick = shadowOf(source).getNextStartedActivityForResult().intent;
        ResolveInfo picker = app.getPackageManager().resolveActivity(pick, 0);
        Host.returnResult(Robolectric.buildActivity(Class.forName(picker.activityInfo.name).asSubclass(Activity.class), new Intent(pick))
                .setup().get(), source);
        source.findViewById(R.id.text_next).performClick();
        // Unlike the plain edit page, the game form is read with getNextStartedActivity, because
        // the source did not start it for a result.
        Intent game = shadowOf(source).getNextStartedActivity();
        GKGameUploadActivity form = Robolectric.buildActivity(GKGameUploadActivity.class, game).setup().visible().get();

        // Each control says what it is.
        assertTrue(texts(form.getWindow().getDecorView(), R.id.but_change_cover).contains(form.getString(R.string.gk_upload_change_cover)));
        assertTrue(texts(form.getWindow().getDecorView(), R.id.text_read).contains(form.getString(R.string.gk_upload_read_agreement)));
        form.findViewById(R.id.rl_video_tab).performClick();
        Activity category = openChoice(form);
        ExpandableListView groups = category.findViewById(R.id.exlv_content);
        // Position 3 is a group header, and clicking it expands that group. populateItems then
        // lays out the newly shown rows, so position 4 is the first child of group 3 when it is
        // clicked next.
        groups.performItemClick(groups.getChildAt(3), 3, groups.getItemIdAtPosition(3));
        assertTrue(idleUntil(() -> groups.isGroupExpanded(3), 8000));
        shadowOf(groups).populateItems();
        groups.performItemClick(groups.getChildAt(4), 4, groups.getItemIdAtPosition(4));
        answer(form, category);
        // The form shows the group and child labels joined by a comma.
        assertTrue(texts(form.getWindow().getDecorView(), R.id.text_tab).contains("游戏,Esports"));

        form.findViewById(R.id.rl_video_station).performClick();
        Activity station = openChoice(form);
        RecyclerView stations = station.findViewById(R.id.rv_content);
        // Station rows load asynchronously. The test waits for exactly three and taps the second,
        // whose label is expected to contain the station name checked below.
        assertTrue(idleUntil(() -> stations.getChildCount() == 3, 8000));
        stations.getChildAt(1).performClick();
        answer(form, station);
        assertTrue(texts(form.getWindow().getDecorView(), R.id.text_station).contains("East"));

        form.findViewById(R.id.rl_select_school).performClick();
        Activity school = openChoice(form);
        RecyclerView schools = school.findViewById(R.id.recyclerView);
        assertTrue(idleUntil(() -> schools.getChildCount() > 2, 5000));
        // The tap goes to the row's inner container view, not to the row itself.
        schools.getChildAt(2).findViewById(R.id.rl_item_contain).performClick();
        answer(form, school);
        assertTrue(texts(form.getWindow().getDecorView(), R.id.text_school).contains("南京审计大学"));

        Bitmap cover = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.BLUE);
        // The bitmap is handed straight to changeCover, so no crop screen is opened.
        form.changeCover(cover);
        // No race chosen yet: the upload button stays disabled.
        View upload = form.findViewById(R.id.but_upload_gkgame);
        // Category, station, school and cover are all set here. The disabled button therefore
        // shows that a race is still required.
        assertFalse(upload.isClickable());
        RecyclerView races = form.findViewById(R.id.rv_race_name);
        assertTrue(idleUntil(() -> races.getChildCount() == 3, 8000));
        // After a race is chosen the button stays disabled, which shows the empty title is checked
        // on its own.
        races.getChildAt(1).performClick();
        // An empty title is refused: the upload button stays disabled until one is typed.
        assertFalse(upload.isClickable());
        ((EditText) form.findViewById(R.id.edit_video_title)).setText("Final goal");
        assertTrue(upload.isClickable());

        upload.performClick();
        // The form finishing is taken as its handover to the service; the test allows up to 15 s
        // for it.
        assertTrue("the form hands over to the service", idleUntil(form::isFinishing, 15000));
        // The service is looked up only after the form finishes. Its stopping itself within 20 s
        // is treated as the upload having completed.
        assertTrue("published", idleUntil(() -> shadowOf(Host.boundService(GKUploadService.class)).isStoppedBySelf(), 20000));
        GGuestPersonalHomePageActivity page = GGuestPersonalHomePageActivityTest.open(null);
        // An expected total of two means the server must list one earlier video for this creator
        // besides the new clip.
        assertTrue(GGuestPersonalHomePageActivityTest.videosRowShows(page, R.id.video_list_num, "全部2个视频"));
    }
}
