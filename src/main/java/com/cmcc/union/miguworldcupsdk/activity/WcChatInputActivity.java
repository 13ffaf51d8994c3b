/*
 * Full-window chat input overlay with two modes chosen by the OPEN_TYPE extra: typing with the
 * soft keyboard, or a hot-word panel toggled by hot_text. A draft travels in through the
 * "cacheChat" extra and back out as the "cacheChat" result set in onBackPressed. Sending posts an
 * "INPUT_CHAT" EventType with the text on EventBus and closes the overlay. A close-system-dialogs
 * broadcast posts "CHANGE_PLAYER_STATUS" with false and finishes.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.util.UniformToast;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.EventType;
import com.cmcc.union.miguworldcupsdk.broadcast.HomeWatcherReceiver;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.util.InputMethodUtil;
import com.cmcc.union.miguworldcupsdk.widget.KeyBoardLayout;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;

public class WcChatInputActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key; when it is absent, the mode defaults to OPEN_SOFTINPUT.
     */
    public static final String OPEN_TYPE = "OPEN_TYPE";

    public static final int OPEN_SOFTINPUT = 1;
    /**
     * Any value other than OPEN_SOFTINPUT opens hot-word mode, not only this one.
     */
    public static final int OPEN_HOTWORD = 2;

    EditText mCommentEditText;
    ImageView mSendImg;
    KeyBoardLayout mKeyBoardLayout;
    View llRootview;
    ImageView hot_text;
    TextView tv_changeinput;

    /**
     * Draft text received through the "cacheChat" extra.
     */
    private String mCacheChat;
    private BroadcastReceiver mHomeWatcherReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_input);
        hot_text = (ImageView) findViewById(R.id.hot_text);
        mCommentEditText = (EditText) findViewById(R.id.mini_video_edit);
        mSendImg = (ImageView) findViewById(R.id.send_comment_img);
        mKeyBoardLayout = (KeyBoardLayout) findViewById(R.id.keyboard_layout);
        llRootview = findViewById(R.id.ll_rootview);
        tv_changeinput = (TextView) findViewById(R.id.tv_changeinput);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mKeyBoardLayout.setOnKeyBoardStateListener(new KeyBoardLayout.onKeyBoardStatusChangeListener() {
            @Override
            public void onKeyBoardStateChange(int state) {
                // State -2 is treated as the keyboard hiding. In hot-word mode (hot_text selected)
                // the keyboard is meant to be hidden, so the screen stays open.
                if (state == -2) {
                    //键盘隐藏时，关闭输入框
                    if (!hot_text.isSelected()) {
                        onBackPressed();
                    }
                }
            }
        });
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send icon is selected whenever the field is non-empty, whitespace included,
                // even though the send handler rejects blank text.
                if (temp.length() > 0) {
                    mSendImg.setSelected(true);
                } else {
                    mSendImg.setSelected(false);
                }
            }
        });
        llRootview.setOnClickListener(this);
        hot_text.setOnClickListener(this);
        tv_changeinput.setOnClickListener(this);
        mSendImg.setOnClickListener(this);

        final int type = getIntent().getIntExtra(OPEN_TYPE, OPEN_SOFTINPUT);
        if (type == OPEN_SOFTINPUT) {
            // Focus comes first so that the keyboard opened by InputMethodUtil attaches to this
            // field.
            mCommentEditText.requestFocus();
            InputMethodUtil.showInputMethod(mCommentEditText, 200L);
        } else {
            hot_text.setSelected(true);
            tv_changeinput.setVisibility(View.VISIBLE);
            // The edit field is hidden while the hot-word panel is active.
            mCommentEditText.setVisibility(View.GONE);
        }

        if (getIntent() != null) {
            mCacheChat = getIntent().getStringExtra("cacheChat");
            // The restored draft applies in both modes. In hot-word mode it sits in the hidden
            // field and is still returned by onBackPressed; the cursor is placed at its end.
            if (!StringUtils.isEmpty(mCacheChat)) {
                mCommentEditText.setText(mCacheChat);
                mCommentEditText.setSelection(mCacheChat.length());
            }
        }

        mHomeWatcherReceiver = new HomeWatcherReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                EventType<Boolean> eventType = new EventType<>("CHANGE_PLAYER_STATUS");
                eventType.setComplexParam(false);
                EventBus.getDefault().post(eventType);
                // Sets a static flag on PlayerFragment2, then finishes without going through
                // onBackPressed, so no draft is returned.
                PlayerFragment2.NEED_PAUSE = true;
                finish();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeWatcherReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        if (mHomeWatcherReceiver != null) {
            try {
                // Unregistering is wrapped because it throws when the receiver is not registered.
                unregisterReceiver(mHomeWatcherReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (v.getId() == R.id.hot_text) {
            // A selected hot_text means hot-word mode, so a tap switches back to typing; otherwise
            // the tap enters hot-word mode and hides the keyboard.
            if (v.isSelected()) {
                v.setSelected(false);
                tv_changeinput.setVisibility(View.GONE);
                InputMethodUtil.showInputMethod(mCommentEditText);
                mCommentEditText.setVisibility(View.VISIBLE);
            } else {
                v.setSelected(true);
                tv_changeinput.setVisibility(View.VISIBLE);
                mCommentEditText.setVisibility(View.GONE);
                InputMethodUtil.hideInputMethod(WcChatInputActivity.this, mCommentEditText);
            }
        } else if (v.getId() == R.id.tv_changeinput) {
            // tv_changeinput is visible only in hot-word mode, and a tap always returns to typing.
            hot_text.setSelected(false);
            tv_changeinput.setVisibility(View.GONE);
            mCommentEditText.setVisibility(View.VISIBLE);
            InputMethodUtil.showInputMethod(mCommentEditText);
        } else if (v.getId() == R.id.ll_rootview) {
            // Tapping the background acts like Back, so the draft is kept.
            onBackPressed();
        } else if (v.getId() == R.id.send_comment_img) {
            if (mCommentEditText == null) {
                return;
            }
            // Whitespace-only input shows a toast and is not sent.
            if (TextUtils.isEmpty(mCommentEditText.getText().toString().trim())) {
                UniformToast.show_msg(getApplicationContext(), getString(R.string.wdcup_not_input_content));
                return;
            }
            EventType<String> eventType = new EventType<>("INPUT_CHAT");
            // The posted text is untrimmed, unlike the cached draft.
            eventType.setComplexParam(mCommentEditText.getText().toString());
            EventBus.getDefault().post(eventType);
            // Clearing the field before onBackPressed makes the result RESULT_CANCELED with no
            // draft, so a sent message is not restored next time.
            mCommentEditText.setText("");
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(mCommentEditText.getText().toString().trim())) {
            // Non-blank text is returned trimmed; for example, "  hi " comes back as "hi".
            intent.putExtra("cacheChat", mCommentEditText.getText().toString().trim());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
        // Called after finish so that the bottom slide animations apply to the closing transition.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
