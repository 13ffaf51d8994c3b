/*
 * An end-to-end chat check against the local server. It opens the signed-in room for match wc001
 * and waits for the chat fragment. It then enters a second client into room-wc001 as u-other and
 * sends "好球" from the bullet comment entry page, waiting until that client receives it. Finally
 * the client talks back, and the test waits for its text to appear anywhere in the page's view
 * tree. The second client must have entered before the send, or there would be nothing in the room
 * to receive it.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.shows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.danmaku.DanmakuEntryActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImplTest;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImplTest.Page;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** Live chat on the match page: a bullet comment sent from the app reaches another client in the room, and that client's message shows in the chat tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatNewFragmentTest {

    @Test
    public void bulletCommentReachesTheRoomAndTheRoomsMessageShows() throws Exception {
        WorldCupPlayDetailActivity page = WcTests.signedInMatchRoom("wc001");
        // The chat fragment can sit inside another fragment, so chat searches the nested managers.
        idleUntil(() -> chat(page.getSupportFragmentManager()) != null);
        assertNotNull(chat(page.getSupportFragmentManager()));

        Page other = new Page();
        ChatroomHttpSdkImpl client = ChatroomHttpSdkImplTest.enter("http://127.0.0.1:" + Host.startServer(), other, "u-other", "room-wc001");
        idleUntil(() -> entered(client));

        DanmakuEntryActivity entry = Robolectric.buildActivity(DanmakuEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DanmakuEntryActivity.class).putExtra("mgdbid", "wc001")).setup().get();
        ((EditText) entry.findViewById(R.id.dmk_edit)).setText("好球");
        entry.findViewById(R.id.dmk_send).performClick();
        // If the text never arrives, the other client's received chat is shown in the failure
        // message.
        assertTrue(other.chat.toString(), ChatroomHttpSdkImplTest.waitFor(other, "好球"));

        client.talk("u-other", "回传一句", "room-wc001", null, false, null);
        View root = page.getWindow().getDecorView();
        idleUntil(() -> shows(root, "回传一句"));
        assertTrue(shows(root, "回传一句"));
        // Runs only if every assertion passed.
        client.destroy();
    }

    /** Whether the room's welcome reached the client's socket (the server counts the socket in the room before it). */
    public static boolean entered(ChatroomHttpSdkImpl client) {
        // Follows the client's postMsg field to its wsMap and takes the socket for room-wc001.
        // This is null until a socket exists for the room, and it counts as entered only once the
        // socket's inited value is 0.
        Object socket = ((java.util.Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(client, "postMsg"), "wsMap")).get("room-wc001");
        return socket != null && (Integer) ReflectionHelpers.getField(socket, "inited") == 0;
    }

    /**
     * Depth-first search: each fragment is checked in list order, then the child fragments of
     * those that are added. The first match found is returned, or null if there is none.
     */
    public static ChatNewFragment chat(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ChatNewFragment) {
                return (ChatNewFragment) f;
            }
            ChatNewFragment inner = f.isAdded() ? chat(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
