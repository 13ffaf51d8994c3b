package com.zendarel.video.sdk.impl;

import static org.junit.Assert.assertTrue;

import com.cmcc.valrerex.start.Host;
import com.zendarel.video.sdk.ChatroomBroadcastNtf;
import com.zendarel.video.sdk.ChatroomMessageNtf;
import com.zendarel.video.struct.UserInfo;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The chat room client: what one client talks in a room reaches the other client in that room, not one in another room. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatroomHttpSdkImplTest {

    /** Keeps the chat messages the room broadcasts to one client. */
    public static final class Inbox extends ChatroomBroadcastNtf {
        public final List<String> chat = new CopyOnWriteArrayList<>();

        @Override
        public void chatCallBack(List<String> messages, int timeBetween, String roomNo) {
            chat.addAll(messages);
        }

        @Override
        public void reviewChatCallBack(List<String> messages, int timeBetween, String roomNo) {
        }

        @Override
        public void audiencePushCallback(List<String> messages, int timeBetween, String roomNo) {
        }
    }

    public static final class Replies extends ChatroomMessageNtf {
        @Override public String sendHttpMsg(String reqUrl, String method, String body) { return null; }
        @Override public void requestExceptionCallBack(String result, int opt) { }
        @Override public boolean selfSendHttp() { return false; }
        @Override public void createRoomCallBack(String result, String roomId, int opt) { }
        @Override public void initChatroomCallBack(String methodName, String result) { }
        @Override public void enterRoomCallBack(String result, int opt) { }
        @Override public void audienceInfoCallback(String result, int opt) { }
        @Override public void audienceListCallBack(String result, int opt) { }
        @Override public void forbiddenCallBack(String result, int opt) { }
        @Override public void requestCallback(String result, int opt) { }
        @Override public void enterReviewRoomCallBack(String result, int opt, String roomId) { }
    }

    private static ChatroomHttpSdkImpl enter(String server, Inbox inbox, String user, String room) {
        ChatroomHttpSdkImpl client = new ChatroomHttpSdkImpl();
        client.initilize(server, new Replies(), inbox);
        client.connectWsServer(new UserInfo().setId(user).setName(user), room, null);
        return client;
    }

    private static boolean waitFor(Inbox inbox, String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            if (inbox.chat.toString().contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    public void talkReachesTheOtherClientInTheRoomOnly() throws Exception {
        String server = "http://127.0.0.1:" + Host.startServer();
        Inbox app = new Inbox();
        Inbox other = new Inbox();
        Inbox elsewhere = new Inbox();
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
