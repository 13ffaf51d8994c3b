/*
 * Receives chat-room pushes as JSON strings and sorts them into three bounded queues: chat
 * messages, danmaku and gift slide-screen cards. Summaries, review messages and audience pushes
 * are posted straight to EventBus. onBindScheduled starts a chat task that, on each tick, takes at
 * most one chat for onChatMsgCallBack, starts or stops the card drain (key 10, 500 ms) and the
 * danmaku drain (key 9, 200 ms), and may emit a random praise event. The chat task switches
 * between id 1 at 200 ms and id 2 at 100 ms depending on backlog. All futures are tracked in
 * futureMap, and onDestroy stops the pool and empties the queues.
 */
package com.cmcc.union.miguworldcupsdk.controller.impl;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cmcc.valrerex.foundation.presentanim.PresentModel;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.controller.ChatRoomController;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChat;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatPush;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatSummary;
import com.cmcc.union.miguworldcupsdk.controller.event.EventConfiguration;
import com.cmcc.union.miguworldcupsdk.controller.event.EventGiftCard;
import com.cmcc.union.miguworldcupsdk.controller.event.EventPraise;
import com.cmcc.union.miguworldcupsdk.controller.event.EventTest;
import com.cmcc.union.miguworldcupsdk.danmaku.EventLand;
import com.cmcc.union.miguworldcupsdk.util.ColorUtils;
import com.cmcc.union.miguworldcupsdk.util.ScheduledThreadPoolManager;
import com.zendarel.video.sdk.ChatroomBroadcastNtf;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pushes of types summary, gift and msg are handled in chatCallBack; the other two callbacks only
 * forward raw strings.
 */
public class ChatBroadcastNtfImpl extends ChatroomBroadcastNtf {
    private static final String TAG = "ChatBroadcastNtfImpl";
    /**
     * These are soft limits. Each add appends the newest item and drops the oldest once the size
     * reaches the limit, so the queues stay at one below it (799, 299 and 399), while the
     * capacities of 1200, 600 and 800 leave headroom.
     */
    private int chatDequeSize = 800;
    private int danmakuDequeSize = 300;
    private int slideScreenDequeSize = 400;

    /**
     * Count empty runs of the card and danmaku drain tasks since each was started; at 10, an empty
     * queue lets the task be cancelled.
     */
    private int slideScreenOffDelay = 0;
    private int danmakuOffDelay = 0;

    private LinkedBlockingDeque<ChatPushBean> chatBlockingDeque = new LinkedBlockingDeque<>(1200);
    private LinkedBlockingDeque<ChatPushBean> danmakuBlockingDeque = new LinkedBlockingDeque<>(600);
    private LinkedBlockingDeque<PresentModel> slideScreenBlockingDeque = new LinkedBlockingDeque<>(800);
    /**
     * giftSize and messageSize count items put into the chat queue, giftCount and messageCount
     * count items taken out; all four are reported in EventTest.
     */
    private int giftSize = 0;
    private int messageSize = 0;
    private int messageCount = 0;
    private int giftCount = 0;
    private ScheduledThreadPoolManager scheduledThreadPoolManager;
    /**
     * Keys are 1 and 2 for the chat task ids, 9 for danmaku draining and 10 for card draining.
     */
    private ConcurrentHashMap<Integer, Future> futureMap = new ConcurrentHashMap<>();

    @Override
    public void chatCallBack(List<String> chatMsgs, int partId, String topic) {
        if (chatMsgs != null && chatMsgs.size() > 0) {
            Log.d("chat&push", "chat  chatCallBack chatSize = " + chatMsgs.size());
            // One try covers the whole batch, so a malformed string stops the rest of that batch
            // from being handled.
            try {
                int size = chatMsgs.size();
                for (int i = 0; i < size; i++) {
                    JSONObject chatObj = new JSONObject(chatMsgs.get(i));
                    // Routing is by the "type" field; any other type, or none, is ignored.
                    if (chatObj.has("type") && "summary".equals(chatObj.optString("type"))) {
                        //汇总信息
                        dispatchChatSummary(chatObj.optString("countSummary"));
                    } else if (chatObj.has("type") && "gift".equals(chatObj.optString("type"))) {
                        //礼物
                        Log.d("chat&push", "chat  chatCallBack gift :" + chatMsgs.get(i));
                        ChatPushBean chatPushBean = JSON.parseObject(chatMsgs.get(i), ChatPushBean.class);
                        if (chatPushBean != null && chatPushBean.getExtend() != null) {
                            // Picture URLs are looked up by gift id before the bean is turned into
                            // slide-screen cards.
                            chatPushBean.getExtend().setDynamicCharts(ColorUtils.getPicDynamic(chatPushBean.getGiftid()));
                            chatPushBean.getExtend().setStaticPicture(ColorUtils.getPicStatic(chatPushBean.getGiftid()));
                        }
                        // Gifts and messages sent by the current user are not queued.
                        if (chatPushBean.getUser() != null && !TextUtils.equals(ChatRoomController.getInstance().getUserId(),
                                chatPushBean.getUser().getId())) {
                            dispatchChatGift(chatPushBean);
                        }
                    } else if (chatObj.has("type") && "msg".equals(chatObj.optString("type"))) {
                        //聊天消息
                        Log.d("chat&push", "chat  chatCallBack:" + chatMsgs.get(i));
                        ChatPushBean chatPushBean = JSON.parseObject(chatMsgs.get(i), ChatPushBean.class);
                        if (chatPushBean.getUser() != null && !TextUtils.equals(ChatRoomController.getInstance().getUserId(),
                                chatPushBean.getUser().getId())) {
                            dispatchChatMsg(chatPushBean);
                            // Other users' plain messages also go to danmaku, whereas gifts do so
                            // only for VIP senders.
                            addDanmakuDeque(chatPushBean);
                        }
                    }
                }
            } catch (JSONException e) {
                LogUtil.LOGD(e.getMessage());
            }
        }
    }

    /**
     * countSummary is an underscore-separated record of at least five fields: visit, current, zan,
     * message and gift counts, for example "10_3_7_20_1". A record with fewer fields posts
     * nothing.
     */
    private void dispatchChatSummary(String chatSummary) {
        if (!TextUtils.isEmpty(chatSummary)) {
            String[] chatSummaries = chatSummary.split("_");
            if (chatSummaries.length > 4) {
                EventChatSummary event = new EventChatSummary();
                event.setVisitCount(chatSummaries[0]);
                event.setCurrentCount(chatSummaries[1]);
                event.setZanCount(chatSummaries[2]);
                event.setMessageCount(chatSummaries[3]);
                event.setGiftCount(chatSummaries[4]);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Copies the gift and sender into a card. F is the number shown, C and R go to call and call
     * multiple, VIP means a nonzero level, and hasTeam means a non-empty team number.
     */
    private PresentModel pushChatGift(ChatPushBean chatPushBean) {
        PresentModel presentModel = new PresentModel();
        presentModel.setPresentId(chatPushBean.getGiftid());
        presentModel.setPresentName(chatPushBean.getExtend().getN());
        presentModel.setPresentImgUrl(chatPushBean.getExtend().getDynamicCharts());
        presentModel.setPresentNumber(chatPushBean.getExtend().getF());

        presentModel.setCall(chatPushBean.getExtend().getC());
        presentModel.setCallMultiple(chatPushBean.getExtend().getR());
        presentModel.setUserId(chatPushBean.getUser().getId());
        presentModel.setUserName(chatPushBean.getUser().getName());
        presentModel.setUserImgUrl(ColorUtils.getPicHead(chatPushBean.getUser().getProfile().getAvatar()));
        presentModel.setVip(chatPushBean.getUser().getVipLevel() != 0);
        presentModel.setHasTeam(!TextUtils.isEmpty(chatPushBean.getTeamNo()));
        presentModel.setTeamImgUrl(ChatRoomController.getInstance().getTeamAvatar(chatPushBean.getTeamNo()));
        return presentModel;
    }

    private void dispatchChatGift(ChatPushBean chatPushBean) {
        if (chatPushBean != null && "gift".equals(chatPushBean.getType())) {
            ChatPushBean.Extend extend = chatPushBean.getExtend();
            int giftNum = chatPushBean.getGiftNum();
            // Only extend type "1" produces slide-screen cards; other gifts still reach the chat
            // queue below.
            if (extend != null && "1".equals(extend.getT())) {  //全量礼物
                // capacity is the free room below the card limit. Splitting needs more than three
                // times the gift count and more than 133 (400 / 3). For example, an empty queue
                // and 5 gifts give 5 cards numbered 1 to 5, while 200 gifts fail 400 > 600 and
                // give one merged card.
                int capacity = slideScreenDequeSize - slideScreenBlockingDeque.size();
                if (capacity > giftNum * 3 && capacity > slideScreenDequeSize / 3) {
                    //队列容量大于礼物数量的三倍，拆分礼物
                    for (int i = 1; i <= giftNum; i++) {
                        // Each card is built from extend at that moment, so the count set here is
                        // the one that card shows; S is set to 0 only on the last card.
                        extend.setF(i);
                        if (i == giftNum) {
                            extend.setS(0); //礼物数量动画显示
                        }
                        chatPushBean.setExtend(extend);
                        addSlideScreenDeque(pushChatGift(chatPushBean));
                    }
                } else {
                    extend.setF(giftNum);
                    extend.setS(0); //礼物数量动画显示
                    chatPushBean.setExtend(extend);
                    PresentModel presentModel = pushChatGift(chatPushBean);
                    // The merged card shows number 0 and carries the whole amount in presentSum.
                    presentModel.setPresentNumber(0);
                    presentModel.setPresentSum(giftNum);
                    addSlideScreenDeque(presentModel);
                }
            }
            // extend was changed above, so when a card was made its F now holds giftNum before the
            // bean enters the chat queue.
            if (extend != null && chatPushBean.getGiftNum() != 0) {
                //礼物投递大于0 添加到滚动聊天消息
                dispatchChatMsg(chatPushBean);
                if (chatPushBean.getUser().getVipLevel() != 0) {
                    addDanmakuDeque(chatPushBean);
                }
            }
        }
    }

    private void dispatchChatMsg(ChatPushBean chatPushBean) {
        addChatDeque(chatPushBean);
    }

    /**
     * add appends at the tail and pop removes the head, so the oldest card is the one dropped.
     */
    private void addSlideScreenDeque(PresentModel presentModel) {
        slideScreenBlockingDeque.add(presentModel);
        if (slideScreenBlockingDeque.size() >= slideScreenDequeSize) {
            slideScreenBlockingDeque.pop();
        }
    }

    /**
     * The same tail-add and head-drop rule applies here, so a burst keeps the newest 799 chats.
     */
    private void addChatDeque(ChatPushBean chatPushBean) {
        chatBlockingDeque.add(chatPushBean);
        if (chatBlockingDeque.size() >= chatDequeSize) {
            //队列已满 舍弃最早的消息
            chatBlockingDeque.pop();
        }
        // Counts queued chat items by type for EventTest.
        if ("gift".equals(chatPushBean.getType())) {
            giftSize++;
        } else {
            messageSize++;
        }
    }

    /**
     * Danmaku uses the same rule, keeping the newest 299.
     */
    private void addDanmakuDeque(ChatPushBean chatPushBean) {
        danmakuBlockingDeque.add(chatPushBean);
        if (danmakuBlockingDeque.size() >= danmakuDequeSize) {
            danmakuBlockingDeque.pop();
        }
    }

    /**
     * Hook called by the chat task for each message taken from the chat queue. It is empty here,
     * so a subclass overrides it to act on chats.
     */
    protected void onChatMsgCallBack(ChatPushBean chatPushBean) {

    }

    /**
     * Each card is posted twice: as an EventGiftCard and as an EventLand present event marked as
     * not from self.
     */
    private void postSlideScreen(PresentModel presentModel) {
        EventGiftCard eventGiftCard = new EventGiftCard();
        eventGiftCard.setPresentModel(presentModel);
        EventBus.getDefault().post(eventGiftCard);
        EventLand land = new EventLand();
        land.setIsSelf(false);
        land.setVip((presentModel.isVip()));
        land.setType(EventLand.EventLandPresent);
        land.setModel(presentModel);
        EventBus.getDefault().post(land);
    }

    private void postDanmaku(ChatPushBean chatPushBean) {
        EventChatPush chatPush = new EventChatPush();
        chatPush.setChatPushBean(chatPushBean);
        chatPush.setType(EventChatPush.TYPE_DANMAKU);
        EventBus.getDefault().post(chatPush);
    }

    /**
     * Each review message is posted unparsed as an EventChat with chat type 3 and the topic as
     * room number; audience pushes below do the same with type 5.
     */
    @Override
    public void reviewChatCallBack(List<String> chatMsgs, int partId, String topic) {
        if (chatMsgs != null && chatMsgs.size() > 0) {
            Log.d("chat&push", "chat reviewChatCallBack chatSize = " + chatMsgs.size());
            for (int i = 0; i < chatMsgs.size(); i++) {
                EventChat eventChat = new EventChat();
                eventChat.setChatType(3);
                eventChat.setRoomNo(topic);
                eventChat.setChatMsg(chatMsgs.get(i));
                EventBus.getDefault().post(eventChat);
            }
        }
    }

    @Override
    public void audiencePushCallback(List<String> broadCast, int partId, String topic) {
        if (broadCast != null && broadCast.size() > 0) {
            Log.d("chat&push", "chat audiencePushCallback chatSize = " + broadCast.size());
            for (int i = 0; i < broadCast.size(); i++) {
                EventChat eventChat = new EventChat();
                eventChat.setChatType(5);
                eventChat.setRoomNo(topic);
                eventChat.setChatMsg(broadCast.get(i));
                EventBus.getDefault().post(eventChat);
            }
        }
    }

    /**
     * State for dispatchPraiseMsg: index is the ticks left until the next praise event, and count
     * is the amount that event carries.
     */
    private Random random = new Random();
    private int index = 0;
    private int count = 0;


    /**
     * Called once per chat tick. When the countdown runs out it draws a new wait of 1 to 50 ticks,
     * with longer waits rarer; only nextInt(100) above 90, 9 in 100, allows up to 50. The event
     * fires on the tick where index is 1: a wait of 3 fires on the third tick, then index reaches
     * 0 and a new wait is drawn on the next tick.
     */
    private void dispatchPraiseMsg() {
        if (index <= 0) {
            int size = random.nextInt(100);
            if (size > 90) {
                index = random.nextInt(50) + 1;
            } else if (size > 70) {
                index = random.nextInt(30) + 1;
            } else if (size > 50) {
                index = random.nextInt(15) + 1;
            } else {
                index = random.nextInt(5) + 1;
            }
            // The praise count range grows with the wait. Waits above 40 can reach 80, while waits
            // of 20 or less give 1 in 81 of 100 draws and otherwise at most 10.
            if (index > 40) {
                int i = random.nextInt(100);
                if (i > 95) {
                    count = random.nextInt(80) + 1; // 一条消息点了多少次赞
                } else if (i > 80) {
                    count = random.nextInt(60) + 1; // 一条消息点了多少次赞
                } else if (i > 50) {
                    count = random.nextInt(40) + 1; // 一条消息点了多少次赞
                } else {
                    count = random.nextInt(20) + 1; // 一条消息点了多少次赞
                }
            } else if (index > 30) {
                int i = random.nextInt(100);
                if (i > 90) {
                    count = random.nextInt(70) + 1; // 一条消息点了多少次赞
                } else if (i > 70) {
                    count = random.nextInt(30) + 1; // 一条消息点了多少次赞
                } else {
                    count = random.nextInt(15) + 1; // 一条消息点了多少次赞
                }
            } else if (index > 20) {
                int i = random.nextInt(100);
                if (i > 70) {
                    count = random.nextInt(60) + 1; // 一条消息点了多少次赞
                } else if (i > 40) {
                    count = random.nextInt(40) + 1; // 一条消息点了多少次赞
                } else {
                    count = random.nextInt(10) + 1; // 一条消息点了多少次赞
                }
            } else {
                int i = random.nextInt(100);
                if (i > 80) {
                    count = random.nextInt(10) + 1; // 一条消息点了多少次赞
                } else {
                    count = 1; // 一条消息点了多少次赞
                }
            }
        }

        if (index == 1) {
            dispatchPraiseMsg(count);
        }
        index--;
    }

    private void dispatchPraiseMsg(int count) {
        EventPraise eventPraise = new EventPraise();
        eventPraise.setCount(count);
        EventBus.getDefault().post(eventPraise);
    }


    /**
     * Must be called to start processing; until then, pushes only accumulate in the queues. Starts
     * chat task id 1 at once, every 200 ms, under key 1.
     */
    public void onBindScheduled(ScheduledThreadPoolManager scheduledThreadPoolManager) {
        this.scheduledThreadPoolManager = scheduledThreadPoolManager;
        ChatRunnable chatRunnable = new ChatRunnable(1);
        ScheduledFuture futureTransfer = scheduledThreadPoolManager.scheduleWithFixedRate(chatRunnable, 0, 200, TimeUnit.MILLISECONDS);
        futureMap.put(chatRunnable.getChatId(), futureTransfer);
    }

    /**
     * Only when no chat is waiting does it post EventConfiguration and drop pending danmaku.
     */
    public void onConfigurationChanged() {
        if (chatBlockingDeque.size() <= 0) {
            EventConfiguration event = new EventConfiguration();
            EventBus.getDefault().post(event);
            danmakuBlockingDeque.clear();
        }
    }

    /**
     * Nulling the manager makes onNext and the drain starters return before scheduling anything
     * new.
     */
    public void onDestroy() {
        if (scheduledThreadPoolManager != null) {
            scheduledThreadPoolManager.shutDownNow();
        }
        scheduledThreadPoolManager = null;
        chatBlockingDeque.clear();
        slideScreenBlockingDeque.clear();
        danmakuBlockingDeque.clear();
    }

    private class ChatRunnable implements Runnable {
        private LinkedBlockingDeque<Integer> intBlockingDeque = new LinkedBlockingDeque<>(200);
        protected int chatId;

        public ChatRunnable(int chatId) {
            this.chatId = chatId;
        }

        @Override
        public void run() {
            onRun();
        }

        private void onRunTest() {
            for (int i = 0; i < 20; i++) {
                if (intBlockingDeque.size() > 0) {
                    intBlockingDeque.pop();
                } else {
                    break;
                }
            }
            int size = intBlockingDeque.size();
            if (size > 0) {
                if (size > 20 && chatId == 1) {
                    onNext(40, new ChatRunnable(2));
                }
            } else {
                if (chatId != 1) {
                    onNext(800, new ChatRunnable(1));
                }
            }
        }

        /**
         * roundCount < 1 lets the loop take at most one chat per tick, so throughput is one
         * message per 200 ms for id 1 or per 100 ms for id 2.
         */
        private void onRun() {
            int roundCount = 0;
            while (true) {
                if (roundCount < 1 && chatBlockingDeque.size() > 0) {
                    ChatPushBean chatPushBean = chatBlockingDeque.pop();
                    onChatMsgCallBack(chatPushBean);
                    roundCount++;
                    if ("gift".equals(chatPushBean.getType())) {
                        giftCount++;
                    } else {
                        messageCount++;
                    }
                } else {
                    break;
                }
            }
            // EventTest is posted only on ticks that took a message.
            if (roundCount > 0) {
                EventTest eventTest = new EventTest();
                eventTest.setGiftCount(giftCount);
                eventTest.setGiftSize(giftSize);
                eventTest.setMessageCount(messageCount);
                eventTest.setMessageSize(messageSize);
                EventBus.getDefault().post(eventTest);
            }
            // The drain tasks are started and stopped only from here, so they are managed only
            // while a chat task keeps ticking.
            onSlideScreenRunnable();
            onDanmakuRunnable();
            dispatchPraiseMsg();
            onChangeId();
        }

        /**
         * A backlog over 20 while running as id 1 switches to id 2 at 100 ms; an empty queue while
         * running as id 2 switches back to id 1 at 200 ms. With 1 to 20 waiting the rate stays, so
         * 25 waiting doubles the rate until the queue is empty.
         */
        private void onChangeId() {
            int size = chatBlockingDeque.size();
            if (size > 0) {
                if (size > 20 && chatId == 1) {
                    onNext(100, new ChatRunnable(2));
                }
            } else {
                if (chatId != 1) {
                    onNext(200, new ChatRunnable(1));
                }
            }
        }

        /**
         * The current task's future is cancelled and removed first, so only one chat task stays
         * registered; after onDestroy nothing replaces it.
         */
        private void onNext(int time, ChatRunnable chatRunnable) {
            if (futureMap.containsKey(chatId)) {
                futureMap.remove(chatId).cancel(true);
            }
            if (scheduledThreadPoolManager == null) {
                return;
            }
            ScheduledFuture futureTransfer = scheduledThreadPoolManager.scheduleWithFixedRate(chatRunnable, 0, time, TimeUnit.MILLISECONDS);
            futureMap.put(chatRunnable.getChatId(), futureTransfer);
        }

        public int getChatId() {
            return chatId;
        }
    }

    /**
     * Starts the card drain every 500 ms when cards wait and nothing is registered under key 10,
     * resetting its empty-run count. It is cancelled once the queue is empty and the drain has
     * counted 10 empty runs, about 5 s.
     */
    private void onSlideScreenRunnable() {
        if (slideScreenBlockingDeque.size() > 0) {
            if (!futureMap.containsKey(10)) {
                slideScreenOffDelay = 0;
                if (scheduledThreadPoolManager == null) {
                    return;
                }
                ScheduledFuture futureTransfer = scheduledThreadPoolManager.
                        scheduleWithFixedRate(new SlideScreenRunnable(), 0, 500, TimeUnit.MILLISECONDS);
                futureMap.put(10, futureTransfer);
            }
        } else {
            if (slideScreenOffDelay >= 10) {
                if (futureMap.containsKey(10)) {
                    futureMap.remove(10).cancel(true);
                }
            }
        }
    }

    private class SlideScreenRunnable implements Runnable {

        @Override
        public void run() {
            // One card per run, so cards appear at most every 500 ms.
            if (slideScreenBlockingDeque.size() > 0) {
                PresentModel presentModel = slideScreenBlockingDeque.pop();
                postSlideScreen(presentModel);
            } else {
                slideScreenOffDelay++;
            }
        }
    }

    /**
     * Same pattern for danmaku under key 9 at 200 ms, where 10 empty runs take about 2 s.
     */
    private void onDanmakuRunnable() {
        if (danmakuBlockingDeque.size() > 0) {
            if (!futureMap.containsKey(9)) {
                danmakuOffDelay = 0;
                if (scheduledThreadPoolManager == null) {
                    return;
                }
                ScheduledFuture futureTransfer = scheduledThreadPoolManager.
                        scheduleWithFixedRate(new DanmakuRunnable(), 0, 200, TimeUnit.MILLISECONDS);
                futureMap.put(9, futureTransfer);
            }
        } else {
            if (danmakuOffDelay >= 10) {
                if (futureMap.containsKey(9)) {
                    futureMap.remove(9).cancel(true);
                }
            }
        }
    }

    private class DanmakuRunnable implements Runnable {

        @Override
        public void run() {
            // One danmaku per run; empty runs count toward stopping this task.
            if (danmakuBlockingDeque.size() > 0) {
                ChatPushBean chatPushBean = danmakuBlockingDeque.pop();
                postDanmaku(chatPushBean);
            } else {
                danmakuOffDelay++;
            }
        }
    }
}
