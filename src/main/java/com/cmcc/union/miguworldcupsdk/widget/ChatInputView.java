/*
 * Chat input bar that opens the chat editor when its text is tapped, toggles a team mode on the
 * team button, and can be frozen for a set time before unlocking itself. start disables the bar
 * and shows the progress bar at max. MyHandler and doAnimation then form a loop: each message
 * carries the current value in what, the handler draws it, and doAnimation decrements progress and
 * re-posts it after offset ms. A negative value re-enables the bar. Call setDuration before start
 * to change the freeze length; onDestory cancels pending ticks and unlocks at once.
 */
package com.cmcc.union.miguworldcupsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.util.MiguUtils;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.ref.WeakReference;

/**
 * 世界杯聊天输入
 */

public class ChatInputView extends FrameLayout {

    private static final String TAG = "ChatInputView";
    public TextView chatInputTV;
    private FrameLayout chatInputTeamLL;
    private MGSimpleDraweeView chatInputTeamIV;
    private ProgressBar chatInputPB;

    private InputMenuClickListener menuClickListener;
    private OnInputStatusListener statusListener;
    /**
     * Countdown value; -1 means idle. While the bar is frozen it runs from max down to -1.
     */
    private volatile int progress = -1;
    /**
     * Number of 10 ms ticks in one freeze; setDuration derives it from a duration in milliseconds.
     */
    private int max = 100;
    private final long offset = 10;
    private final float step = 1;
    private MyHandler myHandler;
    private String mgdbID;

    /**
     * InputMenuClickListener
     */
    public interface InputMenuClickListener {

        /**
         * 球队按钮点击
         * @param type 被点击的视图
         * @param isSelected 是否选中
         */
        void onTeamClick(View type, boolean isSelected);

        /**
         * 输入框
         * @param type 被点击的视图
         * @param isSelected 是否选中
         */
        void onEditClick(View type, boolean isSelected);
    }

    /**
     * isEnable
     * @return 是否可用（不在冻结倒计时中）
     */
    public boolean enable() {
        // Returns true when idle (-1) or past max. During a countdown progress lies between 0 and
        // max, so this returns false.
        return progress < 0 || progress > max;
    }

    /**
     * OnInputStatusListener
     */
    public interface OnInputStatusListener {
        /**
         * onStatusChanged
         * @param enable is enable
         */
        void onStatusChanged(boolean enable);
    }

    public ChatInputView(@NonNull Context context) {
        super(context);
        // In the layout editor preview init is skipped, so the child view fields stay null.
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public ChatInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public ChatInputView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        // attachToRoot true adds the inflated children directly to this FrameLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this, true);
        chatInputTV = findViewById(R.id.chatInputTV);
        chatInputTeamLL = findViewById(R.id.chatInputTeamLL);
        chatInputTeamIV = findViewById(R.id.chatInputTeamIV);
        chatInputPB = findViewById(R.id.chatInputPB);
        myHandler = new MyHandler(this);
        max = 100;
        chatInputPB.setMax(max);


        chatInputTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (menuClickListener != null) {
                    menuClickListener.onEditClick(view, true);
                }
            }
        });

        chatInputTeamLL.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (menuClickListener != null) {
                    // The stored team_flag is flipped and saved only when MiguUtils returns
                    // non-empty info for the current mgdbID. Otherwise the flag is left alone and
                    // a join-a-team-first message is shown. Example: stored false with info
                    // present becomes true, is saved and is passed to onTeamClick.
                    boolean teamFlag = SharedPreferencesHelper.getInstance(getContext()).getBoolean("team_flag", false);
                    String likemindedInfo = MiguUtils.getLikemindedInfo(getContext(), mgdbID);
                    if (!TextUtils.isEmpty(likemindedInfo)) {
                        teamFlag=!teamFlag;
                        SharedPreferencesHelper.getInstance(getContext()).setValue("team_flag", teamFlag);
                        menuClickListener.onTeamClick(view, teamFlag);
                    } else {
                        UiUtils.show_msg(getContext(), getContext().getString(R.string.wdcup_join_team_first));
                    }
                }
            }
        });

    }


    public void setChatTeamVisiable(int visiable) {
        if (chatInputTeamLL != null) {
            chatInputTeamLL.setVisibility(visiable);
        }
    }

    public void setTeamImageUrl(String url) {
        // TextUtils.isEmpty covers both null and "", and either one falls back to the default team
        // drawable.
        if (TextUtils.isEmpty(url)) {
            chatInputTeamIV.setImageResource(R.drawable.btn_chat_team);
        } else {
            chatInputTeamIV.setImageURI(url);
        }
    }

    public void setMgdbID(String mgdbID) {
        this.mgdbID = mgdbID;
    }


    public void setTeamImageView(int resId) {
        chatInputTeamIV.setImageResource(resId);
    }

    public MGSimpleDraweeView getChatInputTeamIV() {
        return chatInputTeamIV;
    }

    public void start() {
        setDisableLayout();
        progress = max;
        // The first tick is sent at once with what = max. With max 100 the bar then steps 100, 99,
        // … 0 every 10 ms and unlocks on the -1 message, about 1 s in total.
        myHandler.sendEmptyMessage(progress);
    }

    public void setDuration(long duration) {
        // Below 10 ms, duration / offset would give a max of 0. Example: 3000 ms gives max 300,
        // that is, 300 ticks of 10 ms.
        if (duration < 10) {
            throw new IllegalArgumentException("冻结时间必须大于10毫秒");
        }
        this.max = (int) (duration / offset);
        chatInputPB.setMax(max);
    }

    public void onDestory() {
        if (myHandler != null) {
            // Removes every queued tick, so no later message redraws the bar; setting progress to
            // -1 then makes enable() true.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        progress = -1;
        setEnableLayout();
    }

    static class MyHandler extends Handler {

        /**
         * A weak reference, so queued delayed messages do not keep the view alive; once the view
         * is collected, pending ticks do nothing.
         */
        WeakReference<ChatInputView> mWeakReference;

        public MyHandler(ChatInputView view) {
            mWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatInputView chatInputView = mWeakReference.get();
            if (chatInputView != null) {
                int what = msg.what;
                int max = chatInputView.getMax();
                // A value below 0 or above the current max ends the countdown. In normal flow this
                // is the -1 tick that follows 0.
                if (what < 0 || what > max) {
                    chatInputView.setEnableLayout();
                } else {
                    chatInputView.setProgressLayout(what);
                    chatInputView.doAnimation();
                }
            }
        }
    }

    public int getMax() {
        return max;
    }

    private void setEnableLayout() {
        chatInputPB.setVisibility(GONE);
        setClickable(true);
        setEnabled(true);
        chatInputTV.setEnabled(true);
        chatInputTV.setClickable(true);
        if (statusListener != null) {
            statusListener.onStatusChanged(true);
        }
    }

    private void setDisableLayout() {
        chatInputPB.setProgress(max);
        chatInputPB.setVisibility(VISIBLE);
        setClickable(false);
        setEnabled(false);
        chatInputTV.setEnabled(false);
        chatInputTV.setClickable(false);
        if (statusListener != null) {
            statusListener.onStatusChanged(false);
        }
    }

    private void setProgressLayout(int formatProgress) {
        Log.i(TAG, "progress = " + formatProgress + " =====");
        chatInputPB.setProgress(formatProgress);
    }

    private void doAnimation() {
        // step is a float; the compound assignment converts the result back to int, so progress
        // drops by exactly 1 per tick.
        progress -= step;
        myHandler.sendEmptyMessageDelayed(progress, offset);
    }

    public InputMenuClickListener getMenuClickListener() {
        return menuClickListener;
    }

    public void setMenuClickListener(InputMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public OnInputStatusListener getStatusListener() {
        return statusListener;
    }

    public void setStatusListener(OnInputStatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
