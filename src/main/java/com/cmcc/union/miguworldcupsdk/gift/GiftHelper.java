/*
 * Keeps a process-wide gift state: it loads the gift list over the network, holds each gift's
 * count and cooldown progress in memory, mirrors them to a local database, and sends gifts. A list
 * request made by init or loadGifts returns through dataObjectChanged to handlerGiftList, which
 * prunes stale rows, merges stored counts and starts GiftTimer. Each timerCallBack then advances
 * progress and grants a gift when a cooldown completes. sendGift posts a local chat event at once,
 * and the count drops only when the send response arrives. The network callbacks and the timer all
 * mutate the shared mGiftsBeans list, and init must run before sendGift so the ids are set.
 */
package com.cmcc.union.miguworldcupsdk.gift;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.layout.utils.TeamsBallTimeUtils;
import com.cmcc.union.miguworldcupsdk.activity.helper.SwitchManagerHelper;
import com.cmcc.union.miguworldcupsdk.bean.ChatPushBean;
import com.cmcc.union.miguworldcupsdk.database.WCDBManager;
import com.cmcc.union.miguworldcupsdk.dbgen.GiftDBBeanDao;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftDBBean;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftListBean;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftSendResponseBean;
import com.cmcc.union.miguworldcupsdk.gift.bean.GiftsBean;
import com.cmcc.union.miguworldcupsdk.gift.event.SendGiftEvent;
import com.cmcc.union.miguworldcupsdk.gift.model.GiftObject;
import com.cmcc.union.miguworldcupsdk.util.DateUtil;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GiftHelper implements BaseObjectListener, TimerListener {
    /**
     * volatile pairs with the double-checked locking in getInstance so that no thread can see a
     * partly built instance.
     */
    private static volatile GiftHelper mGiftHelper;
    private String TAG = "GiftHelper: ";
    private String mMGdbId;
    private String mRoomId;
    /**
     * Shared by the list handler, the send-response handler and the timer ticks; an empty list
     * means "not loaded", which init, isInitGiftList and timerCallBack all test.
     */
    private volatile List<GiftsBean> mGiftsBeans = new ArrayList<>();
    private GiftObject mGiftObject;
    private GiftTimer mGiftTimer;
    private GiftListStateListener mGiftStateListener;
    private GiftListener mGiftListener;
    private GiftLandListener mGiftLandListener;
    private BaseObjectListener mObjectListener;
    private WCDBManager mDBManager;
    /**
     * This class never increments the request counter; it changes only through setSendRequestNum.
     * The response counter is incremented for each send result, whether it succeeded or failed.
     */
    private volatile int mSendRequestNum;
    private volatile int mSendResponseNum;
    /**
     * Set while a list request is outstanding and cleared by either the success or the failure
     * callback, so that loadGifts sends at most one request at a time.
     */
    private volatile boolean mInitProcess;
    private boolean mShowTeam;
    private User mUser;

    /**
     * Registering this as the GiftObject listener routes every network result to dataObjectChanged
     * or dataObjectFailed; the timer is created here but only started once a list arrives.
     */
    private GiftHelper() {
        mGiftObject = new GiftObject(RetrofitNetworkManager.getInstance(ApplicationContext.application));
        mGiftObject.setListener(this);
        mDBManager = WCDBManager.getInstance(ApplicationContext.application);
        createTimer();
    }

    public static GiftHelper getInstance() {
        if (mGiftHelper == null) {
            synchronized (GiftHelper.class) {
                if (mGiftHelper == null) {
                    mGiftHelper = new GiftHelper();
                }
            }
        }
        return mGiftHelper;
    }

    /**
     * 停止时，将当前礼物数据写入DB
     */
    public void onStop() {
        // Writes each gift with formTimer false, so its count is stored unchanged and its current
        // progress is kept for the next list load.
        if (mGiftsBeans != null) {
            for (GiftsBean giftsBean : mGiftsBeans) {
                updateDBGiftData(giftsBean, false);
            }
        }
    }

    public void onDestroy() {
        // Clearing the list makes the next init fetch again, because init returns early while the
        // list is non-empty; mMGdbId and mRoomId are kept.
        cancelTimer();
        if (mGiftsBeans != null) {
            mGiftsBeans.clear();
        }
        mSendRequestNum = 0;
        mSendResponseNum = 0;
        mInitProcess = false;
        mShowTeam = false;
        mGiftListener = null;
        mGiftLandListener = null;
        mGiftStateListener = null;
        mObjectListener = null;
    }

    /**
     * 启动初始化
     *
     * @param mgdBId
     */
    public void init(String mgdBId, String roomId) {
        // The ids are replaced only while no list is loaded, so an init with a different room
        // after loading keeps the old ids until onDestroy.
        if (mGiftsBeans != null && !mGiftsBeans.isEmpty()) {
            LogUtil.d(TAG + "GiftHelper 已经初始化");
            return;
        }
        this.mMGdbId = mgdBId;
        this.mRoomId = roomId;
        loadGifts(null);
    }

    public boolean isInitGiftList() {
        if (mGiftsBeans != null && mGiftsBeans.size() > 0) {
            return true;
        }
        return false;
    }

    public void loadGifts(BaseObjectListener listener) {
        // A call made while a request is outstanding is dropped together with its listener, which
        // then never receives a callback.
        if (mGiftObject == null || mInitProcess) {
            return;
        }
        mInitProcess = true;
        // After the internal handling, this listener receives the raw list success or failure;
        // init passes null, so nothing is forwarded.
        this.mObjectListener = listener;
        mGiftObject.getGiftList(mMGdbId);
    }

    /**
     * 获取礼物数据
     *
     * @return
     */
    public List<GiftsBean> getGifts() {
        if (isInitGiftList()) {
            for (GiftsBean mGiftsBean : mGiftsBeans) {
                // Adds the time elapsed since the last tick; because cha is at most 1000 here, cha
                // / 1000 is 1 only at exactly 1000 ms and 0 otherwise.
                long cha = System.currentTimeMillis() - mGiftsBean.getUpdateProgressTime();
                if (cha <= 1000) {
                    mGiftsBean.setProgress((int) (mGiftsBean.getProgress() + cha / 1000));
                }
            }
        }
        return mGiftsBeans;
    }

    /**
     * 发送礼物
     *
     * @param gift
     * @param num
     */
    public void sendGift(GiftsBean gift, int num, int vipNum, boolean isCenter, User user) {
        // The request carries num and vipNum; the local message carries vipNum.
        if (gift == null || mGiftObject == null || num <= 0 || vipNum <= 0) {
            return;
        }
        // The id comes from mMGdbId, so init must have run. The local message is posted without
        // waiting for the server, and the count is reduced later in handlerSendGift.
        String miniId = MiguUtils.getLikemindedInfo(ApplicationContext.application, mMGdbId);
        mGiftObject.sendGift(miniId, mMGdbId, mRoomId, gift, num, vipNum);
        notifySendGift(gift, vipNum, isCenter, user);
    }

    /**
     * 本地发送礼物消息
     *
     * @param gift
     */
    public void notifySendGift(GiftsBean gift, int fireCont, boolean isCenter, User user) {
        // Builds a ChatPushBean shaped like a pushed chat message and posts it on the default
        // EventBus; gift must be non-null because its fields are read without a check.
        String miniId = MiguUtils.getLikemindedInfo(ApplicationContext.application, mMGdbId);
        ChatPushBean chatPushBean = new ChatPushBean();
        chatPushBean.setType("gift");
        chatPushBean.setId("");
        chatPushBean.setGiftid(gift.getGiftId());
        chatPushBean.setTime(System.currentTimeMillis());
        chatPushBean.setTeamNo(miniId);
        chatPushBean.setPlaytime(0);
        // A center send sets giftNum and num to 0 and S to fireCont; otherwise giftNum and num are
        // 1 and S is 0. For example, center with fireCont 5 gives F=5, S=5, Num=0.
        chatPushBean.setGiftNum(isCenter ? 0 : 1);
        ChatPushBean.Extend extend = new ChatPushBean.Extend();
        extend.setR(String.valueOf(gift.getVipCallMultipleRate()));
        extend.setC(String.valueOf(gift.getCallValue()));
        extend.setT(gift.getVideoType());
        extend.setF(fireCont);
        extend.setN(gift.getName());
        extend.setS(isCenter ? fireCont : 0);
        extend.setNum(isCenter ? 0 : 1);
        chatPushBean.setExtend(extend);
        ChatPushBean.UserBean userBean = new ChatPushBean.UserBean();
        // With a null user an empty UserBean is still attached, so receivers always get a non-null
        // user object.
        if (user != null) {
            userBean.setId(user.getUid());
            userBean.setName(user.getUname());
            userBean.setLevel(0);
            userBean.setState(0);
            userBean.setInfo("");
            userBean.setPhone(user.getMobile());
            userBean.setType(user.getUserType());
            userBean.setVipLevel(user.isVip() ? "1" : "0");
            ChatPushBean.UserBean.ProfileBean profileBean = new ChatPushBean.UserBean.ProfileBean();
            profileBean.setAvatar(user.getUserHead());
            userBean.setProfile(profileBean);
        }
        chatPushBean.setUser(userBean);
        SendGiftEvent sendGiftEvent = new SendGiftEvent(0);
        sendGiftEvent.setEntity(chatPushBean);
        EventBus.getDefault().post(sendGiftEvent);
        // This serialization is used only for the debug log.
        String body = new Gson().toJson(chatPushBean);
        LogUtil.d(TAG + "本地发送礼物：" + body);
    }

    /**
     * 查询本地数据
     */
    public List<GiftDBBean> queryDBData() {
        if (mDBManager == null) {
            mDBManager = WCDBManager.getInstance(ApplicationContext.application);
        }
        GiftDBBeanDao dbBeanDao = mDBManager.getSession().getGiftDBBeanDao();
        // Returns every stored gift row, unfiltered.
        return dbBeanDao.queryBuilder().list();
    }

    /**
     * 删除数据
     *
     * @param id
     */
    public void deleteDBData(long id) {
        if (mDBManager == null) {
            mDBManager = WCDBManager.getInstance(ApplicationContext.application);
        }
        GiftDBBeanDao dbBeanDao = mDBManager.getSession().getGiftDBBeanDao();
        dbBeanDao.deleteByKey(id);
    }

    /**
     * 清理无效数据
     */
    private void cleanInvalidGiftDB(BaseObject baseObject) {
        try {
            //获取当前时间戳
            String data = String.valueOf(baseObject.getHeaders().get("Date"));
            long todayZero = DateUtil.getTodayZero(TeamsBallTimeUtils.parseTime(data + ""));
            //前一天获取的数据全部删除
            LogUtil.d(TAG + ", 当天0点时间：" + todayZero);
            List<GiftDBBean> giftDBBeans = queryDBData();
            if (giftDBBeans != null && giftDBBeans.size() > 0) {
                for (GiftDBBean giftDBBean : giftDBBeans) {
                    LogUtil.d(TAG + ", " + giftDBBean.getName() + " 获取时间:" + giftDBBean.getTime());
                    // Any row whose stored time is earlier than midnight of the server's day is
                    // deleted.
                    if (giftDBBean.getTime() < todayZero) {
                        deleteDBData(giftDBBean.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据库的数据
     */
    private void updateDBGiftData(GiftsBean giftsBean, boolean formTimer) {
        if (mDBManager == null) {
            mDBManager = WCDBManager.getInstance(ApplicationContext.application);
        }
        GiftDBBeanDao dbBeanDao = mDBManager.getSession().getGiftDBBeanDao();
        // Looks up the row by gift id; when none exists, installDBData inserts one instead.
        GiftDBBean dbBean = dbBeanDao.queryBuilder().where(GiftDBBeanDao.Properties.GiftId.eq(giftsBean.getGiftId())).build().unique();
        if (dbBean != null) {
            int count = giftsBean.getCount();
            // With formTimer, the stored count is one ahead because timerCallBack calls this
            // before it increments the in-memory count; for example, count 2 at completion stores
            // 3, and memory then becomes 3.
            dbBean.setCount(formTimer ? count + 1 : count);
            dbBean.setName(giftsBean.getName());
            // Every write marks the row as acquired, which handlerGiftList reads to decide whether
            // the free first item was already granted.
            dbBean.setAcquired(true);
            dbBean.setProgress(giftsBean.getProgress());
            dbBean.setTime(giftsBean.getTime());
            dbBean.setVip(giftsBean.isVip());
            dbBean.setDuation(giftsBean.getDuation());
            dbBean.setCallValue(giftsBean.getCallValue());
            dbBean.setVideoType(giftsBean.getVideoType());
            dbBean.setStaticPicture(giftsBean.getStaticPicture());
            dbBean.setDynamicCharts(giftsBean.getDynamicCharts());
            dbBean.setVipCallMultipleRate(giftsBean.getVipCallMultipleRate());
            dbBeanDao.update(dbBean);
        } else {
            installDBData(giftsBean, formTimer);
        }
    }

    /**
     * 新增数据
     *
     * @param giftsBean
     */
    private void installDBData(GiftsBean giftsBean, boolean formTimer) {
        if (mDBManager == null) {
            mDBManager = WCDBManager.getInstance(ApplicationContext.application);
        }
        GiftDBBean dbBean = new GiftDBBean();
        dbBean.setGiftId(giftsBean.getGiftId());
        dbBean.setAcquired(true);
        int count = giftsBean.getCount();
        // Uses the same formTimer rule as updateDBGiftData: true stores count + 1.
        dbBean.setCount(formTimer ? count + 1 : count);
        dbBean.setDuation(giftsBean.getDuation());
        dbBean.setName(giftsBean.getName());
        dbBean.setProgress(giftsBean.getProgress());
        dbBean.setVip(giftsBean.isVip());
        dbBean.setTime(giftsBean.getTime());
        dbBean.setCallValue(giftsBean.getCallValue());
        dbBean.setVideoType(giftsBean.getVideoType());
        dbBean.setStaticPicture(giftsBean.getStaticPicture());
        dbBean.setDynamicCharts(giftsBean.getDynamicCharts());
        dbBean.setVipCallMultipleRate(giftsBean.getVipCallMultipleRate());
        GiftDBBeanDao dbBeanDao = mDBManager.getSession().getGiftDBBeanDao();
        dbBeanDao.insert(dbBean);
    }

    private void createTimer() {
        mGiftTimer = new GiftTimer();
        mGiftTimer.setListener(this);
    }

    /**
     * When no timer exists, creates one and recurses once to start it.
     */
    public void startTimer() {
        if (mGiftTimer != null) {
            mGiftTimer.start();
        } else {
            createTimer();
            startTimer();
        }
    }

    public void cancelTimer() {
        if (mGiftTimer != null) {
            mGiftTimer.cancel();
        }
    }

    public void setGiftStateListener(GiftListStateListener listener) {
        this.mGiftStateListener = listener;
    }

    public void setGiftListener(GiftListener listener) {
        this.mGiftListener = listener;
    }

    public void setLandGiftListener(GiftLandListener listener) {
        this.mGiftLandListener = listener;
    }

    public void setSendRequestNum(int sendRequestNum) {
        this.mSendRequestNum = sendRequestNum;
    }

    public int getSendRequestNum() {
        return mSendRequestNum;
    }

    public int getSendResponseNum() {
        return mSendResponseNum;
    }

    public void setShowTeam(boolean showTeam) {
        this.mShowTeam = showTeam;
    }

    public boolean isShowTeam() {
        return mShowTeam;
    }

    @Override
    public void dataObjectChanged(BaseObject baseObject, int type) {
        try {
            // Returning here still runs the finally block, so a send result with no data is still
            // counted and a list result with no data still clears mInitProcess.
            if (baseObject == null || baseObject.getData() == null) {
                return;
            }
            if (baseObject instanceof GiftObject && type == GiftObject.GET_GIFT_LIST) {
                // A list that has already been loaded is not replaced, which keeps in-memory
                // progress; the result is still forwarded to mObjectListener.
                if (!isInitGiftList()) {
                    handlerGiftList(baseObject);//防止重复
                }
                if (mObjectListener != null) {
                    mObjectListener.dataObjectChanged(baseObject, type);
                }
            } else if (baseObject instanceof GiftObject && type == GiftObject.SEND_GIFT) {
                handlerSendGift(baseObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Counters live in finally so that a parsing exception still records the send response
            // and unblocks loadGifts.
            if (baseObject instanceof GiftObject && type == GiftObject.SEND_GIFT) {
                mSendResponseNum++;
            } else if (baseObject instanceof GiftObject && type == GiftObject.GET_GIFT_LIST) {
                mInitProcess = false;
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject baseObject, int type, JSONObject jsonObject) {
        // Clearing the flag lets loadGifts retry; a failed send changed no local count, so the
        // list is simply pushed to listeners again.
        if (baseObject instanceof GiftObject && type == GiftObject.GET_GIFT_LIST) {
            mInitProcess = false;
            if (mObjectListener != null) {
                mObjectListener.dataObjectFailed(baseObject, type, jsonObject);
            }
        } else if (baseObject instanceof GiftObject && type == GiftObject.SEND_GIFT) {
            mSendResponseNum++;
            notifyGiftListUpdate();
        }
    }

    public void notifyGiftListUpdate() {
        // Sends getGifts, so listeners get progress with the elapsed-time adjustment applied.
        if (mGiftStateListener != null) {
            mGiftStateListener.stateCallBack(getGifts());
        }
    }

    public void updateUserInfo() {
        mUser = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
    }

    public User getUser() {
        // Cached after the first lookup; the account is read again only through updateUserInfo.
        if (mUser == null) {
            updateUserInfo();
        }
        return mUser;
    }

    /**
     * 更新礼物图标UI
     */
    public void notifyGiftIconUpdate() {
        try {
            // Sums the counts of all gifts and reports the gift with the least remaining time
            // (duation - progress); on a tie the earlier gift wins. For example, (60, 10) and (30,
            // 25) leave 50 and 5, so 30 and 25 are reported.
            if (mGiftsBeans == null || mGiftsBeans.isEmpty()) {
                return;
            }
            int count = 0;
            int progress = mGiftsBeans.get(0).getProgress();//最短倒计时
            int duation = mGiftsBeans.get(0).getDuation();
            int c = duation - progress;//倒计时差值
            for (GiftsBean mGiftsBean : mGiftsBeans) {
                int mCount = mGiftsBean.getCount();
                int mProgress = mGiftsBean.getProgress();//最短倒计时
                int mDuation = mGiftsBean.getDuation();
                count += mCount;
                if (mDuation - mProgress < c) {
                    progress = mProgress;
                    duation = mDuation;
                    c = mDuation - mProgress;
                }
            }
            if (mGiftListener != null) {
                mGiftListener.giftCountCallBack(count, duation, progress);
            }
            if (mGiftLandListener != null) {
                mGiftLandListener.giftCountCallBack(count, duation, progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理礼物List请求后的事务
     *
     * @param baseObject
     */
    private void handlerGiftList(BaseObject baseObject) {
        Gson gson = new Gson();
        GiftListBean giftListBean = gson.fromJson(baseObject.getData().toString(), GiftListBean.class);
        // An empty or unparseable body returns before the list is cleared, so the earlier list
        // stays and the timer is not started.
        if (giftListBean == null || giftListBean.getBody() == null || giftListBean.getBody().size() <= 0) {
            return;
        }
        // Removes rows from an earlier day first, so old acquired flags do not block today's free
        // item.
        cleanInvalidGiftDB(baseObject);//清除上一次的脏数据
        mGiftsBeans.clear();
        GiftObject giftObject = (GiftObject) baseObject;
        // The cleared list is handed to the GiftObject to be filled from this response.
        giftObject.convertGiftListData(mGiftsBeans);//转换GiftsBean
        List<GiftDBBean> giftDBBeans = queryDBData();
        // Only gifts whose first item is free of cooldown are considered. With no rows at all,
        // each such gift is inserted with count + 1.
        for (GiftsBean mGiftsBean : mGiftsBeans) {//添加免费item
            if (!mGiftsBean.isFirstOneNoCoolDown()) {//判断该item第一个是否免冷却
                continue;
            }
            GiftDBBean temp = null;
            if (giftDBBeans == null || giftDBBeans.size() <= 0) {
                installDBData(mGiftsBean, true);//存储一个免费的第一个数据
                continue;
            }
            // If several rows share the gift id, the last one found is used.
            for (GiftDBBean giftDBBean : giftDBBeans) {
                if (TextUtils.equals(giftDBBean.getGiftId(), mGiftsBean.getGiftId())) {
                    temp = giftDBBean;
                }
            }
            // A missing row, or one not yet acquired, gets the free item and ends the loop, so
            // with existing rows at most one gift is granted per list load.
            if (temp == null) {
                installDBData(mGiftsBean, true);//存储一个免费的第一个数据
                break;
            }
            if (!temp.getAcquired()) {
                updateDBGiftData(mGiftsBean, true);
                break;//不能再获取了
            }
        }
        // Reads the database again after those writes and copies acquired, count and progress into
        // memory, so stored values override the server's for these fields.
        List<GiftDBBean> datas = queryDBData();//最新的数据
        if (mGiftsBeans.size() > 0 && datas != null && datas.size() > 0) {
            for (GiftsBean mGiftsBean : mGiftsBeans) {
                for (GiftDBBean data : datas) {
                    if (TextUtils.equals(data.getGiftId(), mGiftsBean.getGiftId())) {
                        mGiftsBean.setAcquired(data.getAcquired());
                        mGiftsBean.setCount(data.getCount());
                        mGiftsBean.setProgress(data.getProgress());
                    }
                }
            }
        }
        notifyGiftIconUpdate();
        if (mGiftsBeans != null && mGiftsBeans.size() > 0) {
            // The timer starts only once a non-empty list exists, because timerCallBack cancels
            // itself on an empty list.
            startTimer();//列表返回后才启动计时
        }
    }

    private void handlerSendGift(BaseObject baseObject) {
        if (baseObject == null || baseObject.getData() == null) {
            notifyGiftListUpdate();
            return;
        }
        Gson gson = new Gson();
        GiftSendResponseBean responseBean = gson.fromJson(baseObject.getData().toString(), GiftSendResponseBean.class);
        // Success requires code "200" and a body; anything else just pushes the unchanged list.
        if (responseBean != null && responseBean.getBody() != null && "200".equals(responseBean.getCode())) {
            String giftId = responseBean.getBody().getGiftId();//礼物ID
            String cnt = responseBean.getBody().getFireCnt();
            // A null fire count throws here, and dataObjectChanged catches it. A non-digit count
            // leaves the count unchanged, and a value beyond int range makes Integer.valueOf
            // throw.
            if (cnt.matches("^[0-9]+$")) {
                for (GiftsBean mGiftsBean : mGiftsBeans) {
                    if (TextUtils.equals(mGiftsBean.getGiftId(), giftId)) {
                        int count = mGiftsBean.getCount();
                        // For example, count 5 and fireCnt "3" leave 2, which is also written to
                        // the database. If no gift id matches, nothing changes, but the icon is
                        // still refreshed.
                        mGiftsBean.setCount(count - Integer.valueOf(cnt));//数量
                        updateDBGiftData(mGiftsBean, false);
                        break;
                    }
                }
                notifyGiftIconUpdate();
            } else {
                notifyGiftListUpdate();
            }
        } else {
            notifyGiftListUpdate();
        }
    }

    @Override
    public void timerCallBack() {
        try {
            // When the list is empty or the gift switch is not open, the timer cancels itself and
            // must be started again through startTimer.
            if (mGiftsBeans != null && mGiftsBeans.size() > 0 && SwitchManagerHelper.switchOpen.equals(SwitchManagerHelper.getInstance().
                    giftSwitch)) {
                LogUtil.d(TAG + "礼物倒计时回调：");
                boolean trigger = false;
                for (GiftsBean mGiftsBean : mGiftsBeans) {
                    // Every gift gains one unit per tick, and the timestamp lets getGifts add the
                    // time passed since this tick.
                    mGiftsBean.setProgress(mGiftsBean.getProgress() + 1);
                    mGiftsBean.setUpdateProgressTime(System.currentTimeMillis());
                    if (mGiftsBean.getProgress() >= mGiftsBean.getDuation()) {
                        // The row is written before the reset, so it stores the pre-reset progress
                        // together with the incremented count.
                        updateDBGiftData(mGiftsBean, true);
                        mGiftsBean.setProgress(0);
                        mGiftsBean.setCount(mGiftsBean.getCount() + 1);
                        LogUtil.d(TAG + "礼物倒计时完成：" + mGiftsBean.getName());
                        trigger = true;
                    }
                }
                // Listeners are notified only on ticks where at least one cooldown completed.
                if (trigger) {//有数据更新再UI刷新
                    notifyGiftListUpdate();
                    notifyGiftIconUpdate();
                }
            } else {
                cancelTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
