/*
 * Tests a creator's home page in Robolectric against the test server, both for other creators and
 * for the signed-in user's own page. Pages open either through the router, with open firing the
 * G_GUEST inner-page action and building the activity it started, or from the My page's entry.
 * openAnswered also counts AttentionEvent posts on the default EventBus, so relation taps happen
 * only after the answers from opening have landed. Views are read by id through shows and texts
 * and polled with idleUntil. Tests that change server state (follows, likes) reopen the page to
 * read it back.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus.AttentionEvent;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserSetActivity;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import org.robolectric.util.ReflectionHelpers;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A creator's page: profile, their videos, and following or unfollowing them from it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GGuestPersonalHomePageActivityTest {

    /** Opens the page the way the app's links do: the G_GUEST action, with the creator in its extra (null: own page). */
    public static GGuestPersonalHomePageActivity open(String creatorId) throws InterruptedException {
        // Starts from the action bean that the holder gives for inner-page jumps and points it at
        // the G_GUEST page.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "G_GUEST";
        // With no GGuestId the page takes the signed-in user's id, which the own-page test checks
        // through mGGuestId.
        if (creatorId != null) {
            action.params.extra.put("GGuestId", creatorId);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The router starts the page from the application context. Robolectric records that start
        // instead of running the activity.
        RouterRule.getInstance().processAction(app, action);
        // A one-element array lets the lambda keep the intent it polls for, since a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        // Polls for up to 8000 ms for the recorded start. getNextStartedActivity consumes it, so
        // the intent has to be stored on the poll that finds it.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
        // The page is built from the router's own intent, so its extras reach the page.
        return Robolectric.buildActivity(GGuestPersonalHomePageActivity.class, started[0]).setup().visible().get();
    }

    /** Counts the relation answers that the page's presenter announces (AttentionEvent). */
    public static class RelationAnswers {
        /**
         * Raised by the subscriber and read by the poll in openAnswered.
         */
        int count;

        /**
         * Has no thread mode of its own, so EventBus calls it on the thread that posts.
         */
        @Subscribe
        public void onAnswer(AttentionEvent event) {
            count++;
        }
    }

    /**
     * Opens another creator's page and waits for both relation answers that its opening asks for (the
     * presenter's and the page's own), so that a later one can't overwrite the answer to a tap.
     */
    private static GGuestPersonalHomePageActivity openAnswered(String creatorId) throws InterruptedException {
        RelationAnswers answers = new RelationAnswers();
        // Registers before opening, because answers posted while the page opens would otherwise go
        // uncounted.
        EventBus.getDefault().register(answers);
        try {
            GGuestPersonalHomePageActivity page = open(creatorId);
            // Waits for two answers, the presenter's and the page's own, for up to 10 s. Extra
            // answers still satisfy the at-least check.
            assertTrue("both relation answers", idleUntil(() -> answers.count >= 2, 10000));
            return page;
        } finally {
            // Unregistering in finally keeps a failed wait from leaving this counter on the shared
            // default bus.
            EventBus.getDefault().unregister(answers);
        }
    }

    /**
     * Polls until the follow button reads the expected state, then returns it so the caller can
     * tap it. The failure message includes the text actually shown.
     */
    private static TextView relationShown(GGuestPersonalHomePageActivity page, String expected) throws InterruptedException {
        TextView relation = page.findViewById(R.id.tv_title_fans_gguest);
        assertTrue("relation " + expected + ", shown: " + relation.getText(),
                idleUntil(() -> expected.contentEquals(relation.getText()), 10000));
        return relation;
    }

    /** Scrolls the page's list to the videos row (under the header) and waits until the view shows the text. */
    public static boolean videosRowShows(GGuestPersonalHomePageActivity page, int id, String text) throws InterruptedException {
        // The scroll sits inside the poll because the list's items arrive from the server after
        // opening.
        return idleUntil(() -> {
            // Position 1, the videos row, exists only once the list holds more than its first
            // item.
            if (page.mItemList.size() > 1) {
                page.mRecycleView.scrollToPosition(1);
            }
            return shows(page, id, text);
        }, 10000);
    }

    public static boolean shows(GGuestPersonalHomePageActivity page, int id, String text) {
        // The check is on whole texts of views with that id, so it needs an exact match, not a
        // substring.
        return texts(page.getWindow().getDecorView(), id).contains(text);
    }

    /** Logs out as the user does, with the settings' logout button and its confirmation. */
    private static void logOutInTheSettings() throws InterruptedException {
        PersonalUserSetActivity settings = Robolectric.buildActivity(PersonalUserSetActivity.class).setup().visible().get();
        // Logout asks for confirmation first, so the sign-out happens only on the confirm button
        // below.
        settings.findViewById(R.id.uesr_set_logout).performClick();
        ArrayList<View> sure = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(sure, settings.getString(R.string.mgpersonal_sure), View.FIND_VIEWS_WITH_TEXT);
        // the button reads just that word; the question above it contains it too
        sure.removeIf(v -> !settings.getString(R.string.mgpersonal_sure).contentEquals(((TextView) v).getText()));
        sure.get(0).performClick();
        // Waits up to 10 s until the user service reports no active account, so the next sign-in
        // starts clean.
        assertTrue(idleUntil(() -> !UserService.getInstance(RuntimeEnvironment.getApplication()).hasActiveAccount(), 10000));
        settings.finish();
    }

    @Test
    public void anotherCreatorsPageShowsTheirVideosAndFollowsAndUnfollows() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("chenyu@example.com", "creator90");

        // Opening with both answers awaited, so a late answer can't undo the state that the taps
        // below set.
        GGuestPersonalHomePageActivity page = openAnswered("900053389");
        assertTrue(idleUntil(() -> shows(page, R.id.gguest_info_nick_name, "Zhou Ming"), 10000));
        // The videos row needs a scroll to come into view; the header fields above do not.
        assertTrue(videosRowShows(page, R.id.video_list_num, "全部1个视频"));
        assertTrue(shows(page, R.id.my_name_video, "Ta的视频"));
        // 00:35 is the one clip's length, 35 seconds.
        assertTrue(texts(page.getWindow().getDecorView(), R.id.gguest_video_list_time).contains("00:35"));

        relationShown(page, "关注").performClick();
        // Checked straight after the click, without polling.
        assertEquals("关注成功", lastToast());
        relationShown(page, "已关注");
        // Finishing and reopening makes the next page ask the server for the relation afresh.
        page.finish();

        GGuestPersonalHomePageActivity again = openAnswered("900053389");
        relationShown(again, "已关注").performClick();
        assertEquals("你已取消对ta的关注", lastToast());
        relationShown(again, "关注");
        again.finish();
        // A third, fresh page shows the unfollow was kept on the server.
        relationShown(openAnswered("900053389"), "关注");
    }

    @Test
    public void aFollowedCreatorsPageShowsTheirDynamic() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("zhouming@example.com", "creator89");

        // 我的 → 关注 → Lin Qiao: her dynamic (following the player Wang Lei) shows to him.
        PersonalCenterActivity my = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        // The follow count on the My page opens the list of creators this account follows.
        my.findViewById(R.id.personal_head_tv_attention_label).performClick();
        GKMyFollowActivity follows = (GKMyFollowActivity) SignedIn.openNext(my);
        View root = follows.getWindow().getDecorView();
        assertTrue(idleUntil(() -> texts(root, R.id.g_guest_name).contains("Lin Qiao"), 8000));
        // A tap on the first row's text block opens that creator's page.
        PayTestSupport.all(root, R.id.linearlayout_text).get(0).performClick();
        GGuestPersonalHomePageActivity page = (GGuestPersonalHomePageActivity) SignedIn.openNext(follows);
        assertTrue(idleUntil(() -> shows(page, R.id.followder_nick_name_tv, "Wang Lei"), 10000));
    }

    @Test
    public void aFollowDynamicWithoutALinkStaysOnThePageWhenTapped() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("linqiao@example.com", "creator88");

        // Her dynamic (following the player Wang Lei) carries no action: a tap on it opens nothing.
        GGuestPersonalHomePageActivity own = open(null);
        // Waits for the dynamic's card, so the tap below hits a bound row.
        assertTrue(idleUntil(() -> shows(own, R.id.followder_nick_name_tv, "Wang Lei"), 10000));
        PayTestSupport.all(own.getWindow().getDecorView(), R.id.go_to_followder_ll).get(0).performClick();
        // The condition is never true, so this just lets the looper run for a full 1000 ms; the
        // false result is ignored.
        idleUntil(() -> false, 1000);
        // Nothing was started from the page after the tap.
        assertEquals(null, shadowOf(own).getNextStartedActivity());
        assertTrue(shows(own, R.id.followder_nick_name_tv, "Wang Lei"));
    }

    @Test
    public void aMatchCommentWithoutTeamsShowsTheMatchsTitleAndTime() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("linqiao@example.com", "creator88");

        // Her comment on a match that came without its teams shows in the single-title layout.
        GGuestPersonalHomePageActivity own = open(null);
        assertTrue(idleUntil(() -> shows(own, R.id.followder_nick_name_tv, "Wang Lei"), 10000));
        // Scrolls 600 px down the list so the comment row further down gets laid out and bound.
        own.findViewById(R.id.g_guest_video_list).scrollBy(0, 600);
        assertTrue(idleUntil(() -> shows(own, R.id.text_commen, "What a match"), 5000));
        // In the single-title layout the match's name and time fill one-title views.
        assertTrue(shows(own, R.id.one_match_name_tv, "Cup final"));
        assertTrue(shows(own, R.id.one_match_time_tv, "06-01 20:00"));
    }

    @Test
    public void aMatchCommentShowsItsPictureAndItsCardOpensTheMatch() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("linqiao@example.com", "creator88");

        // Her comment on the match carries a picture: it shows under the comment, and the card below opens the match.
        GGuestPersonalHomePageActivity own = open(null);
        assertTrue(idleUntil(() -> shows(own, R.id.followder_nick_name_tv, "Wang Lei"), 10000));
        own.findViewById(R.id.g_guest_video_list).scrollBy(0, 600);
        View root = own.getWindow().getDecorView();
        // Exactly one picture view exists and it is on screen.
        assertTrue(idleUntil(() -> PayTestSupport.all(root, R.id.image_icon).size() == 1
                && PayTestSupport.all(root, R.id.image_icon).get(0).isShown(), 5000));
        View card = PayTestSupport.all(root, R.id.comment_state_style_relat).get(0);
        assertTrue(card.isShown());
        card.performClick();
        Intent[] started = new Intent[1];
        // The match is started from the application context, not the page, so its start is read
        // there.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 8000));
        assertEquals(PlayDetailActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void theOwnPageHasNoFollowButtonAndAFanIsFollowedBackAsMutual() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("linqiao@example.com", "creator88");

        // Own page (the "My" tab's link carries no creator): no follow button, own unread badge.
        GGuestPersonalHomePageActivity own = open(null);
        // With no creator passed, the page takes the signed-in user's id.
        assertEquals("900053388", own.mGGuestId);
        assertTrue(idleUntil(() -> shows(own, R.id.gguest_info_nick_name, "Lin Qiao"), 10000));
        // The header's counts stand over their words.
        for (int[] count : new int[][] {{R.id.gguest_info_follow_count, R.string.mgpersonal_count_following}, {R.id.gguest_info_fans_count, R.string.mgpersonal_count_fans}}) {
            android.view.ViewGroup tile = (android.view.ViewGroup) PayTestSupport.all(own.getWindow().getDecorView(), count[0]).get(0).getParent();
            // The label is the tile's second child, under the count.
            assertEquals(own.getString(count[1]), ((TextView) tile.getChildAt(1)).getText().toString());
        }
        // No follow button on one's own page.
        assertEquals(View.GONE, own.findViewById(R.id.tv_title_fans_gguest).getVisibility());
        assertTrue(videosRowShows(own, R.id.my_name_video, "我的视频"));
        own.finish();

        // 900053390 follows nobody back yet: a fan of 900053388's, shown "关注"; following back makes it mutual.
        logOutInTheSettings();
        SignedIn.throughLoginScreen("chenyu@example.com", "creator90");
        // This account is a fan of that creator, who does not follow it back yet.
        GGuestPersonalHomePageActivity fan = openAnswered("900053388");
        relationShown(fan, "关注").performClick();
        // After the follow, the creator's existing follow makes the relation mutual. A second tap
        // unfollows.
        relationShown(fan, "互相关注").performClick();
        assertEquals("你已取消对ta的关注", lastToast());
        relationShown(fan, "关注");
    }

    @Test
    public void theOwnPageShowsVideosAndDynamicsAndAVideoTappedPlays() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("zhouming@example.com", "creator89");

        // 我的 → 我的主页: the videos row and the dynamics with their like count, on the first screen, unscrolled.
        GGuestPersonalHomePageActivity page = (GGuestPersonalHomePageActivity) SignedIn.myPageEntry("我的主页");
        // Waits for the dynamic's like count to load. It starts at 1.
        assertTrue(idleUntil(() -> shows(page, R.id.good_cooment_tv, "1"), 10000));
        assertTrue(shows(page, R.id.video_list_num, "全部1个视频"));
        assertTrue(shows(page, R.id.my_title_guest_dynamics, "我的动态"));
        assertTrue(shows(page, R.id.video_text_title, "Corner kick drill"));
        View picture = PayTestSupport.all(page.getWindow().getDecorView(), R.id.video_item_iv).get(0);
        // A nonzero size shows the picture was laid out on the first screen without scrolling.
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);

        picture.performClick();
        PlayDetailActivity play = (PlayDetailActivity) SignedIn.openNext(page);
        // The player is read through reflection. The poll ends once it exists and its position has
        // moved past zero, meaning playback started, within 15 s.
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(play, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(play, "mPlayer")).getCurrentPosition() > 0, 15000));
        // 35000 ms, the 00:35 shown for this clip.
        assertEquals(35000, ((IxveVik) ReflectionHelpers.getField(play, "mPlayer")).getDuration());
        play.finish();

        // The dynamic's like counts, is kept on reopening the page, and a second tap takes it back.
        PayTestSupport.all(page.getWindow().getDecorView(), R.id.good_cooment_ll).get(0).performClick();
        assertTrue(idleUntil(() -> shows(page, R.id.good_cooment_tv, "2"), 10000));
        page.finish();
        // A fresh page from the My page reads the count back from the server.
        GGuestPersonalHomePageActivity again = (GGuestPersonalHomePageActivity) SignedIn.myPageEntry("我的主页");
        assertTrue(idleUntil(() -> shows(again, R.id.good_cooment_tv, "2"), 10000));
        PayTestSupport.all(again.getWindow().getDecorView(), R.id.good_cooment_ll).get(0).performClick();
        // The second tap takes the count back to 1, where the test found it.
        assertTrue(idleUntil(() -> shows(again, R.id.good_cooment_tv, "1"), 10000));
    }

    @Test
    public void theOwnerChangesTheBackgroundFromTheAlbumAndItStaysOnReopening() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("linqiao@example.com", "creator88");
        // Granted up front so the album flow isn't held up by permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The pick intent is resolved through the package manager below, so an activity has to be
        // registered to answer it.
        com.cmcc.valrerex.start.Host.installDevicePickers();
        GGuestPersonalHomePageActivity page = (GGuestPersonalHomePageActivity) SignedIn.myPageEntry("我的主页");
        assertTrue(idleUntil(() -> shows(page, R.id.gguest_info_nick_name, "Lin Qiao"), 10000));
        page.findViewById(R.id.gguest_info_background).performClick();
        ArrayList<View> album = new ArrayList<>();
        // The album choice is found by its text from the root view.
        page.getWindow().getDecorView().getRootView().findViewsWithText(album, "从相册中选择", View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        // The page asked for a result, so the intent is taken from the for-result record.
        Intent asked = shadowOf(page).getNextStartedActivityForResult().intent;
        // Builds whatever activity the package manager resolves for that intent, from a copy of
        // the intent.
        android.app.Activity picker = Robolectric.buildActivity(Class.forName(page.getPackageManager().resolveActivity(asked, 0)
                .activityInfo.name).asSubclass(android.app.Activity.class), new Intent(asked)).setup().get();
        // Passes the picker's result back to the page that asked for it.
        com.cmcc.valrerex.start.Host.returnResult(picker, page);
        // A fixed 3 s run of the looper, while the page handles the picked image before it closes.
        idleUntil(() -> false, 3000);
        page.finish();

        // Reopened, the page loads the background the server kept into its header.
        GGuestPersonalHomePageActivity again = (GGuestPersonalHomePageActivity) SignedIn.myPageEntry("我的主页");
        com.facebook.drawee.view.DraweeView<?> background = again.findViewById(R.id.gguest_info_background);
        // A controller is set only once the header starts loading an image, here the background
        // the server kept.
        assertTrue("the kept background loads", idleUntil(() -> background.getController() != null, 10000));
    }
}
