/*
 * Robolectric tests that drive the play-detail activity from end to end. Each test starts a local
 * server and the router, reaches the home screen and taps an item, then builds PlayDetailActivity
 * from the intent that route started and checks the player, the page's rows and its popups. The
 * shared helpers usually run in the order startApp, hotTab, tap. idleUntil is the polling loop
 * behind every wait, scrollToText and findText search view trees, and showControls and
 * openMoreMenu reach the player's overlay. Player state is read by reflection on the activity's
 * private fields mPlayer, mVideo and mPlayManager, so renaming those fields breaks these tests.
 */
package com.cmcc.valrerex.playdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.widget.InputView;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.foundation.player.bean.VideoBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.layout.livefragment.LiveDetailFragment;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.playerfragment.PlayerFragment;
import com.cmcc.valrerex.player.manager.PlayManager;
import com.cmcc.valrerex.player.widget.MessageView;
import com.cmcc.valrerex.start.Host;
import com.ixvevik.player.PlayerManager;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** The detail page: a home item opens /play/detail, and the programme from the server plays; a live item opens the live page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayDetailActivityTest {

    /** Starts the app on the local server; the detail page map comes from the app's bundled config, the network from the device. */
    public static void startApp() throws Exception {
        // The server is started before the app is pointed at it, so its address exists when the
        // app's requests are first made.
        Host.pointAppAtServer(Host.startServer());
        // ARouter reads the debug flag during init, so openDebug has to be called before init to
        // take effect.
        ARouter.openDebug();
        try {
            // A router left initialised by an earlier test in the same JVM is torn down, so that
            // init below registers against this test's application. Before any init, destroy
            // throws InitException, and that case is swallowed.
            ARouter.getInstance().destroy();
        } catch (InitException notInitialisedYet) {
            // nothing to drop
        }
        // Init runs against the Robolectric application, the same context that tap and open later
        // query for started activities.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** The home screen of a first run, with the hot tab shown. */
    public static MainActivity hotTab() throws Exception {
        // setup() runs create, start and resume, and visible() attaches the window so that rows
        // get measured and text views can be found and clicked.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The tab label shows only after the home page has loaded, so the click below waits for
        // it.
        HomeTests.idleUntil(() -> HomeTests.texts(home).contains("热点"));
        HomeTests.clickText(home, "热点");
        // Channel One appearing is taken as the sign that the hot tab's own items have loaded.
        HomeTests.idleUntil(() -> HomeTests.texts(home).contains("Channel One"));
        // Intents started while the home screen loaded are dropped, so that tap's
        // getNextStartedActivity returns the one the tap itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** Taps an item of the home screen and returns the activity intent its route starts. */
    public static Intent tap(MainActivity home, String text) throws InterruptedException {
        // each group of the page loads on its own: wait till the item's row shows
        boolean[] tapped = new boolean[1];
        // clickText is retried on each idle round until it returns true. The one-element array
        // lets the lambda store the result, because a captured local must be effectively final.
        idleUntil(() -> tapped[0] = HomeTests.clickText(home, text));
        // The item's text doubles as the failure message, so a failed run names the item that
        // never showed.
        assertTrue(text, tapped[0]);
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the queue. It is polled because the route
        // resolves asynchronously and the intent appears only after some idle rounds.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Polls the condition up to 400 times. Each round advances the main looper by 50 ms of app
     * time and sleeps 20 ms of real time so background threads can post their results. A wait is
     * therefore capped at 400 × 50 = 20 s of looper time and about 400 × 20 ms = 8 s of wall time.
     * On timeout it returns silently, which is why callers assert afterwards.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so an already-true condition costs no idling
        // at all.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Builds the action a detail-page item carries: a JUMP_DETAIL_PAGE jump for the given content
     * id, on the video page id taken from VariableConstant.
     */
    public static ActionBean detailAction(String contentId) {
        ActionBean action = new ActionBean();
        action.type = "JUMP_DETAIL_PAGE";
        // The content and page ids are carried through this params object, so it is created here
        // before its fields are set.
        action.params = new ActionBean.ParamBean();
        action.params.contentID = contentId;
        action.params.pageID = VariableConstant.getInstance().getVideoPageId();
        return action;
    }

    /** Runs the action as a tap does and returns the activity intent it starts (routes resolve off the main thread). */
    public static Intent open(ActionBean action) throws InterruptedException {
        // The action is handed to RouterRule with the application context, the same way a tapped
        // item's action is processed.
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        Intent[] started = new Intent[1];
        // This uses the same polling as tap, because the route resolves off the main thread.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void hotItemOpensTheDetailPageAndThePlayerPlays() throws Exception {
        // Each test starts the app itself, so the router and the server address are set up afresh
        // for every test.
        startApp();
        Intent started = tap(hotTab(), "老屋新事");
        // The route for a hot on-demand item has to resolve to PlayDetailActivity. The live test
        // below checks that its channel item resolves to the same class.
        assertEquals(PlayDetailActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the very intent the tap started, so it receives the extras
        // the route put in.
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, started).setup().get();
        // mPlayer is read twice inside the condition because the field stays null until the player
        // exists. A position above 0 shows that playback has actually advanced, not just been
        // prepared.
        idleUntil(() -> ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).getCurrentPosition() > 0);
        IxveVik player = ReflectionHelpers.getField(activity, "mPlayer");
        assertNotNull(player);
        // 125000 ms is the 125 s length of the programme the server returns for this item.
        assertEquals(125000, player.getDuration());
        assertTrue(player.isPlaying());

        player.pause();
        // Idling lets the pause's posted work run before the playing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());

        // The details, the episodes of the set, a related programme and the comments with their
        // replies, from the server, seen as the user scrolls the page below the player.
        RecyclerView page = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        // The wait is for the comment row, taken as the last of the page's sections to load.
        // scrollToText starts from position 0 on every call, so each check below rescans from the
        // top.
        idleUntil(() -> page.getAdapter() != null && scrollToText(page, "老屋拍得真好看。") != null);
        assertNotNull(scrollToText(page, "老屋新事 1"));
        assertNotNull(scrollToText(page, "老屋新事 2"));
        assertNotNull(scrollToText(page, "晨光小镇"));
        assertNotNull(scrollToText(page, "小安"));
        assertNotNull(scrollToText(page, "阿博：同感。"));

        // The seek target is 60000 ms, and the test waits until the reported position reaches it,
        // since the seek completes asynchronously.
        player.seekTo(60000);
        idleUntil(() -> player.getCurrentPosition() >= 60000);
        assertTrue(player.getCurrentPosition() >= 60000);

        // The player's episode button lists the programme's episodes.
        activity.findViewById(R.id.tv_episode).performClick();
        // Idling lets the click's posted work run so the episode popup is showing before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow episodes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewPager pages = episodes.getContentView().findViewById(R.id.vp_contents);
        // The first page of the popup's ViewPager is the episode grid. At least 12 cells are
        // expected, so the set is longer than two episodes.
        RecyclerView grid = (RecyclerView) pages.getChildAt(0);
        assertTrue(grid.getAdapter().getItemCount() >= 12);
        // findText matches the whole text exactly, so "1" finds the cell for episode 1 and not
        // "12".
        assertNotNull(findText(grid, "1"));
        assertNotNull(findText(grid, "2"));
        episodes.dismiss();

        // Another episode plays in this page.
        View episode = scrollToText(page, "老屋新事 2");
        // The text view itself has no click listener, so the walk climbs to the nearest ancestor
        // that has one, which is the row's clickable container.
        while (!episode.hasOnClickListeners()) {
            episode = (View) episode.getParent();
        }
        episode.performClick();
        // The new player is recognised by identity: the wait ends only when mPlayer is a different
        // object from the first player and reports a positive duration.
        idleUntil(() -> ReflectionHelpers.getField(activity, "mPlayer") != player
                && ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).getDuration() > 0);
        IxveVik second = ReflectionHelpers.getField(activity, "mPlayer");
        // The id and the 118000 ms (118 s) length are those of the second episode as served.
        assertEquals("60000020102", second.getVideo().getId());
        assertEquals(118000, second.getDuration());
        // The description above the episodes names the episode now playing.
        idleUntil(() -> scrollToText(page, "老屋新事 2").getId() == R.id.title_text);
        assertEquals(R.id.title_text, scrollToText(page, "老屋新事 2").getId());

        // The rate choice: HD from the rate list plays the HD address.
        TextView rate = activity.findViewById(R.id.tv_change_quality_text);
        // The button reads SD once the new episode's rate is set, and clicking before that could
        // open a stale list.
        idleUntil(() -> "SD".equals(rate.getText().toString()));
        rate.performClick();
        PopupWindow rates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = rates.getContentView().findViewById(R.id.lv_rate_list);
        // Rows are built from the adapter rather than taken from the list's laid-out children.
        // Clicking one takes effect only if the row view carries its own click listener.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if ("HD".equals(((TextView) row.findViewById(R.id.tv_rate_name)).getText().toString())) {
                row.performClick();
            }
        }
        idleUntil(() -> "HD".equals(rate.getText().toString()));
        assertEquals("HD", rate.getText().toString());
        // The activity's current video now points at the HD address, recognised by its rateType=3
        // suffix.
        assertTrue(((VideoBean) ReflectionHelpers.getField(activity, "mVideo")).getUrl().endsWith("rateType=3"));

        // The subtitle choice: the episode's stream has subtitles in chi and eng; eng picked from
        // the list is the player's timed-text track, and the button shows its name.
        TextView subtitle = activity.findViewById(R.id.tv_subtitle);
        // The subtitle button becomes visible only after the episode's stream is loaded, so the
        // test waits for it before clicking.
        idleUntil(() -> subtitle.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        subtitle.performClick();
        ListView languages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_rate_list);
        // Two entries match the chi and eng subtitles of the stream, and index 1 is the English
        // one.
        assertEquals(2, languages.getAdapter().getCount());
        View eng = languages.getAdapter().getView(1, null, languages);
        assertEquals("English", ((TextView) eng.findViewById(R.id.tv_rate_name)).getText().toString());
        eng.performClick();
        // mPlayer is read again here rather than through the first player reference, which the
        // episode change replaced.
        assertEquals(3, ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).getSelectedTrack(2));
        assertEquals("English", subtitle.getText().toString());
    }

    @Test
    public void theEpisodesViewAllRowOpensTheWholeSet() throws Exception {
        startApp();
        // visible() is needed here so that the popup opened later gets laid out and measured.
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "山路十八弯")).setup().visible().get();
        // The detail fragment is added asynchronously, so its mainView is reachable only after
        // this wait.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container) != null);
        RecyclerView page = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        // The adapter is checked first because scrollToText reads its item count and would fail on
        // a list with no adapter yet.
        idleUntil(() -> page.getAdapter() != null && scrollToText(page, "查看全部") != null);
        View row = scrollToText(page, "查看全部");
        assertNotNull(row);
        // This climbs from the label to the row's clickable ancestor, as in the episode click
        // above.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Idling lets the posted popup show before it is fetched as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow all = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View first = findText(all.getContentView(), "山路十八弯 1");
        assertNotNull(first);
        // A positive width shows the popup's list was laid out, not only inflated.
        assertTrue(first.getWidth() > 0);
    }

    @Test
    public void aRelatedProgrammeTappedOpensItsDetailPage() throws Exception {
        startApp();
        // This opens the same programme as the first test, whose related section holds 晨光小镇.
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "老屋新事")).setup().visible().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container) != null);
        RecyclerView page = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        idleUntil(() -> page.getAdapter() != null && scrollToText(page, "晨光小镇") != null);
        View cell = scrollToText(page, "晨光小镇");
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent[] started = new Intent[1];
        // Tapping a related programme starts a new activity instead of switching episodes in
        // place, so its intent is awaited here.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PlayDetailActivity.class.getName(), started[0].getComponent().getClassName());
        // The second detail page is built from that intent, and its player must load the related
        // programme.
        PlayDetailActivity next = Robolectric.buildActivity(PlayDetailActivity.class, started[0]).setup().get();
        idleUntil(() -> ReflectionHelpers.getField(next, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(next, "mPlayer")).getDuration() > 0);
        // 600000101 is the related programme's id as served.
        assertEquals("600000101", ((IxveVik) ReflectionHelpers.getField(next, "mPlayer")).getVideo().getId());
    }

    @Test
    public void theRelatedMoreButtonListsTheProgrammesInRows() throws Exception {
        startApp();
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "老屋新事")).setup().visible().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container) != null);
        RecyclerView page = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        idleUntil(() -> page.getAdapter() != null && scrollToText(page, "相关推荐") != null);
        ((View) scrollToText(page, "相关推荐").getParent()).findViewById(R.id.more_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View cell = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "远山来信");
        // A positive width shows the programme cells in the popup were laid out.
        assertTrue(cell.getWidth() > 0);
    }

    /** The related list's request fails (no answer from the server's address): asked again, the list is requested again. */
    @Test
    public void aFailedRelatedListIsRequestedAgain() throws Exception {
        startApp();
        int closed;
        // Port 0 makes the OS pick a free port. The socket closes at the end of the try block, so
        // nothing listens there and any request to it fails.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The recommendation object is built directly, with a network manager at the closed port
        // and a response naming the programme type and the playing id, so no page is involved.
        com.cmcc.valrerex.layout.playerfragment.RecommendationObject related = new com.cmcc.valrerex.layout.playerfragment.RecommendationObject(
                com.cmcc.valrerex.foundation.network.RetrofitNetworkManager.getInstance(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + closed),
                new org.json.JSONObject(), new org.json.JSONObject("{\"body\":{\"data\":{\"programType\":\"MOVIE\",\"playing\":{\"pID\":\"600000101\"}}}}"));
        // The failure counter lives in an array so the anonymous listener can increment it.
        int[] failures = new int[1];
        related.setListener(new com.cmcc.valrerex.foundation.network.BaseObjectListener() {
            public void dataObjectChanged(com.cmcc.valrerex.foundation.network.BaseObject dataObject, int rspcode) {
            }

            public void dataObjectFailed(com.cmcc.valrerex.foundation.network.BaseObject dataObject, int rspcode, org.json.JSONObject errobj) {
                failures[0]++;
            }
        });
        // The first load has to fail once before the second one is made.
        related.loadData();
        idleUntil(() -> failures[0] == 1);
        // The second load must send a new request, so a failed result is not cached and reused.
        // Both failures have to reach the listener.
        related.loadData();
        idleUntil(() -> failures[0] == 2);
        assertEquals(2, failures[0]);
    }

    @Test
    public void aSpeedPickedFromTheFullScreenListPlaysAtIt() throws Exception {
        startApp();
        // The controller is kept because Host.turnAsAsked takes it after the full-screen click.
        ActivityController<PlayDetailActivity> page = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "老屋新事")).setup().visible();
        PlayDetailActivity activity = page.get();
        idleUntil(() -> ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).isPlaying());
        View full = activity.findViewById(R.id.iv_full_screen);
        showControls(activity, full);
        full.performClick();
        // The full-screen click must lead to the turn that Host.turnAsAsked checks, and its result
        // has to be true.
        assertTrue(Host.turnAsAsked(page));
        // The speed button is looked up and shown only after the turn, so the controls have to be
        // brought up again for it.
        TextView speed = activity.findViewById(R.id.tv_speed_play);
        showControls(activity, speed);
        speed.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View fast = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "1.5X");
        // A positive height shows the 1.5X row was laid out in the speed popup.
        assertTrue(fast.getHeight() > 0);
        fast.performClick();
        // The button's label takes the picked speed right after the click, with no idling, so it
        // is set synchronously.
        assertEquals("1.5X", speed.getText().toString());
    }

    /** Scrolls the list item by item from its top until a text view shows text; returns that view, or null. */
    public static View scrollToText(RecyclerView list, String text) {
        // Item positions are visited in order, and the loop stops at the first match. Each step
        // idles the looper 20 ms so the scroll lays out new rows, so finding item n costs about n
        // × 20 ms of looper time. An empty adapter returns null at once. A null adapter throws,
        // which is why callers check it first.
        View found = null;
        for (int i = 0; i < list.getAdapter().getItemCount() && found == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The search covers every row now attached, so a match in an earlier row that is still
            // on screen can be returned before the scrolled-to row.
            found = findText(list, text);
        }
        return found;
    }

    /** The first text view under root showing text, or null. */
    static View findText(View root, String text) {
        // The root is checked before its children, with exact whole-text equality, so the result
        // is the first match in depth-first pre-order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFavouriteAddedOnTheDetailPageIsRemovedThereOnTheNextVisit() throws Exception {
        startApp();
        // Favourites need a signed-in user, so the login screen is passed first.
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // The loop makes two visits. The first (false) finds the icon unselected and adds the
        // favourite. The second (true) finds it selected and removes it.
        for (boolean stored : new boolean[] {false, true}) {
            ActivityController<PlayDetailActivity> page = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "老屋新事")).setup().visible();
            PlayDetailActivity activity = page.get();
            // The icon's selected state arrives asynchronously, so the test waits until it matches
            // what this visit expects.
            idleUntil(() -> activity.findViewById(R.id.iv_collect) != null && activity.findViewById(R.id.iv_collect).isSelected() == stored);
            View collect = activity.findViewById(R.id.iv_collect);
            assertEquals(stored, collect.isSelected());
            collect.performClick();
            // The expected toast depends on the visit: the cancel message when removing, and the
            // added-to-list message when adding.
            String said = activity.getString(stored ? R.string.mgplayer_cancel_success : R.string.mgplayer_has_add_look_list_tip);
            idleUntil(() -> said.equals(PayTestSupport.lastToast()));
            assertEquals(said, PayTestSupport.lastToast());
            // the shown icon (the row may have been bound again meanwhile)
            idleUntil(() -> activity.findViewById(R.id.iv_collect).isSelected() != stored);
            assertEquals(!stored, activity.findViewById(R.id.iv_collect).isSelected());
            // The page is destroyed before the next round, so the second visit is a new activity
            // that has to load the favourite state itself.
            page.pause().stop().destroy();
        }
    }

    /** Signs in and opens 老屋新事 from the 热点 tab, with its comment 老屋拍得真好看。 listed. */
    private static PlayDetailActivity oldHouseWithItsComment() throws Exception {
        // The test signs in before opening the page, because the comment tests post and like as
        // the user.
        startApp();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "老屋新事")).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container) != null);
        RecyclerView page = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        // The method returns only once the existing comment is listed, so callers can rely on the
        // comment rows being loaded.
        idleUntil(() -> page.getAdapter() != null && scrollToText(page, "老屋拍得真好看。") != null);
        return activity;
    }

    @Test
    public void commentInputRefusesAnEmptyCommentAndTakesANewOne() throws Exception {
        PlayDetailActivity activity = oldHouseWithItsComment();
        RecyclerView page = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        // The loop scrolls until the comment input row is attached anywhere under the list, then
        // stops.
        for (int i = 0; i < page.getAdapter().getItemCount() && page.findViewById(com.cmcc.valrerex.layout.R.id.tv_input) == null; i++) {
            page.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Tapping the input row opens the activity's input view, and its visibility is checked
        // right after.
        page.findViewById(com.cmcc.valrerex.layout.R.id.tv_input).performClick();
        InputView input = activity.findViewById(R.id.rl_input_view);
        assertEquals(View.VISIBLE, input.getVisibility());

        // Sending while the field is empty must be refused with a toast and no request.
        input.findViewById(com.zendarel.mgfoundation.R.id.tv_send).performClick();
        assertEquals(activity.getString(R.string.mgplaydetail_forget_comment), PayTestSupport.lastToast());

        // The text is set on the input's edit field directly, without typing.
        input.getInputEditText().setText("第二集更好看。");
        input.findViewById(com.zendarel.mgfoundation.R.id.tv_send).performClick();
        String taken = activity.getString(R.string.mgplaydetail_comment_success_after);
        idleUntil(() -> taken.equals(PayTestSupport.lastToast()));
        assertEquals(taken, PayTestSupport.lastToast());
        // After a successful send, the input view is hidden.
        assertEquals(View.GONE, input.getVisibility());
        // listed on the programme's comments; the list is looked through once a second of the
        // app's clock, so that the wait does not play the episode to its end
        int[] polls = {0};
        // ++ runs before %, so only rounds 20, 40, 60… scan the list, which is once per 20 × 50 ms
        // = 1 s. On the other rounds the && skips scrollToText and its own idling.
        idleUntil(() -> ++polls[0] % 20 == 0 && scrollToText(page, "第二集更好看。") != null);
        assertNotNull(scrollToText(page, "第二集更好看。"));
    }

    @Test
    public void aCommentOnTheEpisodePickedInThePageIsListedThere() throws Exception {
        PlayDetailActivity activity = oldHouseWithItsComment();
        RecyclerView page = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        // The episode is switched first, so the comment is posted while episode 2 is playing.
        View episode = scrollToText(page, "老屋新事 2");
        while (!episode.hasOnClickListeners()) {
            episode = (View) episode.getParent();
        }
        episode.performClick();
        // The description's title must name episode 2 before commenting, so that the switch has
        // taken effect.
        idleUntil(() -> scrollToText(page, "老屋新事 2").getId() == R.id.title_text);
        // The loop scrolls to the input row, as in the previous test.
        for (int i = 0; i < page.getAdapter().getItemCount() && page.findViewById(com.cmcc.valrerex.layout.R.id.tv_input) == null; i++) {
            page.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        page.findViewById(com.cmcc.valrerex.layout.R.id.tv_input).performClick();
        InputView input = activity.findViewById(R.id.rl_input_view);
        input.getInputEditText().setText("第二集更好看。");
        input.findViewById(com.zendarel.mgfoundation.R.id.tv_send).performClick();
        int[] polls = {0};
        // The new comment has to show in the list that follows the picked episode. The polling is
        // the same once-a-second scan as above.
        idleUntil(() -> ++polls[0] % 20 == 0 && scrollToText(page, "第二集更好看。") != null);
        assertNotNull(scrollToText(page, "第二集更好看。"));
    }

    @Test
    public void aCommentLikedAndUnlikedShowsItsCountEachTime() throws Exception {
        PlayDetailActivity activity = oldHouseWithItsComment();
        RecyclerView page = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        // findViewById returns the first like_button under the list, which is the one on the
        // comment already listed.
        TextView like = page.findViewById(com.cmcc.valrerex.layout.R.id.like_button);
        // two other viewers like it; the user's like adds one, and the cancel takes it off
        assertEquals("2", like.getText().toString());
        // Each click expects the next count, first 3 and then 2. The button is selected only while
        // the user's like stands.
        for (String count : new String[] {"3", "2"}) {
            like.performClick();
            // The test waits for the count text, because it may change only after the click
            // handler's asynchronous work.
            idleUntil(() -> count.equals(like.getText().toString()));
            assertEquals(count, like.getText().toString());
            assertEquals("3".equals(count), like.isSelected());
        }
    }

    @Test
    public void theEndOfEpisodeTimerPausesWithItsMessageAtTheProgrammesEnd() throws Exception {
        startApp();
        // This test starts from the default home tab, not the hot tab, because 晨光小镇 is tapped from
        // there.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        HomeTests.idleUntil(() -> HomeTests.texts(home).contains("晨光小镇"));
        // Intents from the home screen's load are cleared, as hotTab does, so tap returns the one
        // started by the tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, tap(home, "晨光小镇")).setup().visible().get();
        idleUntil(() -> ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).isPlaying());
        // 播完本集 is the timer row that stops at the episode's end.
        findText(openMoreMenu(activity).getContentView(), "播完本集").performClick();
        // the 92 s programme plays to its end, once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(92));
        // Reaching the end closes the page. The toast checked next is the one the timer shows as
        // it does so.
        idleUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.mgplayer_time_end), PayTestSupport.lastToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTvButtonPausesAndOpensTheTvSearchWhenNoTvIsPicked() throws Exception {
        // The player is taken only after oldHousePlaying has seen it playing.
        PlayDetailActivity activity = oldHousePlaying();
        IxveVik player = ReflectionHelpers.getField(activity, "mPlayer");
        // the player's controls, shown once it plays and hidden after a while, come and go at a tap on it
        View tv = activity.findViewById(R.id.iv_tv);
        // showControls taps the player until the TV button is shown, because the controls start
        // out hidden.
        showControls(activity, tv);
        assertTrue(tv.isShown() && tv.getHeight() > 0);

        // The TV click must pause playback and open the TV search popup, since no TV has been
        // picked.
        tv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(search.isShowing());
        // The screen-code view identifies the popup as the TV search.
        assertNotNull(search.getContentView().findViewById(R.id.tv_screen_code));
        assertFalse(player.isPlaying());
    }

    @Test
    public void aVolumeDragUpOnThePlayerTurnsTheVolumeUpFromWhereItIs() throws Exception {
        startApp();
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "老屋新事")).setup().visible().get();
        // a preparing player counts as playing, but the player takes no drag till its first frame clears the cover
        PlayManager manager = ReflectionHelpers.getField(activity, "mPlayManager");
        idleUntil(() -> ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).isPlaying()
                && manager.getMessageType() == MessageView.TYPE_IDEL);
        AudioManager audio = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The volume starts at 8 so that a rise can be measured from a known level.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);

        // a short drag up on the right half of the player, the first one on this page
        View views = activity.findViewById(R.id.fl_palyer_views);
        // Three quarters of the width lies on the right half; for example, a 720 px wide view
        // gives x = 540.
        float x = views.getWidth() * 3 / 4f;
        float y = views.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        views.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves 60 px up from the centre, and the third event lifts it at the same
        // point.
        views.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, x, y - 60, 0));
        views.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, x, y - 60, 0));
        // Idling lets the gesture's posted volume change take effect before the volume is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The volume only has to rise above the starting 8; the exact step is not checked.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 8);
    }

    @Test
    public void liveItemOpensTheLivePageWithItsProgrammesAndChannelsAndMultiView() throws Exception {
        startApp();
        Intent started = tap(hotTab(), "Channel One");
        assertEquals(PlayDetailActivity.class.getName(), started.getComponent().getClassName());
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, started).setup().get();
        // The decor view is the root for findText, so it searches the whole window, including the
        // channels page outside the programme list.
        View root = activity.getWindow().getDecorView();
        // The two pages load apart; the channels page names the programme on now too, so each is waited on in its own list.
        idleUntil(() -> activity.findViewById(com.cmcc.valrerex.layout.R.id.rv_program_content) != null
                && scrollToText(activity.findViewById(com.cmcc.valrerex.layout.R.id.rv_program_content), "Night Owls") != null
                && findText(root, "Channel Two") != null);
        // A live item puts LiveDetailFragment into the detail container instead of the on-demand
        // page.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container) instanceof LiveDetailFragment);
        // The channel's programmes of the day.
        RecyclerView programmes = activity.findViewById(com.cmcc.valrerex.layout.R.id.rv_program_content);
        assertNotNull(scrollToText(programmes, "Night Owls"));
        assertNotNull(scrollToText(programmes, "Evening Film"));
        // The channels page lists the group's channels with what they play now.
        assertNotNull(findText(root, "Channel Two"));

        // The multi-view button opens the multi-view page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(com.cmcc.valrerex.layout.R.id.iv_multi).performClick();
        Intent[] multi = new Intent[1];
        idleUntil(() -> (multi[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The multi-view button starts MultiControlActivity.
        assertEquals(MultiControlActivity.class.getName(), multi[0].getComponent().getClassName());
    }

    @Test
    public void pageWithoutContentCloses() throws Exception {
        // The router is set up as usual, but the activity is built from a bare intent with no
        // content.
        startApp();
        // (an action without a content id opens nothing: RouterRuleTest.brokenActionsOpenNothing)
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayDetailActivity.class)).setup().get();
        // With no content to show, the activity finishes itself during setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hdPickedFromTheRateListKeepsPlaying() throws Exception {
        PlayDetailActivity activity = oldHousePlaying();
        // a tap on the player shows its controls: the rate button, then HD from its list
        TextView rate = activity.findViewById(R.id.tv_change_quality_text);
        // showControls taps until the rate button is shown, and before the switch it reads SD.
        showControls(activity, rate);
        assertTrue(rate.isShown() && "SD".equals(rate.getText().toString()));
        rate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View hd = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "HD");
        // This climbs from the HD label to its clickable row.
        while (!hd.hasOnClickListeners()) {
            hd = (View) hd.getParent();
        }
        hd.performClick();
        // the HD stream takes over at a segment's end and plays on
        for (int i = 0; i < 10 && !rate.isEnabled(); i++) {
            idleUntil(rate::isEnabled);
        }
        IxveVik player = ReflectionHelpers.getField(activity, "mPlayer");
        // The video view's internal player manager is read to check which address the current
        // player is actually playing.
        PlayerManager manager = ReflectionHelpers.getField(player.getVideoView(), "playerManager");
        assertTrue(manager.getCurrentPlayer().getDataSource().contains("rateType=3"));
        // Playback has to go on after the switch. Over 2 s of looper time, at least 1500 ms must
        // pass, which leaves 500 ms for stalls.
        int at = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isPlaying() && player.getCurrentPosition() >= at + 1500);
        assertEquals("HD", rate.getText().toString());
    }

    @Test
    public void theMoreMenusSleepTimerRowsSayTheirTimesAndTwentyMinutesCountsDownTillOff() throws Exception {
        PlayDetailActivity activity = oldHousePlaying();
        View menu = openMoreMenu(activity).getContentView();
        // Each row is asserted with its own text as the message, so a failure names the missing
        // row.
        for (String row : new String[] {"15分钟", "20分钟", "60分钟", "播完本集", "不开启", "亮度", "音量"}) {
            assertNotNull(row, findText(menu, row));
        }
        // 20分钟's countdown starts at 20:00
        findText(menu, "20分钟").performClick();
        // After 1.5 s the countdown reads either 20:00 or 19:5x, depending on when its first tick
        // lands. The assertion accepts both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String left = ((TextView) menu.findViewById(R.id.tv_timer)).getText().toString();
        assertTrue(left, left.startsWith("19:") || left.startsWith("20:"));
        // 不开启 stops it: no countdown is left showing
        findText(menu, "不开启").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After 不开启 is picked and 1.5 s pass, the timer text is empty.
        assertEquals("", ((TextView) menu.findViewById(R.id.tv_timer)).getText().toString());
    }

    @Test
    public void theMoreMenuOpensAgainWithTheBrightnessItsLightBarWasLeftAt() throws Exception {
        PlayDetailActivity activity = oldHousePlaying();
        PopupWindow menu = openMoreMenu(activity);
        // a finger's tap in the middle of the light bar, then of the volume bar
        android.widget.SeekBar light = menu.getContentView().findViewById(R.id.sb_light);
        // The test taps the middle of each bar, the light bar and then the volume bar. A seek bar
        // moves its progress to the touched point, so each one ends near half.
        for (View bar : new View[] {light, menu.getContentView().findViewById(R.id.sb_volume)}) {
            long now = android.os.SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        // Brightness is read after both taps, so the volume tap must not reset it.
        int left = light.getProgress();
        assertTrue(left > 0);
        menu.dismiss();
        // The menu is opened again from scratch. Its light bar has to show the same progress as
        // when the menu was dismissed.
        View again = openMoreMenu(activity).getContentView();
        assertEquals(left, ((android.widget.SeekBar) again.findViewById(R.id.sb_light)).getProgress());
    }

    /** Opens 老屋新事 from the hot tab, as a finger does, once its player plays. */
    private static PlayDetailActivity oldHousePlaying() throws Exception {
        startApp();
        PlayDetailActivity activity = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "老屋新事")).setup().visible().get();
        // The page is returned only once mPlayer exists and plays, so callers can use the player
        // at once.
        idleUntil(() -> ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).isPlaying());
        return activity;
    }

    /** Shows the player's controls and taps its more button; returns the menu that opens. */
    private static PopupWindow openMoreMenu(PlayDetailActivity activity) throws InterruptedException {
        View more = activity.findViewById(R.id.iv_more);
        showControls(activity, more);
        more.performClick();
        // Idling lets the posted popup show before it is fetched as the latest.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Taps the player until the control shows. The controls' layer is over the picture only while no
     * loading message is (a tap before would toggle them unseen).
     */
    private static void showControls(PlayDetailActivity activity, View control) throws InterruptedException {
        View views = activity.findViewById(R.id.fl_palyer_views);
        View controls = (View) activity.findViewById(R.id.rl_top_control).getParent();
        // The method tries at most three times. Each round waits for the control layer, stops once
        // the control shows, and otherwise taps. Since a tap toggles the controls, a tap that
        // hides them can be followed by one that shows them again.
        for (int i = 0; i < 3; i++) {
            idleUntil(controls::isShown);
            if (control.isShown()) {
                break;
            }
            long now = android.os.SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart count as a tap in the middle of the
            // player.
            views.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, views.getWidth() / 2f, views.getHeight() / 2f, 0));
            views.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, views.getWidth() / 2f, views.getHeight() / 2f, 0));
            // 500 ms of looper time lets the toggle's animation or posted work settle before the
            // next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void aSeekWhileHdIsComingInEndsTheSwitchOnHd() throws Exception {
        PlayDetailActivity activity = oldHousePlaying();
        TextView rate = activity.findViewById(R.id.tv_change_quality_text);
        showControls(activity, rate);
        rate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View hd = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "HD");
        while (!hd.hasOnClickListeners()) {
            hd = (View) hd.getParent();
        }
        hd.performClick();
        // the HD stream is ready while SD still plays to its segment's end: the user seeks then
        IxveVik player = ReflectionHelpers.getField(activity, "mPlayer");
        PlayerManager manager = ReflectionHelpers.getField(player.getVideoView(), "playerManager");
        // The wait is for the switch player to report a duration, which shows the HD stream is
        // prepared while SD is still playing.
        idleUntil(() -> manager.getSwitchPlayer() != null && manager.getSwitchPlayer().getDuration() > 0);
        assertTrue(manager.isSwitchingQuality());
        // The seek to 30000 ms is made during the switch, and it must end the switch on HD.
        player.seekTo(30000);
        // the switch ends there on HD, told as done, and the rate can be changed again
        idleUntil(rate::isEnabled);
        // An enabled rate button and no quality change in progress both show that the switch has
        // finished.
        assertTrue(rate.isEnabled() && !player.isQualityChanging());
        // The switch message names HD, so the switch is reported as done.
        assertEquals("已为您切换到HD", ((TextView) activity.findViewById(R.id.tv_switch_rate)).getText().toString());
        assertTrue(manager.getCurrentPlayer().getDataSource().contains("rateType=3"));
        int at = player.getCurrentPosition();
        // The position has to be at or past the 30000 ms seek, so the seek was not lost in the
        // switch.
        assertTrue(at >= 30000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The test allows 500 ms of slack within 2 s, as in the plain HD switch test.
        assertTrue(player.isPlaying() && player.getCurrentPosition() >= at + 1500);
        assertEquals("HD", rate.getText().toString());
    }
}
