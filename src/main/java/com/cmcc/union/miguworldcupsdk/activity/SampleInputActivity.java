/*
 * Bottom-anchored input sheet for a chat message of at most 25 characters. A TextWatcher keeps a
 * countdown of the characters left. The keyboard's send action validates the text, starts login
 * when there is no uid, and otherwise posts an EventChatSend on EventBus. The sheet stays open
 * until an EventChatSendStatus with status 1 arrives; that event clears the input, hides the
 * keyboard and finishes. EventBus registration spans onCreateBM to onDestroyBM so that this reply
 * can be received.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.KeyBoardUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatSend;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatSendStatus;
import com.cmcc.union.miguworldcupsdk.util.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SampleInputActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Limit shared by the live counter and the length check in sendMessage.
     */
    private static final int MAX_LENGTH = 25;
    private TextView tvIndicator;
    private EditText etInputMsg;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etInputMsg == null) {
                return;
            }
            // Length is read from the field, not from s. For 23 characters leftSize is 2, which is
            // at or below 3, so the counter switches to the warning color.
            int curSize = etInputMsg.getText().length();
            int leftSize = MAX_LENGTH - curSize;
            if (tvIndicator != null) {
                tvIndicator.setText(leftSize + "");
                if (leftSize <= 3) {
                    tvIndicator.setTextColor(Color.parseColor("#E33F34"));
                } else {
                    tvIndicator.setTextColor(Color.parseColor("#B3B3B3"));
                }
            }
            // At 26 characters leftSize is -1 and the limit message is shown, but the text itself
            // is not cut.
            if (curSize > MAX_LENGTH) {
                UiUtils.show_msg(SampleInputActivity.this, getString(R.string.wdcup_chatcontent_max_limit));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroyBM() {
        super.onDestroyBM();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResumeBM() {
        super.onResumeBM();
    }

    @Override
    protected void onPauseBM() {
        super.onPauseBM();
        // Every pause reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void initView() {
        // Touching outside the window closes it. The layout params below stretch the window to
        // full width and pin it to the bottom edge.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.layout_sample_input);
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(lp);
        etInputMsg = (EditText) bind(R.id.etInputMsg);
        tvIndicator = (TextView) bind(R.id.tvIndicator);

        etInputMsg.addTextChangedListener(mTextWatcher);
        etInputMsg.setOnEditorActionListener(this);
        etInputMsg.requestFocus();
        // The counter starts at the full 25 before any text is typed.
        tvIndicator.setText(MAX_LENGTH + "");
    }

    private void sendMessage(String msg) {
        // The account is fetched first but consulted only after the text passes the empty and
        // length checks.
        User userBean = UserService.getInstance(SampleInputActivity.this).getActiveAccountInfo();
        if (TextUtils.isEmpty(msg)) {
            UiUtils.show_msg(SampleInputActivity.this, getString(R.string.wdcup_chatcontent_cannot_empty));
            return;
        }
        if (msg.length() > MAX_LENGTH) {
            UiUtils.show_msg(SampleInputActivity.this, getString(R.string.wdcup_chatcontent_max_limit));
            return;
        }
        // A missing uid starts the SDK login instead of sending, and the text stays in the field.
        if (TextUtils.isEmpty(userBean.getUid())) {
            new LoginUtil(SampleInputActivity.this)
                    .startSDKLogin(SampleInputActivity.this);
            return;
        }
        EventChatSend eventChatSend = new EventChatSend();
        eventChatSend.setMessage(msg);
        // Marks the message as coming from the non-fullscreen input.
        eventChatSend.setFullScreen(false);
        EventBus.getDefault().post(eventChatSend);
    }

    public void cleanInput() {
        if (etInputMsg != null) {
            etInputMsg.setText("");
        }
        if (tvIndicator != null) {
            // The counter is blanked, not reset to 25.
            tvIndicator.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatStatus(EventChatSendStatus status) {
        if (status != null) {
            int result = status.getStatus();
            // Only status 1 closes the sheet; any other status leaves the text in place for
            // another try.
            if (1 == result) {
                cleanInput();
                KeyBoardUtil.hideKeybord(etInputMsg);
                finish();
            }
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int dynamic) {
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action triggers sending. Returning true consumes every editor action,
        // the other actions included.
        if (v.getText() != null && (actionId == EditorInfo.IME_ACTION_SEND)) {
            sendMessage(etInputMsg.getText().toString());
        }
        return true;
    }
}
