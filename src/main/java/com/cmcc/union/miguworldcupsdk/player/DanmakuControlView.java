/*
 * Builds and drives a live bullet-comment overlay for the player. createView registers this object
 * on the default EventBus, clears the pending list of locally posted comments, and configures a
 * DanmakuView with its DanmakuContext; drawing starts once preparation reports ready. Each Danmaku
 * posted on the bus then goes through onEventMainThread. It filters by orientation and a stored
 * preference, drops the server echo of the login user's own local comment, and adds a styled,
 * time-shifted item to the view. Registration happens only in createView and ends in release,
 * which also frees the view and clears the list, so the handler runs only between those two calls.
 */
package com.cmcc.union.miguworldcupsdk.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.Danmaku;
import com.cmcc.union.miguworldcupsdk.bean.UserInfo;
import com.cmcc.union.miguworldcupsdk.config.sdk.WrapinterfaceHelper;
import com.cmcc.union.miguworldcupsdk.config.sdk.mgInterface.common.UserInterface;
import com.cmcc.union.miguworldcupsdk.util.DanmakuUtil;
import com.cmcc.union.miguworldcupsdk.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 弹幕控件
 */
public class DanmakuControlView {
    private static final String COLOR_FFFFFFFF = "#FFFFFFFF";

    private BaseDanmakuParser mDanmakuParser;
    private DanmakuContext mDanmakuContext;
    private Context mContext;
    private DanmakuView mDanmakuView;
    private WrapinterfaceHelper mWrapinterfaceHelper;
    private UserInfo mUserInfo;
    private UserInterface mUserInterface;
    private String mContentId = "";

    /**
     * Locally posted comments waiting for their server echo; cleared on each createView and on
     * release.
     */
    private List<Danmaku> mNativeDanmakuList = new ArrayList<>();

    public DanmakuControlView(Activity activity, String contentId) {
        // The application context is kept rather than the activity, and the view, resources and
        // preferences are all built from it.
        mContext = activity.getApplicationContext();
        mContentId = contentId;
        mWrapinterfaceHelper = new WrapinterfaceHelper();
        mUserInterface = mWrapinterfaceHelper.getUserInterface();
    }

    public DanmakuView createView(boolean isFullVideo) {
        // Guarded because createView may run more than once on the same instance, and EventBus
        // rejects a second registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (mNativeDanmakuList != null) {
            mNativeDanmakuList.clear();
        }
        mDanmakuView = new DanmakuView(mContext);
        mDanmakuContext = DanmakuContext.create();
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();

        // Full screen allows 20 scrolling lines, otherwise 15.
        int maxNum = 20;
        if (!isFullVideo) {
            maxNum = 15;
        }
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, maxNum); // 滚动弹幕最大显示行数
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Every entry here is false, so none of the three types is kept from overlapping.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false); // 设置true,表示禁止滚动弹幕重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false); // 设置true,表示禁止顶部弹幕重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, false); // 设置true,表示禁止底部弹幕重叠
        if (null != mDanmakuView && null != mDanmakuContext) {
            mDanmakuContext
                    // 设置描边样式
                    .setDanmakuStyle(2, 3)
                    // 是否启用合并重复弹幕
                    .setDuplicateMergingEnabled(false)
                    // 设置弹幕滚动速度系数,只对滚动弹幕有效
                    .setScrollSpeedFactor(1.2f)
                    .setScaleTextSize(1.2f)
                    // 设置最大显示行数
                    .setMaximumLines(maxLinesPair)
                    // 设置防弹幕重叠，null为允许重叠
                    .preventOverlapping(overlappingEnablePair)
                    // 设置所有弹幕使用粗体
                    .setDanmakuBold(true);

            // 弹幕解析器
            mDanmakuParser = DanmakuUtil.createParser(mContext.getResources().openRawResource(R.raw.comments));
            // Only prepared does work: the view starts drawing as soon as preparation finishes.
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void drawingFinished() {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
            // If no parser could be created, prepare is skipped, so the prepared callback and its
            // start never run.
            if (mDanmakuParser != null) {
                mDanmakuView.prepare(mDanmakuParser, mDanmakuContext);
            }
            mDanmakuView.enableDanmakuDrawingCache(true);
        }

        return mDanmakuView;
    }

    /**
     * Despite the parameter name, true shows the layer and false hides it; this does nothing
     * before createView or after release.
     */
    public void setEnable(boolean isLand) {
        if (mDanmakuView != null) {
            if (isLand) {
                mDanmakuView.show();
            } else {
                mDanmakuView.hide();
            }
        }
    }

    /**
     * The reference is nulled so that later setEnable or release calls do nothing, and
     * unregistering stops further bus events from reaching the cleared state.
     */
    public void release() {
        if (mDanmakuView != null) {
            mDanmakuView.enableDanmakuDrawingCache(false);
            mDanmakuView.setCallback(null);
            mDanmakuView.release();
            mDanmakuView = null;
        }

        if (mNativeDanmakuList != null) {
            mNativeDanmakuList.clear();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(Danmaku danmaku) {
        // Comments are drawn only in landscape, and only when the mugitv_danmaku preference is not
        // "close".
        if (!DeviceUtil.isScreenOriatationPortrait(mContext) && !"close".equals(SharedPreferencesHelper.getInstance
                (mContext).getValue("mugitv_danmaku"))) {
            // Because && binds tighter than ||, this returns for a null event or when both message
            // and gift name are empty; either one is enough to continue.
            if (null == danmaku || TextUtils.isEmpty(danmaku.getMsg()) && TextUtils.isEmpty(danmaku
                    .getGiftName())) {
                return;
            }
            boolean isLoginUser = false;
            // The login user is looked up again for each event, so a change of login is picked up.
            if(mUserInterface!=null){
                mUserInfo = mUserInterface.getloginUserInfo(mContext);
            }
            if (mUserInfo!=null&&mUserInfo.getUid().equals(danmaku.getUid())) {
                isLoginUser = true;
            }
            if (mNativeDanmakuList != null) {
                // A native event is the local copy of a comment the user just sent; it is cached
                // and still drawn below.
                if (danmaku.isNative()) {
                    mNativeDanmakuList.add(danmaku);
                } else {
                    // 当弹幕是登录用户的时候，判断已经存入缓存的本地弹幕中是否存在自己刚发布的本地弹幕。如果
                    // 存在，那么从缓存中删除本地弹幕
                    if (isLoginUser && mNativeDanmakuList.size() > 0) {
                        // A server comment from the login user that matches a cached local one by
                        // message text, or by gift name, removes that entry and returns without
                        // drawing, so the same comment is not shown twice. The return right after
                        // remove ends the loop, so iteration never continues over the changed
                        // list.
                        for (Danmaku cacheDanmaku : mNativeDanmakuList) {
                            if (cacheDanmaku != null && (!TextUtils.isEmpty(danmaku.getMsg()) && TextUtils
                                    .equals(cacheDanmaku
                                            .getMsg(), danmaku
                                            .getMsg()) || !TextUtils.isEmpty
                                    (danmaku.getGiftName()) && danmaku.getGiftName().equals
                                    (cacheDanmaku
                                            .getGiftName()))) {
                                mNativeDanmakuList.remove(cacheDanmaku);
                                return;
                            }
                        }
                    }
                }
            }
            // Default size is 13 sp converted to px. A missing size uses "13", while an unparsable
            // one leaves textsize at the raw 13, because the exception skips the conversion.
            float textsize = 13;

            try {
                String danmakuTextSize = TextUtils.isEmpty(danmaku.getTextsize()) ? "13" : danmaku
                        .getTextsize();
                textsize = DeviceUtils.sp2px(mContext, Float.valueOf(danmakuTextSize));
            } catch (Exception e) {
                e.printStackTrace();
            }

            BaseDanmaku danmaku1 = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
            String userName = danmaku.getUname();
            String danmakuContext = danmaku.getMsg();
            String giftName = danmaku.getGiftName();
            danmaku.getGiftImg();
            String giftCount = danmaku.getGiftCount();
            // Empty names and the literal spellings null, "null" and 'null' are all replaced by
            // the wdcup_user string.
            if (TextUtils.isEmpty(userName) || "null".equals(userName) || "\"null\"".equals(userName) || "'null'".equals(userName)) {
                userName = ApplicationContext.application.getString(R.string.wdcup_user);
            }
            StringBuilder textBuilder = new StringBuilder();
            // Gift events read as user name + wdcup_has_give + gift name, and a count of 3 appends
            // " X3"; otherwise only the message text is shown.
            if (!TextUtils.isEmpty(giftName)) {
                textBuilder.append(userName + ApplicationContext.application.getString(R.string.wdcup_has_give) + giftName);
                if (!TextUtils.isEmpty(giftCount)) {
                    textBuilder.append(" X" + giftCount);
                }
            } else {
                textBuilder.append(danmakuContext);
            }
            danmaku1.text = new SpannableString(textBuilder.toString());
            danmaku1.padding = 0;  // 在背景绘制模式下的内边距
            // Only the login user's comments get priority 1; the others keep the factory default.
            if (isLoginUser) {
                danmaku1.priority = 1;
            }
            danmaku1.isLive = true;
            // 随机延迟，错开弹幕出现的时间
            int delay = new int[]{100, 200, 350, 500, 700, 850, 1000, 1250, 1500, 1700, 2000, 2200, 2500, 2850, 3000, 3200,
                    3500, 3700, 4000}[new Random().nextInt(19)];
            // Other users' comments appear at the view's current time plus one of the 19 listed
            // delays, from 100 to 4000 ms (index 5 gives 850); the login user's own comments
            // always use 400 ms.
            danmaku1.setTime(mDanmakuView.getCurrentTime() + (isLoginUser ? 400 : delay));
            danmaku1.textSize = textsize;
            // The gift color or white is chosen first, and the login user's color then overrides
            // both, so a gift the user sent shows in the login color.
            if (!TextUtils.isEmpty(giftName)) {
                danmaku1.textColor = Color.parseColor("#FFAA28");
            } else {
                danmaku1.textColor = Color.parseColor(COLOR_FFFFFFFF);
            }
            if (isLoginUser) {
                danmaku1.textColor = Color.parseColor("#FF5E74");
            }
            danmaku1.textShadowColor = 0;
            // userId 1 marks the login user's comments and 0 marks everyone else's.
            danmaku1.userId = isLoginUser ? 1 : 0;
            danmaku1.underlineColor = 0;
            mDanmakuView.addDanmaku(danmaku1);
        }
    }

}
