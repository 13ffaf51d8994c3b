/*
 * Feeds hand-built history answers straight into the ChatRoomController singleton's
 * dataObjectChanged, with codes 2002 and 2003, and records what reaches a fake chat list. The list
 * is bound at position 0 and that position is made current before any answer arrives. The expected
 * results show that a 2002 answer replaces what shows, while a 2003 answer is put before it.
 */
package com.cmcc.union.miguworldcupsdk.controller;

import static org.junit.Assert.assertEquals;

import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.controller.view.ChatView;
import com.cmcc.valrerex.foundation.network.BaseObject;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The room's history, answered to the controller's request, reaches the chat list that shows. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChatRoomControllerTest {

    @Test
    public void historyAnswerReachesTheShownChatList() throws Exception {
        WcTests.startAppAtServer();
        Shown list = new Shown();
        ChatRoomController controller = ChatRoomController.getInstance();
        // The answer is expected to go to the list bound at the current position, so binding and
        // setCurrentItem(0) must both come before dataObjectChanged.
        controller.bindChatListView(0, list);
        controller.setCurrentItem(0);

        controller.dataObjectChanged(answer("第一句", "第二句"), 2002);
        assertEquals("[第一句, 第二句]", list.items.toString());
        // an older page goes before what shows
        controller.dataObjectChanged(answer("更早一句"), 2003);
        assertEquals("[更早一句, 第一句, 第二句]", list.items.toString());
    }

    /** A history answer (code 200) holding one message of each text, from one viewer. */
    private static BaseObject answer(String... texts) throws Exception {
        // A comma goes before every element but the first, because the builder holds only "["
        // until the first object is added. Two texts give [{…第一句…},{…第二句…}].
        StringBuilder body = new StringBuilder("[");
        for (String text : texts) {
            body.append(body.length() > 1 ? "," : "").append("{\"type\":1,\"content\":\"").append(text)
                    .append("\",\"userId\":\"u-other\",\"name\":\"viewer-2\",\"time\":1}");
        }
        final JSONObject history = new JSONObject().put("code", "200").put("body", new JSONArray(body.append("]").toString()));
        // The data is set in an instance initializer and loadData does nothing, so the answer
        // never touches the network.
        return new BaseObject() {
            {
                data = history;
            }

            @Override
            public void loadData() {
            }
        };
    }

    /** A chat list that keeps the texts of the messages handed to it, in the order it would show them. */
    private static class Shown implements ChatView.ChatListView {
        final List<String> items = new ArrayList<>();

        @Override
        public void addItems(List<ChatPushBean> pushBeans) {
            // A full answer replaces the list, which is why it is cleared before refilling.
            items.clear();
            for (ChatPushBean bean : pushBeans) {
                items.add(bean.getMsg());
            }
        }

        @Override
        public void addMoreItems(List<ChatPushBean> pushBeans) {
            List<String> older = new ArrayList<>();
            for (ChatPushBean bean : pushBeans) {
                older.add(bean.getMsg());
            }
            // Inserting at index 0 keeps the older page in its own order, ahead of everything
            // already shown.
            items.addAll(0, older);
        }

        @Override
        public void addMessageToAdapter(ChatPushBean pushBean) {
            items.add(pushBean.getMsg());
        }

        /**
         * The remaining members return fixed values (no data object, no scrolling, no new chats)
         * or do nothing, so they cannot affect which texts are recorded.
         */
        @Override
        public BaseObject getDataObject() {
            return null;
        }

        @Override
        public boolean canScrollVertically(int direction) {
            return false;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getNewChatCount() {
            return 0;
        }

        @Override
        public void finishRefreshing() {
        }

        @Override
        public void onStartBM() {
        }
    }
}
