/*
 * Checks the match room's chat against the local server, using a second chat client made by
 * ChatroomHttpSdkImplTest.enter as another viewer in room-wc001. In the first test, the signed-in
 * room's chat box on the 评论 tab starts WcChatInputActivity, and text sent from it must reach that
 * client. In the second, two clients talk before the room opens, and the room built afterwards
 * must list the earlier message. Each test destroys its clients at the end.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.fragment.ChatNewFragmentTest.chat;
import static com.cmcc.union.miguworldcupsdk.fragment.ChatNewFragmentTest.entered;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImpl;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImplTest;
import com.zendarel.video.sdk.impl.ChatroomHttpSdkImplTest.Page;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Typed chat: the match page's chat box opens the input, and the typed text, sent, reaches another client in the room. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WcChatInputActivityTest {

    @Test
    public void typedMessageReachesTheRoom() throws Exception {
        WorldCupPlayDetailActivity page = WcTests.signedInMatchRoom("wc001");
        // Waits until the chat fragment is attached and the chat box view exists, before any tab
        // is tapped.
        idleUntil(() -> chat(page.getSupportFragmentManager()) != null && page.findViewById(R.id.tv_chat) != null);
        Page other = new Page();
        ChatroomHttpSdkImpl client = ChatroomHttpSdkImplTest.enter("http://127.0.0.1:" + Host.startServer(), other, "u-reader", "room-wc001");
        // Waits until the other client has joined room-wc001, so the message sent below can reach
        // it.
        idleUntil(() -> entered(client));

        // The chat box under the page shows on the 评论 tab (the 聊天 tab hides it).
        WcTests.tapTab(page, "评论");
        assertTrue(page.findViewById(R.id.tv_chat).isShown());
        page.findViewById(R.id.tv_chat).performClick();
        // The click only records the start; the input activity is built from that intent by hand.
        Intent input = shadowOf(page).getNextStartedActivity();
        WcChatInputActivity typing = Robolectric.buildActivity(WcChatInputActivity.class, input).setup().get();
        // The field sits at the bottom, under the area that a tap outside closes the input by.
        int[] field = new int[2];
        typing.findViewById(R.id.mini_video_edit).getLocationInWindow(field);
        // The field's top in window coordinates must lie in the lower half, past 640 of the 1280
        // px window.
        assertTrue(field[1] > typing.getWindow().getDecorView().getHeight() / 2);
        assertTrue(typing.findViewById(R.id.ll_rootview).getHeight() > 0);
        ((EditText) typing.findViewById(R.id.mini_video_edit)).setText("A队加油");
        typing.findViewById(R.id.send_comment_img).performClick();
        // waitFor reports whether the text reached the other client in time; that client's chat
        // text is the failure message.
        assertTrue(other.chat.toString(), ChatroomHttpSdkImplTest.waitFor(other, "A队加油"));
        client.destroy();
    }

    @Test
    public void aRoomOpenedAfterOthersTalkedShowsWhatTheySaid() throws Exception {
        WcTests.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        String server = "http://127.0.0.1:" + Host.startServer();
        ChatroomHttpSdkImpl client = ChatroomHttpSdkImplTest.enter(server, new Page(), "u-early", "room-wc001");
        Page other = new Page();
        ChatroomHttpSdkImpl reader = ChatroomHttpSdkImplTest.enter(server, other, "u-reader", "room-wc001");
        idleUntil(() -> entered(client) && entered(reader));
        // Sent only after both clients have joined; the reader receiving it shows the server has
        // the message before the room opens.
        client.talk("u-early", "开场前来占座", "room-wc001", null, false, null);
        assertTrue(ChatroomHttpSdkImplTest.waitFor(other, "开场前来占座"));
        // Both clients are destroyed before the room is built, so the message can reach the new
        // page only from the room's history.
        client.destroy();
        reader.destroy();

        // The room opened afterwards lists it on its 聊天 tab, from the room's history.
        WorldCupPlayDetailActivity page = WcTests.matchRoom("wc001").setup().get();
        idleUntil(() -> HomeTests.texts(page).toString().contains("开场前来占座"));
        // Same check as the wait, with the collected page texts as the failure message.
        assertTrue(HomeTests.texts(page).toString(), HomeTests.texts(page).toString().contains("开场前来占座"));
    }
}
