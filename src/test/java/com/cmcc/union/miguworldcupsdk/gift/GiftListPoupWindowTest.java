package com.cmcc.union.miguworldcupsdk.gift;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.ranking;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.shows;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowChoreographer;

/** Gifts on the match page: the free gift sent from the gift panel shows in the chat room, the server's answer takes it from the viewer's stock, and the contribution list names the giver. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftListPoupWindowTest {

    @Test
    public void sentGiftShowsInTheRoomAndLeavesTheStock() throws Exception {
        // The panel's gift countdowns animate in a loop: frames come at their time instead of at once.
        ShadowChoreographer.setPaused(true);
        WorldCupPlayDetailActivity page = WcTests.signedInMatchRoom("wc001");
        View root = page.getWindow().getDecorView();
        idleUntil(() -> page.findViewById(R.id.giftBtn) != null && count(page).getVisibility() == View.VISIBLE
                && "1".equals(count(page).getText().toString()));
        assertEquals("1", count(page).getText().toString());

        page.findViewById(R.id.giftBtn).performClick();
        idleUntil(() -> panel() != null && panel().isShowing() && find(panel().getContentView(), "足球") != null);
        View gift = find(panel().getContentView(), "足球");
        assertNotNull(gift);
        tap(gift);

        String shown = page.getString(R.string.wdcup_has_give) + 1 + page.getString(R.string.wdcup_word_ge) + "足球";
        idleUntil(() -> shows(root, shown) && count(page).getVisibility() != View.VISIBLE);
        assertTrue(shows(root, shown));
        assertTrue(count(page).getVisibility() != View.VISIBLE);

        // The contribution list names the giver by the account's name.
        page.findViewById(R.id.re_call_layout).performClick();
        idleUntil(() -> ranking(page) != null && find(ranking(page), "贡献榜") != null);
        tap(find(ranking(page), "贡献榜"));
        idleUntil(() -> ranking(page).findViewById(R.id.tv_devote_name) != null
                && "Example User".equals(((TextView) ranking(page).findViewById(R.id.tv_devote_name)).getText().toString()));
        TextView giver = ranking(page).findViewById(R.id.tv_devote_name);
        assertEquals("Example User", giver.getText().toString());
    }

    private static PopupWindow panel() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The gift count next to the gift button. */
    private static TextView count(WorldCupPlayDetailActivity page) {
        return ((View) page.findViewById(R.id.giftBtn).getParent()).findViewById(R.id.tv_count);
    }
}
