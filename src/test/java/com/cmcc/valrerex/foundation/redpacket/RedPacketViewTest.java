package com.cmcc.valrerex.foundation.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.asimplecache.ACache;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.search.SearchActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.mgfoundation.R;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The red packet rain of a search keyword: the packets fall, a tap draws, and the server's prize shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketViewTest {

    @Test
    public void searchingThePromotedKeywordRainsRedPacketsAndATapWinsTheServersPrize() throws Exception {
        // frames only as the test moves the clock: the rain animates until it is tapped
        ShadowChoreographer.setPaused(true);
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("user@example.com", "password1");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        SignedIn.idleUntil(() -> ACache.get(MGApplication.getInstance()).getAsString("searchRedPack") != null);

        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText("老屋");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the page shows its notice, and the rain starts 5 s later
        String notice = search.getString(com.cmcc.valrerex.R.string.app_red_package_notice);
        SignedIn.idleUntil(() -> noticeShown(notice));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View rain = search.findViewById(R.id.red_package_container_layout);
        assertEquals(View.VISIBLE, rain.getVisibility());
        rain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
        ShadowWindowManagerImpl windows = Shadow.extract(search.getWindowManager());
        View page = search.getWindow().getDecorView();
        SignedIn.idleUntil(() -> result(windows.getViews(), page) != null);
        View shown = result(windows.getViews(), page);
        TextView perk = shown.findViewById(R.id.perk_text);
        String prize = perk.getText().toString();
        assertTrue(prize, java.util.Arrays.asList("10 coins", "VIP day", "Cinema ticket").contains(prize));
        // the window is as wide as its content (at most the screen): the prize has room for each of its characters
        int wrap = View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.AT_MOST);
        shown.measure(wrap, View.MeasureSpec.makeMeasureSpec(page.getHeight(), View.MeasureSpec.AT_MOST));
        assertTrue(perk.getMeasuredWidth() + " px", perk.getMeasuredWidth() >= perk.getTextSize() * prize.length());
        SignedIn.idleUntil(() -> rain.getVisibility() == View.GONE);
        assertEquals(View.GONE, rain.getVisibility());
        // the draw is remembered for this user, so the keyword rains no more for them
        assertTrue(String.valueOf(ACache.get(MGApplication.getInstance()).getAsJSONObject("redpackrecord")).contains("D-RAIN"));
    }

    @Test
    public void theRainEndsAfterItsServedTimeWhenNoPacketIsTapped() throws Exception {
        ShadowChoreographer.setPaused(true);
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("91234567", "password2");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        SignedIn.idleUntil(() -> ACache.get(MGApplication.getInstance()).getAsString("searchRedPack") != null);
        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText("老屋");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String notice = search.getString(com.cmcc.valrerex.R.string.app_red_package_notice);
        SignedIn.idleUntil(() -> noticeShown(notice));
        // from the moment the rain starts, it falls for the served continueTime (8 seconds)
        View rain = null;
        for (int i = 0; i < 100 && (rain == null || rain.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rain = search.findViewById(R.id.red_package_container_layout);
        }
        assertEquals(View.VISIBLE, rain.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        assertEquals(View.VISIBLE, rain.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, rain.getVisibility());
    }

    /** The latest toast is the page's notice: UiUtil's toast is a view of its own, whose text it holds. */
    private static boolean noticeShown(String notice) {
        return ShadowToast.getLatestToast() != null && notice.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.cmcc.valrerex.R.id.uniform_msg)).getText().toString());
    }

    /** The prize overlay: a window of its own beside the page. */
    private static View result(List<View> views, View page) {
        for (View v : views) {
            if (v != page && v.findViewById(R.id.perk_text) != null) {
                return v;
            }
        }
        return null;
    }
}
