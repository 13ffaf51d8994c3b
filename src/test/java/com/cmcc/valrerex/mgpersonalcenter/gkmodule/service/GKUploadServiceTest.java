/*
 * Starts an upload from a router link with no game type, picks a clip through a device activity,
 * and fills the plain edit form's title, category and cover. After the press, the form is expected
 * to finish and the server's video list for the creator to grow to two. The test then follows the
 * form's next started activity to the user's own videos page. There it checks the title's position
 * above the tabs and that the new row shows with a date-shaped time and a reachable cover image.
 * Finally it checks the home page's count and the review status in the video strip.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.service;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivityTest;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadEditActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestUploadSourceActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GKGameUploadItemActivity;
import com.cmcc.valrerex.start.Host;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestPersonalVideoRecyclerAdapter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

/** An upload from the edit form: the service sends the clip to the cloud, publishes it, and it shows on the creator's page with its cover and date. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GKUploadServiceTest {

    /** The number of videos the server lists for the creator. */
    private static int videosListed(int port, String userId) throws Exception {
        // Posts a JSON body with the user id, start 0 and limit 40 to the server and reads back
        // the count field.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/sugc/getBusinessData").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"userId\":\"" + userId + "\",\"start\":0,\"limit\":40}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The greedy (?s).* keeps the digits of the last count field. A body without one
            // leaves the text unchanged, and parseInt then throws NumberFormatException.
            return Integer.parseInt(body.replaceAll("(?s).*\"count\":(\\d+).*", "$1"));
        }
    }

    @Test
    public void anUploadedClipShowsOnTheCreatorsOwnPage() throws Exception {
        int port = PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("zhouming@example.com", "creator89");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Host.installDevicePickers();

        // An upload link with no game type: the source page, then the plain edit form.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "GK_UPLOAD_PAGE";
        action.params.extra.put("xAxis", "16");
        action.params.extra.put("yAxis", "9");
        RouterRule.getInstance().processAction(app, action);
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
        GGuestUploadSourceActivity source = Robolectric.buildActivity(GGuestUploadSourceActivity.class, started[0]).setup().visible().get();
        // The device's picker hands back a clip.
        source.findViewById(R.id.but_upload_local).performClick();
        Intent pick = shadowOf(source).getNextStartedActivityForResult().intent;
        ResolveInfo picker = app.getPackageManager().resolveActivity(pick, 0);
        Host.returnResult(Robolectric.buildActivity(Class.forName(picker.activityInfo.name).asSubclass(Activity.class), new Intent(pick))
                .setup().get(), source);
        source.findViewById(R.id.text_next).performClick();
        // The edit form was started for a result, so its intent comes from
        // getNextStartedActivityForResult; unlike the game form test, the category screen's class
        // is named directly.
        GGuestUploadEditActivity form = Robolectric.buildActivity(GGuestUploadEditActivity.class,
                shadowOf(source).getNextStartedActivityForResult().intent).setup().get();
        ShadowActivity shadow = shadowOf(form);
        ((EditText) form.findViewById(R.id.edit_video_title)).setText("Free kick");
        form.findViewById(R.id.rl_video_type).performClick();
        // The category screen the form opened: a group, then one of its labels.
        Activity category = Robolectric.buildActivity(GKGameUploadItemActivity.class, shadow.getNextStartedActivityForResult().intent).setup().visible().get();
        ExpandableListView groups = category.findViewById(R.id.exlv_content);
        // Clicking position 3 expands that group, and populateItems lays out its children.
        // Position 4 is then the first child of group 3.
        groups.performItemClick(groups.getChildAt(3), 3, groups.getItemIdAtPosition(3));
        assertTrue(idleUntil(() -> groups.isGroupExpanded(3), 8000));
        shadowOf(groups).populateItems();
        groups.performItemClick(groups.getChildAt(4), 4, groups.getItemIdAtPosition(4));
        Host.returnResult(category, form);
        // The cover, as the crop step hands it back.
        Bitmap cover = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.GREEN);
        form.changeCover(cover);

        form.findViewById(R.id.but_upload).performClick();
        // The form finishing within 15 s is taken as the upload handing over to the service.
        assertTrue("the form hands over to the service", idleUntil(form::isFinishing, 15000));
        // The server is polled instead of the service. Any exception from the request counts as
        // not yet, so a failing request keeps polling until the 20 s limit.
        assertTrue("published", idleUntil(() -> {
            try {
                return videosListed(port, "900053389") == 2;
            } catch (Exception e) {
                return false;
            }
        }, 20000));
        // The form opens the own videos page: under 审核中 the new clip's row shows with its title, and no empty-state words.
        Intent[] works = new Intent[1];
        // Each poll takes the next started intent off the queue and keeps going until one targets
        // GGuestOtherPersonalActivity, so earlier started activities are skipped.
        assertTrue(idleUntil(() -> (works[0] = shadowOf(form).getNextStartedActivity()) != null && works[0].getComponent() != null
                && GGuestOtherPersonalActivity.class.getName().equals(works[0].getComponent().getClassName()), 8000));
        Activity own = Robolectric.buildActivity(GGuestOtherPersonalActivity.class, works[0]).setup().visible().get();
        // Its title stands at the top, above the tabs.
        int[] title = new int[2], tabs = new int[2];
        own.findViewById(R.id.other_user_name).getLocationInWindow(title);
        own.findViewById(R.id.g_guset_personal_tabLayout).getLocationInWindow(tabs);
        // In window coordinates, a smaller y is higher on the screen.
        assertTrue(title[1] < tabs[1]);
        ((TabLayout) own.findViewById(R.id.g_guset_personal_tabLayout)).getTabAt(1).select();
        View[] row = new View[1];
        // Only title views that are shown, laid out with a width, and exactly match the title
        // count, so a row on a hidden page does not satisfy the wait.
        assertTrue("the row shows", idleUntil(() -> (row[0] = PayTestSupport.all(own.getWindow().getDecorView(), R.id.g_guest_personal_video_title)
                .stream().filter(v -> v.isShown() && v.getWidth() > 0 && "Free kick".contentEquals(((TextView) v).getText()))
                .findFirst().orElse(null)) != null, 10000));
        // The row shows the day the server took the clip, and the cover the cloud made for it.
        View item = (View) row[0].getParent();
        // The pattern only requires a four-two-two digit date, not a particular day.
        assertTrue(((TextView) item.findViewById(R.id.g_guest_personal_video_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
        SwipeRefreshRecyclerView list = (SwipeRefreshRecyclerView) item.getParent();
        // The adapter's data gives the cover URL of the item named like the clip.
        // findFirst().get() throws if no item has that name.
        String picture = ((GGuestPersonalVideoRecyclerAdapter) list.getActualAdapter()).getData().stream()
                .filter(v -> "Free kick".equals(v.getName())).findFirst().get().getImgs();
        HttpURLConnection image = (HttpURLConnection) new URL(picture).openConnection();
        // Fetching the URL must answer 200 with an image content type. The URL is used as the
        // failure message.
        assertTrue(picture, image.getResponseCode() == 200 && image.getContentType().startsWith("image/"));
        View tab = row[0];
        // Climbs from the row to the ViewPager's direct child, which is this tab's page, so the
        // empty-state check covers only that page.
        while (!(tab.getParent() instanceof ViewPager)) {
            tab = (View) tab.getParent();
        }
        // None of the empty-state text views in that page may be shown while the row is listed.
        assertTrue(PayTestSupport.all(tab, R.id.g_guest_personal_video_item_text).stream().noneMatch(View::isShown));

        GGuestPersonalHomePageActivity page = GGuestPersonalHomePageActivityTest.open(null);
        assertTrue(GGuestPersonalHomePageActivityTest.videosRowShows(page, R.id.video_list_num, "全部2个视频"));
        assertTrue(texts(page.getWindow().getDecorView(), R.id.my_name_video).contains("我的视频"));
        // The new clip, last in the strip, waits for review.
        RecyclerView strip = (RecyclerView) PayTestSupport.all(page.getWindow().getDecorView(), R.id.videos_list_rv).get(0);
        assertTrue(idleUntil(() -> {
            // Scrolling to position 1 on each poll brings the second item into view, so its status
            // view is bound before its text is read.
            strip.scrollToPosition(1);
            return texts(strip, R.id.video_status_tv).contains("审核中");
        }, 5000));
    }
}
