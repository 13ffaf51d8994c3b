/*
 * Signs into a match room and joins the same chat room from a second HTTP client against the local
 * server. It then opens the hot-word panel from the chat box and taps one word. The second
 * client's Page collects what the room delivers, so the tap is proven by the word arriving there,
 * not by the local screen alone.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.fragment.ChatNewFragmentTest.chat;
import static com.cmcc.union.miguworldcupsdk.fragment.ChatNewFragmentTest.entered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImplTest;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImplTest.Page;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Hot words: the live match's chat box opens the hot-word panel, which shows each served word, and a tapped word reaches the room. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotWordLayoutTest {

    @Test
    public void threeHotWordsShowAndATappedOneReachesTheRoom() throws Exception {
        WorldCupPlayDetailActivity page = WcTests.signedInMatchRoom("wc001");
        idleUntil(() -> chat(page.getSupportFragmentManager()) != null && page.findViewById(R.id.chatInputTV) != null);
        Page other = new Page();
        // A second viewer, u-hot, enters room-wc001 over HTTP, and its Page records the chat it
        // receives.
        ChatroomHttpSdkImpl client = ChatroomHttpSdkImplTest.enter("http://127.0.0.1:" + Host.startServer(), other, "u-hot", "room-wc001");
        // The tap comes only after the second client has entered, so it is in the room when the
        // word is sent.
        idleUntil(() -> entered(client));

        // The served input box type makes the chat box open the panel: all three words are laid out in it, not the first alone.
        page.findViewById(R.id.chatInputTV).performClick();
        // The panel is a popup window, so it is found through the application's shadow rather than
        // among the activity's views.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView words = panel.findViewById(R.id.hotWordRecyclerView);
        // The rows are laid out only after looper runs. Waiting for exactly three shows that every
        // served word is bound, not only the first.
        idleUntil(() -> words.getChildCount() == 3);
        assertEquals(3, words.getChildCount());
        // The frame around the word list must carry a background drawable.
        assertNotNull(panel.findViewById(R.id.hotframelayout).getBackground());
        WcTests.tap(WcTests.find(words, "漂亮"));
        // waitFor must see the word in the other client's chat; on failure the message prints what
        // it did receive.
        assertTrue(other.chat.toString(), ChatroomHttpSdkImplTest.waitFor(other, "漂亮"));
        // Ends the second client's session before the test returns.
        client.destroy();
    }
}
