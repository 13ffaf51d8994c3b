package com.zendarel.video.sdk.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.cmcc.union.miguworldcupsdk.chat.impl.ChatroomBroadcastNtfImpl;
import com.cmcc.union.miguworldcupsdk.controller.impl.ChatMsgNtfImpl;
import com.cmcc.valrerex.start.Host;
import com.zendarel.video.struct.UserInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The chat room client with the app's own listeners: what one client talks in a room reaches the other client in that
 * room, handed on by the app's broadcast listener, and not a client in another room.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatroomHttpSdkImplTest {

    /** The page's end of the app's broadcast listener: the chat messages it hands on (message 1, "chatMsg"). */
    public static final class Page extends Handler {
        public final List<String> chat = new CopyOnWriteArrayList<>();

        public Page() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            ArrayList<String> messages = msg.getData().getStringArrayList("chatMsg");
            if (msg.what == 1 && messages != null) {
                chat.addAll(messages);
            }
        }
    }

    /** A client that entered the room with the app's listeners, its broadcasts handed on to page. */
    public static ChatroomHttpSdkImpl enter(String server, Page page, String user, String room) {
        ChatroomBroadcastNtfImpl broadcasts = new ChatroomBroadcastNtfImpl(page);
        ChatroomHttpSdkImpl client = new ChatroomHttpSdkImpl();
        client.initilize(server, new ChatMsgNtfImpl(), broadcasts);
        client.connectWsServer(new UserInfo().setId(user).setName(user), room, null);
        broadcasts.sendMsg();
        return client;
    }

    /** Runs the main looper until page was handed the text, at most 20 s of the app's clock and 8 s or more of real time. */
    public static boolean waitFor(Page page, String text) throws InterruptedException {
        for (int i = 0; i < 400 && !page.chat.toString().contains(text); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return page.chat.toString().contains(text);
    }

    @Test
    public void talkReachesTheOtherClientInTheRoomOnly() throws Exception {
        String server = "http://127.0.0.1:" + Host.startServer();
        Page app = new Page();
        Page other = new Page();
        Page elsewhere = new Page();
        ChatroomHttpSdkImpl appClient = enter(server, app, "u-app", "room-wc001");
        ChatroomHttpSdkImpl otherClient = enter(server, other, "u-other", "room-wc001");
        ChatroomHttpSdkImpl elsewhereClient = enter(server, elsewhere, "u-else", "room-x");
        Thread.sleep(500);

        appClient.talk("u-app", "goal from the app", "room-wc001", null, false, null);
        assertTrue(other.chat.toString(), waitFor(other, "goal from the app"));
        otherClient.talk("u-other", "reply from the room", "room-wc001", null, false, null);
        assertTrue(app.chat.toString(), waitFor(app, "reply from the room"));
        assertTrue(elsewhere.chat.toString(), !elsewhere.chat.toString().contains("goal from the app"));
        appClient.destroy();
        otherClient.destroy();
        elsewhereClient.destroy();
    }
}
